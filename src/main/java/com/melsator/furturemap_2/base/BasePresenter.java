package com.melsator.furturemap_2.base;

/**
 * Presenter side of the contracts: a view attaches itself and the presenter drops it on detach.
 */
public interface BasePresenter {
    void attachView(Object view);

    void detach();
}
