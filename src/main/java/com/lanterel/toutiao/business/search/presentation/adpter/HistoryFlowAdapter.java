/*
 * Builds the search-history tag cloud: the outer adapter turns each HotWordGroup into one row, and
 * each row holds a nested RecyclerView that FlowLayoutManager lays out and FlowInnerAdapter fills
 * with at most ten tags. setHistory replaces all groups with one group built from the given keys
 * and redraws. After the flow has been laid out, a one-shot layout listener sizes the row to the
 * flow's total height plus padding. A tapped tag is marked selected and its text goes to the
 * listener set with setOnTagClickListener, so that listener must be set before any tag can be
 * tapped.
 */
package com.lanterel.toutiao.business.search.presentation.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.search.presentation.adpter.holder.FlowLayoutManager;
import com.lanterel.toutiao.business.search.presentation.adpter.holder.HotWordHolder;
import com.lanterel.toutiao.business.search.presentation.adpter.holder.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HistoryFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final String TAG = HistoryFlowAdapter.class.getSimpleName();

    private Context context;

    /**
     * Held by reference, so setHistory clears and refills the caller's own list.
     */
    private List<HotWordHolder.HotWordGroup> items;
    OnTagClickListener listener;

    public HistoryFlowAdapter(Context context, List<HotWordHolder.HotWordGroup> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new FlowListViewHolder(View.inflate(context, R.layout.product_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        final FlowListViewHolder viewHolder = (FlowListViewHolder) holder;
        final HotWordHolder.HotWordGroup item = items.get(position);
        // The cast requires the inner list's parent in product_item to be a LinearLayout; the same
        // params object is reused when the height is set after layout.
        final LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) viewHolder.recyclerView.getLayoutParams();
        itemParams.width = context.getResources().getDisplayMetrics().widthPixels;
        final FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        viewHolder.recyclerView.setLayoutManager(flowLayoutManager);
        viewHolder.recyclerView.setAdapter(new FlowInnerAdapter(item.items));
        // The row height is not known until FlowLayoutManager has placed the tags, so it is read
        // in the first global layout pass after binding.
        viewHolder.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removing the listener first applies the height once per bind; left attached,
                // each setLayoutParams would start another layout and call it again.
                viewHolder.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.d(TAG, "flowLayoutManager.getTotalHeight():" + flowLayoutManager.getTotalHeight());
                // Example: a total flow height of 180 px with 10 px top and 10 px bottom padding
                // gives a 200 px row.
                itemParams.height = flowLayoutManager.getTotalHeight() + viewHolder.recyclerView.getPaddingBottom() + viewHolder.recyclerView.getPaddingTop();
                viewHolder.recyclerView.setLayoutParams(itemParams);
            }
        });
    }

    /**
     * A null list leaves no rows at all. Any other list, even an empty one, becomes exactly one
     * group that keeps the keys in their given order.
     */
    public void setHistory(List<String> searchKeys)
    {
        items.clear();
        if (searchKeys != null)
        {
            List<HotWordHolder.HotWordGroup.HotWordItem> childItems = new ArrayList<>();
            for (int i = 0; i < searchKeys.size(); i++)
            {
                childItems.add(new HotWordHolder.HotWordGroup.HotWordItem(searchKeys.get(i)));
            }
            HotWordHolder.HotWordGroup group = new HotWordHolder.HotWordGroup("历史搜索", childItems);
            items.add(group);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    class FlowListViewHolder extends RecyclerView.ViewHolder
    {

        private RecyclerView recyclerView;

        public FlowListViewHolder(View itemView)
        {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.des);
            // Added once in the constructor rather than in bind, so recycled holders do not stack
            // extra spacing; 6 dp at density 2.0 gives 12 px.
            recyclerView.addItemDecoration(new SpaceItemDecoration(dpToPx(6)));
        }
    }

    private int dpToPx(float dpVal)
    {
        // The cast truncates: 6 dp at density 1.5 is 9.0, so 9 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    class FlowInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private List<HotWordHolder.HotWordGroup.HotWordItem> tags;
        /**
         * Remembers the last tapped tag so that its flag can be cleared when another tag is
         * tapped, which leaves at most one tag selected in this list.
         */
        private HotWordHolder.HotWordGroup.HotWordItem selectedItem;

        public FlowInnerAdapter(List<HotWordHolder.HotWordGroup.HotWordItem> tags)
        {
            this.tags = tags;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new FlowViewHolder(View.inflate(context, R.layout.flow_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            FlowViewHolder viewHolder = (FlowViewHolder) holder;
            final TextView textView = viewHolder.textView;
            final HotWordHolder.HotWordGroup.HotWordItem item = tags.get(position);
            if (item.selected)
            {
                textView.setBackground(context.getResources().getDrawable(R.drawable.shape_e4e4e4));
                textView.setTextColor(context.getResources().getColor(R.color.color_959595));
            }
            else
            {
                textView.setBackground(context.getResources().getDrawable(R.drawable.shape_e4e4e4));
                textView.setTextColor(context.getResources().getColor(R.color.color_959595));
            }

            textView.setText(item.word);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A second tap on the selected tag keeps it selected; a tap on another tag
                    // clears the old flag first. Either way every tag is rebound and the listener
                    // receives this tag's text.
                    if (item == selectedItem)
                    {
                        item.selected = true;
                        selectedItem = item;
                    }
                    else
                    {
                        if (selectedItem != null)
                        {
                            selectedItem.selected = false;
                        }
                        item.selected = true;
                        selectedItem = item;
                    }
                    notifyDataSetChanged();
                    listener.onTagClick(textView.getText().toString());
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // At most ten tags are shown: 14 keys show 10, and 3 keys show 3.
            return tags.size() <= 10 ? tags.size() : 10;
        }

        class FlowViewHolder extends RecyclerView.ViewHolder
        {
            private TextView textView;

            public FlowViewHolder(View itemView)
            {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.flow_text);
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener)
    {
        this.listener = listener;
    }

    public static interface OnTagClickListener
    {
        void onTagClick(String keyWord);
    }
}
