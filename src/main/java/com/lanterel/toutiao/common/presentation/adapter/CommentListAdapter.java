/*
 * Shows a user's comments in a ListView, one row per comment with the commented article, praise
 * and reply counts, plus a single footer row after the last comment. The footer triggers loading
 * the next page, offers a retry after a failure, or reports the end of the data, based on flags
 * set by updateComments. The comment list is shared with the caller by reference: updateComments
 * only reads the size of the batch it receives and refreshes, so the caller must merge each batch
 * into that list itself. Taps on a comment's text, its nested replies or its row all go through
 * openCommentDetail, while a praise tap updates the item and its views in place and broadcasts the
 * change.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterel.common.image.ImageLoader;
import com.nineoldandroids.view.ViewHelper;
import com.lanterel.common.utils.time.TimeFormatter;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.commentary.helper.CommentPraiseHelper;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.commentary.view.activity.CommentDetailActivity;
import com.lanterel.toutiao.business.commentary.view.widget.CommentOneView;
import com.lanterel.toutiao.business.commentary.view.widget.CommentSecondView;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.domain.model.Image;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.domain.model.Pageret;
import com.lanterel.toutiao.common.view.CommentActionListener;
import com.lanterel.toutiao.common.view.widget.MToast;
import com.lanterel.toutiao.utils.ActivityLauncher;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ClickUtils;
import com.lanterel.toutiao.utils.push.EventTracker;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Attached to the footer only while the last load failed: a tap swaps the error text back to
     * the loading area and asks for the page again.
     */
    class RetryClickListener implements View.OnClickListener {

        LoadMoreViewHolder holder;

        RetryClickListener(LoadMoreViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.loadMoreLayout.setVisibility(View.VISIBLE);
            holder.errorText.setVisibility(View.GONE);
            // loadMoreListener must already be set through setLoadMoreListener, since it is called
            // here without a check.
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Lets the nested reply view hand over a comment of its choosing to open in the detail screen.
     */
    private class SkipToDetailClickHandler implements CommentSecondView.SkipToDetailClickListener {

        @Override
        public void onSkipToDetail(CommentInfo comment) {
            openCommentDetail(comment);
        }
    }

    private class ExpandClickHandler implements CommentSecondView.ExpandClickListener {

        @Override
        public void onExpand() {
            // Rebinds every row so the reply block is drawn again in its new expanded state.
            notifyDataSetChanged();
        }
    }

    private class CommentClickListener implements View.OnClickListener {

        private CommentInfo comment;

        CommentClickListener(CommentInfo comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View view) {
            openCommentDetail(comment);

        }
    }


    /**
     * A tap on one nested reply opens the detail screen for the top-level comment captured at bind
     * time; the reply and its position are ignored.
     */
    private class ReplyClickHandler implements CommentSecondView.ReplyClickListener {

        private CommentInfo comment;

        ReplyClickHandler(CommentInfo comment) {
            this.comment = comment;
        }

        @Override
        public void onReplyClick(CommentInfo reply, int position) {
            openCommentDetail(comment);
        }
    }


    /**
     * Views of the footer row, cached in its tag: loadMoreLayout is shown while more data is
     * expected, errorText while showing a failure or the end of the list.
     */
    class LoadMoreViewHolder {
        View loadMoreLayout;
        TextView errorText;
    }

    /**
     * Held by reference from the constructor and never replaced; addReview edits items inside it,
     * and getCount and getView read it on every refresh.
     */
    private List<CommentInfo> comments;
    private Context context;
    CommentActionListener actionListener;
    private LoadMoreListener loadMoreListener;
    /**
     * Footer state, changed only by updateComments; loadFailed takes priority over hasMore when
     * the footer is drawn.
     */
    private boolean hasMore = false;
    private boolean loadFailed = false;
    /**
     * When non-empty, these override each comment's own username and userpic in every row.
     */
    private String nickname;
    private String avatarUrl;

    public CommentListAdapter(Context context, List<CommentInfo> comments) {
        super();
        this.context = context;
        this.comments = comments;

    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setNicknameAndAvatar(String nickname, String avatarUrl) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    /**
     * 更新评论记录
     */
    public void updateComments(List<CommentInfo> comments) {
        // A null batch means the fetch failed: the footer switches to a tappable retry and hasMore
        // keeps its previous value.
        if (comments == null) {
            loadFailed = true;
        } else {
            loadFailed = false;
            // A full page of 10 or more is taken to mean another page may exist; for example 10
            // items set hasMore, 9 items clear it and the footer shows the end text.
            if (comments.size() >= 10) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Prepends a new reply to the first comment whose rowkey matches and raises its reply count by
     * one, then refreshes. Nothing happens if the list is null or empty, the reply is null or the
     * rowkey is empty; with no match the list is still refreshed but no item changes.
     */
    public void addReview(String rowkey, CommentInfo reviewInstance) {
        if (comments == null || comments.size() == 0 || reviewInstance == null || TextUtils.isEmpty(rowkey)) {
            return;
        }

        for (CommentInfo info : comments) {
            if (rowkey.equals(info.getRowkey())) {
                List<CommentInfo> reviews = info.getReviews();
                if (reviews == null) {
                    List<CommentInfo> list = new ArrayList<>();
                    list.add(reviewInstance);
                    info.setReviews(list);
                } else {
                    // Inserted at index 0 so the newest reply is listed first in the nested reply
                    // view.
                    reviews.add(0, reviewInstance);
                }
                info.setRev(info.getRev() + 1);
                // Only the first matching comment is updated, even if several share the rowkey.
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the footer and type 1 a comment row, so recycled views never mix the two
        // holder classes.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last comment because getCount adds one row: with 3
        // comments, positions 0 to 2 are comments and position 3 is the footer.
        if (position == comments.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        // A null or empty list shows no rows at all, not even the footer, so no load-more or retry
        // is offered until the list has data.
        return (comments == null || comments.size() <= 0) ? 0 : (comments.size() + 1);
    }

    @Override
    public Object getItem(int position) {

        // No item objects or ids are exposed; row data reaches the rest of the app only through
        // the click handlers set in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only types 0 and 1 are produced, so the last branch of this method does not run.
        int type = getItemViewType(position);

        if (type == 1) {
            CommentViewHolder holder;
            // A new row is inflated and its views looked up once; later binds reuse the holder
            // stored in the tag.
            if (convertView == null) {
                //找控件

                convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_dynamic, null);
                holder = new CommentViewHolder();
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_usr_images);
                holder.commentImage = (ImageView) convertView.findViewById(R.id.iv_comment_image);
                holder.praiseIcon = (ImageView) convertView.findViewById(R.id.iv_click_praise);
                holder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_comment_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
                holder.praiseCountView = (TextView) convertView.findViewById(R.id.tv_praise_number);
                holder.replyCountView = (TextView) convertView.findViewById(R.id.tv_comment_number);
                holder.essayLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_essay);
                holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.ll_click_praise);
                holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_click_comment);
                holder.commentOneView = (CommentOneView) convertView.findViewById(R.id.commentOneView);
                holder.commentSecondView = (CommentSecondView) convertView.findViewById(R.id.commentSecondView);
                holder.labelView = (ImageView) convertView.findViewById(R.id.iv_lable);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }

            //进行赋值
            final CommentInfo comment = comments.get(position);
            // Every step below assumes getPageret() is non-null, since it is dereferenced without
            // a check.
            if (comment != null) {
                // This article summary is only used to build the praise helper; the article tap
                // builds its own fuller copy.
                final TopNewsInfo topNewsInfo = new TopNewsInfo();
                topNewsInfo.setUrl(comment.getPageret().getUrl());
                topNewsInfo.setTopic(comment.getPageret().getTopic());
                topNewsInfo.setMiniimg(comment.getPageret().getMiniimg());
                topNewsInfo.setPreload(comment.getPageret().getPreload());

                //头像
                if (TextUtils.isEmpty(avatarUrl)) {
                    ImageLoader.loadImage(context, holder.avatarView, comment.getUserpic(),
                            R.drawable.headicon_default);
                } else {
                    ImageLoader.loadImage(context, holder.avatarView, avatarUrl,
                            R.drawable.headicon_default);
                }

                //用户
                if (TextUtils.isEmpty(nickname)) {
                    holder.nickView.setText(comment.getUsername());
                } else {
                    holder.nickView.setText(nickname);
                }

                // The body is limited to 6 lines and reset before new content is set, since the
                // view may still hold the previous comment's state.
                holder.commentOneView.getTextView().setNeedReOnDraw(true);
                holder.commentOneView.getTextView().setMaxLines(6);
                holder.commentOneView.reset();
                holder.commentOneView.setCommentContent(comment);
                holder.commentOneView.setTextSize(15);
                holder.commentOneView.setOnClickListener(new CommentClickListener(comment));

                // 初始化二级评论
                holder.commentSecondView.bindComment(comment, position);
                holder.commentSecondView.setOnClickListener(new CommentClickListener(comment));
                holder.commentSecondView.setCommentClickListener(new ReplyClickHandler(comment));
                holder.commentSecondView.setExpandClickListener(new ExpandClickHandler());
                holder.commentSecondView.setSkipToCommentDetailClickListener(new SkipToDetailClickHandler());

                // 评论外层
                holder.rootLayout.setOnClickListener(new CommentClickListener(comment));

                // If the helper reports the comment can no longer be praised, the shared item is
                // marked as praised, so the row and later praise taps treat it that way.
                final CommentPraiseHelper helper = new CommentPraiseHelper(context, topNewsInfo, "0", null, null);

                if (!helper.canPraise(comment)) {
                    comment.setToped(true);
                }

                //进行点赞判断

                if (comment.getDing() == 0) {
                    holder.praiseCountView.setText("");
                } else {
                    holder.praiseCountView.setText(comment.getDing() + "");
                }

                //点赞还是没有点赞
                if (comment.isToped()) {
                    if (AppConfig.isNight) {
                        holder.praiseIcon.setImageResource(R.drawable.user_comment_has_zan_night);
                        holder.praiseCountView.setTextColor(Color.parseColor("#55aaec"));
                    } else {
                        holder.praiseIcon.setImageResource(R.drawable.user_comment_has_zan_day);
                        holder.praiseCountView.setTextColor(Color.parseColor("#F44B50"));
                    }
                } else {
                    if (AppConfig.isNight) {
                        holder.praiseIcon.setImageResource(R.drawable.user_comment_zan_night);
                        holder.praiseCountView.setTextColor(Color.parseColor("#6a6a6a"));
                    } else {
                        holder.praiseIcon.setImageResource(R.drawable.user_comment_zan_day);
                        holder.praiseCountView.setTextColor(Color.parseColor("#999999"));
                    }
                }

                //进行图片判断
                String imgUrl = null;

                // Only the first mini image is used as the thumbnail; a null or empty list, or an
                // empty src, hides the image view.
                List<Image> imgList = comment.getPageret().getMiniimg();

                if (imgList != null && imgList.size() > 0) {
                    imgUrl = imgList.get(0).getSrc();
                }

                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.loadImage(context, holder.commentImage, imgUrl);
                    holder.commentImage.setVisibility(View.VISIBLE);
                } else {
                    holder.commentImage.setVisibility(View.GONE);
                }

                //标题
                holder.titleView.setText(comment.getPageret().getTopic());

                //时间
                holder.timeView.setText(TimeFormatter.formatTime(comment.getCts()));

                //回复数目
                if (comment.getRev() == 0) {
                    holder.replyCountView.setText("");
                } else {
                    holder.replyCountView.setText(comment.getRev() + "");
                }

                // 判断是否推荐评论
                if ("1".equals(comment.getQuality())) {
                    holder.labelView.setVisibility(View.VISIBLE);

                } else {
                    holder.labelView.setVisibility(View.GONE);
                }

                //条目处理
                //评论  子文章
                holder.essayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Proceeds only when ClickUtils.isValidClick() accepts the tap.
                        if (ClickUtils.isValidClick()) {
                            EventTracker.onEvent("121", "");

                            //进行所有内容的跳转

                            TopNewsInfo topNewsInfo = new TopNewsInfo(comment.getPageret().getDate(), 0,
                                    comment.getPageret().getLbimg(), comment.getPageret().getMiniimg(),
                                    comment.getPageret().getMiniimg() == null ? 0 : comment.getPageret().getMiniimg().size(),
                                    "", comment.getPageret().getSource(),
                                    "", comment.getPageret().getTopic(), comment.getPageret().getType(),
                                    comment.getPageret().getUrl(), 0, 0, 0, 0, "-1", "", 2);

                            // As during binding, an article with no mini image list counts as
                            // having none.
                            topNewsInfo.setVideo_link(comment.getPageret().getVideo_link());
                            // The video flag is stored as text by appending an empty string to the
                            // value.
                            topNewsInfo.setVideonews(comment.getPageret().getVideonews() + "");

                            topNewsInfo.setVideoalltime(comment.getPageret().getVideoalltime());
                            topNewsInfo.setComment_count(comment.getPageret().getComment_count());

                            topNewsInfo.setIssptopic(comment.getPageret().getIstopic());

                            topNewsInfo.setIstuji(comment.getPageret().getIstuji());
                            topNewsInfo.setPicnums(comment.getPageret().getPicnums());

                            topNewsInfo.setIsoriginal(comment.getPageret().getIsoriginal());//是否是原创
                            int isvideo = comment.getPageret().getIsvideo(); // 是否有视频

                            String dfh_id = comment.getPageret().getDfh_id();
                            // A non-empty dfh_id marks the article with east set to 1 and copies
                            // the three dfh fields; otherwise those fields stay unset.
                            if (!TextUtils.isEmpty(dfh_id)) {

                                topNewsInfo.setEast(1);
                                topNewsInfo.setDfh_nickname(comment.getPageret().getDfh_name());// 媒体号名字
                                topNewsInfo.setDfh_headpic(comment.getPageret().getDfh_img());// 媒体号头像
                                topNewsInfo.setDfh_uid(dfh_id);// 媒体号ID

                            }


                            //在线视频
                            if (1 == isvideo) {
                                topNewsInfo.setFilesize(comment.getPageret().getFilesize());
                                ActivityLauncher.openVideoDetail(context, topNewsInfo, true, position + "", topNewsInfo.getType(), "person_center", false);
                            } else if (topNewsInfo.getIssptopic() == 1) {
                                ActivityLauncher.openNewsTopicNoPush(context, topNewsInfo, position + "", topNewsInfo.getType(), "person_center");
                            } else if (1 == comment.getPageret().getIstuji()) { // 图集
                                ActivityLauncher.openImageNewsDirect(context, topNewsInfo, position + "", topNewsInfo.getType(), "person_center");
                            } else if ("5".equals(comment.getNews_type())) {
                                ActivityLauncher.openEastMarkDefault(context, topNewsInfo, topNewsInfo.getType(), "person_center");
                            } else {
                                ActivityLauncher.openNewsDetailDefault(context, topNewsInfo, topNewsInfo.getType(), "person_center");
                            }
                        }
                    }
                });

                //点赞
                holder.praiseLayout.setOnClickListener(new View.OnClickListener() {

                    // Praise is refused with a toast when already praised or when not logged in.
                    // Otherwise the count and praised flag change on the shared item first and the
                    // captured holder's views are updated directly, without a list refresh, before
                    // the helper sends the praise.
                    @Override
                    public void onClick(View view) {
                        EventTracker.onEvent("122", "");
                        if (comment.isToped()) {
                            MToast.showToast(context, R.string.you_have_toped, Toast.LENGTH_SHORT);
                        } else {
                            // 没有登录的话，不能点赞
                            if (!LoginHelper.getInstance(context).isLogin()) {
                                MToast.showToast(context, R.string.zan_after_login, Toast.LENGTH_SHORT);
                            } else {
                                //把所有的view进行设置

                                comment.setDing(comment.getDing() + 1);

                                comment.setToped(true);

                                if (AppConfig.isNight) {
                                    holder.praiseIcon.setImageResource(R.drawable.user_comment_has_zan_night);
                                    holder.praiseCountView.setText(comment.getDing() + "");
                                    holder.praiseCountView.setTextColor(Color.parseColor("#55aaec"));
                                } else {
                                    holder.praiseIcon.setImageResource(R.drawable.user_comment_has_zan_day);
                                    holder.praiseCountView.setText(comment.getDing() + "");
                                    holder.praiseCountView.setTextColor(Color.parseColor("#F44B50"));
                                }

                                // Sent after the local update, so the row already shows the new
                                // count whatever the outcome of this call.
                                helper.praise(context, comment, comment.getNews_type(), null);
                                //发送通知
                                NotifyMsgEntity msgEntity = new NotifyMsgEntity();
                                // The praised comment is broadcast with code -5 for any receiver
                                // registered with NotifyMsgBroadcaster.
                                msgEntity.setCode(-5);
                                msgEntity.setData(comment);
                                NotifyMsgBroadcaster.getInstance().postMessage(msgEntity);
                            }
                        }
                    }
                });

                //针对评论
                holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // actionListener must be set through setActionListener first; it is called
                        // without a null check.
                        actionListener.onClick(view, comment);
                        EventTracker.onEvent("123", "");
                    }
                });

                // 夜间模式处理
                if (AppConfig.isNight) {
                    ViewHelper.setAlpha(holder.avatarView, 0.8f);
                    ViewHelper.setAlpha(holder.commentImage, 0.8f);
                    holder.labelView.setImageDrawable(AppUtils.getDrawable(R.drawable.quality_comment_label_night));

                } else {
                    ViewHelper.setAlpha(holder.avatarView, 1.0f);
                    ViewHelper.setAlpha(holder.commentImage, 1.0f);
                    holder.labelView.setImageDrawable(AppUtils.getDrawable(R.drawable.quality_comment_label));
                }
            }
        } else if (type == 0) {
            // 最后一行
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.load_more, null);
                LoadMoreViewHolder holder = new LoadMoreViewHolder();
                holder.loadMoreLayout = convertView
                        .findViewById(R.id.ll_load_more);
                holder.errorText = (TextView) convertView
                        .findViewById(R.id.load_more_error_tv);
                convertView.setTag(holder);
            }
            // Read from the tag after the optional inflate, so new and recycled footers go through
            // the same code.
            LoadMoreViewHolder holder = (LoadMoreViewHolder) convertView.getTag();
            if (AppConfig.isNight) {
                convertView.setBackgroundResource(R.color.bg_news_night);
                holder.errorText.setTextColor(AppUtils.getColor(R.color.font_list_item_title_night));
            } else {
                convertView.setBackgroundResource(R.color.bg_news_day);
                holder.errorText.setTextColor(AppUtils.getColor(R.color.font_list_item_title_day));
            }
            // After a failure the whole footer becomes clickable and enabled, with a fresh retry
            // handler bound to this holder.
            if (loadFailed) {
                holder.loadMoreLayout.setVisibility(View.GONE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText("数据加载失败");
                convertView.setClickable(true);
                convertView.setEnabled(true);
                convertView.setOnClickListener(new RetryClickListener(holder));
            } else {
                // Every bind of the footer while hasMore is true calls onLoadMore, so any refresh
                // that redraws the footer, such as addReview's, asks for the page again until
                // updateComments changes the flags.
                if (hasMore) {
                    holder.loadMoreLayout.setVisibility(View.VISIBLE);
                    holder.errorText.setVisibility(View.GONE);
                    loadMoreListener.onLoadMore();
                } else {
                    holder.loadMoreLayout.setVisibility(View.GONE);
                    holder.errorText.setVisibility(View.VISIBLE);
                    holder.errorText.setText("没有更多数据");
                }
                convertView.setClickable(false);
                //item相对于其他行，背景色变为非点击状态
                convertView.setEnabled(false);
            }

        } else {
            convertView = null;
        }
        return convertView;
    }

    /**
     * Called when the footer is drawn with more data expected or when retry is tapped; the
     * implementer answers through updateComments, passing null on failure.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Cached views of a comment row, stored in the row's tag and reused on recycling.
     */
    public class CommentViewHolder {
        LinearLayout rootLayout; // 评论外层
        LinearLayout essayLayout; //文章布局
        LinearLayout praiseLayout; //点击布局
        LinearLayout commentLayout; //点击评论
        ImageView avatarView;// 头像
        ImageView praiseIcon; //是否点击icon
        ImageView commentImage; //文章图片
        TextView nickView;  //昵称
        TextView titleView; //子文章题目
        TextView timeView; //评论时间
        TextView praiseCountView; //点赞数目
        TextView replyCountView; //回复
        ImageView labelView; // 推荐标签
        CommentOneView commentOneView;
        CommentSecondView commentSecondView;
    }

    /**
     * 打开评论详情页
     */
    private void openCommentDetail(CommentInfo comment) {
        //评论详情
        EventTracker.onEvent("124", "");
        // Builds a reduced article summary for the detail screen: preload is fixed at 2 and only
        // the first mini image's src is copied into a new list. With a null page the summary stays
        // empty.
        TopNewsInfo topNewsInfo = new TopNewsInfo();
        Pageret pageret = comment.getPageret();
        if (pageret != null) {
            topNewsInfo.setTopic(pageret.getTopic());
            topNewsInfo.setUrl(pageret.getUrl());
            topNewsInfo.setVideo_link(pageret.getVideo_link());
            topNewsInfo.setPicnums(pageret.getPicnums());
            topNewsInfo.setPreload(2);
            if (pageret.getMiniimg() != null && pageret.getMiniimg().size() > 0) {
                List<Image> miniimgs = new ArrayList<>();
                Image image = new Image();
                image.setSrc(pageret.getMiniimg().get(0).getSrc());
                miniimgs.add(image);
                topNewsInfo.setMiniimg(miniimgs);
            }
        }
        Intent intent = new Intent(context, CommentDetailActivity.class);
        // Both objects travel as intent extras, so CommentInfo and TopNewsInfo must be of a type
        // putExtra accepts, such as Serializable or Parcelable.
        intent.putExtra("comment_data_comment", comment);
        intent.putExtra("comment_data_newsinfo", topNewsInfo);
        // Extras fixed for this entry point: replies allowed (ban 0), body shown, and not opened
        // from the message center.
        intent.putExtra("comment_review_ban", 0);
        intent.putExtra("comment_news_type", comment.getNews_type());
        intent.putExtra("show_comment_body", true);
        intent.putExtra("from_message_center", false);
        context.startActivity(intent);
    }
}
