/*
 * Shows the locally stored push-news history in a RecyclerView and lets the user select and delete
 * entries. A load runs on a plain background thread that reads every stored item through
 * PushNewsDao, then hands off to the handler, which builds a new adapter and resets the selection
 * states on the UI thread. Edit mode is switched from outside by FavoriteEvent messages aimed at
 * "pushhistoryfragment". While visible, the fragment reports whether its list is empty with its
 * own FavoriteEvent. A load starts when the fragment becomes visible: in setUserVisibleHint if the
 * view exists, otherwise in onCreateView once the view is built.
 */
package com.lanterel.toutiao.common.view.fragemnt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.favorite.event.FavoriteEvent;
import com.lanterel.toutiao.callback.CallServiceListener;
import com.lanterel.toutiao.common.cache.dao.helper.PushNewsDao;
import com.lanterel.toutiao.common.domain.model.PushNewsLocalBean;
import com.lanterel.toutiao.common.presentation.adapter.PushNewsAdapter;
import com.lanterel.toutiao.common.view.widget.LoadingView;
import com.lanterel.toutiao.common.view.widget.TitleBar;
import com.lanterel.toutiao.usercenter.widget.DeleteHintDialog;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushHistoryFragment extends Fragment implements View.OnClickListener{

    private TitleBar titleBar ;
    View rootView;

    private LinearLayout noPushNewsLayout;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private List<PushNewsLocalBean> newsList;
    private PushNewsAdapter adapter;
    private View checkBox;

    private LinearLayout selectAllLayout ;
    private RelativeLayout bottomLayout ;
    private TextView deleteButton ;
    private DeleteHintDialog confirmDialog ;
    private LinearLayout noHistoryLayout;
    boolean editMode = false ;
    List<Integer> selectedStates = new ArrayList<Integer>();

    private boolean userVisible =false;

    public static PushHistoryFragment newInstance() {
        return new PushHistoryFragment();
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment; loadHistory relies on this to bring its result back from the worker
     * thread. Only message 0 is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // A new adapter is made on every load, so the selection mode of the previous
                    // adapter is not carried over.
                    adapter = new PushNewsAdapter(newsList,getContext(),editMode,selectedStates,bottomLayout,deleteButton,checkBox);
                    recyclerView.setAdapter(adapter);
                    // The empty-history layout is shown exactly when the loaded list has no items.
                    if(newsList.size() == 0){
                        noHistoryLayout.setVisibility(View.VISIBLE);
                    }else{
                        noHistoryLayout.setVisibility(View.GONE);
                    }
                    updateEmptyState();
                    // One unselected entry (0) in selectedStates for each loaded item.
                    selectedStates.clear();
                    for(int i =0 ; i < newsList.size() ; i++) {
                    selectedStates.add(0) ;
                }
                adapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation. When it is reused it is first
        // detached from its old parent, because Android refuses to add a view that already has a
        // parent.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.activity_push_news,null);
        }else{
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if(parent != null) {
                parent.removeView(rootView);
            }
        }
        // The fragment stays registered from its first view until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        // initData replaces newsList with an empty list, so code that runs before the next load
        // finishes sees zero items, not the old data.
        initData();
        // A visibility hint that came before the view is acted on now.
        if (userVisible) {
            loadHistory();
        }
        return rootView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNext(FavoriteEvent msg) {
        String target = msg.getTarget();
        // Before the tab was first shown there is no list to switch yet.
        if("pushhistoryfragment".equals(target) && adapter != null){
            // Any state other than "edit" ends edit mode. Both paths uncheck select-all and clear
            // the selection, so switching mode drops earlier picks.
            if(msg.getState().equals("edit")){
                checkBox.setSelected(false);
                bottomLayout.setVisibility(View.VISIBLE);
                adapter.setSelectionMode(true);
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }else{
                checkBox.setSelected(false);
                bottomLayout.setVisibility(View.GONE);
                adapter.setSelectionMode(false);
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // With select-all checked the whole list would be removed, so deleteSelected runs
                // only after the dialog is confirmed; a partial selection is deleted at once.
                if (checkBox.isSelected()) {
                    confirmDialog = new DeleteHintDialog.Builder(getContext(), "确认删除全部内容吗？",new CallServiceListener() {
                        @Override
                        public void onConfirm() {
                            deleteSelected();
                        }

                    }).build();
                    confirmDialog.show();
                } else {
                    deleteSelected();
                }
                break;
            case R.id.layout_select_all:
                // The select-all view toggles between clearing and selecting every item. Selection
                // mode stays on either way, and the delete button is enabled only while at least
                // one item is selected.
                if (checkBox.isSelected()) {
                    checkBox.setSelected(false);
                    adapter.setSelectionMode(true);
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                } else {
                    checkBox.setSelected(true);
                    adapter.setSelectionMode(true);
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                }
                if(adapter.isNoneSelected()){
                    deleteButton.setEnabled(false);
                }else{
                    deleteButton.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Reads the adapter's state list by index, in step with newsList: entry i describes newsList
     * item i. For example, states [1,0,1] over items A, B, C collect A and C for deletion.
     */
    public void deleteSelected() {
        List<PushNewsLocalBean> deleteList = new ArrayList<PushNewsLocalBean>() ;
        List<Integer> selectedStates = adapter.getSelectedStates();
        List<Integer> deleteStates = new ArrayList<>();
        // a state of 1 marks a selected item
        for (int i = 0; i < selectedStates.size(); i++) {
            int states = selectedStates.get(i);
            if (states == 1) {
                deleteList.add(newsList.get(i));
                deleteStates.add(selectedStates.get(i));
            }
        }
        // removeAll drops every entry equal to 1, so [1,0,1] becomes [0], one 0 for the item that
        // remains.
        selectedStates.removeAll(deleteStates);
        if (deleteList.size() > 0) {
            // The list on screen and the toast are updated before the stored rows are deleted by
            // URL, one call per item, on the thread that called this method.
            newsList.removeAll(deleteList);
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            updateEmptyState();
            AppUtils.showToast("删除成功");
            for (int i = 0; i < deleteList.size(); i++) {
                PushNewsDao.deleteByUrl(getContext(),deleteList.get(i).getUrl());
            }
            // The bottom bar stays visible while items remain and is hidden together with edit
            // controls once the list is empty.
            if (newsList.size() == 0) {
                bottomLayout.setVisibility(View.GONE);
                noHistoryLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                noHistoryLayout.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop only when the fragment
        // itself is destroyed, not when its view is.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        titleBar.setVisibility(View.GONE);
        deleteButton = (TextView) rootView.findViewById(R.id.tv_delete);
        noHistoryLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_history);

        deleteButton.setOnClickListener(this);
        checkBox = rootView.findViewById(R.id.checkbox);

        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bottom);
        selectAllLayout = (LinearLayout)rootView.findViewById(R.id.layout_select_all);

        noPushNewsLayout = (LinearLayout) rootView . findViewById (R.id.layout_no_push_news) ;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.stickListview);
        loadingView = (LoadingView) rootView . findViewById (R.id.loadingView) ;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tapping the loading view hides it and retries the load.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.GONE);
                loadHistory() ;
            }
        });
        selectAllLayout.setOnClickListener(this);

    }


    private void initData() {
        newsList = new ArrayList<>() ;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void loadHistory() {
        // Each call starts a new thread. The DAO read replaces the newsList reference, and
        // sendEmptyMessage(0) moves the UI work to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                newsList = PushNewsDao.getAll(getContext());
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * The list is reloaded every time the fragment becomes visible to the user. A hint that comes
     * before the view exists waits for onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // getView() is null before onCreateView returns; onCreateView handles that case through
        // the userVisible flag.
        if(userVisible && getView() != null)
        loadHistory();
    }


    /**
     * The else belongs to the inner if, so nothing is posted while the fragment is hidden. When
     * visible, it posts "hidepush" for an empty list and "showpush" otherwise.
     */
    public void updateEmptyState(){
        if(userVisible)
        if(newsList.size()==0){
            EventBus.getDefault().post(new FavoriteEvent("historyreadpushactivity","hidepush"));
        }else{
            EventBus.getDefault().post(new FavoriteEvent("historyreadpushactivity","showpush"));

        }
    }
}
