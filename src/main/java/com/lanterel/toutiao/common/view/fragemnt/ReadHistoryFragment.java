/*
 * Shows the read history as a paged list and lets the user open an entry or, in edit mode, select
 * and delete entries. Pages are read from ReadHistoryDao on TaskExecutor and appended to
 * historyItems in a posted runnable, which also adds one 0 per new item to both selection-state
 * lists. Stopping a scroll at the last row loads the next page. A ListPreloader is attached to the
 * list, a count hint is shown for five seconds, and edit mode is switched by FavoriteEvent
 * messages aimed at "historyreadpush". A tap in normal mode copies the item into a TopNewsInfo and
 * picks a detail screen from its URL and flags.
 */
package com.lanterel.toutiao.common.view.fragemnt;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.favorite.event.FavoriteEvent;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.preload.list.helper.ListPreloader;
import com.lanterel.toutiao.callback.CallServiceListener;
import com.lanterel.toutiao.common.cache.dao.ReadHistoryDao;
import com.lanterel.toutiao.common.domain.model.HistorysItem;
import com.lanterel.toutiao.common.presentation.adapter.HistoryListAdapter;
import com.lanterel.toutiao.common.view.activity.BeautyWebActivity;
import com.lanterel.toutiao.common.view.widget.BasePreLoadListview;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.usercenter.widget.DeleteHintDialog;
import com.lanterel.toutiao.utils.ActivityLauncher;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadHistoryFragment extends Fragment implements View.OnClickListener {

    View rootView ;
    private BasePreLoadListview listView;
    private View headerView;
    private View selectAllCheckBox;
    private HistoryListAdapter adapter;
    /**
     * Backing list shared with the adapter and the preloader. It lives as long as the fragment,
     * not the view, so a re-created view shows the same items.
     */
    private ArrayList<HistorysItem> historyItems = new ArrayList<>();
    private ArrayList<HistorysItem> pendingItems = new ArrayList<>();
    private ListPreloader<HistorysItem> loader;
    private LinearLayout noHistoryLayout;
    private TextView hintText;
    private LinearLayout selectAllLayout ;
    private RelativeLayout bottomLayout ;
    private TextView readNewsButton ;
    private TextView deleteButton ;
    /**
     * Number of the last page requested, starting at 1; only the scroll listener raises it.
     */
    private int page = 1 ;
    private TextView selectAllText ;
    private DeleteHintDialog confirmDialog ;
    boolean editMode = false ;
    /**
     * selectedStates is handed to the adapter when it is built. selectionCopy is scratch space
     * that the item-click handler fills from the adapter's states before flipping one entry.
     */
    List<Integer> selectedStates = new ArrayList<Integer>();
    List<Integer> selectionCopy = new ArrayList<Integer>() ;
    /**
     * Used only to hide the hint after a delay. onDestroyView sets it to null and showHint creates
     * a new one.
     */
    Handler handler = new Handler();

    Runnable hideHintTask = new Runnable() {
        @Override
        public void run() {
            hintText.setVisibility(View.GONE);
        }
    };

    int counter = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused across view re-creation and detached from any old parent
        // first, because Android will not add a view that still has a parent.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_historynew,null);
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
        // initViews must run first, because setupListView and showHint use the views it finds.
        // setupListView also builds the adapter that loadPage's posted runnable notifies.
        initViews();
        setupListView();
        showHint();
        // A re-created view shows the pages already held rather than adding them again.
        if (historyItems.isEmpty()) {
            loadPage(page);
        }
        // Runs on every view creation, after setupListView has made sure a preloader exists.
        loadHistory();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNext(FavoriteEvent msg) {
        String target = msg.getTarget();
        if("historyreadpush".equals(target)){
            // "edit" shows the bottom bar and turns on the adapter's edit mode; any other state
            // hides the bar and turns it off. Both paths uncheck select-all and clear the
            // selection.
            if(msg.getState().equals("edit")){
                selectAllCheckBox.setSelected(false);
                bottomLayout.setVisibility(View.VISIBLE);
                adapter.setEditMode(true);
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }else{
                selectAllCheckBox.setSelected(false);
                bottomLayout.setVisibility(View.GONE);
                adapter.setEditMode(false);
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadHistory() {
        // Creates the preloader again if onDestroyView dropped it, then passes it historyItems
        // together with the bounds 0 and 10.
        if(loader == null){
            loader = new ListPreloader<>();
        }

            loader.load(historyItems,null, 0, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_read_news:
                // Returns to the home tab: the event is posted first, then the host activity is
                // finished.
                EventBus.getDefault().post(HomeTabEvent.HOME_CLICK);
                getActivity().finish();
                break;
            case R.id.tv_delete:
                // With select-all checked, deletion waits for the confirmation dialog; otherwise
                // the selected items are deleted at once.
                if(selectAllCheckBox.isSelected()){
                    confirmDialog = new DeleteHintDialog.Builder(getContext(), "确认删除全部内容吗？",new CallServiceListener() {
                        @Override
                        public void onConfirm() {
                            deleteSelected() ;
                        }

                    }).build() ;
                    confirmDialog.show() ;

                }else{
                        deleteSelected() ;
                }
                break ;
            case R.id.layout_select_all:
                if(selectAllCheckBox.isSelected()){
                    selectAllCheckBox.setSelected(false);
                    adapter.setEditMode(true);
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                } else {
                    selectAllCheckBox.setSelected(true);
                    adapter.setEditMode(true);
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                }

                // The delete button is enabled only while the adapter reports at least one
                // selected item.
                if(adapter.isNoneSelected()){
                    deleteButton.setEnabled(false);
                }else{
                    deleteButton.setEnabled(true);
                }
                break ;
            default:
                break ;
        }
    }
    public void deleteSelected(){
            ArrayList<HistorysItem> deleteList = new ArrayList<HistorysItem>() ;
            List<Integer> deleteStates = new ArrayList<>();
            // Entry i of the adapter's states is read as the state of historyItems item i. For
            // example, states [0,1,1] over items A, B, C collect B and C.
            List<Integer> selectedStates = adapter.getSelectedStates() ;
            // a state of 1 marks a selected item
            for (int i = 0 ; i < selectedStates.size(); i++) {
                int state = selectedStates.get(i);
                if (state == 1) {
                    deleteList.add(historyItems.get(i));
                    deleteStates.add(selectedStates.get(i));
                }
            }
            // removeAll drops every entry equal to 1, so [0,1,1] becomes [0], matching the one
            // item left.
            selectedStates.removeAll(deleteStates);
            if (deleteList.size() > 0) {
                historyItems.removeAll(deleteList);
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                AppUtils.showToast("删除成功");
                updateEmptyState();
                for (int i = 0; i < deleteList.size(); i++) {
                    // Rows are removed by URL through the DAO singleton only after the list, toast
                    // and empty state are updated.
                    ReadHistoryDao.getInstance(getContext()).deleteByUrl(getContext(), deleteList.get(i).getUrl());
                }
                // An emptied list hides the edit bar and shows the empty-history layout.
                if (historyItems.size() == 0) {
                    bottomLayout.setVisibility(View.GONE);
                    noHistoryLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    noHistoryLayout.setVisibility(View.GONE);
                }
            }
        }

    private void initViews(){
        deleteButton = (TextView) rootView.findViewById(R.id.tv_delete) ;
        deleteButton.setOnClickListener(this);
        selectAllText = (TextView) rootView.findViewById(R.id.tv_select_all) ;
        selectAllCheckBox =  rootView.findViewById(R.id.checkbox);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bottom) ;
        headerView = rootView.findViewById(R.id.checkbox) ;
        listView = (BasePreLoadListview) rootView.findViewById(R.id.listview);
        hintText = (TextView) rootView.findViewById(R.id.tv_history_hint) ;
        noHistoryLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_history);
        selectAllLayout = (LinearLayout)rootView.findViewById(R.id.layout_select_all);
        readNewsButton = (TextView) rootView.findViewById(R.id.tv_read_news);
        readNewsButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        readNewsButton.getPaint().setAntiAlias(true);//抗锯齿
        readNewsButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);

    }

    private void showHint(){
        // The count is read on the calling thread. A positive count shows the formatted hint, and
        // zero shows the empty-history layout instead.
        int readHistoryNum = ReadHistoryDao.getInstance(getContext()).getCount();

                if(AppConfig.isNight){
                    readNewsButton.setTextColor(getResources().getColor(R.color.night_history_number));
                }else{
                    readNewsButton.setTextColor(getResources().getColor(R.color.color_FF6323));
                }
                if(readHistoryNum > 0){
                    SpannableString hint = new SpannableString(String.format(getString(R.string.history_hint), "" + readHistoryNum));
                    if(AppConfig.isNight){
                        // At night only the digits are styled: the span starts at index 8 and runs
                        // for as many characters as the count has digits, so 12 gives the range 8
                        // to 10. By day the whole hint is styled.
                        hint.setSpan(new TextAppearanceSpan(getContext(), R.style.main_blue_night),8,8+String.valueOf(readHistoryNum).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else{
                        hint.setSpan(new TextAppearanceSpan(getContext(), R.style.main_orange_day),0,hint.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    hintText.setText(hint);
                    hintText.setVisibility(View.VISIBLE);
                    // onDestroyView drops the handler, so a re-created view makes a new one.
                    if(handler == null){
                        handler = new Handler();
                    }
                    // The hint hides after 5000 ms. onDestroyView removes this callback, so a
                    // pending hide does not run after the view is gone.
                    handler.postDelayed(hideHintTask, 5000);
                }else{
                    noHistoryLayout.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.GONE);
                }

    }

    private void setupListView(){
        if(loader == null){
            loader = new ListPreloader<>();
        }
        // The preloader, the adapter and this fragment all work on the same historyItems list, so
        // every change to it must be followed by notifyDataSetChanged.
        loader.attach(listView, historyItems);
        adapter = new HistoryListAdapter(getActivity(),historyItems,editMode,selectedStates);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the last item
                if (scrollState == SCROLL_STATE_IDLE) {
                    // With 20 rows, an idle stop showing position 19 requests page 2. Each later
                    // stop at the last row raises page again, even if the previous page added
                    // nothing.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        page += 1;
                        loadPage(page);

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is handled only when ClickUtils.isValidClick() returns true.
                if(ClickUtils.isValidClick()){
                    // A visible bottom bar stands for edit mode, where a tap toggles the row's
                    // selection instead of opening it.
                    if(bottomLayout.getVisibility() == View.VISIBLE){
                        // The states are copied, the tapped entry is flipped between 0 and 1, and
                        // the copy is handed back through setSelectedStates. For example, [0,1,0]
                        // with a tap on position 2 becomes [0,1,1].
                        selectionCopy.clear() ;
                        for (int i =0 ; i< adapter.getSelectedStates().size() ; i++){
                            selectionCopy.add(adapter.getSelectedStates().get(i)) ;
                        }
                        if(selectionCopy.get(position) == 0){
                            selectionCopy.set(position,1) ;
                        }else{
                            selectionCopy.set(position,0) ;
                        }
                        adapter.setSelectedStates(selectionCopy);
                        // Select-all is checked only when the adapter reports every item selected.
                        if(adapter.isAllSelected()){
                            selectAllCheckBox.setSelected(true);
                        }else{
                            selectAllCheckBox.setSelected(false);
                        }

                        if(adapter.isNoneSelected()){
                            deleteButton.setEnabled(false);
                        }else{
                            deleteButton.setEnabled(true);
                        }
                    }else {
                        // Copies the stored fields of the tapped item into a new TopNewsInfo,
                        // which each open helper receives.
                        TopNewsInfo topNewsInfo = new TopNewsInfo();
                        topNewsInfo.setUrl(historyItems.get(position).getUrl());
                        topNewsInfo.setTopic(historyItems.get(position).getTopic());
                        topNewsInfo.setIstuji(historyItems.get(position).getIstuji());
                        topNewsInfo.setPicnums(historyItems.get(position).getPicnums());
                        topNewsInfo.setType(historyItems.get(position).getType());
                        topNewsInfo.setPreload(historyItems.get(position).getPreload());
                        topNewsInfo.setEast(historyItems.get(position).getEast());
                        topNewsInfo.setSource(historyItems.get(position).getSource());
                        topNewsInfo.setDate(historyItems.get(position).getDate());
                        topNewsInfo.setLbimg(historyItems.get(position).getLbimg());
                        topNewsInfo.setVideoalltime(historyItems.get(position).getVideoalltime());
                        topNewsInfo.setVideo_link(historyItems.get(position).getVideo_link());
                        topNewsInfo.setFilesize(historyItems.get(position).getFilesize());
                        topNewsInfo.setDfh_headpic(historyItems.get(position).getDfh_headpic());
                        topNewsInfo.setDfh_nickname(historyItems.get(position).getDfh_nickname());
                        topNewsInfo.setDfh_uid(historyItems.get(position).getDfh_uid());
                        topNewsInfo.setMiniimg(historyItems.get(position).getMiniimg());
                        topNewsInfo.setMiniimg_size(historyItems.get(position).getMiniimg_size());
                        topNewsInfo.setHotnews(historyItems.get(position).getHotnews());
                        topNewsInfo.setVideonews(historyItems.get(position).getVideonews());
                        topNewsInfo.setIsoriginal(historyItems.get(position).getIsoriginal());
                        topNewsInfo.setDesc(historyItems.get(position).getDesc());
                        topNewsInfo.setQuality(historyItems.get(position).getQuality());

                            // The order decides the screen: a URL with either listed prefix comes
                            // first, then istuji == 1, then a non-empty video link, then east ==
                            // 1, and anything else opens as regular news. So an item with istuji 1
                            // and a video link opens as a picture set.
                            if (!TextUtils.isEmpty(topNewsInfo.getUrl()) && (topNewsInfo.getUrl().startsWith("http://mini.eastday.com/meinv") || topNewsInfo.getUrl().startsWith("https://mini.eastday.com/meinv"))) {
                                openBeauty(topNewsInfo);
                            } else if (historyItems.get(position).getIstuji() == 1) {
                                openTuji(topNewsInfo);
                            } else if (!TextUtils.isEmpty(historyItems.get(position).getVideo_link())) {
                                openVideo(topNewsInfo, historyItems.get(position));
                            } else if (historyItems.get(position).getEast() == 1) {
                                openEast(topNewsInfo);
                            } else {
                                openNews(topNewsInfo);
                            }
                    }
                }

            }
        });
    }

    private void  openVideo(TopNewsInfo topNewsInfo,HistorysItem info){
        // The type passed on comes from the original history item, not from the copy.
        ActivityLauncher.openVideoDetail(getActivity(), topNewsInfo, true, "null", info.getType(),"newsDetailNews",false);
    }

    private void openTuji(TopNewsInfo topNewsInfo){
        ActivityLauncher.openImageNewsDirect(getActivity(), topNewsInfo, topNewsInfo.getRecommendtype(), topNewsInfo.getType(), "history");
    }

    private void openEast(TopNewsInfo topNewsInfo){
        ActivityLauncher.openEastMarkDefault(getActivity(), topNewsInfo, topNewsInfo.getType(), "history");
    }

    private void openBeauty(TopNewsInfo topNewsInfo){
        // Packs url, topic, recommendtype -1 and source "history" into a Bundle stored as the
        // "topnewsinfo" extra, then starts the activity with a right-to-left slide.
        Intent intent = new Intent(AppUtils.getContext(), BeautyWebActivity.class);
        Bundle bundle = new Bundle() ;
        bundle.putString("url",topNewsInfo.getUrl()) ;
        bundle.putString("topic",topNewsInfo.getTopic()) ;
        bundle.putInt("recommendtype", -1) ;
        bundle.putString("from", "history");
        intent.putExtra("topnewsinfo",bundle) ;
        startActivity(intent);
        getActivity().overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openNews(TopNewsInfo topNewsInfo){
        ActivityLauncher.openNewsTopicDefault(getActivity(), topNewsInfo, topNewsInfo.getType(), "history");
    }
    private void loadPage(int pageNumber){
        // The DAO read runs on TaskExecutor. historyItems, both state lists and the adapter are
        // touched only inside the runnable handed to AppUtils.post.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<HistorysItem> pageItems = ReadHistoryDao.getInstance(getActivity()).getHistory(pageNumber);
                AppUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list grows on the main thread, where the adapter is told at once.
                        historyItems.addAll(pageItems);
                        // Called after addAll so the empty check sees the new size.
                        updateEmptyState();
                        // Adds one 0 to both state lists for every newly loaded item.
                        for(int i =0 ; i<pageItems.size() ; i++) {
                            selectedStates.add(0) ;
                            selectionCopy.add(0) ;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Becoming visible only refreshes the empty-state report; loading itself is started by
        // onCreateView regardless of visibility.
        if(userVisible){
            updateEmptyState();
        }
    }

    private boolean userVisible =false;
    public void updateEmptyState(){
        // The else belongs to the inner if, so nothing is posted while hidden. When visible, it
        // posts "hide" for an empty list and "show" otherwise.
        if(userVisible)
        if(historyItems.size()==0){
            EventBus.getDefault().post(new FavoriteEvent("historyreadpushactivity","hide"));
        }else{
            EventBus.getDefault().post(new FavoriteEvent("historyreadpushactivity","show"));

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending hint hide and drops the handler and the preloader. showHint,
        // setupListView and loadHistory create new ones when the view returns, while historyItems
        // and page are kept.
        if(handler != null){
            handler.removeCallbacks(hideHintTask);
            handler = null ;
        }
        if(loader != null){
            loader = null;
        }
    }
}
