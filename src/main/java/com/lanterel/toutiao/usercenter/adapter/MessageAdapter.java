/*
 * Lists messages in two modes. In mode 0, tapping a row opens its link in a web view. In mode 1,
 * each tap toggles that row's position in a public selection set and broadcasts whether every row
 * is now selected. changeMode switches modes and clears the selection when returning to 0, and
 * setMessages replaces the list; both redraw everything. bindItem stretches each row to the screen
 * width, fills its text, shows the "more" label only when a link exists, and reflects mode and
 * selection on the delete control.
 */
package com.lanterel.toutiao.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.usercenter.bean.MessageListBean;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private List<MessageListBean.DataBean> messages = new ArrayList<>();
    /**
     * 0 means browsing and 1 means selecting; bindItem shows the delete control only for 1.
     */
    private int mode = 0;
    /**
     * Entries are adapter positions, not messages, and the set is emptied only by changeMode(0).
     * It is public, so other code can read or change it.
     */
    public Set<Integer> selectedPositions = new HashSet<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void changeMode(int mode) {
        this.mode = mode;
        // Leaving selection mode drops every pick so the next selection starts empty, while
        // entering mode 1 keeps any existing picks.
        if (mode == 0) {
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    public void setMessages(List<MessageListBean.DataBean> list) {
        // The old rows are cleared before addAll, so a null list throws after the adapter has
        // already been emptied.
        messages.clear();
        this.messages.addAll(list);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.message_item, null);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // Each bind reads the display width and fixes the row root to exactly that width with
        // wrapped height; on a 1080-pixel-wide display, for example, the root is 1080 px wide
        // whatever its parent offers.
        int screenW = getScreenWidth(holder.mLayoutRoot.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenW, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.mLayoutRoot.setLayoutParams(params);

        final MessageListBean.DataBean message = messages.get(position);
        holder.mTvDate.setText(dateFormat.format(new Date(message.getCreateTime())));
        holder.mTvContent.setText(message.getMsgContent());
        holder.mTvTitle.setText(message.getMsgTitle());
        // The "more" label appears only for a non-empty URL; null and "" both hide it.
        if (TextUtils.isEmpty(message.getMsgUrl())) {
            holder.mTvMore.setVisibility(View.GONE);
        } else {
            holder.mTvMore.setVisibility(View.VISIBLE);
        }

        if (mode == 1) {
            holder.mCbDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mCbDelete.setVisibility(View.GONE);
        }
        // The selected state is set even outside mode 1, but because mode 0 empties the set, rows
        // then always show as unselected.
        if (selectedPositions.contains(position)) {
            holder.mCbDelete.setSelected(true);
        } else {
            holder.mCbDelete.setSelected(false);
        }
        // One listener serves both the row body and the delete control, so a tap on either does
        // the same thing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {
                    if (!TextUtils.isEmpty(message.getMsgUrl())) {
                        Intent intent = new Intent(holder.mLayoutContent.getContext(), WebViewActivity.class);
                        intent.putExtra("url", message.getMsgUrl());
                        intent.putExtra("title", message.getMsgTitle());
                        intent.putExtra("isAddParam", true);
                        holder.mLayoutContent.getContext().startActivity(intent);
                    }
                } else {
                    // position is the value captured at bind time. Example: with 3 messages and
                    // positions 0 and 1 already selected, tapping row 2 adds it, the size 3 equals
                    // the message count 3, and 1625 is sent.
                    if (selectedPositions.contains(position)) {
                        selectedPositions.remove(position);
                    } else {
                        selectedPositions.add(position);
                    }
                    // 1625: every message selected, 1626: not every message selected
                    if (selectedPositions.size() == messages.size()) {
                        NotifyMsgBroadcaster.getInstance().notifyCode(1625);
                    } else {
                        NotifyMsgBroadcaster.getInstance().notifyCode(1626);
                    }
                    // A full redraw makes the tapped row's control show its new selected state and
                    // refreshes every other row.
                    notifyDataSetChanged();
                }
            }
        };
        holder.mLayoutContent.setOnClickListener(listener);
        holder.mCbDelete.setOnClickListener(listener);
    }

    /**
     * @return 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        // The width comes from the default display's metrics in pixels, queried through the window
        // service of the given context.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public int getItemCount() {
        // The list starts non-null and is only cleared or filled, so its size can be returned
        // directly.
        return messages.size();
    }

    /**
     * ButterKnife assigns these fields from their ids. They are package-private so the binder in
     * the same package can set and clear them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.cb_delete)
        View mCbDelete;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContent;
        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;

        /**
         * Binding happens in the constructor so every view field exists before bindItem uses it.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
