/*
 * Backs a ListView of contacts waiting to be woken up, shown as one count header followed by one
 * row per contact. setData puts the given entries behind a header entry made on the spot, stamping
 * the header with item type 0 and every contact with type 1, and getView picks the title or detail
 * holder from that type. Each detail row masks the mobile number, shows a status button chosen
 * from the entry's tag, and wires a click listener that turns the entry into a FriendsBottomInfo
 * for the InviteActionListener. markWokenUp changes one entry's tag so the next redraw shows it as
 * sent, and setFromFriends switches the header text and the flag passed on invite.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.common.image.ImageLoader;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.FriendsBottomInfo;
import com.lanterel.toutiao.common.domain.model.WakeTuerInfo;
import com.lanterel.toutiao.common.view.widget.CircularWithBoxImage;
import com.lanterel.toutiao.utils.AppUtils;
import com.nineoldandroids.view.ViewHelper;
import com.lanterel.toutiao.utils.push.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class WakeInviteFriendsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Header entry at index 0, then the contacts in the order given; replaced only when setData
     * gets a non-empty list.
     */
    private List<WakeTuerInfo> wakeInfos = new ArrayList<>();
    /**
     * Number of contacts in the last non-empty list, shown in the header.
     */
    private int wakedCount = 0;
    private Context context;

    /**
     * Chooses the header text and the hxflag sent on invite; it is read at bind and click time, so
     * a change shows only on the next redraw or click.
     */
    private boolean fromFriends;

    private InviteActionListener actionListener;
    /**
     * Holds only the listener made by the most recent row bind; each row's button keeps its own.
     */
    private InviteClickListener clickListener;

    public interface InviteActionListener {
        void onInvite(FriendsBottomInfo info);
    }

    public WakeInviteFriendsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public WakeInviteFriendsAdapter(Context context, InviteActionListener actionListener) {
        this(context);
        this.actionListener = actionListener;
    }

    public void setData(List<WakeTuerInfo> data) {
        if (null != data) {
            // Only a non-null list is passed on, and updateList also ignores an empty one, so
            // neither call can clear the rows.
            updateList(data);
        }
    }

    private void updateList(List<WakeTuerInfo> data) {
        if (null == data || data.isEmpty()) return;

        wakedCount = 0;
        wakeInfos.clear();

        // The header is a blank WakeTuerInfo that exists only to carry view type 0, which keeps
        // position 0 as the title row after every update.
        WakeTuerInfo header = new WakeTuerInfo();
        header.setLocal_item_type(0);
        wakeInfos.add(header);

        // The caller's own entries are retyped in place and added by reference, so the count
        // equals data.size(): three contacts give a list of four entries with wakedCount 3.
        for (WakeTuerInfo info : data) {
            info.setLocal_item_type(1);
            wakedCount++;
        }

        wakeInfos.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wakeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getInfo(position);
    }

    public WakeTuerInfo getInfo(int position) {
        return wakeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types match the values 0 and 1 set in updateList, so ListView recycles title
        // and detail views separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getInfo(position).getLocal_item_type();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // ListView only recycles a view into a row of the same type, so the tag read back holds
        // the holder that the matching constructor stored there.
        switch (type) {
            case 0:
                InviteTitleViewHolder titleViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_wake_invite_friends_title, parent, false);
                    titleViewHolder = new InviteTitleViewHolder(convertView);
                } else {
                    titleViewHolder = (InviteTitleViewHolder) convertView.getTag();
                }
                titleViewHolder.bind();
                break;
            case 1:
                InviteViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_wake_invite_friends_detail, parent, false);
                    holder = new InviteViewHolder(convertView);
                } else {
                    holder = (InviteViewHolder) convertView.getTag();
                }
                holder.bind(getInfo(position));

                break;

        }
        return convertView;
    }

    public void setFromFriends(boolean fromFriends) {
        this.fromFriends = fromFriends;
    }

    /**
     * 标识已经成功唤醒的状态
     */
    public void markWokenUp(String accid) {
        // accid must not be null, since equals is called on it; the first matching entry is tagged
        // "1" and the list redrawn, and with no match nothing is redrawn.
        int count = wakeInfos.size();
        for (int i = 0; i < count; i++) {
            WakeTuerInfo info = wakeInfos.get(i);
            if (accid.equals(info.getAccid())) {
                info.setTag("1");
                notifyDataSetChanged();
                break;
            }
        }
    }

    class InviteTitleViewHolder {

        View titleHolder;
        TextView nameText;
        TextView numText;

        public InviteTitleViewHolder(View view) {
            titleHolder = view.findViewById(R.id.item_title_holder);
            nameText = (TextView) view.findViewById(R.id.tv_item_name);
            numText = (TextView) view.findViewById(R.id.tv_item_num);
            view.setTag(this);
        }

        public void bind() {
            if (fromFriends)
                nameText.setText(AppUtils.getString(R.string.wait_wake_friends));
            else
                nameText.setText(AppUtils.getString(R.string.wait_wake_disciple));
            // The count fills the placeholder of the my_invite_friend_num format string, e.g.
            // wakedCount 3 inserts "3".
            String countStr = String.valueOf(wakedCount);
            String numStr = String.format(AppUtils.getString(R.string.my_invite_friend_num), countStr);
            numText.setText(numStr);

            // Both branches set every background and colour because a recycled header keeps what
            // the last bind set.
            if (AppConfig.isNight) {
                titleHolder.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.bg_item_selector_night));
                nameText.setTextColor(AppUtils.getColor(R.color.color_6));
                numText.setTextColor(AppUtils.getColor(R.color.color_5));
            } else {
                titleHolder.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.listview_item_backgroud_day));
                nameText.setTextColor(AppUtils.getColor(R.color.color_0));
                numText.setTextColor(AppUtils.getColor(R.color.color_7));
            }

        }

    }

    class InviteViewHolder {
        TextView urgeText;
        RelativeLayout root;
        TextView nameText;
        CircularWithBoxImage headIcon;
        TextView phoneText;
        View divider;
        View lineLayout;
        WakeTuerInfo info;

        public InviteViewHolder(View view) {
            root = (RelativeLayout) view.findViewById(R.id.ll_root);
            nameText = (TextView) view.findViewById(R.id.name);
            headIcon = (CircularWithBoxImage) view.findViewById(R.id.head_icon);
            phoneText = (TextView) view.findViewById(R.id.phone);
            divider = view.findViewById(R.id.line);
            lineLayout = view.findViewById(R.id.two_line_layout);

            urgeText = (TextView) view.findViewById(R.id.urge_friend);

            view.setTag(this);
        }

        public void bind(WakeTuerInfo info) {
            if (null == info) return;

            this.info = info;
            ImageLoader.loadImage(context, headIcon, info.getHeadpic(), R.drawable.image_user_default);

            String name = info.getNickname();
            String mobile = info.getMobile();
            String numStr;
            // 手机号中间四位打码，昵称与手机号相同时一并打码
            if (mobile != null && mobile.length() == 11) {
                numStr = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                if (mobile.equals(name)) {
                    name = numStr;
                }
            } else {
                // Null or other-length mobiles are shown as they are; setTextOrHide then hides the
                // field when it is null or empty.
                numStr = mobile;
            }

            setTextOrHide(nameText, name);
            setTextOrHide(phoneText, numStr);

            // The entry rides on the button's tag so the click listener can rebuild the invite
            // data from the clicked view.
            urgeText.setTag(info);
            String extra = info.getTag();
            setStatusText(urgeText, extra);
            // A new listener on each bind captures the current tag, so a recycled row never acts
            // on the previous contact's status.
            clickListener = new InviteClickListener(extra);
            urgeText.setOnClickListener(clickListener);

            if (AppConfig.isNight) {
                root.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.bg_item_selector_night));
                nameText.setTextColor(AppUtils.getColor(R.color.color_6));
                phoneText.setTextColor(AppUtils.getColor(R.color.color_5));
                divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
                ViewHelper.setAlpha(headIcon, 0.8f);
                headIcon.setCircleBox(AppUtils.getColor(R.color.night_line));

                // Tag "100" is the only status drawn as an active button with a background; the
                // others show plain text with no background.
                if ("100".equals(extra)) {
                    urgeText.setTextColor(AppUtils.getColor(R.color.main_blue_night));
                    urgeText.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.bg_btn_my_invite_friend_operation_night));
                } else {
                    urgeText.setTextColor(AppUtils.getColor(R.color.color_5));
                    urgeText.setBackgroundDrawable(null);

                }

            } else {
                root.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.listview_item_backgroud_day));
                nameText.setTextColor(AppUtils.getColor(R.color.color_0));
                phoneText.setTextColor(AppUtils.getColor(R.color.color_7));
                divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_day));

                ViewHelper.setAlpha(headIcon, 1f);
                headIcon.setCircleBox(AppUtils.getColor(R.color.color_20));
                if ("100".equals(extra)) {
                    urgeText.setTextColor(AppUtils.getColor(R.color.main_red_day));
                    urgeText.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.bg_btn_my_invite_friend_operation));
                } else {
                    urgeText.setTextColor(AppUtils.getColor(R.color.color_7));
                    urgeText.setBackgroundDrawable(null);
                }
            }

        }

    }

    /**
     * Empty or null text hides the view; any other text makes it visible again, which restores
     * recycled rows that an earlier bind hid.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private void setStatusText(TextView textView, String tag) {
        // "200" shows the already-woken text, "100" the wake-up action, and "1" as well as any
        // other tag the sent text; switching on a String needs a non-null tag.
        switch (tag) {
            case "200":

                textView.setText(AppUtils.getString(R.string.already_wake_disciple));
                break;

            case "100":
                textView.setText(AppUtils.getString(R.string.my_invite_friend_wake_up_friend));
                break;
            case "1":
                textView.setText(AppUtils.getString(R.string.already_wake_disciple_send));
                break;
            default:
                textView.setText(AppUtils.getString(R.string.already_wake_disciple_send));
                break;
        }
    }


    class InviteClickListener implements View.OnClickListener {

        String actionType;

        public InviteClickListener(String type) {
            actionType = type;
        }

        @Override
        public void onClick(View view) {
            // With no listener, or with tag "200", clicks are ignored; tags "100" and "1" first
            // report their own tracking events, and any other tag goes straight to the invite.
            if (actionListener != null && !"200".equals(actionType)) {
                if ("100".equals(actionType)) {
                    EventTracker.onEvent("521",null);

                } else if ("1".equals(actionType)) {
                    EventTracker.onEvent("520",null);
                }
                // The entry comes from the button tag set in bind and is copied field by field
                // into a new FriendsBottomInfo.
                WakeTuerInfo info = (WakeTuerInfo) view.getTag();
                FriendsBottomInfo bottomInfo = new FriendsBottomInfo();
                bottomInfo.setApprentice(info.getAccid());
                bottomInfo.setMobile(info.getMobile());
                bottomInfo.setImageurl(info.getHeadpic());
                bottomInfo.setNick(info.getNickname());
                bottomInfo.setBonus(info.getBonus());
                // hxflag is "0" when the list was opened from friends and "1" otherwise.
                if (fromFriends){
                    bottomInfo.setHxflag("0");
                }else {
                    bottomInfo.setHxflag("1");
                }
                actionListener.onInvite(bottomInfo);
            }
        }

    }
}
