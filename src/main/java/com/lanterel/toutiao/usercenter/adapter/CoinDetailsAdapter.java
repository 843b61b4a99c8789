/*
 * Shows a scrollable list of coin account entries. Callers supply rows through updateDetails,
 * either replacing or appending, and set a page type through setPageType. RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder, which hand off to inflateViewHolder and bindItem.
 * bindItem fills the date, the signed amount with its colour and icon font, and the order
 * description, and attaches a click handler that opens a web page only for one page type and order
 * type. The page type is read when a row is clicked, not when it is bound, so changing it also
 * affects rows already on screen.
 */
package com.lanterel.toutiao.usercenter.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.usercenter.bean.CoinDetailBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoinDetailsAdapter extends RecyclerView.Adapter<CoinDetailsAdapter.ViewHolder> {
    private List<CoinDetailBean.DataBean.AccountDetailBean> details = new ArrayList<>();
    /**
     * One formatter is shared by every row; createTime is read as epoch milliseconds and printed
     * in the device's default time zone and locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * The default 1 means no row click opens anything; only 2, together with order type 2001,
     * makes a click start the web view.
     */
    private int pageType = 1;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * When append is false the current rows are replaced; when true the new rows are appended.
     * A null list adds nothing but still triggers a full redraw.
     */
    public void updateDetails(List<CoinDetailBean.DataBean.AccountDetailBean> details, boolean append) {
        if (!append) {
            this.details.clear();
        }
        if (details != null) {
            this.details.addAll(details);
        }
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, layout_ attributes on the item root are ignored and the row receives
        // default params from the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_coin_details, null);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, int position) {
        // Both branches are needed because holders are recycled: the top row never shows the
        // divider, and every later row shows it again.
        if (position == 0) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
        final CoinDetailBean.DataBean.AccountDetailBean detailBean = details.get(position);
        holder.mTvDate.setText(dateFormat.format(new Date(detailBean.getCreateTime())));
        // Example: amount 50 with inOut 1 shows "+50" in the FC940A colour; with any other inOut
        // it shows "50" in the 3A8FE2 colour, and a negative stored amount keeps its own minus
        // sign.
        int income = detailBean.getRealAmount();
        // 1 marks income, anything else an expense
        if (1 == detailBean.getInOut()) {
            holder.mTvIncome.setText("+" + income);
            holder.mTvIncome.setTextColor(holder.mTvIncome.getContext().getResources().getColor(R.color.color_FC940A));
        } else {
            holder.mTvIncome.setText("" + income);
            holder.mTvIncome.setTextColor(holder.mTvIncome.getContext().getResources().getColor(R.color.color_3A8FE2));
        }
        // The amount text uses a font loaded from the fonts/mui.ttf asset through the application
        // context.
        holder.mTvIncome.setTypeface(getIconTypeface());
        holder.mTvOrderType.setText(detailBean.getOrderTypeDesc());
        // The listener captures this row's bean, and it is replaced on each bind so a recycled
        // holder does not act on an earlier row's data.
        holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are checked at click time, and any other combination makes the
                // click do nothing. The page receives the order number as a query value, and
                // isAddParam is passed for WebViewActivity to interpret.
                if (pageType == 2 && detailBean.getOrderType() == 2001) {
                    Intent intent = new Intent(holder.mLayoutContent.getContext(), WebViewActivity.class);
                    intent.putExtra("title", "提现详情");
                    intent.putExtra("isAddParam", true);
                    intent.putExtra("url", "http://h5.news-app.example/alipay_page?withdrawId=" + detailBean.getOrderNo());
                    holder.mLayoutContent.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list, which updateDetails only clears or extends.
        return details == null ? 0 : details.size();
    }

    private Typeface getIconTypeface() {
        return Typeface.createFromAsset(AppConfig.getContext().getAssets(), "fonts/mui.ttf");
    }

    /**
     * ButterKnife fills these fields from the annotated ids. They are package-private so the
     * binder class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_type)
        TextView mTvOrderType;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_income)
        TextView mTvIncome;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.layout_content)
        RelativeLayout mLayoutContent;

        /**
         * Binding runs in the constructor so every field is set before bindItem first touches it.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
