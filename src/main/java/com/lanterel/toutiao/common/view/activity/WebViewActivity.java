/*
 * Hosts an ad or activity web page in a CurlWebView, with a title bar, progress bar, download
 * handling and share dialogs. The intent sets the URL, title, share mode and an optional cache
 * key, and parseIntentParams reads them before initViews builds the UI. initViews hands the URL to
 * AdJumpHelper.jump first; the page itself is loaded only when that jump fails, and a successful
 * jump closes the activity. Back presses step through WebView history before finishing. A finish
 * timestamp shared across instances in SharedPrefs delays a close that comes within 3 seconds of
 * the previous one.
 */
package com.lanterel.toutiao.common.view.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alimama.tunion.sdk.jump.TUnionJumpCallback;
import com.alimama.tunion.trade.convert.TUnionJumpType;
import com.lanterel.common.utils.log.Logger;
import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.AppInstance;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.ad.bean.DspAdTag;
import com.lanterel.toutiao.business.ad.jump.AdJumpHelper;
import com.lanterel.toutiao.business.ad.stat.AdStatHelper;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.data.share.ShareUrlBuilder;
import com.lanterel.toutiao.business.share.data.model.ShareParams;
import com.lanterel.toutiao.business.share.presentation.helper.ShareHelper;
import com.lanterel.toutiao.business.share.view.dialog.ShareDialog;
import com.lanterel.toutiao.common.domain.interactor.download.DownloadTracker;
import com.lanterel.toutiao.common.domain.interactor.helper.ExtendParamCache;
import com.lanterel.toutiao.common.domain.model.Image;
import com.lanterel.toutiao.common.domain.model.ShareAdInfo;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.common.view.widget.TitleBar;
import com.lanterel.toutiao.common.view.widget.WProgressDialog;
import com.lanterel.toutiao.common.view.widget.webview.CurlWebView;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.ActivityStack;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DataParamUtils;
import com.lanterel.toutiao.utils.NetworkUtils;
import com.lanterel.toutiao.utils.UrlUtils;
import com.lanterel.toutiao.utils.WebViewUtils;

import java.util.List;

/** 广告详情页面. */

public class WebViewActivity extends BaseActivity {
  /**
   * Set to null by destroyWebView, so handleBack and destroyWebView check it before use.
   */
  private CurlWebView webView;
  private String title;
  private TitleBar titleBar;
  private String url;
  private String from;
  private ProgressBar progressBar;

  /**
   * A value of 1, from the "is_share" extra, shows the text share button and routes the right
   * button to showShareDialog; any other value routes it to shareNews.
   */
  private int shareFlag = 0;
  /**
   * Defaults to true only when the "from" extra equals "activity"; an explicit "isAddParam" extra
   * overrides that default.
   */
  private boolean isAddParam;
  private boolean showTitleBar = true;
  private WProgressDialog loadingDialog;

  /**
   * Becomes true once a delayed finish has been scheduled, which makes later back presses no-ops.
   */
  private boolean finishing;

  /**
   * Holds the object taken from ExtendParamCache; it may be a ShareAdInfo, used for sharing, or a
   * DspAdTag, passed to download tracking.
   */
  private Object adTag;

  private ShareAdInfo shareAdInfo;
  private ShareDialog shareDialog;

  /** 分享标题 */
  String shareTitle = "悄悄告诉您，我边看热点还能边赚钱！";

  /** 分享摘要 */
  String shareText = "我送您2-10元红包，还能秒提现哦！头条赚客，一个阅读发工资的神奇平台。";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is chosen before setContentView, so the layout inflates with the day or night
    // style.
    if (AppConfig.isNight) {
      setTheme(R.style.webViewActivity_night);

    } else {
      setTheme(R.style.webViewActivity_day);
    }

