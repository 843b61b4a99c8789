/*
 * Lays out a RecyclerView using ScrollSpeedLinearLayoutManger inside a plain Activity,
 * smooth-scrolls to one row and checks where that row settles. It must end up centred in the list,
 * not just brought into view at an edge.
 */
package com.lanterel.toutiao.utils.videoseries;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScrollSpeedLinearLayoutMangerTest {

    @Test
    public void smoothScrollCentresTheTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new ScrollSpeedLinearLayoutManger(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Every row is a fixed 100 px high, so where a row ends up can be computed.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        activity.setContentView(list);
        // Runs the first layout pass so the scroll starts from a list that has already been laid
        // out.
        ShadowLooper.idleMainLooper();
        list.smoothScrollToPosition(12);
        // 300 steps of 16 ms give about 4.8 s of clock in frame-sized steps, enough for the
        // animation to finish.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        View target = list.findViewHolderForAdapterPosition(12).itemView;
        // Both centres use integer halves; in a 470 px list, for example, the row must span 185 to
        // 285.
        assertEquals(list.getHeight() / 2, (target.getTop() + target.getBottom()) / 2);
    }
}
