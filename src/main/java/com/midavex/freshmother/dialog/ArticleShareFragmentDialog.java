/*
 * Shares one article: the caller stores an ArticleBean with setArticleBean, and each platform row
 * then builds a ShareBean from that article and hands it to ShareUtils. The copy row puts the
 * article's share URL on the clipboard and closes the dialog. Clicks reach shareClick through
 * ButterKnife's @OnClick binding, so the article must be set before the dialog can be tapped.
 */
package com.midavex.freshmother.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.ArticleBean;
import com.midavex.freshmother.bean.ShareBean;
import com.midavex.freshmother.utils.ShareUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 文章分享dialog
 */
public class ArticleShareFragmentDialog extends BaseFragmentDialog {

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_shar_article;
    }

    @Override
    protected void initData() {
        isCenter = false;
    }

    private ArticleBean articleBean;

    public void setArticleBean(ArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    /**
     * One handler serves all five ids, and the clicked view's id picks the branch. Ids not listed
     * fall to default and do nothing. Share rows leave the dialog open, while copy and cancel
     * dismiss it.
     */
    @OnClick({R.id.rl_share_wechat, R.id.rl_share_wechat_circle, R.id.rl_share_sina, R.id.rl_share_copy, R.id.tv_cancle})
    public void shareClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_share_wechat_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_share_sina:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.rl_share_copy:
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same URL that share passes as the last ShareBean argument. A null
                // articleBean would fail here, since it is dereferenced without a check.
                cmb.setText(articleBean.getContent_share__url());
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

    /**
     * The payload holds the article's thumbnail, the chosen platform, its title, its tags and its
     * share URL. The cast requires the host activity to be a BaseActivity.
     */
    private void share(SHARE_MEDIA media) {
        ShareBean shareBean = new ShareBean(articleBean.getContent_thumb(), media, articleBean.getContent_title(),
                articleBean.getContent_tags(), articleBean.getContent_share__url());
        ShareUtils.getInstance().setActivity((BaseActivity) getActivity()).share(shareBean);
    }
}
