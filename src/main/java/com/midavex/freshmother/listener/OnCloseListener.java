/*
 * Single no-argument callback fired when something is closed.
 */
package com.midavex.freshmother.listener;

public interface OnCloseListener {

    public void onClose();
}
