/*
 * Share sheet for a fixed promotion rather than an article: every platform row builds the same
 * ShareBean from constant image, title, text and link and passes it to ShareUtils. The copy row
 * places that same link on the clipboard. Listeners are attached by hand in initData instead of
 * through a generated binding, with the dialog itself as the one click handler.
 */
package com.midavex.freshmother.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.ShareBean;
import com.midavex.freshmother.utils.ShareUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MyShareDiaLog extends BaseFragmentDialog implements View.OnClickListener {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_my_share;
    }

    @Override
    protected void initData() {
        // The lookups below depend on getView() already returning the inflated layout.
        isCenter = false;
        ButterKnife.findById(getView(), R.id.rl_share_wechat).setOnClickListener(this);
        ButterKnife.findById(getView(), R.id.rl_share_wechat_circle).setOnClickListener(this);
        ButterKnife.findById(getView(), R.id.rl_share_qq).setOnClickListener(this);
        ButterKnife.findById(getView(), R.id.rl_share_sina).setOnClickListener(this);
        ButterKnife.findById(getView(), R.id.rl_share_copy).setOnClickListener(this);
        ButterKnife.findById(getView(), R.id.tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Same dispatch as the article sheet, plus rl_share_qq. Unknown ids do nothing, and share
        // rows leave the dialog open.
        switch (v.getId()) {
            case R.id.rl_share_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_share_wechat_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_share_sina:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.rl_share_copy:
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Must match the link passed in share, so copying and sharing lead to the same
                // page.
                cmb.setText("https://www.share-site.example/newFamily/show_mobile.html");
                ToastUtils.showShort("复制链接成功", 1);
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void share(SHARE_MEDIA media) {
        // Arguments follow the order used by the article dialog: image, platform, title,
        // description text and link.
        ShareBean shareBean = new ShareBean("http://img.share-site.example/share_icon.png",
                media, "新家长：", "我们只关心孩子的心理健康", "https://www.share-site.example/newFamily/show_mobile.html");
        ShareUtils.getInstance().setActivity((BaseActivity) getActivity()).share(shareBean);
    }
}
