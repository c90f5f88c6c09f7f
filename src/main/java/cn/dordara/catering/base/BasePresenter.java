package cn.dordara.catering.base;

/**
 * Holds the view of type V between attachView and detachView; callbacks check it for null.
 */
public class BasePresenter<V> {
    protected V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
    }
}
