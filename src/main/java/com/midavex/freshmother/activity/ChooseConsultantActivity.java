/*
 * Shows consultants in a list loaded ten at a time and forwards the chosen one to its detail
 * screen. The package parcel received in the intent is passed along unchanged. A scroll listener
 * asks for the next page only while isLoadMore is true, and results come back to onNext because
 * this activity is the subscriber's listener. For example, page 1 returns 10 items, isLoadMore
 * becomes true, and scrolling to the end requests page 2.
 */
package com.midavex.freshmother.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.ConsultantAdapter;
import com.midavex.freshmother.bean.ConsultantBean;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.AdapterItemClickListener;
import com.midavex.freshmother.listener.EndlessRecyclerOnScrollListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseConsultantActivity extends BaseActivity implements SubscriberOnNextListener<List<ConsultantBean>> {

    @BindView(R.id.rv_consultant)
    RecyclerView rvConsultant;

    private ConsultantAdapter mConsultantAdapter;
    private List<ConsultantBean> mConsultantBeen = new ArrayList<>();

    /**
     * Page numbers start at 1 and only loadMore increases them; nothing here resets them.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Starts false, so scrolling cannot trigger a request before the first full page arrives.
     */
    private boolean isLoadMore = false;
    private PackageBean mPackageBean;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_choose_consultant;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Can be null if the caller put no package extra; it is forwarded as is.
        mPackageBean = getIntent().getParcelableExtra("package");
        initList();
        getConsultantList();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        tvTitle.setText(R.string.choose_consultant);
        defaultTitle();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rvConsultant.setLayoutManager(linearLayoutManager);
        rvConsultant.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Without this check, scrolling to the end after the last short page would keep
                // requesting empty pages.
                if (isLoadMore) {
                    loadMore();
                }
            }
        });

        mConsultantAdapter = new ConsultantAdapter();
        rvConsultant.setAdapter(mConsultantAdapter);

        //点击
        mConsultantAdapter.setClick(new AdapterItemClickListener<ConsultantBean>() {
            @Override
            public void onClick(ConsultantBean o, int i) {
                // The keys consultant_detail and package match what ConsultantDetailActivity reads
                // in its onCreate.
                mIntent = new Intent();
                mIntent.putExtra("consultant_detail", o);
                mIntent.putExtra("package", mPackageBean);
                starActivity(ConsultantDetailActivity.class);
            }
        });
    }

    private void loadMore() {
        // The page number is raised before the request, so the response for page 2 is appended
        // after page 1.
        page++;
        getConsultantList();
    }

    /**
     * 分页获取咨询师列表
     */
    private void getConsultantList() {
        // This activity is passed as the listener, so the list arrives in onNext.
        Api.getInstance().consultantList(new ProgressSubscriber<>
                        (this, getActivity(), true),
                page
                , pageSize);
    }

    @Override
    public void onNext(List<ConsultantBean> consultantBean) {
        // Results are appended, never replaced. isLoadMore stays true after a full page of
        // pageSize items and turns false on a shorter page, or on an empty or null response.
        if (consultantBean != null && consultantBean.size() > 0) {
            LogUtils.d("长度 " + consultantBean.size());
            mConsultantBeen.addAll(consultantBean);
            if (consultantBean.size() < pageSize) {
                isLoadMore = false;
            } else {
                isLoadMore = true;
            }
            mConsultantAdapter.setLists(mConsultantBeen);
        } else {
            isLoadMore = false;
        }
    }
}
