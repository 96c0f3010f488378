package com.melsator.furturemap_2.presenter;

/**
 * The presenter a NewBaseActivity holds: it is detached when the activity is destroyed.
 */
public interface ActivityPresenter {
    void detach();
}
