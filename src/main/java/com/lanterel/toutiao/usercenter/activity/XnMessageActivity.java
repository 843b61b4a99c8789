/*
 * Shows the user's notification messages in a paged RecyclerView and lets the user select and
 * delete them. onCreate loads page one, sends updateMessageStatus with listType, and registers for
 * NotifyMsgBroadcaster updates. Stopping a scroll on the last row loads the next page, and
 * onDataLoaded either appends to dataList or replaces it. Edit mode reveals a bottom bar where
 * select-all, the adapter's selectedPositions and broadcast codes decide whether delete is
 * enabled. Delete sends the chosen ids with deleteType, after a confirmation dialog when
 * everything is selected.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.callback.CallServiceListener;
import com.lanterel.toutiao.usercenter.contract.XnMessageContract;
import com.lanterel.toutiao.usercenter.adapter.MessageAdapter;
import com.lanterel.toutiao.usercenter.bean.MessageListBean;
import com.lanterel.toutiao.usercenter.presenter.MessagePresenter;
import com.lanterel.toutiao.usercenter.widget.DeleteHintDialog;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class XnMessageActivity extends BaseActivity implements XnMessageContract.XnMessageView {

    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.checkbox)
    View mCheckbox;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_none)
    TextView mTvNone;
    private Unbinder unbinder;
    /**
     * Toggled by tv_edit; it drives the button text, the adapter mode and the bottom bar.
     */
    private boolean editMode = false;
    private MessageAdapter adapter;
    /**
     * Both values are passed as the type argument of updateMessageStatus. onDataRefreshed checks
     * the response type against listType.
     */
    private final String deleteType = "3";
    private final String listType = "2";
    /**
     * Holds every loaded row across pages and is the list given to the adapter; positions in
     * adapter.selectedPositions are indices into it.
     */
    private List<MessageListBean.DataBean> dataList = new ArrayList<>();
    private DeleteHintDialog dialog;
    private LinearLayoutManager layoutManager;
    /**
     * loading blocks a second page request while one is pending, and onDataLoaded clears it.
     * noMoreData is set once a load-more returns nothing and is not reset in this class, so paging
     * then stops for the life of the screen.
     */
    private boolean loading;
    private boolean noMoreData;
    /**
     * Page numbers start at 1 and increase before each load-more request; the first scroll to the
     * end requests page 2 with 10 items per page.
     */
    private int page = 1;
    private final int pageSize = 10;
    private MessagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xn_message);
        unbinder = ButterKnife.bind(this);
        presenter = new MessagePresenter(this);
        initAdapter();
        showLoadingDialog();
        // loadMore false means the result replaces dataList rather than being appended.
        presenter.loadMessageList("", page, pageSize, false);
        addScrollListener();

        // Paired with deleteObserver in onDestroy; the broadcasts arrive in update.
        NotifyMsgBroadcaster.getInstance().addObserver(this);

        presenter.updateMessageStatus("", listType);
    }

    private void addScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当前状态为停止滑动状态SCROLL_STATE_IDLE时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Triggers when the last visible position is the final item; for example, with
                    // 10 rows loaded, position 9 must be visible. An empty list never triggers.
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    if (itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE &&
                            lastVisibleItemPosition == itemCount - 1) {
                        if (loading || noMoreData) {
                            return;
                        }
                        // Set before the request so that further idle events return early while it
                        // is pending.
                        loading = true;
                        page++;
                        showLoadingDialog();

                        presenter.loadMessageList("", page, pageSize, true);

                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    private void initAdapter() {
        adapter = new MessageAdapter();
        mRecyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    @OnClick({R.id.img_back, R.id.tv_edit, R.id.checkbox, R.id.tv_select_all, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_edit:
                if (dataList.size() == 0) {
                    return;
                }
                // Ignored while the list is empty; delete is disabled on every toggle.
                editMode = !editMode;
                mTvEdit.setText(editMode ? "取消" : "编辑");
                // The adapter gets mode 1 in edit mode and 0 otherwise.
                adapter.changeMode(!editMode ? 0 : 1);
                mLayoutBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
                mTvDelete.setEnabled(false);
                break;

            case R.id.checkbox:
            case R.id.tv_select_all:
                // The checkbox and its label act as one toggle: selecting adds every index of
                // dataList, deselecting clears all, and delete is enabled only while at least one
                // position remains.
                mCheckbox.setSelected(!mCheckbox.isSelected());
                if (mCheckbox.isSelected()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        adapter.selectedPositions.add(i);
                    }
                } else {
                    adapter.selectedPositions.clear();
                }
                mTvDelete.setEnabled(adapter.selectedPositions.size() == 0 ? false : true);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                // Joins the selected rows' ids with commas: ids 5 and 9 give "5,9,", and the
                // trailing comma is then removed to give "5,9". With nothing selected, ids stays
                // empty.
                final StringBuilder ids = new StringBuilder();
                for (Integer i : adapter.selectedPositions) {
                    ids.append(dataList.get(i).getId() + ",");
                }
                if (!TextUtils.isEmpty(ids.toString())) {
                    ids.deleteCharAt(ids.length() - 1);
                }
                // When select-all is on, deletion waits for the dialog's confirm; otherwise the
                // request goes out at once, without the loading dialog.
                if (mCheckbox.isSelected()) {
                    dialog = new DeleteHintDialog.Builder(XnMessageActivity.this,
                            "", new CallServiceListener() {
                        @Override
                        public void onConfirm() {
                            // 删除全部消息
                            showLoadingDialog();
                            presenter.updateMessageStatus(ids.toString(), deleteType);
                        }
                    }).build();
                    dialog.show();
                } else {
                    // 删除选中的消息
                    presenter.updateMessageStatus(ids.toString(), deleteType);
                }

                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The dialog is cancelled so it does not outlive the activity, and the observer is removed
        // so later broadcasts do not reach a destroyed screen.
        unbinder.unbind();
        if (dialog != null) {
            dialog.cancel();
        }
        NotifyMsgBroadcaster.getInstance().deleteObserver(XnMessageActivity.this);
        super.onDestroy();
    }


    /**
     * On a first load, dataList is cleared so the results replace it; on a load-more, a null or
     * empty page sets noMoreData. Either way the whole list goes to the adapter, and the empty
     * text and edit button swap visibility: zero rows shows tv_none and hides edit.
     */
    public void onDataLoaded(List<MessageListBean.DataBean> data, boolean loadMore) {
        if (!loadMore) {
            dataList.clear();
        }
        loading = false;
        if (loadMore && (data == null || data.size() == 0)) {
            noMoreData = true;
        }
        if (data != null) {
            dataList.addAll(data);
        }

        adapter.setMessages(dataList);

        mTvNone.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
        mTvEdit.setVisibility(dataList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public void onDataRefreshed(List<MessageListBean.DataBean> data, String typeFromParam) {
        if (typeFromParam != listType) {
            // Replaces the rows with data and resets select-all, the adapter's selection and the
            // delete button, because old positions would not match the new rows.
            dataList.clear();
            if (data != null) {
                dataList.addAll(data);
            }
            adapter.selectedPositions.clear();
            mTvDelete.setEnabled(false);

            adapter.setMessages(dataList);
            mCheckbox.setSelected(false);

            mTvNone.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
            mTvEdit.setVisibility(dataList.size() == 0 ? View.GONE : View.VISIBLE);
        }

    }


    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // Assumes every broadcast arg is a NotifyMsgEntity; any other type makes this cast throw.
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) arg;
        // Only two codes are handled and all others are ignored. 1625 turns select-all on and
        // enables delete. 1626 turns it off and leaves delete enabled only while positions are
        // still selected.
        switch (notifyMsgEntity.getCode()) {
            case 1625:
                //全选
                mCheckbox.setSelected(true);
                mTvDelete.setEnabled(true);
                break;
            case 1626:
                //全不选
                mCheckbox.setSelected(false);
                mTvDelete.setEnabled(adapter.selectedPositions.size() == 0 ? false : true);
                break;
        }
    }
}