    setContentView(R.layout.activity_webview);
    // Must run before initViews, which reads shareFlag, title, showTitleBar and the final url.
    parseIntentParams();
    initViews();
  }

  private void parseIntentParams() {
    Intent intent = getIntent();
    if (intent != null) {
      url = intent.getStringExtra("url");
      from = intent.getStringExtra("from");
      title = intent.getStringExtra("title");
      shareFlag = intent.getIntExtra("is_share", 0);
      isAddParam = intent.getBooleanExtra("isAddParam", "activity".equals(from));
      showTitleBar = intent.getBooleanExtra("isShowTitleBar", true);
      String extendParamKey = intent.getStringExtra("extendParamKey");
      if (isAddParam && !TextUtils.isEmpty(url)) {
        if (url.contains("?")) {
          url +=
              "&customerId="
                  + AccountUtils.getCustomerId()
                  + "&mobile="
                  + AccountUtils.getMobile()
                  + "&appPlatform="
                  + getResources().getString(R.string.app_stage)
                  + "&xn_data="
                  + DataParamUtils.getShareData();
        } else {
          url +=
              "?customerId="
                  + AccountUtils.getCustomerId()
                  + "&mobile="
                  + AccountUtils.getMobile()
                  + "&appPlatform="
                  + getResources().getString(R.string.app_stage)
                  + "&xn_data="
                  + DataParamUtils.getShareData();
        }
      }

      // The cache entry is removed right after it is read, so each key hands over its object once
      // and a second launch with the same key gets null.
      if (!TextUtils.isEmpty(extendParamKey)) {
        adTag = ExtendParamCache.getInstance(context).get(extendParamKey);
        ExtendParamCache.getInstance(context).remove(extendParamKey);
      }

      if (adTag != null) {
        if (adTag instanceof ShareAdInfo) {
          shareAdInfo = (ShareAdInfo) adTag;

          // The topic fills both the share subtitle and the content; the image is the first lbimg
          // entry, else the first miniimg entry, else left unchanged.
          TopNewsInfo info = shareAdInfo.getInfo();
          if (info != null) {
            shareAdInfo.setmShareSubTitle(info.getTopic());
            shareAdInfo.setmShareContent(info.getTopic());
            List<Image> images = info.getLbimg();
            List<Image> miniImages = info.getMiniimg();
            if (images != null && images.size() > 0) {
              shareAdInfo.setmShareImageUrl(images.get(0).getSrc());
            } else if (miniImages != null && miniImages.size() > 0) {
              shareAdInfo.setmShareImageUrl(miniImages.get(0).getSrc());
            }
          }
        }
      }
    }
  }

  private void initViews() {
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices skip it.
    if (android.os.Build.VERSION.SDK_INT >= 23) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    initTitleBar();

    // The text button is added on top of the title bar setup, so it appears only when the title
    // bar is shown.
    if (shareFlag == 1) {
      titleBar.setRightBtnTvVisibility(View.VISIBLE);
      titleBar.setRightBtnText("分享");
    }
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    webView = (CurlWebView) findViewById(R.id.curlWebView);
    // The custom settings below are applied after defaultSettings so they take precedence over it.
    webView.defaultSettings();
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.getSettings().setAllowFileAccess(true);
    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);

    // The clients are set before any loading starts, so the first load already goes through the
    // URL routing, SSL handling and progress callbacks below.
    webView.setWebChromeClient(chromeClient);
    webView.setWebViewClient(webViewClient);
    webView.setDownloadListener(new DownloadStartListener());
    // Nothing is loaded here: jumpCallback either finishes the activity on success or calls
    // loadPage on failure.
    AdJumpHelper.jump(this, url, jumpCallback);
    // The same bridge class is exposed to page scripts under two names, each as its own instance.
    webView.addJavascriptInterface(new JsBridge(), "alipay_page");
    webView.addJavascriptInterface(new JsBridge(), "sharePage");
  }

  private void initTitleBar() {
    titleBar = (TitleBar) findViewById(R.id.titleBar);
    if (!showTitleBar) {
      titleBar.setVisibility(View.GONE);
    } else {
      titleBar.setTitelText(title);
      titleBar.setBackgroundColor(getResources().getColor(R.color.color_white));
      titleBar.showBottomDivider(false);
      titleBar.setLeftImgBtnText("  ");
      titleBar.showLeftSecondBtn(false);
      titleBar.setLeftBtnOnClickListener(
          new TitleBar.LeftBtnOnClickListener() {

            @Override
            public void onClick() {
              handleBack();
            }
          });

      // The right image button shows only for the "from_dsp" origin, but its click listener is set
      // in every case.
      if ("from_dsp".equals(from)) {
        titleBar.showRightImgBtn(true);
      } else {
        titleBar.showRightImgBtn(false);
      }
      titleBar.setRightBtnOnClickListener(
          new TitleBar.RightBtnOnClickListener() {

            @Override
            public void onClick() {
              if (shareFlag == 1) {
                showShareDialog(WebViewActivity.this);
              } else {
                shareNews();
              }
            }
          });
      if (AppConfig.isNight) {
        titleBar.setRightImgBtn(R.drawable.dsp_share_botton_day);
      } else {
        titleBar.setRightImgBtn(R.drawable.dsp_share_botton_day);
      }
    }
  }

  private void loadPage() {
    // Preparation runs before the network check, so the WebView is set up even when nothing is
    // loaded.
    WebViewUtils.prepare(this, webView, url);
    // With no network, only a toast is shown and nothing is loaded, but the detail-page statistic
    // is still recorded.
    if (NetworkUtils.isNetworkAvailable(this)) {
      webView.loadUrl(UrlUtils.formatUrl(url));
    } else {
      AppUtils.showToast(getResources().getString(R.string.load_network_error_no_refresh));
    }
    //统计广告任务详情页面点击
    AdStatHelper.onDetailPageClick(this, from);
  }

  private WebViewClient webViewClient =
      new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Routing order: payment scheme URLs go to an external ACTION_VIEW handler, then
          // AdJumpHelper may claim the URL, then http and https go back to the default WebView
          // behaviour, and any other scheme is handed to an external app. Returning true keeps the
          // WebView from loading that URL itself.
          if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
          } else if (AdJumpHelper.handleUrl(WebViewActivity.this, view, url)) {
            return true;
          } else {
            if (url.startsWith("http:") || url.startsWith("https:")) {
              return super.shouldOverrideUrlLoading(view, url);
            }
            // startActivity throws when no app handles the scheme; the exception is swallowed and
            // the WebView still does not navigate.
            try {
              Intent intent = new Intent();
              intent.setAction(Intent.ACTION_VIEW);
              Uri content_url = Uri.parse(url);
              intent.setData(content_url);
              // NEW_TASK starts the target app in its own task instead of this activity's task.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              startActivity(intent);
            } catch (Exception e) {

            }
          }
          return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          checkBackState();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          checkBackState();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
          // Cancelling the SSL error stops the load, so a page with a certificate error never
          // renders.
          handler.cancel();
        }
      };

  private WebChromeClient chromeClient =
      new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
          // Below 100 the bar shows the value; at 100 it is hidden and reset to 0, so the next
          // load starts from an empty bar.
          if (newProgress < 100) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
          } else {
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(0);
          }
        }
        /** 监听JS中的prompt函数实现AndroidJS与java交互 */
        @Override
        public boolean onJsPrompt(
            WebView view, String url, String message, String defaultValue, JsPromptResult result) {
          // AdJumpHelper gets the first chance at each prompt; unhandled prompts fall back to the
          // default dialog behaviour.
          if (AdJumpHelper.handleJsPrompt(view, url, message, defaultValue, result)) {
            return true;
          }
          return super.onJsPrompt(view, url, message, defaultValue, result);
        }
      };

  private TUnionJumpCallback jumpCallback =
      new TUnionJumpCallback() {
        @Override
        public void onSuccess(TUnionJumpType jumpType) {
          // A successful jump closes this activity, so the web page is never loaded.
          if (!isFinishing()) {
            finish();
          }
        }

        @Override
        public void onFailure(int errCode, String msg) {
          Logger.debug("TUnionSDK", " jump taobao failed(code=" + errCode + ",err=" + msg + ")");
          // A failed jump falls back to loading the page in this activity.
          loadPage();
        }
      };

  /** JS与Android的交互 */
  public class JsBridge {
    @JavascriptInterface
    public void ReturnPage() {
      finish();
    }

    @JavascriptInterface
    public void shareLink(String logoUrl, String url, String title, String content) {
      Log.e("title", "" + title);
      Log.e("content", "" + content);
      Log.e("title", "" + title);
    }
  }

  @Override
  protected void onDestroy() {
    // The WebView is torn down before super.onDestroy, and any loading dialog is dismissed so it
    // does not outlive the activity's window.
    destroyWebView();
    super.onDestroy();
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back is handled on key-up and consumed, so all back behaviour goes through handleBack.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack();
      return true;
    } else {
      return super.onKeyUp(keyCode, event);
    }
  }

  /** 处理回退逻辑. */
  private void handleBack() {
    // Example: the stored finish time is 10,000 ms and now is 11,500 ms, so the gap is 1,500 <
    // 3000 and a non-cancelable dialog shows while the finish is delayed 2000 ms. With a gap of
    // 5,000 the activity finishes at once.
    if (!finishing) {
      // WebView history is used up before any finish logic runs.
      if (webView != null && webView.canGoBack()) {
        webView.goBack();
      } else {
        long finishTime =
            SharedPrefs.getLong(
                AppInstance.getInstance().getContext(), "last_ad_webview_finish_time", 0L);
        long nowTime = System.currentTimeMillis();
        if ((nowTime - finishTime) < 3000) {
          loadingDialog = WProgressDialog.createDialog(this);
          loadingDialog.setCancelable(false);
          loadingDialog.setMessage(getString(R.string.finishing_activity));
          loadingDialog.show();
          finishing = true;
          // Message what 1 reaches the handler below after 2 seconds, and the handler finishes the
          // activity.
          handler.sendEmptyMessageDelayed(1, 2000);
        } else {
          finishWithTimestamp();
        }
      }
    }
  }

  /**
   * Built during field initialization on the main thread, so its messages run on the main looper.
   */
  public Handler handler =
      new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case 1:
              finishWithTimestamp();
              break;
            default:
              break;
          }
        }
      };

  private void finishWithTimestamp() {
    long nowTime = System.currentTimeMillis();
    // The stored time is what the next instance's handleBack compares against.
    SharedPrefs.putLong(
        context, "last_ad_webview_finish_time", nowTime);
    finish();
  }

  /** 判断当前是否可以返回 */
  private void checkBackState() {
    ActivityStack stack = ActivityStack.getInstance();
    int size = stack.size();
    boolean canBack = (webView != null && webView.canGoBack()) || (size > 2);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are passed on to AdJumpHelper after the default handling.
    AdJumpHelper.onActivityResult(requestCode, resultCode, data);
  }

  public void destroyWebView() {
    // Any exception during teardown is logged and swallowed, so onDestroy always goes on to
    // super.onDestroy.
    try {
      if (webView != null) {
        webView.loadUrl("www.baidu.com");
        webView.destroy();
        // Cleared so later back handling and repeated destroy calls skip the destroyed view.
        webView = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private class DownloadStartListener implements DownloadListener {

    @Override
    @TargetApi(11)
    public void onDownloadStart(
        String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

      // Only a DspAdTag is passed through; for a ShareAdInfo or no tag, the download starts with a
      // null tag.
      DspAdTag dspAdTag = null;
      if (adTag != null && adTag instanceof DspAdTag) {
        dspAdTag = (DspAdTag) adTag;
      }
      DownloadTracker.startDownload(context, url, dspAdTag);
    }
  }

  /***
   * 分享页面
   */
  public void showShareDialog(Context context) {
    // 标记从分享赚钱页面来的
    if ("share_income".equals(from)) {
      AppConfig.fromShareIncome = true;
    }
    // A new dialog and new listeners are built on every call; each option dismisses the dialog
    // before it acts.
    final Dialog dialog = new Dialog(context, R.style.redpackage);
    View viewDialog = LayoutInflater.from(context).inflate(R.layout.popup_window_share, null);
    LinearLayout weixinpengyou = (LinearLayout) viewDialog.findViewById(R.id.iv_share_weixinpengyou);
    LinearLayout qq = (LinearLayout) viewDialog.findViewById(R.id.iv_share_qq);
    LinearLayout msg = (LinearLayout) viewDialog.findViewById(R.id.iv_share_msg);
    LinearLayout circle = (LinearLayout) viewDialog.findViewById(R.id.iv_share_circle);
    LinearLayout qzone = (LinearLayout) viewDialog.findViewById(R.id.iv_share_qzone);
    weixinpengyou.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            dialog.dismiss();
            // Each app target builds the same ShareParams from shareTitle, shareText and the
            // current url, including any account parameters appended in parseIntentParams.
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(shareTitle);
            shareParams.setUrl(url);
            shareParams.setText(shareText);
            shareParams.setSubTitle(shareTitle);
            ShareHelper helper = new ShareHelper(WebViewActivity.this, shareParams);
            helper.shareToWechat(0);
          }
        });
    qq.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            dialog.dismiss();
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(shareTitle);
            shareParams.setUrl(url);
            shareParams.setText(shareText);
            shareParams.setSubTitle(shareTitle);
            ShareHelper helper = new ShareHelper(WebViewActivity.this, shareParams);
            helper.shareToQq();
          }
        });
    msg.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            dialog.dismiss();
            // The SMS option opens a composer through a smsto: intent whose body is the title, a
            // newline, the url and a full stop.
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", shareTitle + "\n" + url + "。");

            startActivity(intent);
          }
        });
    circle.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(shareTitle);
            shareParams.setUrl(url);
            shareParams.setText(shareText);
            shareParams.setSubTitle(shareTitle);
            ShareHelper helper = new ShareHelper(WebViewActivity.this, shareParams);
            helper.shareToWechat(1);
          }
        });
    qzone.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(shareTitle);
            shareParams.setUrl(url);
            shareParams.setText(shareText);
            shareParams.setSubTitle(shareTitle);
            ShareHelper helper = new ShareHelper(WebViewActivity.this, shareParams);
            helper.shareToQzone();
          }
        });
    // The window is styled as a full-width, content-height panel at the bottom of the screen with
    // no padding.
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.RedPackage);
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams arguments = window.getAttributes();
    arguments.width = WindowManager.LayoutParams.MATCH_PARENT;
    arguments.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(arguments);
    dialog.setContentView(viewDialog);
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }

  private void shareNews() {
    // Without a ShareAdInfo from the cache, the right button does nothing in this path.
    if (shareAdInfo == null) {
      return;
    }
    String siteName = getResources().getString(R.string.app_name);

    String shareSubTitle = shareAdInfo.getmShareSubTitle();

    String scontext = getResources().getString(R.string.ad_share_context);
    // When the ad_share_context string is non-empty, the site name becomes the share subtitle
    // instead of the app name.
    if (!TextUtils.isEmpty(scontext)) {
      siteName = shareSubTitle;
    }

    String urlParams = new ShareUrlBuilder(context).buildParams(shareAdInfo.getType());
    String shareUrl = url;
    if (!TextUtils.isEmpty(shareUrl)) {
      if (shareUrl.contains("?")) {
        shareUrl += "&" + urlParams;
      } else {
        shareUrl += "?" + urlParams;
      }
    }
    String sourceAppPackage = shareAdInfo.getType();
    if (!TextUtils.isEmpty(sourceAppPackage)) {
      // A type containing a dot is treated as a package name and dropped, so null is passed as the
      // source package.
      if (sourceAppPackage.contains(".")) { //是包名时，置为空
        sourceAppPackage = null;
      }
    }

    //分享
    if (null == shareDialog) {
      shareDialog = new ShareDialog(this, "234");
      shareDialog.setSiteName(siteName); // 网站
      shareDialog.setShareTitle(shareSubTitle); // 新闻分享标题
      shareDialog.setContent(scontext); // 分享内容
      shareDialog.setImageUrl(shareAdInfo.getmShareImageUrl()); // 图片url
      shareDialog.showDialog(); // 显示分享对话框
      shareDialog.setShareUrl(shareUrl); // 分享url
      shareDialog.setAdFlag(0);
      shareDialog.setSourcePackage(sourceAppPackage);
      shareDialog.setOriginalUrl(url);
      // 设置是否为头条分享
      shareDialog.setTopNewsShare(false);
    }
    shareDialog.setShareAction("4");
  }
}
