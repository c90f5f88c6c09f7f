/*
 * Shows an update prompt that, once confirmed, downloads a package from the URL and name passed in
 * the arguments and installs it. The sure button checks the network, then hands this dialog to
 * DownLoadModel as the download listener. onProgress, onDownloadSuccess and onDownloadError then
 * reshape the same title, buttons and progress bar for each stage. setCancelable(false) blocks
 * back and outside touches, and within this class only the cancel button calls dismiss.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.presenter.model.DownLoadModel;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.NetworkUtil;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * Description : 版本更新对话框
 **/
public class UpdateDialog extends BaseDialog implements DownLoadModel.OnDownloadListener{
    private String url;
    private String name;
    /**
     * A value of 2 hides the cancel button both at start and after a failed download; initData
     * sets it to 1.
     */
    private int updateType;

    public static String SURE = "sure";
    public static String CANCEL = "cancel";
    TextView sure;
    TextView title;
    TextView cancel;
    ProgressBar progressBar;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_update_layout, null);
        sure = dialogView.findViewById(R.id.tv_sure);
        cancel = dialogView.findViewById(R.id.tv_cancel);
        title = dialogView.findViewById(R.id.tv_title);
        progressBar = dialogView.findViewById(R.id.progressBar);
        setCancelable(false);
        // initData and initListener run only after the views are found, because both use these
        // fields.
        initData();
        initListener();
        return dialogView;
    }

    private void initData() {
        // getArguments() must be non-null and hold app_url and app_name. They are read once and
        // reused by every retry.
        url = getArguments().getString("app_url");
        name = getArguments().getString("app_name");
        updateType = 1;
        if (updateType == 2){
            cancel.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean networkAvailable = NetworkUtil.isNetworkAvailable(getActivity());
                // Without a network the title shows a hint and no download starts, so the user can
                // simply tap again.
                if (!networkAvailable){
                    title.setText("请检查网络");
                    return;
                }
                showProgress();
                // Passing this dialog as the listener routes progress, success and error back to
                // the methods below.
                DownLoadModel.getInstance().downloadApp(UpdateDialog.this, url, name);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller learns of the cancel through the CANCEL string before the dialog
                // closes.
                onDialogListener.onBackMsg(CANCEL);
                dismiss();
            }
        });
    }


    @Override
    public void onProgress(int percent) {
        // Values 0 and 1 change nothing. From 2 on, the confirm and cancel buttons are hidden so
        // the download can't be restarted or abandoned midway, and the bar is set to the value,
        // e.g. 45.
        if (percent > 1){
            cancelProgress();
            title.setText("下载更新中...");
            title.setVisibility(View.VISIBLE);
            sure.setText("是");
            sure.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(percent);
        }
    }

    @Override
    public void onDownloadSuccess(File file) {
        Log.i("tchl","file path:"+file.getAbsolutePath());
        cancelProgress();
        title.setVisibility(View.VISIBLE);
        title.setText("下载成功");
        sure.setText("是");
        sure.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        //更新文件路径
        LogUtil.i(file.getAbsolutePath());

        // Installation starts only when the path is an existing regular file. Otherwise a long
        // toast reports the missing file and the dialog stays open with both buttons visible.
        if (file.exists() && file.isFile()) {
            AppUtils.installApp(file);
        }else {
            Toast.makeText(getActivity(), "安装文件不存在", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDownloadError(String msg) {
        cancelProgress();
        progressBar.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setText("下载失败");
        // The sure button keeps its original handler, so tapping it reruns the network check and
        // the same download.
        sure.setText("重新下载");
        sure.setVisibility(View.VISIBLE);
        cancel.setVisibility(updateType == 2 ? View.GONE : View.VISIBLE);
    }
}
