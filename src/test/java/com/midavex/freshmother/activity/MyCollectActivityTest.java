/*
 * A Robolectric test of the collection list, opened the way a user reaches it: settings button on
 * the home screen, then the collection entry in the settings fragment. The captured intent is
 * built twice: first with nothing collected to see the empty view, then after eleven articles are
 * collected through the Api, to check that the list loads them a page at a time. An article opened
 * from the list is then uncollected and collected again in H5WebActivity, while the list activity
 * stays alive and is watched for changes.
 */
package com.midavex.freshmother.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.systemsetting.MyCollectActivity;
import com.midavex.freshmother.adapter.ArticleAdapter;
import com.midavex.freshmother.bean.ArticleBean;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.http.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Test
    public void myCollectionPagesByTenOpensAnArticleAndDropsTheUncollected() throws Exception {
        Screens.startServer();
        MainActivity main = MainActivityTest.visitor();
        MainActivityTest.tap(main.findViewById(R.id.iv_setting));
        MainActivityTest.shown(main).getView().findViewById(R.id.my_collect).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), open.getComponent().getClassName());
        // With nothing collected yet, the list shows its empty view.
        MyCollectActivity none = Robolectric.buildActivity(MyCollectActivity.class, open).setup().get();
        Screens.waitFor(() -> none.findViewById(R.id.my_collect_null).getVisibility() == View.VISIBLE);

        // Eleven collections are more than one page of ten, so the list needs a second page.
        for (int id = 1; id <= 11; id++) {
            String contentId = String.valueOf(id);
            Screens.<CommonBean>call(s -> Api.getInstance().setCollection(s, "11", contentId, 1));
        }
        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class, open).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_collect);
        // 11 rows on the first load are ten articles and the footer row.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 10000);
        // The next scroll loads the last article, giving 11 titles.
        Screens.waitFor(() -> titles(list).size() == 11);
        list.scrollBy(0, 10000);
        // A further scroll and a wait show that no more rows arrive once all are loaded.
        Thread.sleep(500);
        List<String> all = new ArrayList<>();
        // One request for 20 items returns every collection, in the order the list is expected to
        // show them.
        for (ArticleBean a : Screens.<List<ArticleBean>>call(s -> Api.getInstance().getMyCollect(s, "11", 1, 20))) {
            all.add(a.getContent_title());
        }
        assertEquals(all, titles(list));
        // The one extra row is the footer, whose entry has no content id and is therefore left out
        // by titles.
        assertEquals(all.size() + 1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, mine.findViewById(R.id.my_collect_null).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(all.size()).itemView.findViewById(R.id.tv_load_more).getVisibility());

        list.scrollToPosition(0);
        Screens.idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent read = shadowOf(mine).getNextStartedActivity();
        H5WebActivity web = Robolectric.buildActivity(H5WebActivity.class, read).setup().get();
        assertEquals(all.get(0), read.<ArticleBean>getParcelableArrayListExtra("article_list").get(0).getContent_title());
        web.findViewById(R.id.iv_like).performClick();
        Screens.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Uncollecting in the reader removes that article from the list that is still open.
        Screens.waitFor(() -> titles(list).equals(all.subList(1, all.size())));
        // collected again in the same reader: the list keeps the other articles
        web.findViewById(R.id.iv_like).performClick();
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(300);
        // Collecting it again does not put it back in the list.
        assertEquals(all.subList(1, all.size()), titles(list));
    }

    /** Titles of the listed articles (rows with an article). */
    private static List<String> titles(RecyclerView list) {
        Screens.idle();
        List<String> out = new ArrayList<>();
        // Rows whose entry has no content id, like the footer, are skipped.
        for (ArticleBean a : ((ArticleAdapter) list.getAdapter()).getLists()) {
            if (a.getContent_id() != null) out.add(a.getContent_title());
        }
        return out;
    }
}
