// Stand-in for the Umeng share SDK (com.umeng.socialize): hands a share to the platform's app
// with ACTION_SEND; without that app the listener gets onError, as the SDK does.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;
    private String title, text, targetUrl;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        listener = listeners.length > 0 ? listeners[0] : null;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    /** Share board: lets the user pick one of the display list, then shares there. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = label(displayList[i]);
        }
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(displayList[which]).share();
                    }
                }).show();
    }

    public void share() {
        final SHARE_MEDIA media = platform;
        final String app = appOf(media);
        if (!isInstalled(activity, app)) {
            fail(media, new IllegalStateException(app + " 未安装"));
            return;
        }
        String body = (text == null ? "" : text) + (targetUrl == null ? "" : "\n" + targetUrl);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(app).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TITLE, title)
                .putExtra(Intent.EXTRA_TEXT, body);
        if (image != null && image.getUrl() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image.getUrl()));
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            fail(media, e);
            return;
        }
        // onResult is posted as soon as the platform's activity starts, so it fires even if the
        // user then backs out; the real SDK reports the outcome only after the platform returns
        // and calls onCancel for a cancelled share, which this stub never does.
        if (listener != null) {
            final UMShareListener l = listener;
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.onResult(media);
                }
            });
        }
    }

    private void fail(final SHARE_MEDIA media, final Throwable t) {
        if (listener != null) {
            final UMShareListener l = listener;
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.onError(media, t);
                }
            });
        }
    }

    static String appOf(SHARE_MEDIA media) {
        switch (media) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }

    private static String label(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            default:
                return "新浪微博";
        }
    }

    static boolean isInstalled(Context context, String app) {
        try {
            context.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
