/*
 * Base activity that owns a presenter made by the subclass. The presenter is created before the
 * superclass onCreate runs, is detached after onDestroy, and loading calls are passed to the
 * progress helpers.
 */
package cn.dordara.catering.base;

import android.os.Bundle;

public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {


    protected P mvpPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mvpPresenter=createPresenter();
        super.onCreate(savedInstanceState);
  }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets createPresenter return null.
        if (mvpPresenter!=null){
            mvpPresenter.detachView();
        }
    }

    public void showLoading(){
        showProgress();
    }

    public void hideLoading(){
        cancelProgress();
    }


    protected abstract P createPresenter();

}
