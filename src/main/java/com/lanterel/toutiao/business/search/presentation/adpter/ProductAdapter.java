/*
 * Shows a vertical list of hot-word groups, each row holding a nested RecyclerView laid out by
 * FlowLayoutManager with at most ten of that group's tags. Tapping a tag clears the group's
 * previously selected tag, marks the tapped one, redraws the group's tags and passes the tag text
 * to the OnTextSelectedListener. The selection lives in each HotWordItem's selected flag, which
 * the data list and every FlowTagAdapter built for that group share. After the nested list's first
 * layout, its height is set to the total height the flow manager measured.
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
import com.lanterel.toutiao.business.search.presentation.adpter.holder.SpaceItemDecoration;
import com.lanterel.toutiao.business.search.presentation.adpter.holder.HotWordHolder.HotWordGroup;
import com.lanterel.toutiao.business.search.presentation.adpter.holder.HotWordHolder.HotWordGroup.HotWordItem;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HotWordGroup> items;
    private static final String LOG_TAG = ProductAdapter.class.getSimpleName();
    /**
     * Set through setOnTextSelectedListener and called directly from the tag click handler, so it
     * must be set before the first tap on a tag.
     */
    OnTextSelectedListener listener;

    public ProductAdapter(Context c, List<HotWordGroup> data) {
        this.context = c;
        items = data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        View view = View.inflate(context, R.layout.product_item, null);
        return new ProductViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductViewHolder viewHolder = (ProductViewHolder) holder;
        final HotWordGroup hotWordGroup = items.get(position);
        // The cast requires flowList's parent in product_item to be a LinearLayout; the same
        // params object gets its height later in the layout callback.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.flowList.getLayoutParams();
        // The width is fixed to the full screen width in pixels, whatever width the row itself is
        // given.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // A new layout manager and tag adapter are made on every bind; the listener below captures
        // this manager to read the height it measured.
        final FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        viewHolder.flowList.setLayoutManager(flowLayoutManager);
        FlowTagAdapter adapter = new FlowTagAdapter(hotWordGroup.items);
        viewHolder.flowList.setAdapter(adapter);
        // The tags' total height is known only after the flow manager has laid them out, so the
        // row is resized from a global layout callback.
        viewHolder.flowList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The callback removes itself first so it runs once; the setLayoutParams below
                // starts another layout pass that would otherwise fire it again.
                viewHolder.flowList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.d(LOG_TAG, "flowLayoutManager.getTotalHeight():" + flowLayoutManager.getTotalHeight());
                // Size the list to the height measured by the flow layout
                params.height = flowLayoutManager.getTotalHeight() + viewHolder.flowList.getPaddingBottom() +
                        viewHolder.flowList.getPaddingTop();
                viewHolder.flowList.setLayoutParams(params);
            }
        });
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView flowList; public ProductViewHolder(View view) {
            super(view); flowList = (RecyclerView) view.findViewById(R.id.des);
            // The 6 dp gap is converted to pixels for the current screen density; added once per holder.
            flowList.addItemDecoration(new SpaceItemDecoration(dpToPx(6)));
        }
    }
    class FlowTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Adapter for one group's tags; tags is that group's own list, so setting selected on an
         * item changes the data that later binds read.
         */
        private List<HotWordItem> tags; private HotWordItem selectedTag; public FlowTagAdapter(List<HotWordItem> items) {
            this.tags = items;
            // A rebind makes a new adapter for the same group, so the tag selected before is found
            // again and loses its highlight when another is tapped.
            for (HotWordItem item : items) {
                // If several items arrive marked selected, the last one becomes selectedTag.
                if (item.selected) {
                    selectedTag = item;
                }
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.flow_item, null);
            return new TagViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TagViewHolder holder = (TagViewHolder) viewHolder;
            final TextView label = holder.label;
            final HotWordItem word = tags.get(position);
            // Both branches set background and colour because tag views are recycled and may still
            // carry the other state.
            if (word.selected) {
                label.setBackground(context.getResources().getDrawable(R.drawable.product_item_select_back));
                label.setTextColor(context.getResources().getColor(R.color.color_FC940A));
            } else {
                label.setBackground(context.getResources().getDrawable(R.drawable.product_item_back));
                label.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            label.setText(word.word);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old tag is cleared only when a different tag is tapped; tapping the current
                // tag again keeps it selected and still reports its text.
                if (word != selectedTag) {
                    if (selectedTag != null) {
                        selectedTag.selected = false;
                    }
                }
                word.selected = true;
                selectedTag = word;
                // The whole tag list is redrawn so the old and new tags both restyle.
                notifyDataSetChanged();
                listener.onTextSelected(label.getText().toString());
            }
            });
        }
        @Override
        public int getItemCount() {
            // Caps the visible tags at ten, so a group with 14 tags shows 10 and the other 4 are
            // never bound.
            return tags.size() <= 10 ? tags.size() : 10;
        }
        class TagViewHolder extends RecyclerView.ViewHolder {
            private TextView label; public TagViewHolder(View view) {
              super(view); label = (TextView) view.findViewById(R.id.flow_text);
        }
        }
    }
    /**
     * Converts using the display density and truncates, so 6 dp gives 18 px at density 3.0 and 9
     * px at density 1.5.
     */
    private int dpToPx(float dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
    }

    public void setOnTextSelectedListener(OnTextSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTextSelectedListener {
        void onTextSelected(String text);
    }
}
