/*
 * Starts the Welcome activity and checks that the first child of its layout's root is a TextView
 * showing the app name.
 */
package com.lanterel.toutiao.common.view.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterel.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void showsItsLayout() {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        ViewGroup content = welcome.findViewById(android.R.id.content);
        // The name is found by position, the first child of the content view's first child, so
        // reordering that layout breaks this check.
        TextView name = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(welcome.getString(R.string.app_name), name.getText().toString());
    }
}
