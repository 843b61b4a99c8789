/*
 * Lists stored push messages in a RecyclerView and handles taps in two modes chosen by the bottom
 * bar's visibility. In normal mode a tap opens the pushed video, or a media-account page when the
 * push carries a media uid. While the bar is visible, a tap toggles the row's 0/1 entry in
 * selectedStates, which runs parallel to newsList, then updates the select-all and confirm
 * controls. selectedStates and those controls come from the caller and stay shared with it;
 * setSelectionMode, clearSelection and selectAll only change state, so the caller must notify the
 * adapter afterwards.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.domain.model.PushNewsLocalBean;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ClickUtils;
import com.lanterel.toutiao.utils.DimenUtils;
import com.lanterel.toutiao.utils.push.PushNavigator;

import java.util.List;

/**
 * 表示展示历史推送消息的Adapter
 */

public class PushNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index-aligned with selectedStates; the caller must keep both lists the same length.
     */
    private List<PushNewsLocalBean> newsList;

    private Context context;
    private LayoutInflater inflater;

    // 是否出于选择模式
    boolean selectionMode;

    // 被选中的程度序号
    List<Integer> selectedStates;

    // 底部控制条
    RelativeLayout bottomBar;

    /**
     * Enabled only while at least one row is selected.
     */
    TextView confirmButton;

    // 全选按钮
    View selectAllView;


    class PushNewsViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        TextView timeView;
        ImageView deleteView;
        LinearLayout timeLayout;
        View lineView;
        LinearLayout sourceLayout;
        LinearLayout itemLayout;

        public PushNewsViewHolder(View itemView) {
            super(itemView);

            contentView = (TextView) itemView.findViewById(R.id.tv_topic);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.ll_time);
            lineView = itemView.findViewById(R.id.line);
            sourceLayout = (LinearLayout) itemView.findViewById(R.id.ll_source);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * 构造函数
     * param newsList   推送消息列表
     * param context    上下文对象
     */

    public PushNewsAdapter(List<PushNewsLocalBean> newsList, Context context, boolean selectionMode, List<Integer> selectedStates, RelativeLayout bottomBar, TextView confirmButton, View selectAllButton) {

        this.newsList = newsList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectionMode = selectionMode;
        this.selectedStates = selectedStates;
        this.bottomBar = bottomBar;
        this.confirmButton = confirmButton;
        this.selectAllView = selectAllButton;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.adapter_push_news_item, viewGroup, false);
        return new PushNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final PushNewsLocalBean bean = newsList.get(position);
        PushNewsViewHolder pushNewsViewHolder = (PushNewsViewHolder) holder;

        // 字体设置
        pushNewsViewHolder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getTextSizePx(AppUtils.getContext(), AppUtils.fontSizeLevel));

        // 文字
        pushNewsViewHolder.contentView.setText(bean.getContent());

        // 时间
        pushNewsViewHolder.timeView.setText(bean.getTime());

        // 如果是最后一条数据，去除分割线
        if (position == newsList.size() - 1) {
            pushNewsViewHolder.lineView.setVisibility(View.GONE);
        } else {
            pushNewsViewHolder.lineView.setVisibility(View.VISIBLE);
        }

        if (selectionMode) {
            pushNewsViewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            pushNewsViewHolder.deleteView.setVisibility(View.GONE);
        }

        // A missing or null entry for this position throws inside the block and is ignored,
        // leaving the icon as it was last set.
        try {
            if (selectedStates.get(position) == 0) {
                pushNewsViewHolder.deleteView.setImageResource(R.mipmap.unselect);
            } else {
                pushNewsViewHolder.deleteView.setImageResource(R.mipmap.selected);
            }
        } catch (Exception e) {

        }


        pushNewsViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is fixed at bind time, so after the lists change, a notify must run
                // before taps reach the right entry.
                if (ClickUtils.isValidClick()) {
                    // A visible bottom bar means selection mode, whatever the selectionMode field
                    // holds.
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        if (selectedStates.get(position) == 0) {
                            selectedStates.set(position, 1);
                        } else {
                            selectedStates.set(position, 0);
                        }

                        // 全选按钮
                        if (isAllSelected()) {
                            selectAllView.setSelected(true);
                        } else {
                            selectAllView.setSelected(false);
                        }

                        // 确认按钮
                        if (isNoneSelected()) {
                            confirmButton.setEnabled(false);
                        } else {
                            confirmButton.setEnabled(true);
                        }

                        // Rebinds all rows so the changed icon is redrawn, and refreshes the
                        // position captured in each row's listener.
                        notifyDataSetChanged();
                    } else {

                        // A non-empty video link opens the video screen; east is 1 only when the
                        // push carries a media uid.
                        if (!StringUtils.isEmpty(bean.getV_link())) {
                            TopNewsInfo topNewsInfo = new TopNewsInfo();
                            topNewsInfo.setUrl(bean.getUrl());
                            topNewsInfo.setPreload(2);
                            topNewsInfo.setTopic(bean.getV_topic());
                            topNewsInfo.setVideo_link(bean.getV_link());
                            topNewsInfo.setDate(bean.getTime());
                            topNewsInfo.setSource(bean.getV_source());
                            topNewsInfo.setDfh_uid(bean.getD_uid());
                            if (StringUtils.isEmpty(topNewsInfo.getDfh_uid())) {
                                topNewsInfo.setEast(0);
                            } else {
                                topNewsInfo.setEast(1);
                            }
                            PushNavigator.launchVideoDetail(context, topNewsInfo);// 视频
                        } else {
                            // 媒体号跳转
                            if (!StringUtils.isEmpty(bean.getD_uid())) {
                                // 媒体号不为空
                                if (TextUtils.equals(bean.getPush_type(), "0")) {
                                    // 媒体号跳转
                                    TopNewsInfo topNewsInfo = new TopNewsInfo();
                                    topNewsInfo.setUrl(bean.getUrl());
                                    // Opened only for a media uid with push_type "0"; preload must
                                    // hold a decimal integer, or parseInt throws. Other pushes
                                    // without a video link do nothing on tap.
                                    topNewsInfo.setPreload(Integer.parseInt(bean.getPreload()));
                                    PushNavigator.launchEastMarkDetail(context, topNewsInfo);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Scans every entry and returns true only if none is 0, so an empty list counts as all
     * selected.
     */
    public boolean isAllSelected() {
        boolean isAllSelected = true;
        for (int i = 0; i < selectedStates.size(); i++) {
            if (selectedStates.get(i) == 0) {
                isAllSelected = false;
            }
        }
        return isAllSelected;
    }

    /**
     * Changes only icon visibility on the next bind; it neither notifies the adapter nor touches
     * the bottom bar.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public List<Integer> getSelectedStates() {
        return selectedStates;
    }

    /**
     * Resets every entry to 0 without notifying or updating the select-all and confirm controls;
     * selectAll below works the same way with 1.
     */
    public void clearSelection() {
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i, 0);
        }
    }

    public void selectAll() {
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i, 1);
        }
    }

    /**
     * True when no entry equals 1, so an empty list counts as none selected; a value other than 0
     * or 1 counts as selected in isAllSelected but not here.
     */
    public boolean isNoneSelected() {
        boolean isNoneSelected = true;
        for (int i = 0; i < selectedStates.size(); i++) {
            if (selectedStates.get(i) == 1) {
                isNoneSelected = false;
            }
        }
        return isNoneSelected;
    }
}
