/*
 * Contract for a screen that opens the share sheet; its one method takes the shown item's strings,
 * including iljsonStr as it stands.
 */
package com.lanterel.toutiao.common.view.fragemnt;

/**
 * A screen that can show the share sheet for what it shows.
 */
public interface HostFragment {

    void share(String content, String imgUrl, String albumId, String commentNewsUrl, String tabName, String type,
               String iljsonStr);
}
