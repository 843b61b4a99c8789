/*
 * Shows one pushed live room: its title from the intent extra, a state line saying whether it is
 * live, the viewer's nickname, and the titles of the rooms that are live now. onCreate starts two
 * presenters. RoomsPresenter delivers rooms to showRooms or appendRooms. The authority presenter's
 * callback, onAuthorityChecked, asks RoomsPresenter to check authority, and user info arrives in
 * showData. roomTitles backs the list adapter, so it is always changed in place and followed by
 * notifyDataSetChanged.
 */
package com.lanterel.toutiao.business.eastlive.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.live.data.model.LiveCenterInfo;
import com.lanterel.toutiao.business.live.data.model.LiveRoomInfo;
import com.lanterel.toutiao.business.live.presenter.LiveAuthorityPresenter;
import com.lanterel.toutiao.business.live.presenter.RoomsPresenter;
import com.lanterel.toutiao.business.live.view.LiveAuthorityView;
import com.lanterel.toutiao.business.live.view.RoomsView;
import com.lanterel.toutiao.common.domain.model.LivePushInfo;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a pushed live room (extra "type_live"): its title, whether it is still live, and the rooms
 * that are live now.
 */
public class LiveLoadingActivity extends BaseActivity implements RoomsView, LiveAuthorityView {

    /**
     * Null when the intent has no "type_live" extra. In that case the title is empty and the room
     * is never reported live.
     */
    private LivePushInfo pushInfo;
    private TextView stateText;
    private TextView userText;
    /**
     * The same list the adapter holds, so it is never replaced, only cleared and appended to.
     */
    private final List<String> roomTitles = new ArrayList<>();
    private ArrayAdapter<String> roomsAdapter;
    private RoomsPresenter roomsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_loading);
        pushInfo = (LivePushInfo) getIntent().getSerializableExtra("type_live");
        ((TextView) findViewById(R.id.tv_live_title)).setText(pushInfo != null ? pushInfo.getTitle() : "");
        stateText = (TextView) findViewById(R.id.tv_live_state);
        userText = (TextView) findViewById(R.id.tv_live_user);
        roomsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, roomTitles);
        ((ListView) findViewById(R.id.lv_live_rooms)).setAdapter(roomsAdapter);
        // Created before the authority presenter runs, because onAuthorityChecked calls into it.
        roomsPresenter = new RoomsPresenter(this);
        // The loading state stays until appendRooms hides it, on both the error path and the
        // success path.
        showLoading();
        roomsPresenter.loadRooms();
        // The authority presenter is only a local reference and is not kept in a field.
        new LiveAuthorityPresenter(this).onAuthorityGranted();
    }

    @Override
    public void showRooms(LiveRoomInfo info) {
        // A full reload empties the list and redraws it before appending, so old titles never mix
        // with new ones. Calling appendRooms alone adds to what is already shown.
        roomTitles.clear();
        roomsAdapter.notifyDataSetChanged();
        appendRooms(info);
    }

    /** Lists the live rooms (type 0); the pushed room is live when it is among them. */
    @Override
    public void appendRooms(LiveRoomInfo info) {
        hideLoading();
        if (info == null) {
            // A null answer only sets the error text. Titles already listed stay.
            stateText.setText(R.string.load_network_error_no_refresh);
            return;
        }
        boolean live = false;
        if (info.getRooms() != null) {
            for (LiveRoomInfo.Rooms room : info.getRooms()) {
                // Only type 0 rooms are listed and matched. Example: rooms A (type 0) and B (type
                // 1) with push room id B list only A's title and show live_over.
                if (room.getType() == 0) {
                    roomTitles.add(room.getTitle());
                    // The |= keeps live true once any listed room's id matches. With no push info
                    // it stays false.
                    live |= pushInfo != null && room.getRoomid().equals(pushInfo.getRoomid());
                }
            }
        }
        // With a null or empty room list nothing matches, so the state reads live_over.
        stateText.setText(live ? R.string.live_on : R.string.live_over);
        roomsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAuthorityChecked() {
        roomsPresenter.checkAuthority();
    }

    @Override
    public void showData(LiveCenterInfo data) {
        // Falls back to the login tip when there is no data or no user info.
        userText.setText(data == null || data.getUserinfo() == null ? getString(R.string.live_login_tip) : data.getUserinfo().getNickname());
    }
}
