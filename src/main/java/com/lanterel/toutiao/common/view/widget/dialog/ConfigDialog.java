/*
 * A titled Dialog for the reading settings, with a Builder that only wraps the constructor.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanterel.toutiao.R;

/**
 * The reading settings of a detail page.
 */
public class ConfigDialog extends Dialog {

    public ConfigDialog(Context context) {
        super(context);
        // The title comes from the config_title string resource.
        setTitle(R.string.config_title);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ConfigDialog create() {
            return new ConfigDialog(context);
        }
    }
}
