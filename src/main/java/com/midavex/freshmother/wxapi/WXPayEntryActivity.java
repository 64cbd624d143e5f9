/*
 * Receives WeChat payment results and passes them on to a static listener. onCreate, and
 * onNewIntent when the activity is reused, hand the intent to the WeChat API, which is built with
 * the app_id read from preferences. The SDK then calls onResp, which turns errCode into a Chinese
 * message, notifies the listener and finishes. A result that arrives before setWxPay has been
 * called is dropped.
 */
package com.midavex.freshmother.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.midavex.freshmother.utils.PreferenceUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @Description 微信支付的回调界面
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public interface WxPay {
        void onWxPay(int errCode, String desc);
    }

    private IWXAPI api;
    /**
     * Static, so one listener is shared by every instance and stays until it is replaced.
     */
    private static WxPay mWxPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, PreferenceUtils.getInstance(this).getStringParam("app_id"));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the intent so that getIntent returns the latest result delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String desc = "";
        // 0 means success, -1 means error and -2 means the user cancelled; any other code becomes
        // "unknown error".
        if (baseResp.errCode == 0) {
            desc = "支付成功";
        } else if (baseResp.errCode == -1) {
            desc = "微信支付结果：程序错误，请联系客服！";
        } else if (baseResp.errCode == -2) {
            desc = "取消支付！";
        } else {
            desc = "未知错误！";
        }
        if (mWxPay != null) {
            mWxPay.onWxPay(baseResp.errCode, desc);
        }
        // Finishes in every case, so this screen never stays visible after a result.
        finish();
    }

    public static void setWxPay(WxPay wxPay) {
        mWxPay = wxPay;
    }
}
