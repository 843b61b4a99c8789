/*
 * Builds a dialog that shows a pushed news item with a fixed title, the item's content text, and
 * cancel and OK buttons. Callers give a Builder the push info and, optionally, a click listener,
 * then call create(), which inflates the layout, fills both text views and wires both buttons to
 * that one listener.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.NewsPushInfo;

public class PushDialog extends Dialog {

    public PushDialog(Context context, int theme) {
        super(context, theme);
    }

    public PushDialog(Context context) {
        super(context);
    }

    /**
     * Holds the push info and listener until create(). setPushInfo must be called first, because
     * create() reads pushInfo.getContent() with no null check.
     */
    public static class Builder {
        private Context context;

        View.OnClickListener listener;
        NewsPushInfo pushInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setPushInfo(NewsPushInfo pushInfo) {
            this.pushInfo = pushInfo;
        }

        @SuppressWarnings("deprecation")
        public PushDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PushDialog dialog = new PushDialog(context, R.style.WeslyDialog);
            View layout = inflater.inflate(R.layout.dialog_push, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
            Button okBtn = (Button) layout.findViewById(R.id.btn_ok);

            TextView title = (TextView) layout.findViewById(R.id.txt_title);
            TextView content = (TextView) layout.findViewById(R.id.txt_content);

            title.setText("头条新闻");
            content.setText(pushInfo.getContent());

            // Both buttons share one listener, so it must tell them apart by the clicked view's id
            // (btn_cancel or btn_ok). Without a listener neither button reacts, and nothing here
            // dismisses the dialog on a tap.
            if (listener != null) {
                cancelBtn.setOnClickListener(listener);
                okBtn.setOnClickListener(listener);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }

}
