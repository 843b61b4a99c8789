/*
 * Receives WeChat payment results through its own API instance, created with the app id. For pay
 * responses, PayState.isLivePay chooses between static PayResultHandler callbacks and opening a
 * WebViewActivity at PayState.resultUrl with the raw error code; the activity then finishes.
 * Responses of any other type reach neither path and do not finish it.
 */
package com.lanterel.toutiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanterel.common.utils.log.Logger;
import com.lanterel.toutiao.business.eastlive.pay.PayResultHandler;
import com.lanterel.toutiao.business.eastlive.pay.PayState;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.config.Constants;

/**
 * 微信支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Unlike onCreate, this passes the new intent directly, and setIntent keeps getIntent in
        // step with it.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int errorCode = resp.errCode;
        Logger.debug("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + errorCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In the live-pay path only ERR_OK, ERR_COMM and ERR_USER_CANCEL reach a callback; any
            // other code just finishes.
            if(PayState.isLivePay){
                if (errorCode == BaseResp.ErrCode.ERR_OK) {
                    PayResultHandler.onPaySuccess();
                }
                else if (errorCode == BaseResp.ErrCode.ERR_COMM) {
                    // 通用错误
                    PayResultHandler.onPayFailed();
                }
                else if (errorCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    PayResultHandler.onPayFailed();
                }
                finish();
            }else{
                openPayResultPage(resp.errCode);
                finish();
            }
        }
    }
    private void openPayResultPage(int state) {
        // The raw errCode is appended as the state parameter, so ERR_OK (0) adds "&state=0".
        String url = PayState.resultUrl+"&state="+state;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
