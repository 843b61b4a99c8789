/*
 * Parses a SignBean.DataBean from JSON with Gson, binds it into a new SignView with bindData(1,
 * bean, 7), and checks which of the card's layouts is visible and what text it shows.
 */
package com.lanterel.toutiao.taskcenter;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.taskcenter.bean.SignBean;
import com.lanterel.toutiao.taskcenter.view.SignView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The check-in card's three states, as the task centre's sign row draws them. */
@RunWith(RobolectricTestRunner.class)
public class SignViewTest {

    private SignView bind(String day) {
        // Gson accepts these unquoted field names because fromJson on a string reads leniently.
        SignBean.DataBean bean = new Gson().fromJson(day, SignBean.DataBean.class);
        SignView view = new SignView(RuntimeEnvironment.getApplication());
        view.bindData(1, bean, 7);
        return view;
    }

    @Test
    public void todaysCardIsTheClaimableOne() {
        // With state 2 and isShow 0 the claim layout is shown and the unsigned one hidden, with
        // the reward as sumMoney, 30, followed by the coin unit.
        SignView view = bind("{taskLevel:3,state:2,isShow:0,baseMoney:30,multiplyNum:1,sumMoney:30}");
        assertEquals(View.VISIBLE, view.findViewById(R.id.rel_sign_click).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rel_unsign).getVisibility());
        assertEquals("30金币", ((TextView) view.findViewById(R.id.tv_sign_money)).getText().toString());
    }

    @Test
    public void laterDayShowsItsNumberAndMultipliedReward() {
        // With state 0 the claim layout is hidden; the unsigned layout shows the day from
        // taskLevel and the reward as baseMoney x multiplyNum, so 70 and 2 read "70x2" rather than
        // sumMoney 140.
        SignView view = bind("{taskLevel:7,state:0,isShow:1,baseMoney:70,multiplyNum:2,sumMoney:140}");
        assertEquals(View.GONE, view.findViewById(R.id.rel_sign_click).getVisibility());
        assertEquals("第7天", ((TextView) view.findViewById(R.id.tv_unsign_days)).getText().toString());
        assertEquals("70x2", ((TextView) view.findViewById(R.id.tv_unsign_money)).getText().toString());
    }
}
