/*
 * Shows a series of articles in a WebView and lets the user like, unlike, share or step to the
 * next one. onCreate filters the intent's list down to entries with a content id and maps the
 * starting position into that filtered list. After that, index selects the article that every
 * other method reads. initWeb refreshes the like icon and loads the current article's URL. A like
 * click sends a collection request whose success callback, onNext, flips the state and the icon
 * and posts a refresh event. Activity results are passed on to the UMeng share API.
 */
package com.midavex.freshmother.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.bean.ArticleBean;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.dialog.ArticleShareFragmentDialog;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class H5WebActivity extends BaseActivity implements SubscriberOnNextListener<CommonBean> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.wv_base)
    WebView wvBase;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private ArticleShareFragmentDialog articleShareFragmentDialog;

    /**
     * Holds only articles with a non-empty content id; index always refers to this list, never to
     * the intent's list.
     */
    private ArrayList<ArticleBean> datas = new ArrayList<>();
    private int index = 0;
    /**
     * Mirrors whether the current article is collected; it decides both the flag of the next
     * request and which toast onNext shows.
     */
    private boolean is_colletion = false;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_web;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base setup runs.
        isShowActionBar = false;
        super.onCreate(savedInstanceState);
        setSysBarColor(R.color.transparent);
        ArrayList<ArticleBean> list = getIntent().getParcelableArrayListExtra("article_list");
        // Position in the unfiltered intent list; defaults to 0 when absent.
        index = getIntent().getIntExtra("article_index", 0);
        // 列表里的空占位（购买入口、加载更多）不是文章，"下一篇"跳过它们
        for (ArticleBean bean : list) {
            if (!TextUtils.isEmpty(bean.getContent_id())) datas.add(bean);
        }
        // Re-maps the position into the filtered list, for example list [A, placeholder, B] with
        // article_index 2 gives B, which is index 1 in datas [A, B].
        index = datas.indexOf(list.get(index));
        // One dialog instance is reused; the article is set on it at each share click.
        articleShareFragmentDialog=new ArticleShareFragmentDialog();
        initWeb();
    }

    private void initView() {
        // The like state is taken from the current article's bean each time an article loads.
        if (datas.get(index).is_collection()) {
            is_colletion = true;
            ivLike.setImageResource(R.mipmap.like_on);
        } else {
            is_colletion = false;
            ivLike.setImageResource(R.mipmap.like_off);
        }
    }


    @OnClick({R.id.iv_back,  R.id.iv_like, R.id.iv_share, R.id.tv_next})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                cancelActivity();
                break;
            case R.id.iv_like:
                // Flag 2 cancels and 1 adds, chosen as the opposite of the current state.
                if (is_colletion) {
                    setLike(2);
                } else {
                    setLike(1);
                }
                break;
            case R.id.iv_share:
                articleShareFragmentDialog.setArticleBean(datas.get(index));
                articleShareFragmentDialog.show(getSupportFragmentManager(),"shareArticle");
                break;
            case R.id.tv_next:
                // Already on the last article, so the tap does nothing.
                if (index >= datas.size() - 1) {
                    break;
                }
                index++;
                initWeb();
                // With 3 articles, moving from index 1 to 2 reaches size - 1, so the button is
                // disabled and greyed.
                if (index == (datas.size() - 1)) {
                    tvNext.setEnabled(false);
                    tvNext.setTextColor(getResources().getColor(R.color.hint_color));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置收藏或者取消收藏
     */
    private void setLike(int flag) {
        // This activity is passed as the listener, so a successful reply arrives in onNext; the
        // user id comes from stored preferences.
        Api.getInstance().setCollection(
                new ProgressSubscriber<CommonBean>(this, this, false),
                mPreferenceUtils.getStringParam("user_id"),
                datas.get(index).getContent_id(), flag);
    }

    private void initWeb() {
        initView();
        // Settings and both clients are reapplied on every article load, not only the first.
        WebSettings mWebSettings = wvBase.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("GBK");
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        wvBase.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wvBase.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbLoading != null) {
                    // At 100 the bar hides; any lower value, such as 40, shows it and sets that
                    // progress.
                    if (newProgress == 100) {
                        pbLoading.setVisibility(View.GONE);
                    } else {
                        if (!pbLoading.isShown()) {
                            pbLoading.setVisibility(View.VISIBLE);
                        }
                        pbLoading.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        });
        LogUtils.i("h5 url + " + datas.get(index).getContent_url());
        wvBase.loadUrl(datas.get(index).getContent_url());
    }

    @Override
    public void onNext(CommonBean commonBean) {
        // Success reverses is_colletion, because the request sent was the opposite of the state
        // held at click time.
        if (is_colletion) {
            is_colletion = false;
            ivLike.setImageResource(R.mipmap.like_off);
            ToastUtils.showShort("取消收藏", 1);
        } else {
            is_colletion = true;
            ivLike.setImageResource(R.mipmap.like_on);
            ToastUtils.showShort("收藏成功", 1);
        }

        // RxBus subscribers receive the content id of the article whose collection state changed.
        RxBus.getInstance().send(Events.REFRESH_COLLECTION, datas.get(index).getContent_id());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from share flows started by the dialog are passed on so the UMeng SDK can
        // complete them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
