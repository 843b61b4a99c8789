/*
 * Lists locally kept messages with pull-to-refresh, edit mode and batch delete, and talks to
 * MessageActivity through NotifyMsgBroadcaster. It starts from MessageManager's pending list. A
 * pull runs MessageLoader, whose callback copies the manager's pending list into messages and then
 * clears the manager. The fragment observes code 150 to toggle the adapter's edit mode and bottom
 * bar, and 151 to recolour the delete button. It sends 153 or 154 so the activity shows or hides
 * its edit button according to whether messages is empty. Select-all and delete work on each
 * MessageInfo's selected flag, and deletion updates the screen before the database.
 */
package com.lanterel.toutiao.business.message.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.data.callback.impl.LoadCallbackAdapter;
import com.lanterel.toutiao.common.data.callback.LoadCallback;
import com.lanterel.toutiao.common.data.db.dao.impl.MessageDao;
import com.lanterel.toutiao.common.domain.interactor.message.MessageLoader;
import com.lanterel.toutiao.common.domain.interactor.message.MessageManager;
import com.lanterel.toutiao.common.domain.model.MessageInfo;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.presentation.adapter.MessageAdapter;
import com.lanterel.toutiao.common.view.widget.xlistview.XListView;
import com.lanterel.toutiao.callback.CallServiceListener;
import com.lanterel.toutiao.usercenter.widget.DeleteHintDialog;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.push.EventTracker;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MessageFragment extends Fragment implements View.OnClickListener, Observer {
    private View rootView;
    private XListView listView;
    private RelativeLayout bottomLayout;
    private TextView deleteView;
    private TextView emptyText;
    private TextView selectAllView;
    private View checkBox;
    /**
     * Taken from MessageManager's pending list in initViews and refilled in place by loadCallback;
     * the adapter is constructed with it.
     */
    private List<MessageInfo> messages;
    private MessageAdapter adapter;
    /**
     * Result of the last select-all tap; deleteSelected uses it only to pick the tracked event,
     * not to decide what is deleted.
     */
    private boolean allSelected;
    /**
     * Latest setUserVisibleHint value, replayed to the adapter in onResume.
     */
    private boolean userVisible;
    private DeleteHintDialog confirmDialog;
    private Activity activity;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
            activity = getActivity();
            initViews(rootView);
        } else {
            // A reused root is detached from its old parent first, since a view can have only one
            // parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Runs on every onCreateView and is undone in onDestroyView; java.util.Observable does not
        // add an observer that is already registered.
        NotifyMsgBroadcaster.getInstance().addObserver(this);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can run before onCreateView, so messages may still be null, which counts as empty and
        // sends 154, and adapter is null-checked.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible) {
            if (messages == null || messages.size() <= 0) {
                NotifyMsgBroadcaster.getInstance().notifyCode(154);
            } else {
                NotifyMsgBroadcaster.getInstance().notifyCode(153);
            }
        }

        if (adapter != null) {
            adapter.setUserVisible(userVisible);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // Deletion waits for the dialog's confirm; the dialog is kept so onDestroyView can
                // cancel it.
                confirmDialog = new DeleteHintDialog.Builder(getContext(), "确认删除所选消息吗？", new CallServiceListener() {
                    @Override
                    public void onConfirm() {
                        deleteSelected();
                    }
                }).build();
                confirmDialog.show();
                break;

            case R.id.tv_select_all:
            // The label and the checkbox both toggle select-all.
            case R.id.checkbox:
                toggleSelectAll();
                break;

            default:
                break;
        }
    }

    /**
     * Answers the MessageLoader started by a pull; every branch stops the refresh and returns
     * true.
     */
    private LoadCallback loadCallback = new LoadCallbackAdapter(activity, null) {
        @Override
        public boolean onLoaded() {
            // With nothing pending, the current list is kept and only a notice is shown.
            if (MessageManager.getInstance(AppUtils.getContext()).getCount() == 0) {
                listView.showNotifyText(true, AppUtils.getString(R.string.message_no));
            } else {
                List<MessageInfo> dataList = MessageManager.getInstance(AppUtils.getContext()).getPendingList();
                if (dataList != null) {
                    // Refilled in place, so the list the adapter was constructed with holds the
                    // new contents before notifyDataSetChanged.
                    messages.clear();
                    messages.addAll(dataList);
                    adapter.notifyDataSetChanged();
                }
                // The manager is emptied once its messages are copied, then 152 is broadcast.
                MessageManager.getInstance(AppUtils.getContext()).clear();
                NotifyMsgBroadcaster.getInstance().notifyCode(152);
            }
            updateEmptyState();
            listView.stopRefresh();
            return true;
        }

        @Override
        public boolean onFailure(String msg) {
            // Failure and network error show the same notice and leave the shown list as it is.
            listView.showNotifyText(true, AppUtils.getString(R.string.load_network_error_no_refresh));
            listView.stopRefresh();
            return true;
        }

        @Override
        public boolean onNetworkError() {
            listView.showNotifyText(true, AppUtils.getString(R.string.load_network_error_no_refresh));
            listView.stopRefresh();
            return true;
        }
    };

    private void initViews(View rootView) {
        emptyText = (TextView) rootView.findViewById(R.id.tv_msg);
        listView = (XListView) rootView.findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        // No paging: messages arrive in one load, and onLoadMore only ends the footer and shows
        // the all-loaded hint.
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                new MessageLoader().load(AppUtils.getContext(), loadCallback);
            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
                listView.setLoadMoreHint(AppUtils.getString(R.string.message_all));
            }
        });

        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bottom);

        deleteView = (TextView) rootView.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);

        selectAllView = (TextView) rootView.findViewById(R.id.tv_select_all);
        selectAllView.setOnClickListener(this);

        checkBox = rootView.findViewById(R.id.checkbox);
        checkBox.setOnClickListener(this);
        applyTheme();

        // Whatever the manager holds when the view is built shows first, before any refresh.
        messages = MessageManager.getInstance(activity).getPendingList();
        adapter = new MessageAdapter(activity, messages);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Each scroll hands the adapter the current visible range.
                adapter.setFirstVisible(view.getFirstVisiblePosition());
                adapter.setLastVisible(view.getLastVisiblePosition());
            }
        });
        // Run before the auto-refresh check, so the empty or list layout appears at once.
        updateEmptyState();
        // Nothing kept yet: the first load runs at once.
        if (messages.isEmpty()) {
            listView.autoRefresh();
        }
    }

    private void applyTheme() {
        if (AppConfig.isNight) {
            bottomLayout.setBackgroundColor(AppUtils.getColor(R.color.color_212121));
            selectAllView.setTextColor(AppUtils.getColor(R.color.main_blue_night));
            deleteView.setTextColor(AppUtils.getColor(R.color.color_4));
        } else {
            bottomLayout.setBackgroundColor(AppUtils.getColor(R.color.white));
            selectAllView.setTextColor(AppUtils.getColor(R.color.color_959595));
            deleteView.setTextColor(AppUtils.getColor(R.color.color_white));
        }
    }

    private void updateEmptyState() {
        // Empty hides the list and its pull-to-refresh. The 153/154 broadcast is sent only while
        // this tab is visible, so a hidden fragment leaves the activity's button alone.
        if (messages == null || messages.size() <= 0) {
            emptyText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            if (getUserVisibleHint()) {
                NotifyMsgBroadcaster.getInstance().notifyCode(154);
            }
        } else {
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Load-more is enabled only so its footer can show the all-loaded hint.
            listView.setPullLoadEnable(true);
            listView.setLoadMoreHint(AppUtils.getString(R.string.message_all));
            if (getUserVisibleHint()) {
                NotifyMsgBroadcaster.getInstance().notifyCode(153);
            }
        }
    }

    private void toggleSelectAll() {
        if (messages == null || messages.size() == 0) {
            return;
        }

        // Every message gets the same state as allSelected, overriding single selections. The
        // flip follows the checkbox, which entering edit mode resets.
        allSelected = !checkBox.isSelected();
        checkBox.setSelected(allSelected);
        // The delete button takes the active colour when all are selected and the grey colour_4
        // when all are cleared.
        if (allSelected) {
            for (MessageInfo message : messages) {
                message.setSelected(true);
            }

            if (AppConfig.isNight) {
                deleteView.setTextColor(AppUtils.getColor(R.color.main_blue_night));
            } else {
                deleteView.setTextColor(AppUtils.getColor(R.color.main_red_day));
            }
        } else {
            for (MessageInfo message : messages) {
                message.setSelected(false);
            }

            deleteView.setTextColor(AppUtils.getColor(R.color.color_4));
        }
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        if (messages == null || messages.size() == 0) {
            return;
        }

        // allSelected reflects the last select-all tap, not a recount, so single changes made
        // after it do not alter the event.
        if (allSelected) {
            EventTracker.onEvent("22", "deleteAll");
        } else {
            EventTracker.onEvent("22", "notDeleteAll");
        }

        // Selected items are gathered first and removed in one step, since removing while
        // iterating messages would break the iteration.
        List<MessageInfo> toBeDeleted = new ArrayList<>();
        for (MessageInfo message : messages) {
            if (message.isSelected()) {
                toBeDeleted.add(message);
            }
        }

        // The screen is updated before the database delete; with nothing selected, removeAll
        // changes nothing and an empty list goes to the DAO.
        messages.removeAll(toBeDeleted);
        adapter.notifyDataSetChanged();
        updateEmptyState();

        MessageDao.getInstance(activity).delete(toBeDeleted);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Every broadcast reaches here, but only codes 150 and 151 are handled.
        NotifyMsgEntity msg = (NotifyMsgEntity) arg;
        if (msg.getCode() == 150) {
            // 150 comes from the activity's edit/cancel button. Entering edit mode shows the
            // bottom bar and clears the checkbox, which toggleSelectAll reads.
            adapter.setEditMode(!adapter.isEditMode());
            adapter.notifyDataSetChanged();
            if (adapter.isEditMode()) {
                bottomLayout.setVisibility(View.VISIBLE);
                checkBox.setSelected(false);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else if (msg.getCode() == 151) {
            // 151 recomputes whether any message is selected, stopping at the first one, to colour
            // the delete button.
            if (messages == null || messages.size() == 0) {
                return;
            }

            boolean hasSelected = false;
            for (MessageInfo message : messages) {
                if (message.isSelected()) {
                    hasSelected = true;
                    break;
                }
            }

            if (hasSelected) {
                if (AppConfig.isNight) {
                    deleteView.setTextColor(AppUtils.getColor(R.color.main_blue_night));
                } else {
                    deleteView.setTextColor(AppUtils.getColor(R.color.main_red_day));
                }
            } else {
                deleteView.setTextColor(AppUtils.getColor(R.color.color_959595));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the visibility flag, which may have arrived while the adapter did not yet exist.
        if (adapter != null) {
            adapter.setUserVisible(userVisible);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops a pending confirm from running against a destroyed view.
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        super.onDestroyView();
        // Removed together with the view, matching the registration in onCreateView, so broadcasts
        // no longer reach its widgets.
        NotifyMsgBroadcaster.getInstance().deleteObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            // The adapter lives as long as the kept root view, so it is released only when the
            // fragment itself is destroyed.
            adapter.release();
        }
    }
}
