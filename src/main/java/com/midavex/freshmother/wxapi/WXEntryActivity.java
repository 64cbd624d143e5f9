/*
 * Handles WeChat share and login callbacks through the Umeng social SDK.
 */
package com.midavex.freshmother.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
