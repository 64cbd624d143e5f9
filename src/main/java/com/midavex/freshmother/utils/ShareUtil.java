/*
 * Wraps the Umeng social SDK for one Activity: share opens a share panel for four platforms and
 * routes results to umShareListener, and oauth starts third-party authorization reported through
 * umAuthListener. On a successful share, the result listener maps the platform name to a numeric
 * string type and passes it to the callback saved by the most recent share call.
 */
package com.midavex.freshmother.utils;

import android.app.Activity;

import com.midavex.freshmother.R;
import com.midavex.freshmother.listener.ShareSucessCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

/**
 * 第三方分享 qq 微信 新浪
 */
public class ShareUtil {

    private Activity                 activity;
    /**
     * Replaced on each share call; the result listener reads it when a share finishes, so only the
     * latest caller is notified.
     */
    ShareSucessCallback mShareSuccessCallback;

    public ShareUtil(Activity activity) {

        this.activity = activity;
    }
    

    /**
     * The params argument is not read; title, text, image and target URL are all fixed values set
     * below.
     */
    public void share(Object params, ShareSucessCallback shareSuccessCallback) {

        mShareSuccessCallback = shareSuccessCallback;

        // Platforms offered in the share panel, in display order.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ};
        ShareAction shareAction = new ShareAction(activity).setDisplayList(displaylist)
                .withText("描述")
                .withTitle(activity.getString(R.string.app_name));


        UMImage image = new UMImage(activity, "http://bbs.umeng.com/template/yudi_moji/style/logo.png");
        shareAction.withMedia(image);
        shareAction.withTitle("标题");
        shareAction.withText("简短描述");
        shareAction.withTargetUrl("http://www.baidu.com");
        // Results reach umShareListener below, which toasts the outcome and notifies
        // mShareSuccessCallback.
        shareAction.setListenerList(umShareListener);
        shareAction.open();
    }

    /**
     * A WEIXIN_FAVORITE result is toasted as a saved item but still notifies the callback, with
     * type null, since it matches none of the names below.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d("platform===" + platform.name());
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showShort(" 收藏成功", 1);
            } else {
                ToastUtils.showShort(" 分享成功", 1);
            }
            // Trace: a QQ result gives "6", QZONE "3", SINA "1", WEIXIN_CIRCLE "4", WEIXIN "5";
            // any other platform leaves type null.
            String type = null;
            if (platform.name().equals("QQ")) {
                type = "6";

            } else if (platform.name().equals("QZONE")) {
                type = "3";

            } else if (platform.name().equals("SINA")) {
                type = "1";
            } else if (platform.name().equals("WEIXIN_CIRCLE")) {
                type = "4";
            } else if (platform.name().equals("WEIXIN")) {
                type = "5";
            }
            if (mShareSuccessCallback != null) {
                mShareSuccessCallback.shareSucess(type);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(" 分享失败", 3);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(" 分享取消", 3);
        }
    };

    /**
     * Reports authorization from oauth only through toasts that carry the platform name; the
     * returned data map is not read.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtils.showShort(platform.name() + " Authorize succeed", 1);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort(platform.name() + " Authorize fail", 3);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showShort(platform.name() + " Authorize cancel", 3);
        }
    };

    /**
     * 第三方登录
     *
     * @param platform
     */
    public void oauth(SHARE_MEDIA platform) {

        // Uses the SDK's share API for this activity and starts authorization for the given
        // platform.
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.doOauthVerify(activity, platform, umAuthListener);
    }


}
