/*
 * Callback interface with one method, heartbeatUpdate, which receives a BaseObserver.
 */
package com.melsator.furturemap_2.model.bean;

public interface HeartbeatObserver {

    void heartbeatUpdate(BaseObserver heartbeat);
}
