/*
 * Gives each screen a fixed start-up sequence plus shared helpers for opening screens, returning
 * results, progress, toasts and alerts. A subclass calls binding with its layout. That sets the
 * content view, binds ButterKnife fields and creates the progress dialog before the three init
 * hooks run, so initView and initListener can already use bound views and the dialog. Every dialog
 * and toast helper posts its work with runOnUiThread. The progress and alert helpers skip showing
 * anything once the screen is finishing or destroyed.
 */
package cn.dordara.catering.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: binds the layout with ButterKnife, then runs initData, initView and
 * initListener in that order; opens other screens, shows progress, toasts and alerts.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared by all screens, so a new message replaces the text of the current toast.
     */
    private static Toast toast;
    /**
     * Created only in binding, so it stays null on a screen that never calls binding; every method
     * that uses it checks for null first.
     */
    ProgressDialog progress;

    protected void binding(int layoutId) {
        setContentView(layoutId);
        // Must come after setContentView, because ButterKnife looks up the annotated views in the
        // layout just set.
        ButterKnife.bind(this);
        progress = new ProgressDialog(this);
        progress.setMessage("请稍等...");
        initData();
        initView();
        initListener();
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    protected Bundle getPrevIntentBundle() {
        // Null when the screen was started without extras, for example through openActivity(clazz)
        // with no bundle.
        return getIntent().getExtras();
    }

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the screen with no extras at all.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivityForResult(Class<?> clazz, int requestCode) {
        openActivityForResult(clazz, null, requestCode);
    }

    protected void openActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void defFinish() {
        finish();
    }

    protected void defFinishWithCode(Intent intent, int resultCode) {
        // The result is set before finish so the screen that asked for it gets resultCode and
        // intent in its onActivityResult.
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Posted to the UI thread, so any thread may call it. A dialog already showing is shown again.
     */
    protected void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isFinish check keeps a dialog window from being shown on a screen that is
                // finishing or already destroyed.
                if (progress != null && !isFinish()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    progress.show();
                }
            }
        });
    }

    protected void setProgressCancelable(final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    // There is one dialog object per screen, so this setting stays in force for
                    // every later showProgress until it is changed again.
                    progress.setCancelable(cancelable);
                }
            }
        });
    }

    protected void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With nothing showing this does nothing, so it may be called after any outcome of
                // a request, even twice.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    protected void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    protected void showLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    private void showToast(final String text, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    // Made once from the application context so it can outlive any single screen.
                    // The duration passed here only matters at creation; the next line sets it
                    // again on every call.
                    toast = Toast.makeText(getApplicationContext(), "", duration);
                }
                toast.setDuration(duration);
                toast.setText(text);
                toast.show();
            }
        });
    }

    /**
     * A dialog with the message and one OK button.
     */
    protected void showAlertMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An alert asked for on a finishing or destroyed screen is dropped, not kept for
                // later.
                if (!isFinish()) {
                    new AlertDialog.Builder(BaseActivity.this).setMessage(message)
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }
        });
    }

    public boolean isFinish() {
        // isDestroyed exists only from API level 17, so this method needs that level or later.
        return isFinishing() || isDestroyed();
    }

    /**
     * True while the screen's views may still be touched.
     */
    public boolean isViewValid() {
        return !isFinish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing progress dialog from outliving the window it was
        // attached to.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}
