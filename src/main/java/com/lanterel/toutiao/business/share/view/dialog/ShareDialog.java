/*
 * Bottom share sheet, built full width in the constructor from popup_window_share, with one click
 * listener for the five share buttons. Callers fill the texts and the link through setters.
 * onClick closes the sheet, sends SMS through the messaging app and every other choice through
 * ShareHelper. The favourite row is separate: prepare wires it to the listener from
 * setOnCollectionClickListener. setFavorite and setShowCollection only take effect after prepare
 * has found its views.
 */
package com.lanterel.toutiao.business.share.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.share.data.model.ShareParams;
import com.lanterel.toutiao.business.share.presentation.helper.ShareHelper;
import com.lanterel.toutiao.common.view.CommentActionListener;

/**
 * The share sheet of a page: WeChat chat or moments, QQ, Qzone or SMS, and for a news or video the
 * favourite button (ll_collection). The link and texts may be set after the sheet shows; a tap
 * shares what is set then.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts the SMS intent and is handed to ShareHelper for the other share intents.
     */
    private final Activity activity;
    private final String from;
    private String title;
    private String siteName;
    private String content;
    private String imageUrl;
    private String shareUrl;
    private String sourcePackage;
    private String originalUrl;
    private String shareAction;
    private int adFlag;
    private boolean topNewsShare;
    private String albumId;
    private String commentNewsUrl;
    private String channelId;
    private int shareFrom;
    private String relcode;
    private String iljsonStr;
    private String sourceType;
    private CommentActionListener collectionListener;
    private View collectionView;
    private TextView collectionText;

    public ShareDialog(Activity activity, String from) {
        // R.style.redpackage styles the dialog, while R.style.RedPackage below gives its window
        // animations; the two names differ only in case.
        super(activity, R.style.redpackage);
        this.activity = activity;
        this.from = from;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_window_share, null);
        // Every id here must exist in popup_window_share; findViewById returns null for a missing
        // one, and setOnClickListener needs a view.
        int[] ids = {R.id.iv_share_weixinpengyou, R.id.iv_share_circle, R.id.iv_share_qq,
                R.id.iv_share_qzone, R.id.iv_share_msg};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.RedPackage);
        // The width is changed on the window's attributes and written back with setAttributes.
        // Together with bottom gravity, this pins the sheet across the foot of the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void showDialog() {
        // Calling it while the sheet is already showing leaves that one sheet as it is.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so every button closes the sheet even when the share then fails or the
        // app is missing.
        dismiss();
        int id = v.getId();
        // SMS skips ShareHelper: ACTION_SENDTO with an empty smsto: address lets the user pick the
        // recipient, and the body is the title, a newline and the link.
        if (id == R.id.iv_share_msg) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", title + "\n" + shareUrl);
            activity.startActivity(intent);
            return;
        }
        // Built anew on each tap from the fields as they are at that moment.
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setSubTitle(siteName);
        params.setText(content);
        params.setUrl(shareUrl);
        ShareHelper helper = new ShareHelper(activity, params);
        if (id == R.id.iv_share_weixinpengyou) {
            helper.shareToWechat(0);
        } else if (id == R.id.iv_share_circle) {
            helper.shareToWechat(1);
        } else if (id == R.id.iv_share_qq) {
            helper.shareToQq();
        } else {
            // The else branch takes every other view wired in the constructor; of the five ids,
            // only iv_share_qzone reaches it.
            helper.shareToQzone();
        }
    }

    public void setShareTitle(String title) {
        // Becomes the subject in ShareHelper and the first line of the SMS body.
        this.title = title;
    }

    public void setShareUrl(String shareUrl) {
        // Used both as the link in the SMS body and as the ShareParams URL.
        this.shareUrl = shareUrl;
    }

    public void setSourcePackage(String sourcePackage) {
        this.sourcePackage = sourcePackage;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setTopNewsShare(boolean topNewsShare) {
        this.topNewsShare = topNewsShare;
    }

    public void setShareAction(String shareAction) {
        this.shareAction = shareAction;
    }

    public void setSiteName(String siteName) {
        // Passed to ShareParams as the second title.
        this.siteName = siteName;
    }

    public void setContent(String content) {
        // Passed to ShareParams as the text, which ShareHelper puts before the link.
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAdFlag(int adFlag) {
        this.adFlag = adFlag;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCommentNewsUrl(String commentNewsUrl) {
        this.commentNewsUrl = commentNewsUrl;
    }

    /**
     * Wires the favourite button; the setters after it fill it.
     */
    public void prepare() {
        // findViewById on the dialog relies on the content view set in the constructor. Before
        // prepare, setFavorite and setShowCollection do nothing, because these views are still
        // null.
        collectionView = findViewById(R.id.ll_collection);
        collectionText = (TextView) findViewById(R.id.tv_collection);
        collectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host sets the label (setFavorite) once the change is stored; offline it
                // only tells the user.
                if (collectionListener != null) {
                    collectionListener.onClick(v, null);
                }
            }
        });
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setShareFrom(int shareFrom) {
        this.shareFrom = shareFrom;
    }

    public void setRelcode(String relcode) {
        this.relcode = relcode;
    }

    public void setIljsonStr(String iljsonStr) {
        this.iljsonStr = iljsonStr;
    }

    public void setOnCollectionClickListener(CommentActionListener listener) {
        // A null listener makes taps on the favourite row do nothing.
        collectionListener = listener;
    }

    public void setFavorite(boolean favorite) {
        if (collectionText != null) {
            // true shows the remove label, false the add label.
            collectionText.setText(favorite ? R.string.favorite_cancel : R.string.favorite_add);
        }
    }

    public void setShowCollection(boolean show) {
        if (collectionView != null) {
            // GONE takes the row out of the layout rather than leaving an empty gap.
            collectionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
