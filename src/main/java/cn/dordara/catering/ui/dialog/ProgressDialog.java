/*
 * Downloads an updated APK from the "dialog_url" argument while showing byte progress. It then
 * checks that the file is signed with the same certificates as the running app before handing it
 * to the system installer. The same URL, read again from the arguments each time, identifies the
 * download task when the cancel button stops it and when onDestroy releases it. A failed signature
 * check deletes the file and closes the dialog without installing, and download errors also close
 * it with a toast.
 */
package cn.dordara.catering.ui.dialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

import com.othershe.dutil.DUtil;
import com.othershe.dutil.callback.DownloadCallback;
import com.othershe.dutil.download.DownloadManger;
import com.othershe.dutil.utils.Utils;

import java.io.File;
import java.util.Arrays;

public class ProgressDialog extends BaseDialog {

    private DownloadManger downloadManger;
    private OnProgressDialogListener listener;

    public void setListener(OnProgressDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle safedInstance) {
        View view = inflater.inflate(R.layout.dialog_progress, null);
        TextView right = (TextView) view.findViewById(R.id.tv_sure);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_download);
        // The download starts as soon as the view is built. The file is saved under a Dordara
        // folder in external storage.
        downloadManger = DUtil.init(getActivity())
                .url(initUrl())
                .name("回头客新版本.apk")
                .path(Environment.getExternalStorageDirectory() + "/Dordara/")
                .childTaskCount(1)
                .build()
                .start(new DownloadCallback() {
                    @Override
                    public void onStart(long currentOffset, long totalLength, float progress) {

                    }

                    @Override
                    public void onProgress(long currentOffset, long totalLength, float progress) {
                        // The float progress is truncated, so 42.7 fills the bar to 42.
                        pb.setProgress((int) progress);
                        title.setText("正在下载：" + Utils.formatSize(currentOffset) + " / " + Utils.formatSize(totalLength));
                    }

                    @Override
                    public void onFinish(File apkFile) {
                        // The check runs before any install intent is built, so an APK signed with
                        // a different key never reaches the installer.
                        if (!hasSameSignatureAsApp(apkFile)) {
                            apkFile.delete();
                            showShortToast("安装包校验失败");
                            getDialog().dismiss();
                            return;
                        }
                        Uri uri = Uri.fromFile(apkFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The installer gets a plain file URI with the package-archive MIME type,
                        // and NEW_TASK lets it start as its own task.
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        startActivity(intent);
                        getDialog().dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onError(String msg) {
                        showShortToast("下载失败：" + msg);
                        getDialog().dismiss();
                    }

                    @Override
                    public void onWait() {

                    }
                });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling uses the URL as the task key, the same value that was given to url()
                // when the download was built.
                downloadManger.cancel(initUrl());
                getDialog().dismiss();
            }
        });
        return view;
    }

    private String initUrl() {
        return getArguments().getString("dialog_url");
    }

    /**
     * Returns false when the archive cannot be parsed, carries no signatures, or the app's own
     * package info cannot be read. Otherwise both signature arrays must match element by element
     * and in order, so an APK with one extra or missing certificate fails.
     */
    private boolean hasSameSignatureAsApp(File apkFile) {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Puts the URL in the arguments, which is where initUrl reads it and what survives the dialog
     * being recreated.
     */
    public static ProgressDialog getProgressDialog(String url) {
        ProgressDialog progressDialog = new ProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_url", url);
        progressDialog.setArguments(bundle);
        return progressDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the download task under the same URL key that was used to start and cancel it.
        downloadManger.destroy(initUrl());
    }

    public interface OnProgressDialogListener {
        void sure(String msg);
    }


}
