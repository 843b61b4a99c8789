/*
 * Builds a bottom sheet that loads a reward web page in a WebView for a single item. The URL
 * carries the item id, the reward type, the account and customer ids from AccountUtils, and the
 * value from DataParamUtils. The page can close the dialog by calling ClosePage on the script
 * object GiveReward, which acts on the Builder's stored dialog. setInfoId and setType must be
 * called before create(), since the URL is built there.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.DataParamUtils;

public class RewardDialog extends Dialog{

    public static final String REWARD_TYPE_NEWS = "1";

    public static final String REWARD_TYPE_VIDEO = "2";

    public RewardDialog(Context context, int theme) {
        super(context, theme);
    }
    public RewardDialog(Context context) {
        super(context);
    }


    public static class Builder {
        private Context context;

        View.OnClickListener listener;

        private View layout;

        private WebView mWebView;
        /**
         * Read only by create(). A null id is concatenated as the text "null".
         */
        private String infoId;

        public Builder setInfoId(String infoId){
            this.infoId = infoId;
            return this;
        }

        /**
         * Stays REWARD_TYPE_NEWS unless setType is called.
         */
        private String type = REWARD_TYPE_NEWS;

        public Builder setType(String type){
            this .type  = type;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Latest dialog from create(). JSInterface reads it when the page calls ClosePage.
         */
        RewardDialog dialog;
        public RewardDialog create(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // instantiate the dialog with the custom Theme
             dialog = new RewardDialog(context, R.style.WeslyDialog);
             layout = inflater.inflate(R.layout.popup_window_reward, null);
             mWebView = (WebView)layout.findViewById(R.id.webview);
            // The web view is configured before loadUrl so that the script bridge and the client
            // apply to the first load.
            initWebView();

            // Values are concatenated without URL encoding, so any '&', '=' or space inside them
            // is passed into the query as is.
            String url = "https://h5.example/GiveAReward?rewardId=" + infoId + "&rewardType=" +type +"&accountId=" + AccountUtils.getAccountId()+"&customerId=" + AccountUtils.getCustomerId()+"&xn_data=" + DataParamUtils.getDataParam();
            mWebView.loadUrl(url);


            dialog.setContentView(layout);
            //使得点击对话框外部不消失对话框

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // 设置显示动画
            window.setWindowAnimations(R.style.AnimBottom);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);

            // Outside touches do not close the sheet; the page's ClosePage call or the back key
            // closes it.
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        private void initWebView(){
            mWebView.getSettings().setJavaScriptEnabled(true);
            // With LOAD_NO_CACHE, every open fetches the page from the network rather than from
            // cache.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Exposes a JSInterface to page script under the name GiveReward. Only its
            // @JavascriptInterface methods can be called from the page.
            mWebView.addJavascriptInterface(new JSInterface(), "GiveReward");


            // Every override except the SSL one just defers to the default WebViewClient
            // behaviour.
            WebViewClient webviewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String s) {
                    return super.shouldOverrideUrlLoading(view, s);
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the load, so that page does not display.
                    handler.cancel();

                }
            };
            mWebView.setWebViewClient(webviewClient);
        }

        /**
         * ClosePage dismisses only a showing dialog, so a repeated call from the page does
         * nothing.
         */
        public class JSInterface {
            @JavascriptInterface
            public void ClosePage() {//这个就是关闭界面
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

}
