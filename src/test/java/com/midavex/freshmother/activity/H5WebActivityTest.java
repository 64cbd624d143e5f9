/*
 * Robolectric tests cover the article reader H5WebActivity as opened from a visitor's home feed,
 * built with MainActivityTest.visitor and feed. They check that the next button walks through the
 * feed's articles, that collecting and uncollecting reaches the server and survives reopening the
 * article, and that the share sheet's targets behave with and without their apps installed. open
 * taps a feed row and builds the reader from the started Intent; like reads the heart icon's
 * resource id; collected lists user 11's collections from the server; share taps one sheet row and
 * reports the toast.
 */
package com.midavex.freshmother.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.bean.ArticleBean;
import com.midavex.freshmother.http.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.midavex.freshmother.Screens.call;
import static com.midavex.freshmother.activity.MainActivityTest.feed;
import static com.midavex.freshmother.activity.MainActivityTest.install;
import static com.midavex.freshmother.activity.MainActivityTest.visitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {
    @Test
    public void readerLoadsArticleAndNextWalksToTheLast() throws Exception {
        Screens.startServer();
        MainActivity main = visitor();
        RecyclerView rv = feed(main);
        // Rebuilds the feed order the reader expects: the user's first article, then page 1 of up
        // to 8 articles, skipping any article with the first one's id.
        ArticleBean first = Screens.<List<ArticleBean>>call(s -> Api.getInstance().userFirstArticle(s, "11")).get(0);
        List<String> urls = new ArrayList<>();
        urls.add(first.getContent_url());
        for (ArticleBean a : Screens.<List<ArticleBean>>call(s -> Api.getInstance().getArticle(s, "11", 1, 8))) {
            if (!a.getContent_id().equals(first.getContent_id())) urls.add(a.getContent_url());
        }

        // Opening row 2 shows the article at index 2; each next press loads the following URL
        // until the button is disabled, so with 9 URLs the reader loads 7 pages.
        H5WebActivity web = open(main, rv, 2);
        WebView page = web.findViewById(R.id.wv_base);
        View next = web.findViewById(R.id.tv_next);
        List<String> loaded = new ArrayList<>();
        loaded.add(shadowOf(page).getLastLoadedUrl());
        while (next.isEnabled()) {
            next.performClick();
            Screens.idle();
            loaded.add(shadowOf(page).getLastLoadedUrl());
        }
        assertEquals(urls.subList(2, urls.size()), loaded);
    }

    @Test
    public void collectAndUncollectFromReaderAndFeedFollows() throws Exception {
        Screens.startServer();
        MainActivity main = visitor();
        RecyclerView rv = feed(main);
        H5WebActivity web = open(main, rv, 0);
        // The reader receives the whole list in article_list; entry 0 is the article tapped at row
        // 0.
        String id = web.getIntent().<ArticleBean>getParcelableArrayListExtra("article_list").get(0).getContent_id();
        assertEquals(R.mipmap.like_off, like(web));
        web.findViewById(R.id.iv_like).performClick();
        Screens.waitFor(() -> like(web) == R.mipmap.like_on);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, collected().get(0).getContent_id());

        // A second reader for the same row shows it as liked, taking the state from the server.
        H5WebActivity again = open(main, rv, 0);
        assertEquals(R.mipmap.like_on, like(again));
        again.findViewById(R.id.iv_like).performClick();
        Screens.waitFor(() -> like(again) == R.mipmap.like_off);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(collected().isEmpty());
        // A third reader confirms the uncollect was kept.
        assertEquals(R.mipmap.like_off, like(open(main, rv, 0)));
    }

    @Test
    public void shareArticleToWeChatMomentsWeiboAndCopyLink() throws Exception {
        Screens.startServer();
        MainActivity main = visitor();
        H5WebActivity web = open(main, feed(main), 0);
        ArticleBean article = web.getIntent().<ArticleBean>getParcelableArrayListExtra("article_list").get(0);
        web.findViewById(R.id.iv_share).performClick();
        Screens.idle();
        // The share sheet is a fragment tagged shareArticle, and every row is tapped on this one
        // instance.
        View sheet = web.getSupportFragmentManager().findFragmentByTag("shareArticle").getView();

        // Without the package installed, no activity is started and the toast says the app is
        // missing.
        assertEquals("未安装微信应用", share(web, sheet, R.id.rl_share_wechat, null));
        // MainActivityTest.install makes the package show as installed, so the same row now
        // shares.
        install("com.tencent.mm");
        assertEquals("分享成功啦", share(web, sheet, R.id.rl_share_wechat, "com.tencent.mm"));
        assertEquals("分享成功啦", share(web, sheet, R.id.rl_share_wechat_circle, "com.tencent.mm"));
        assertEquals("未安装微博应用", share(web, sheet, R.id.rl_share_sina, null));
        install("com.sina.weibo");
        assertEquals("分享成功啦", share(web, sheet, R.id.rl_share_sina, "com.sina.weibo"));

        sheet.findViewById(R.id.rl_share_copy).performClick();
        Screens.idle();
        // Copying puts the article's share URL on the clipboard and closes the sheet.
        assertEquals(article.getContent_share__url(), ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        assertNull(web.getSupportFragmentManager().findFragmentByTag("shareArticle"));
    }

    /** Taps a share row, checks which app got the link (null: none) and returns the toast. */
    private static String share(H5WebActivity web, View sheet, int row, String app) {
        sheet.findViewById(row).performClick();
        Screens.idle();
        Intent sent = shadowOf(web).getNextStartedActivity();
        // The started Intent must target the expected package, and null means nothing was started.
        assertEquals(app, sent == null ? null : sent.getPackage());
        // The shared text has to contain an article path.
        assertTrue(sent == null || sent.getStringExtra(Intent.EXTRA_TEXT).contains("/articles/"));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a feed row and opens the reader the way the app starts it. */
    static H5WebActivity open(MainActivity main, RecyclerView rv, int row) {
        // findViewHolderForAdapterPosition works only for laid-out rows, so the row must be on
        // screen.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
    }

    static int like(H5WebActivity web) {
        return shadowOf(((ImageView) web.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId();
    }

    static List<ArticleBean> collected() throws Exception {
        // Reads only the first page of 10 collected items for user 11.
        return call(s -> Api.getInstance().getMyCollect(s, "11", 1, 10));
    }
}
