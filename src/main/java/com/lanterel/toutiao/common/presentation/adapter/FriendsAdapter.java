/*
 * Shows a RecyclerView list of friends in which each row's model also picks its own view type, so
 * one list can hold a loading row, an empty row, an error row or ordinary friend rows.
 * getItemViewType reads the local item type of the Friend at each position, onCreateViewHolder
 * turns that number into a holder with the matching layout, and onBindViewHolder fills the rows.
 * Friend rows show an avatar, a nickname and a phone number with the middle digits masked, and are
 * recoloured on every bind from the global night-mode flag.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterel.common.image.ImageLoader;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.Friend;
import com.lanterel.toutiao.common.view.widget.CircularWithBoxImage;
import com.lanterel.toutiao.utils.AppUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * The caller's list, stored as given rather than copied; its size is the item count and each
     * element's local item type decides the row layout.
     */
    private List<Friend> friends;
    private Activity activity;

    public FriendsAdapter(Activity activity, List<Friend> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        friends = list;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id names a slot rather than a particular friend and
        // shifts when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type numbers come from Friend.getLocal_item_type(): 0 inflates the loading layout, 1 a
        // friend row, 2 the empty layout and 3 the error layout; types 0 and 2 share a holder that
        // binds nothing.
        switch (viewType) {
            case 0:
                holder = new EmptyStateViewHolder(inflater.inflate(R.layout.item_wake_up_friends_loading, parent, false));
                break;
            case 1:
                holder = new FriendViewHolder(inflater.inflate(R.layout.item_wake_up_friend, parent, false));
                break;
            case 2:
                holder = new EmptyStateViewHolder(inflater.inflate(R.layout.item_wake_up_friend_empty, parent, false));
                break;
            case 3:
                holder = new ErrorViewHolder(inflater.inflate(R.layout.item_wake_up_friend_error, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading and empty rows stay as inflated; a friend row takes the Friend at the same
        // position.
        if (holder instanceof ErrorViewHolder) {
            ErrorViewHolder errHolder = (ErrorViewHolder) holder;
            errHolder.bind();
        } else if(holder instanceof FriendViewHolder){
            FriendViewHolder friendHolder = (FriendViewHolder) holder;
            friendHolder.bind(friends.get(position));
        }


    }

    @Override
    public int getItemViewType(int position) {
        return friends.get(position).getLocal_item_type();
    }

    class EmptyStateViewHolder extends RecyclerView.ViewHolder {

        public EmptyStateViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {
        public ErrorViewHolder(View view) {
            super(view);
        }

        public void bind() {

        }
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {

        CircularWithBoxImage headIcon;
        TextView nameText;
        TextView phoneText;
        View divider;

        public FriendViewHolder(View view) {
            super(view);
            headIcon = (CircularWithBoxImage) view.findViewById(R.id.head_icon);
            nameText = (TextView) view.findViewById(R.id.text_title);
            phoneText = (TextView) view.findViewById(R.id.text_detail);
            divider = view.findViewById(R.id.line);
        }

        public void bind(Friend friend) {
            ImageLoader.loadImage(activity, headIcon, friend.getHeadPic(), R.drawable.contact_default_icon);
            // A null nickname becomes an empty string so the digit check and setText below never
            // see null.
            String name = friend.getNickname() == null ? "" : friend.getNickname();
            // A nickname made only of digits and at least 11 long is masked like a phone number:
            // "12345678901" keeps "123", gains "****", then resumes at index 7, giving
            // "123****8901".
            if (TextUtils.isDigitsOnly(name) && name.length() >= 11)
                name = String.format("%s%s%s", name.substring(0, 3), "****", name.substring(7));

            nameText.setText(name);
            String num = friend.getPhonenumber();
            // The phone number is masked the same way only when it has at least 11 characters;
            // null, empty or shorter values are shown as they come.
            if (!TextUtils.isEmpty(num) && num.length() >= 11) {
                num = String.format("%s%s%s", num.substring(0, 3), "****", num.substring(7));

                phoneText.setText(num);
            } else {
                phoneText.setText(friend.getPhonenumber());
            }

            // Both branches set every colour and background because a recycled row still carries
            // whatever the previous bind set.
            if (AppConfig.isNight) {
                phoneText.setTextColor(AppUtils.getColor(R.color.sub_catalog_detail_night));
                itemView.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.night_listview_item_backgroud));
                ViewHelper.setAlpha(headIcon, 0.8f);
                headIcon.setCircleBox(AppUtils.getColor(R.color.night_line));
                nameText.setTextColor(AppUtils.getColor(R.color.ranks_top_button_text_unselected_night));
                divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
            } else {
                itemView.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.listview_item_backgroud_day));
                phoneText.setTextColor(AppUtils.getColor(R.color.font_list_item_title1_day));
                ViewHelper.setAlpha(headIcon, 1f);
                headIcon.setCircleBox(AppUtils.getColor(R.color.color_20));
                nameText.setTextColor(AppUtils.getColor(R.color.main_red_night));
                divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_day));

            }

        }
    }
}
