/*
 * Wraps one boolean flag, false by default, read through is_examined() and written through
 * setIs_examined.
 */
package com.melsator.furturemap_2.model.bean;

public class IsexaminedInfo {

    private boolean is_examined;

    public boolean is_examined() {
        return is_examined;
    }

    public void setIs_examined(boolean is_examined) {
        this.is_examined = is_examined;
    }
}
