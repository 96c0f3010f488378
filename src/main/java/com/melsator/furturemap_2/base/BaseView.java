package com.melsator.furturemap_2.base;

/**
 * View side of the contracts.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);

    void showError(String error);

    boolean isActive();
}
