/*
 * Runs a full-screen barcode scan screen that takes the preferred camera and the timeout from the
 * launching intent, starts a front or back scan, and reports the outcome to
 * DeviceControllerImpl.getScanListener() as onComplete, onError or onCancel. The scanner
 * callbacks, the switch buttons and onPause share two flags, isTimeout and isFinish, which tell a
 * scan that ran out from a user-requested camera switch or a finished scan. A switch clears
 * isTimeout and stops the current scan, and the finish callback of that scan then posts a message
 * to scanHandler, which calls startScan again on the main thread with the new scanType. onPause
 * stops both scan back ends and reports a cancel only while isTimeout is set and isFinish is
 * clear.
 */
package com.newland.smartpos.porting.impl;

import android.app.Activity;
import android.content.Context;
import android.newland.SettingsManager;
import android.newland.os.NlBuild;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvonor.smartpos.porting.SPOSException;
import com.newland.camera.CaptureUtil;
import com.newland.camera.OnScanListener;
import com.newland.kuaiqian.R;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.scanner.ScannerListener;

import java.util.concurrent.TimeUnit;

public class ScanViewActivity extends Activity{
	private Context context;
	private SettingsManager settingManager;
	private SurfaceView surfaceView;
	private Button frontBtn,backBtn;
	private LinearLayout frontLL;
	private FrameLayout backFL;
	private LinearLayout switch_fr,switch_bc;
	private static DeviceLogger logger = DeviceLoggerFactory.getLogger(ScanViewActivity.class);
	/**
	 * Scan timeout in milliseconds; startScan passes it unchanged to the scanner and divides it by
	 * 1000 for CaptureUtil.
	 */
	private long timeout;
	private int scanType;// 优先扫码方式, 1=前置扫码 2=后置扫码
	
