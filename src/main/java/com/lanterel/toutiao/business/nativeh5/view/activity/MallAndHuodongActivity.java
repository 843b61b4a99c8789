package com.lanterel.toutiao.business.nativeh5.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The H5 page of a mall offer or campaign; extras "url" and "from".
 */
public class MallAndHuodongActivity extends Activity {

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MallAndHuodongActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
