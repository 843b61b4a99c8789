package com.lanterel.toutiao.business.share.view.dialog;

/**
 * What a share sheet shows besides its title and link.
 */
public interface ShareDialogActions {
    void setSiteName(String siteName);

    void setContent(String content);

    void setImageUrl(String imageUrl);

    void setAdFlag(int adFlag);
}
