/*
 * Shared singleton that posts a ShareBean straight to one platform through the Umeng share SDK,
 * using whatever BaseActivity was set last. On failure, umShareListener checks whether the failing
 * platform's app package is installed and shows a matching toast before falling back to a generic
 * failure message.
 */
package com.midavex.freshmother.utils;

import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtils {

    /**
     * Starts null and is shared by every caller through the singleton, so each caller should set
     * it before share and the last activity set stays referenced.
     */
    private BaseActivity mActivity;

    /**
     * Returns this, allowing getInstance().setActivity(a).share(bean).
     */
    public ShareUtils setActivity(BaseActivity activity){
        mActivity=activity;
        return this;
    }

    public static ShareUtils getInstance() {

        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ShareUtils INSTANCE = new ShareUtils();
    }

    /**
     * Public so callers can attach the same listener to their own ShareAction.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d("plat platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showShort("收藏成功啦", 1);
            } else {
                ToastUtils.showShort("分享成功啦", 1);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only the app of the platform that failed is checked.
            if ((platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) && !Utils.isAppInstalled(mActivity, "com.tencent.mobileqq")) {
                ToastUtils.showShort("未安装QQ应用", 3);
            } else if (platform == SHARE_MEDIA.SINA && !Utils.isAppInstalled(mActivity, "com.sina.weibo")) {
                ToastUtils.showShort("未安装微博应用", 3);
            } else if ((platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) && !Utils.isAppInstalled(mActivity, "com.tencent.mm")) {
                ToastUtils.showShort("未安装微信应用", 3);
            } else {
                // Reached when the platform is not one of the five checked above or its app is
                // installed; the cause is logged only when present.
                ToastUtils.showShort("分享失败啦", 3);
                if (t != null) {
                    LogUtils.d("throwthrow:" + t.getMessage());
                }

            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享取消了", 3);
        }
    };

    /**
     * Shares directly to bean.getMedia() with no panel; title, text, target URL and image URL all
     * come from the bean.
     */
    public void share(ShareBean bean) {//普通分享

        UMImage image = new UMImage(mActivity, bean.getImgUrl());
        new ShareAction(mActivity).setPlatform(bean.getMedia()).setCallback(umShareListener)
                .withTitle(bean.getTitle()).withText(bean.getText()).withTargetUrl(bean.getContentUrl()).withMedia(image).share();
    }
}
