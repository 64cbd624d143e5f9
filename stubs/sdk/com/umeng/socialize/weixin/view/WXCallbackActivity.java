// Stand-in for the Umeng share SDK's WeChat callback activity. Shares go to WeChat by intent and
// nothing comes back here, so it only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
