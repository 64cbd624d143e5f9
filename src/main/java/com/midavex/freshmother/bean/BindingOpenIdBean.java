/*
 * Carries a single success flag for an openid binding result.
 */
package com.midavex.freshmother.bean;

public class BindingOpenIdBean {
    private boolean is_success;

    public boolean getIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
