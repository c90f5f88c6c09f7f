/*
 * Fragment counterpart of MvpActivity, except that the presenter is created in onViewCreated after
 * the superclass runs. It is therefore null until the view exists, and it is detached in
 * onDestroyView.
 */
package cn.dordara.catering.base;

import android.os.Bundle;
import android.view.View;

public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a fragment whose view is rebuilt gets a new presenter.
        mvpPresenter=createPresenter();
    }

    public void showLoading(){
        showProgress();
    }

    public void hideLoading(){
        cancelProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mvpPresenter!=null){
            mvpPresenter.detachView();
        }
    }

    protected abstract P createPresenter();

}
