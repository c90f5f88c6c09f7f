/*
 * Generic presenter contract bound to a BaseView subtype through attachView and detachView, plus
 * view callbacks for loading, connectivity, token errors, retry and toasts.
 */
package cn.dordara.catering.base;

public interface BaseContract {

    interface BasePresenter<T extends BaseView> {

        void attachView(T view);

        void detachView();

    }

    interface BaseView {

        void showLoading();

        void hideLoading();

        void showNoNet();

        void showTokenError(String from);

        void onRetry();

        void showToast(String tips);

        //自定义短时间显示
        void showShortToast(String tips);
    }
}
