/*
 * Binds MessageInfo objects into ListView rows and decides what a tap does. getView fills the
 * date, title and content, shows the "more" marker only when the message has a URL, and shows the
 * tick box only in edit mode. One listener serves both the row body and the tick. In edit mode a
 * tap toggles the message's selected flag and broadcasts code 151; otherwise it opens
 * WebViewActivity with the message's url and title. The selection lives on the MessageInfo
 * objects, so it survives view recycling.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.MessageInfo;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The message centre's rows; in edit mode a tap ticks a row (code 151), otherwise it opens the
 * message's page.
 */
public class MessageAdapter extends BaseAdapter {

    private Activity activity;
    private final List<MessageInfo> messages;
    /**
     * One SimpleDateFormat per adapter is enough here because getView runs on the UI thread.
     * getCreateTime is passed to Date(long), so it is read as milliseconds since the epoch.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    private boolean editMode;
    private boolean userVisible;
    private int firstVisible;
    private int lastVisible;

    public MessageAdapter(Activity activity, List<MessageInfo> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public void setFirstVisible(int firstVisible) {
        this.firstVisible = firstVisible;
    }

    public void setLastVisible(int lastVisible) {
        this.lastVisible = lastVisible;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * After release, a tap outside edit mode opens nothing because the activity is null. Toggling
     * in edit mode still works, since it never uses the activity.
     */
    public void release() {
        activity = null;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageInfo getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the messages' own ids, not their positions.
        return messages.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is. Every field below is set again on each call,
        // so nothing from the previous row shows through.
        View view = convertView != null ? convertView : View.inflate(parent.getContext(), R.layout.message_item, null);
        final MessageInfo message = messages.get(position);
        ((TextView) view.findViewById(R.id.tv_date)).setText(dateFormat.format(new Date(message.getCreateTime())));
        ((TextView) view.findViewById(R.id.tv_title)).setText(message.getMsgTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(message.getMsgContent());
        // A null or empty URL hides the "more" marker. This matches the click rule below, which
        // opens nothing for such a message.
        view.findViewById(R.id.tv_more).setVisibility(TextUtils.isEmpty(message.getMsgUrl()) ? View.GONE : View.VISIBLE);
        final View tick = view.findViewById(R.id.cb_delete);
        tick.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The tick's state comes from the model, not the view, because a recycled view may still
        // carry the previous row's state.
        tick.setSelected(message.isSelected());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is read when the tap happens, not when the row was bound. The tick's
                // visibility, however, only changes on the next getView, for example after
                // notifyDataSetChanged.
                if (editMode) {
                    message.setSelected(!message.isSelected());
                    tick.setSelected(message.isSelected());
                    // Every toggle, on or off, sends the same code 151, which says nothing about
                    // which message changed.
                    NotifyMsgBroadcaster.getInstance().notifyCode(151);
                } else if (activity != null && !TextUtils.isEmpty(message.getMsgUrl())) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", message.getMsgUrl());
                    intent.putExtra("title", message.getMsgTitle());
                    activity.startActivity(intent);
                }
            }
        };
        // The body and the tick share one listener, so a tap on either has the same effect.
        view.findViewById(R.id.layout_content).setOnClickListener(click);
        tick.setOnClickListener(click);
        return view;
    }
}
