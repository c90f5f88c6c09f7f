/*
 * Standalone view contract with only show and hide loading callbacks.
 */
package cn.dordara.catering.base;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
