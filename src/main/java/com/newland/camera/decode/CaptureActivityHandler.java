/*
 * Runs one scan session: the constructor starts a DecodeThread, the camera preview, a countdown
 * that ticks once per second, and the first frame and autofocus requests. Decode results come back
 * here; a failure requests another frame, and a success stops the preview and timer and reports
 * the text to the scan listener. The timer task shares state and isSucceed with handleMessage, and
 * quitSynchronously ends the session.
 */
package com.newland.camera.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.newland.camera.CaptureUtil;
import com.newland.camera.camera.CameraManager;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class handles all the messaging which comprises the
 * state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

	private static DeviceLogger logger = DeviceLoggerFactory
			.getLogger(CaptureActivityHandler.class);

	// 扫码消息。0.auto_focus，1.decode，2.decode_failed，3.decode_succeeded，4.restart_preview，5.quit
	public static class Scanstate {
		/**
		 * 扫描二维码
		 * */
		public static final int decode = 1;
		public static final int decode_failed = 2;
		public static final int decode_succeeded = 3;
		public static final int auto_focus = 0;
		public static final int restart_preview = 4;
		public static final int quit = 5;

	}

	private enum State {
		PREVIEW, SUCCESS, DONE, Timeout
	}

	DecodeThread decodeThread = null;

	CaptureUtil captureUtil = null;
	private boolean isSucceed;
	private State state;
	/**
	 * 计时器
	 * */
	private Timer timer;
	private TimerTask timerTask;
	private int timeout;
	private volatile Looper timerLooper;

	public CaptureActivityHandler(CaptureUtil captureUtil) {// 跳转到二维码解码
		this.captureUtil = captureUtil;
		timer = new Timer();
		isSucceed = false;
		decodeThread = new DecodeThread(captureUtil);
		decodeThread.start();
		// SUCCESS here only lets restartPreviewAndDecode pass its guard and switch to PREVIEW; no
		// decode has happened yet.
		state = State.SUCCESS;
		// Start ourselves capturing previews and decoding.
		CameraManager.get().startPreview();
		startTimer();
		restartPreviewAndDecode();

	}

	/**
	 * 开始计时
	 * 
	 */
	private void startTimer() {
		timeout = captureUtil.getTimeout();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				timeout--;
				logger.debug("----timeout---" + timeout + isSucceed);
				// With getTimeout() of 3, ticks at 0, 1 and 2 seconds leave 2, 1 and 0, so the
				// timeout branch runs on the third tick unless a decode succeeded first.
				if (timeout <= 0 && !isSucceed) {
					// 超时，停止扫描
					state = State.Timeout;
					if (timer != null) {
						timer.cancel();
						timer.purge();
						timer = null;
						logger.debug("扫码超时，计时结束");
					}
					CameraManager.get().stopPreview();
					// The listener runs on the timer thread, which gets its own Looper first;
					// loop() does not return until quitSynchronously quits that looper.
					Looper.prepare();
					timerLooper = Looper.myLooper();
					captureUtil.getOnScanListener().onFinished();
					Looper.loop();
					logger.debug("state-111-" + String.valueOf(state));
				}
			}
		};
		// With zero delay, the first decrement happens at once.
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case Scanstate.restart_preview:
			restartPreviewAndDecode();
			break;
		case Scanstate.decode_succeeded:// 解码成功
			isSucceed = true;
			state = State.SUCCESS;
			CameraManager.get().stopPreview();
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			// The decoded string comes from DecodeHandler as message.obj and is wrapped in a
			// one-element array for the listener.
			String[] msg = new String[] { (String) message.obj };
			captureUtil.getOnScanListener().onResponse(msg);
			captureUtil.getOnScanListener().onFinished();
			break;
		case Scanstate.decode_failed:// We're decoding as fast as possible, so
			// when one decode fails, start another.
			logger.debug("decode_failed--" + state);
			// After a timeout the preview is stopped, so no new frame is requested and the decode
			// loop ends.
			if (state != State.Timeout) {
				state = State.PREVIEW;
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
						Scanstate.decode);
			}
			break;
		case Scanstate.auto_focus:
			// Autofocus is re-armed only while previewing, so the focus cycle stops after success,
			// timeout or quit.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this,
						CaptureActivityHandler.Scanstate.auto_focus);
			}

			break;

		}
	}

	public void quitSynchronously() {
		logger.debug("state--" + state);
		// The success and timeout paths have already called onFinished, so this call only covers a
		// quit that comes while scanning is still running.
		if (state != State.SUCCESS && state != State.Timeout) {
			captureUtil.getOnScanListener().onFinished();
		}
		state = State.DONE;
		CameraManager.get().stopPreview();
		removeMessages(Scanstate.decode_succeeded);
		removeMessages(Scanstate.decode_failed);
		removeMessages(Scanstate.decode);
		removeMessages(Scanstate.auto_focus);
		// 卸载计时器
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
			logger.debug("扫码超时，计时结束");
		}
		// A quitSafely call lets Looper.loop() in the timer task return so that thread can finish.
		if (timerLooper != null) {
			timerLooper.quitSafely();
		}
	}

	private void restartPreviewAndDecode() {
		logger.debug("restartPreviewAndDecode" + state);
		// Only a fresh or successful state starts a new cycle, so repeated restart messages cannot
		// stack frame requests.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					Scanstate.decode);// 再次解码，扫描时调用
			CameraManager.get().requestAutoFocus(this,
					CaptureActivityHandler.Scanstate.auto_focus);
		}
	}

}
