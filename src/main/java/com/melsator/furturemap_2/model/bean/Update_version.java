/*
 * Carries a single integer flag, need_update, read and written through one getter and setter.
 */
package com.melsator.furturemap_2.model.bean;

public class Update_version {
    private int need_update;

    public int getNeed_update() {
        return need_update;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }
}
