/*
 * Offers an onClose callback that does nothing when called.
 */
package com.lanterel.toutiao.business.live.actions;

public class NoopHandler {

    public void onClose() {
    }
}
