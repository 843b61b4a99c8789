/*
 * Builds a dialog that hosts a ScreenAdWebView page sized to the full screen width and half the
 * screen height, and shows itself only once the page reports that loading has finished. create()
 * measures the display through the Activity, sends the size converted by AppUtils.px2dp as query
 * parameters, and registers a callback on the web view. That callback calls show() when the page
 * finishes and dismiss() on an ad click. The measured size lives in static fields shared by all
 * instances.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.widget.ScreenAdWebView;
import com.lanterel.toutiao.utils.AppUtils;

public class RegisterBonusDialog extends Dialog {

    public RegisterBonusDialog(Context context, int theme) {
        super(context, theme);
    }
    public RegisterBonusDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String mUrl;
        View.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Must be set before create(). A null url is concatenated as the text "null".
         */
        public void setUrl(String url) {
            this.mUrl = url;
        }

        @SuppressLint("ResourceAsColor")
        public RegisterBonusDialog create(){

            // instantiate the dialog with the custom Theme
            final RegisterBonusDialog dialog = new RegisterBonusDialog(context, R.style.WeslyDialog);
             // The context must be an Activity, or the cast throws ClassCastException. For
             // example, a 1080 by 1920 px display gives a 1080 by 960 px dialog.
             dialogWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
             dialogHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 2;

            View layout = LayoutInflater.from(context).inflate(R.layout.layout_registerbonus , null);


            ScreenAdWebView webView = (ScreenAdWebView) layout.findViewById(R.id.webview);

            dialog.setOnPageFinishedDispose(webView);

            // The page receives the px2dp-converted size, while the dialog window is sized in raw
            // px further below.
            webView.loadUrl(mUrl + "?width=" + AppUtils.px2dp(dialogWidth) + "&height=" + AppUtils.px2dp(dialogHeight));


            dialog.addContentView(layout,new ViewGroup.LayoutParams(dialogWidth, dialogHeight));

            dialog.getWindow().setGravity(Gravity.CENTER);

            // The returned dialog is not shown yet; show() is called from the page-finished
            // callback.
            return dialog;
        }

    }


    static   int dialogWidth;
    static  int dialogHeight;
    ScreenAdWebView webView;
    String url;
    public void setOnPageFinishedDispose(ScreenAdWebView webView){
        webView.setOnPageFinishedDispose(new OnPageFinishDispose());
    }

    class OnPageFinishDispose implements ScreenAdWebView.ScreenAdWebViewDispose {
        @Override
        public void onPageFinished(WebView view, String url, boolean result) {
            show();

        }

        @Override
        public void onAdClicked() {
            dismiss();
        }
    }

}