	private SoundPoolImpl spi;
	private ImageView iv_back;
	/**
	 * Set once a barcode is delivered or an error is sent; in a finish callback it separates a
	 * completed scan, which just closes, from a camera switch, which restarts.
	 */
	private boolean isFinish = false;
	private boolean isTimeout = true;//防止onPause()弹出2次onCancel()
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nl_sacn_view);
		this.context = this;
		// A failure to load the beep is only printed, so the scan screen still opens.
		try {
			spi = SoundPoolImpl.getInstance();
			spi.initLoad(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		init();
	}

	private void init(){	
		// Missing extras fall back to front scanning (1) and 60000 ms.
		scanType = this.getIntent().getIntExtra("scanType", 1);
		timeout = this.getIntent().getLongExtra("timeout", 60*1000);
		surfaceView = (SurfaceView)findViewById(R.id.surfaceView);
		frontLL = (LinearLayout)findViewById(R.id.ll_front);
		backFL = (FrameLayout)findViewById(R.id.fl_back);
		
		iv_back = (ImageView)findViewById(R.id.iv_back);
		switch_fr = (LinearLayout)findViewById(R.id.ll_switch_front);
		switch_bc = (LinearLayout)findViewById(R.id.ll_switch_back);
		iv_back.setOnClickListener(new View.OnClickListener() {//返回键
			@Override
			public void onClick(View v) {
				logger.debug("-------后退键盘-----");
				// Keeping isTimeout set and isFinish clear makes the onPause that follows finish()
				// report onCancel.
				isTimeout = true;
				isFinish = false;
				finish();
			}
		});
		switch_fr.setOnClickListener(new View.OnClickListener() {//切换前置
			@Override
			public void onClick(View v) {
				logger.debug("------切换前置扫码---------"+isTimeout);
				switch_bc.setEnabled(true);
				switch_fr.setEnabled(false);
				// Clearing isTimeout makes the stopped scan's finish callback restart instead of
				// reporting a timeout; scanHandler runs that restart later on the main thread, by
				// which time scanType already holds the new value.
				isFinish = false;
				isTimeout = false;
				// Stops the CaptureUtil back scan if one was created, otherwise the shared
				// scanner.
				if(DeviceControllerImpl.captureUtil != null){
					DeviceControllerImpl.captureUtil.stopScan();
				}else{
					DeviceControllerImpl.scanner.stopScan();
				}
				scanType = 1;
			}
		});
		switch_bc.setOnClickListener(new View.OnClickListener() {//切换后置
			@Override
			public void onClick(View v) {
				logger.debug("------切换后置扫码---------"+isTimeout);
				switch_bc.setEnabled(false);
				switch_fr.setEnabled(true);
				isFinish = false;
				isTimeout = false;
				// Front scanning always runs on DeviceControllerImpl.scanner, so only that one is
				// stopped here.
				DeviceControllerImpl.scanner.stopScan();
				scanType = 2;
			}
		});
	
		startScan(false);
	}
	private Handler scanHandler = new Handler(Looper.getMainLooper()){//切换扫码方式后在主线程重新开始扫码
		 public void handleMessage(android.os.Message msg) {
		 	super.handleMessage(msg);
		 	// what 1 comes from a stopped back scan and what 2 from a stopped front scan; case 2
		 	// passes hasSurface true only when a CaptureUtil already exists.
		 	switch (msg.what) {
			case 1://后置扫码结束后重新扫码
				startScan(false);
				break;
			case 2://前置扫码结束后重新扫码
				if(DeviceControllerImpl.captureUtil !=null){
					startScan(true);
				}else{
					startScan(false);
				}
				break;
			}
		}
	};
	
	/**
	 * Resets both flags so that a scan ending on its own counts as a timeout, shows the layout for
	 * scanType and starts the matching back end; hasSurface is only handed to CaptureUtil. Any
	 * exception, or a scanType other than 1 or 2, closes the screen and reports SC-001 through
	 * onError.
	 */
	private void startScan(final boolean hasSurface) {
		try {
			isFinish = false;
			isTimeout = true;
			logger.debug("-----startScan--------"+"isTimeout:"+isTimeout+"hasSurface:"+hasSurface);
			if (scanType == 2) {//后置
				frontLL.setVisibility(View.GONE);
				backFL.setVisibility(View.VISIBLE);
				// The back camera uses the shared scanner when the hardware id is SA2, and a new
				// CaptureUtil otherwise.
				if (NlBuild.VERSION.NL_HARDWARE_ID.equals("SA2")) {
					DeviceControllerImpl.scanner.initScanner(context, surfaceView, 0);
					DeviceControllerImpl.scanner.startScan(timeout, TimeUnit.MILLISECONDS,
							new ScannerListener() {

								@Override
								public void onFinish() {
									logger.debug("------onFinish----后置----"+isTimeout+"isFinish："+isFinish);
									// If isTimeout is still set, the scan ended on its own;
									// isFinish is set first so that the onPause caused by finish()
									// does not also send onCancel.
									if(isTimeout){
										isFinish = true;
										ScanViewActivity.this.finish();
										DeviceControllerImpl.getScanListener().onError(new SPOSException("示例厂商", "RC-002", "扫码超时"));
									}else if(!isTimeout && !isFinish){
										Message msg = new Message();
										msg.what = 1;
										scanHandler.sendMessage(msg);
									}else{
										ScanViewActivity.this.finish();
									}
								}

								@Override
								public void onResponse(String[] barcodes) {
								// Only the first barcode is delivered; the set isFinish makes the
								// following finish callback just close the screen, and the cleared
								// isTimeout keeps onPause from cancelling.
								logger.debug("---------------onResponse---------"
												+ barcodes[0] + "barcodes"
												+ barcodes.length);
										spi.play();
										isTimeout = false;
										isFinish = true;
										DeviceControllerImpl.getScanListener().onComplete(barcodes[0]);
								}
							},true);
				} else {
					// CaptureUtil takes seconds: 60000 ms gives 60, and any value under 1000 gives
					// 0.
					int scanAcyTimeout = (int) timeout/1000;
					DeviceControllerImpl.captureUtil = new CaptureUtil(surfaceView,ScanViewActivity.this, hasSurface);
					DeviceControllerImpl.captureUtil.starScan(new OnScanListener() {
						@Override
						public void onResponse(String[] barcodes) {
							logger.debug("---------ScanViewActivity------onResponse---------" + barcodes[0]);
							spi.play();
							isTimeout = false;
							isFinish = true;
							DeviceControllerImpl.getScanListener().onComplete(barcodes[0]);
						}
						@Override
						public void onFinished() {
							logger.debug("------onFinish---后置-----"+isTimeout+"isFinish："+isFinish);
							if(isTimeout){
								isFinish = true;
								ScanViewActivity.this.finish();
								DeviceControllerImpl.getScanListener().onError(new SPOSException("示例厂商", "RC-002", "扫码超时"));
							}else if(!isTimeout && !isFinish){
								Message msg = new Message();
								msg.what = 1;
								scanHandler.sendMessage(msg);
							}else{
								ScanViewActivity.this.finish();
							}
						}

						@Override
						public void onFailed(String msg) {
							// Any capture failure closes the screen and is reported as SC-001.
							ScanViewActivity.this.finish();
							isFinish = true;
							DeviceControllerImpl.getScanListener().onError(new SPOSException("示例厂商", "SC-001", "扫码通用错误"));
						}
					},scanAcyTimeout);
				}
			} else if (scanType == 1) {//前置
				backFL.setVisibility(View.GONE);
				frontLL.setVisibility(View.VISIBLE);
				// Front scanning passes no SurfaceView and camera index 1, whereas the SA2 back
				// path passes the SurfaceView and 0.
				DeviceControllerImpl.scanner.initScanner(context,null,1);
				DeviceControllerImpl.scanner.startScan(timeout, TimeUnit.MILLISECONDS,	new ScannerListener() {
					@Override
					public void onFinish() {
						logger.debug("------onFinish---前置-----"+isTimeout+"isFinish："+isFinish);
						if(isTimeout){
							isFinish = true;
							ScanViewActivity.this.finish();
							DeviceControllerImpl.getScanListener().onError(new SPOSException("示例厂商", "RC-002", "扫码超时"));
						}else if(!isTimeout && !isFinish){
							Message msg = new Message();
							// With what 2, scanHandler reuses the existing-surface CaptureUtil
							// path if a CaptureUtil is present.
							msg.what = 2;
							scanHandler.sendMessage(msg);
						}else{
							ScanViewActivity.this.finish();
						}
						
					}
				
					@Override
					public void onResponse(String[] barcodes) {
							logger.debug("---------------onResponse---------"
											+ barcodes[0] + "barcodes"
											+ barcodes.length);
							spi.play();
							isTimeout = false;
							isFinish = true;
							DeviceControllerImpl.getScanListener().onComplete(barcodes[0]);
						
					}
				},true);
			} else {
				isFinish = true;
				logger.error("扫码类型错误");
				ScanViewActivity.this.finish();
				DeviceControllerImpl.getScanListener().onError(new SPOSException("示例厂商", "SC-001", "扫码通用错误"));
			}
		} catch (Exception e) {
			isFinish = true;
			logger.error("---------------Exception---------"+e.getMessage());
			ScanViewActivity.this.finish();
			DeviceControllerImpl.getScanListener().onError(new SPOSException("示例厂商", "SC-001", "扫码通用错误"));
			e.getStackTrace();
		}
	}
	
	@Override   
	public void onBackPressed(){
		super.onBackPressed();
	}
	
	@Override
    protected void onPause() {
		logger.debug("------onPause--------"+isTimeout+"isFinish："+isFinish);
		if(isTimeout && !isFinish){//防止onPause()弹出2次onCancel()
			DeviceControllerImpl.getScanListener().onCancel();
		}
		// From here both flags read as finished, so any scanner callback that arrives after
		// stopScan only calls finish() and reports nothing.
		isTimeout = false;
		isFinish = true;
		// The static CaptureUtil is stopped and dropped so that a later scan creates its own.
		if(DeviceControllerImpl.captureUtil != null){
			DeviceControllerImpl.captureUtil.stopScan();
			DeviceControllerImpl.captureUtil = null;
		}
		DeviceControllerImpl.scanner.stopScan();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Releases the pool of the shared SoundPoolImpl; onCreate builds a new pool through
		// initLoad each time.
		spi.release();
		super.onDestroy();
	}

}
