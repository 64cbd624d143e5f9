// Stand-in for the Umeng share SDK (com.umeng.socialize). Sign-in is not rebuilt: without the
// platform's app it fails as the SDK does; with it, it completes with an openid kept per install
// and a fresh access_token "<nonce>.<md5(openid + nonce)>", which the WeChat API stand-in
// (sns/userinfo in stubs/server) accepts for that openid alone.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String app = ShareAction.appOf(platform);
        if (!ShareAction.isInstalled(activity, app)) {
            ShareAction.onMain(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, 0, new IllegalStateException(app + " 未安装"));
                }
            });
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        String openid = prefs.getString("openid_" + platform, null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openid_" + platform, openid).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        data.put("access_token", nonce + "." + md5(openid + nonce));
        ShareAction.onMain(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
