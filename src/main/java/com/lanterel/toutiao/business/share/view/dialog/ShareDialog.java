package com.lanterel.toutiao.business.share.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.CommentActionListener;

/**
 * The share sheet of a news or video: what is shared, and the favourite button (ll_collection).
 */
public class ShareDialog extends Dialog {

    private final String sourceFrom;
    private String content;
    private String imageUrl;
    private String albumId;
    private String commentNewsUrl;
    private String channelId;
    private int shareFrom;
    private String relcode;
    private String iljsonStr;
    private String sourceType;
    private CommentActionListener collectionListener;
    private boolean favorite;
    private boolean showCollection;
    private View collectionView;
    private TextView collectionText;

    public ShareDialog(Activity activity, String sourceFrom) {
        super(activity);
        this.sourceFrom = sourceFrom;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCommentNewsUrl(String commentNewsUrl) {
        this.commentNewsUrl = commentNewsUrl;
    }

    /**
     * Builds the sheet's views; the setters after it fill them.
     */
    public void prepare() {
        setContentView(R.layout.dialog_share);
        collectionView = findViewById(R.id.ll_collection);
        collectionText = (TextView) findViewById(R.id.tv_collection);
        collectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectionListener != null) {
                    collectionListener.onClick(v, null);
                }
                setFavorite(!favorite);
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
        collectionListener = listener;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        if (collectionText != null) {
            collectionText.setText(favorite ? R.string.favorite_cancel : R.string.favorite_add);
        }
    }

    public void setShowCollection(boolean show) {
        showCollection = show;
        if (collectionView != null) {
            collectionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
