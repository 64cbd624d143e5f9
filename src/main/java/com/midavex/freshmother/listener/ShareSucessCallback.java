/*
 * Receives a platform type code after a share succeeds; ShareUtil passes numeric strings or null.
 */
package com.midavex.freshmother.listener;

public interface ShareSucessCallback {

    /**
     * @param platform QQ或者微信.....
     */
    void shareSucess(String platform);
}
