/*
 * Builds the two adapters directly on a Robolectric activity, with no RecyclerView or ListView,
 * creating and binding each row by hand and reading its TextViews by id. FriendsAdapter rows come
 * from Friend objects whose local item type picks the view type. WakeInviteFriendsAdapter takes
 * WakeTuerInfo entries through setData, puts a header row in front of them, and reports taps
 * through the listener given to its constructor.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.Friend;
import com.lanterel.toutiao.common.domain.model.FriendsBottomInfo;
import com.lanterel.toutiao.common.domain.model.WakeTuerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The friends list and the wake-up list: row kinds, masked numbers, the invite a tap sends. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAdaptersTest {

    /**
     * Built in the field initialiser, so the new instance JUnit makes for each test gives each
     * test a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Parent for inflation only; rows are never attached to it.
     */
    private final FrameLayout parent = new FrameLayout(activity);

    /**
     * Only the type, nickname and phone are set; every other Friend field stays at its default.
     */
    private static Friend friend(int type, String name, String phone) {
        Friend f = new Friend();
        f.setLocal_item_type(type);
        f.setNickname(name);
        f.setPhonenumber(phone);
        return f;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void friendRowsMaskNumbersAndOtherKindsAreStatic() {
        // Types 0, 2 and 3 carry no name or phone and are only created and bound; the two type-1
        // rows are the ones whose text is checked.
        FriendsAdapter adapter = new FriendsAdapter(activity, Arrays.asList(friend(0, null, null),
                friend(1, "12345678901", "13812345678"), friend(1, "小明", "12345"), friend(2, null, null), friend(3, null, null)));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            assertNotNull(holder);
            if (i == 1) {
                // An 11-character value keeps its first three and last four characters with four
                // asterisks between, so "12345678901" becomes "123****8901"; the name is masked
                // the same way as the phone.
                assertEquals("123****8901", text(holder.itemView, R.id.text_title));
                assertEquals("138****5678", text(holder.itemView, R.id.text_detail));
            } else if (i == 2) {
                // A five-digit phone and a non-numeric name are shown as given.
                assertEquals("小明", text(holder.itemView, R.id.text_title));
                assertEquals("12345", text(holder.itemView, R.id.text_detail));
            }
        }
    }

    @Test
    public void wakeUpRowsInviteUntilWokenAndCountInTheHeader() {
        List<FriendsBottomInfo> invited = new ArrayList<>();
        // Each tap lands in this list, so its size counts the invites sent.
        WakeInviteFriendsAdapter adapter = new WakeInviteFriendsAdapter(activity, invited::add);
        WakeTuerInfo sleeping = new WakeTuerInfo();
        sleeping.setAccid("a1");
        sleeping.setMobile("13800001111");
        sleeping.setNickname("13800001111");
        sleeping.setBonus("2.00");
        sleeping.setTag("100");
        WakeTuerInfo woken = new WakeTuerInfo();
        woken.setAccid("a2");
        woken.setNickname("小红");
        woken.setTag("200");
        adapter.setData(Arrays.asList(sleeping, woken));
        // Two entries give three rows: the header at position 0, then one row per entry in order.
        assertEquals(3, adapter.getCount());
        assertEquals("共2人", text(adapter.getView(0, null, parent), R.id.tv_item_num));
        assertEquals("待唤醒的徒弟", text(adapter.getView(0, null, parent), R.id.tv_item_name));

        View row = adapter.getView(1, null, parent);
        assertEquals("138****1111", text(row, R.id.name));
        assertEquals("唤醒", text(row, R.id.urge_friend));
        // The sleeping entry has a mobile and a bonus; its invite carries its accid as the
        // apprentice, hxflag "1" and the bonus unchanged.
        row.findViewById(R.id.urge_friend).performClick();
        assertEquals(1, invited.size());
        assertEquals("a1", invited.get(0).getApprentice());
        assertEquals("1", invited.get(0).getHxflag());
        assertEquals("2.00", invited.get(0).getBonus());

        // An entry without a mobile hides the phone view, and its button shows different text from
        // the inviteable row.
        View other = adapter.getView(2, null, parent);
        assertEquals("已唤醒", text(other, R.id.urge_friend));
        assertEquals(View.GONE, other.findViewById(R.id.phone).getVisibility());
        // The list stays at one entry, so a tap on that row sends nothing.
        other.findViewById(R.id.urge_friend).performClick();
        assertEquals(1, invited.size());

        // markWokenUp matches by accid; rebinding row 1 into its old view then shows the sent
        // state.
        adapter.markWokenUp("a1");
        assertEquals("已发送", text(adapter.getView(1, row, parent), R.id.urge_friend));
    }
}
