/*
 * Base for support-library fragments that fixes the setup order. onCreate builds a progress
 * dialog, onCreateView inflates getLayoutId() and binds ButterKnife views, and onActivityCreated
 * runs initData, initView and initListener in that order. Subclasses open activities with optional
 * extras, read the hosting activity's intent, and show progress and toasts through the shared
 * helpers. onDestroy dismisses any open progress dialog.
 */
package cn.dordara.catering.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    /**
     * One Toast for all BaseFragment subclasses, separate from the one in BaseDialog; a new
     * message replaces the text of the current toast.
     */
    private static Toast toast;
    ProgressDialog progress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress = new ProgressDialog(getContext());
        progress.setMessage("请稍等...");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected Bundle getPrevIntentBundle() {
        // Returns null when the activity's intent carries no extras, including the empty Intent
        // returned once the fragment is detached.
        return getPrevIntent().getExtras();
    }

    protected Intent getPrevIntent(){
        if (getActivity() != null) {
            return getActivity().getIntent();
        }
        return new Intent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so ButterKnife fields are already bound when initData starts.
        // Data is loaded before views are set up and listeners are attached.
        initData();
        initView();
        initListener();
    }

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the toast helpers, this is not posted to the UI thread, so call it from the main
     * thread.
     */
    protected void showProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress.show();
        }
    }

    protected boolean isProgressShowing() {
        if (progress == null){
            // Before onCreate there is no dialog, and this reports true, so callers treat the
            // progress as already showing.
            return true;
        }
        return progress.isShowing();
    }


    protected void cancelProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    protected void showShortToast(final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    // Uses the application context so the static toast does not keep this
                    // fragment's activity reachable.
                    toast = Toast.makeText(getContext().getApplicationContext(), "", Toast.LENGTH_SHORT);
                }
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setText(text);
                toast.show();
            }
        });
    }

    protected void showLongToast(final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(getContext().getApplicationContext(), "", Toast.LENGTH_LONG);
                }
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setText(text);
                toast.show();
            }
        });
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not stay attached to a window whose
        // fragment is gone.
        cancelProgress();
        super.onDestroy();
    }
}
