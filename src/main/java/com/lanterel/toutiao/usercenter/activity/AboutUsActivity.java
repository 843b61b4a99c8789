/*
 * Shows the about-us page and closes it when the title bar's left area is tapped. ButterKnife
 * binds that area before the listener is set.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.ll_widgetTitleBar_left)
    LinearLayout ll_widgetTitleBar_left;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Binding has to follow setContentView, because the view is looked up in the content just
        // set, and the listener below needs the field filled.
        unbinder = ButterKnife.bind(this);
        ll_widgetTitleBar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound field before the base class finishes destruction.
        unbinder.unbind();
        super.onDestroy();
    }
}
