/*
 * Base for title-less dialog fragments. onCreateView strips the title, creates a progress dialog,
 * then hands content creation to initView. Subclasses use the progress and toast helpers, and a
 * host receives results through OnDialogListener. The helpers post their work to the UI thread,
 * except showLongToast, which runs on the calling thread.
 */
package cn.dordara.catering.base;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Static, so every dialog shares one Toast. A new message replaces the current text instead of
     * queuing another toast. It is created with the application context of the first dialog that shows one.
     */
    private static Toast toast;
    /**
     * Created in onCreateView, so it is null before the view exists; the helpers check for null
     * and then do nothing.
     */
    ProgressDialog progress;

    protected OnDialogListener onDialogListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // this step runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // progress
        progress = new ProgressDialog(getActivity());
        progress.setMessage("请稍等...");
        return initView(inflater, container, savedInstanceState);
    }

    protected void showProgress(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog already on screen is dismissed and shown again, so repeated calls leave
                // a single visible dialog.
                if (progress != null) {
                    if (progress.isShowing()){
                        progress.dismiss();
                    }
                    progress.show();
                }
            }
        });
    }

    protected void setProgressCancelable(final boolean cancelable){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    progress.setCancelable(cancelable);
                }
            }
        });
    }

    protected void cancelProgress() {
        // Guarded so that a call made after the fragment is detached does nothing instead of
        // dereferencing a null activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress != null && progress.isShowing()) {
                        Log.i("tchl", "call cancelProgress");
                        progress.dismiss();
                    }
                }
            });
        }
    }

    protected void showShortToast(final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(getActivity().getApplicationContext(), "", Toast.LENGTH_SHORT);
                }
                // Duration is reset on every call because showLongToast may have last set the
                // shared toast to LENGTH_LONG.
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setText(text);
                toast.show();
            }
        });
    }

    /**
     * Not posted to the UI thread, so callers must already be on it.
     */
    protected void showLongToast(final String text) {
        if (toast == null) {
            toast = Toast.makeText(getActivity().getApplicationContext(), "", Toast.LENGTH_LONG);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(text);
        toast.show();
    }

    protected abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * Lets a dialog send a string or a Bundle back. onDialogListener stays null until
     * setOnDialogListener is called, so subclasses must check it before use.
     */
    public interface OnDialogListener {

        void onBackMsg(String msg);

        void onBackBundle(Bundle bundle);

    }


}
