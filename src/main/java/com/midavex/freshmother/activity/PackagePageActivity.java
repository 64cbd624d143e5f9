/*
 * Fetches the package list and shows each package as a fragment page in a ViewPager, with a title,
 * a buy button and a row of markers that follow the selected page. onNext builds the fragments,
 * the pager adapter and the marker row, then shows the page at cur_index, and onPageSelected keeps
 * cur_index in step. During a swipe changeColor fades the buy button and blends the background
 * between neighbouring entries of colors. Clicking buy stores the selected package in mIntent,
 * then returns for page 0 or opens ChooseConsultantActivity for any other page.
 */
package com.midavex.freshmother.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.PackagePagerAdapter;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.fragment.BaseFragment;
import com.midavex.freshmother.fragment.PackageFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PackagePageActivity extends BaseActivity implements SubscriberOnNextListener<List<PackageBean>>,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_package_title)
    TextView tvPackageTitle;
    @BindView(R.id.ll_o_group)
    LinearLayout llOGroup;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.vp_package)
    ViewPager vpPackage;
    @BindView(R.id.ll_package)
    LinearLayout llPackage;

    /**
     * Index of the selected page, which sets the title, the buy label, the highlighted marker and
     * the package passed on by the buy click.
     */
    private int cur_index = 0;
    /**
     * Number of packages, set in onNext before initOGroup uses it to size the marker row.
     */
    private int allPage = 0;
    private List<PackageBean> mPackageBeen;
    private PackagePagerAdapter mPackagePagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Background colours by page position; changeColor blends entry index with entry index + 1.
     */
    private int[] colors = {0xffff6060, 0xffff794b, 0xff26b74b, 0xff3f82dd};
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_package;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackage();
    }

    @OnClick({R.id.iv_back, R.id.tv_buy})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_buy:
                mIntent = new Intent();
                // mIntent gets the package extra before either branch, so it is ready when
                // starActivity is called.
                mIntent.putExtra("package", mPackageBeen.get(cur_index));
                // Page 0 shows R.string.buy_free on its button, so buying it just goes back
                // instead of choosing a consultant.
                if (cur_index != 0) {
                    starActivity(ChooseConsultantActivity.class);
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        hideToolbar();
        setMeizuStatusBarDarkIcon(getActivity(), false);
        setMiuiStatusBarDarkMode(getActivity(), false);
    }

    private void initOGroup() {
        // One marker per package at even positions, only the first white. Odd positions are
        // separators, so marker i is child i * 2, which setOCheck relies on.
        for (int i = 0; i < allPage * 2 - 1; i++) {
            // For 3 packages the loop runs 5 times, giving markers at children 0, 2 and 4 and line
            // images at 1 and 3.
            ImageView imageView = new ImageView(getActivity());
            imageView.setPadding(12, 8, 12, 8);
            if (i % 2 == 0)
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.o_package_white);
                } else {
                    imageView.setImageResource(R.mipmap.o_package_gray);
                }
            else
                imageView.setImageResource(R.mipmap.line_package);
            llOGroup.addView(imageView);
        }
    }


    /**
     * Needs initOGroup to have built the marker row first, because it casts children 0, 2, 4 and
     * so on to ImageView and makes only the chosen one white.
     */
    private void setOCheck(int index) {
        tvPackageTitle.setText(mPackageBeen.get(index).getPackage_name());
        if (index == 0) {
            tvBuy.setText(getString(R.string.buy_free));
        } else {
            // A price of 199 and a service_long of 30 give the label ￥199/30.
            tvBuy.setText("￥" + mPackageBeen.get(index).getPackage_price() + "/" + mPackageBeen.get(index).getService_long());
        }
        for (int i = 0; i < allPage; i++) {
            if (i == index) {
                ((ImageView) llOGroup.getChildAt(i * 2)).setImageResource(R.mipmap.o_package_white);
            } else {
                ((ImageView) llOGroup.getChildAt(i * 2)).setImageResource(R.mipmap.o_package_gray);
            }
        }
    }

    private void getPackage() {
        Api.getInstance().packageList(new ProgressSubscriber<>(this, getActivity(), true));
    }

    @Override
    public void onNext(List<PackageBean> packageBeen) {
        // A null list leaves the screen without pages; when a list arrives, its fragments are
        // appended to the fragments field.
        if (packageBeen != null) {
            mPackageBeen = packageBeen;
            for (int i = 0; i < packageBeen.size(); i++) {
                fragments.add(PackageFragment.create(packageBeen.get(i)));
            }
            allPage = packageBeen.size();
            mPackagePagerAdapter = new PackagePagerAdapter(getSupportFragmentManager(), fragments);
            vpPackage.setAdapter(mPackagePagerAdapter);
            vpPackage.addOnPageChangeListener(this);
            initOGroup();
            // Shows the first selected page directly, since ViewPager does not call onPageSelected
            // for the page it starts on.
            setOCheck(cur_index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        changeColor(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        cur_index = position;
        setOCheck(cur_index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // While the pager settles this only logs when the button is fully opaque, and nothing on
        // screen changes.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            if (tvBuy.getAlpha() == 1) {
                LogUtils.i("xxxxxx");
            }
        }
    }

    /**
     * Last positionOffsetPixels seen, compared with the next value to tell which way the swipe is
     * moving.
     */
    private int oldPx = 0;

    /**
     * Runs on every scroll step. A growing pixel offset fades the button out as 1 - offset, so an
     * offset of 0.25 gives alpha 0.75. A shrinking offset sets alpha to the offset itself. An
     * offset of 0 means the page has settled, and the button fades in from 0 to 1 over one second.
     */
    private void changeColor(int index, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels - oldPx > 0) {
            if (positionOffset != 0) {
                tvBuy.setAlpha(1 - positionOffset);
            } else {
                ObjectAnimator.ofFloat(tvBuy, "alpha", 0F, 1F).setDuration(1000).start();
            }
        } else {
            if (positionOffset != 0) {
                tvBuy.setAlpha(positionOffset);
            } else {
                ObjectAnimator.ofFloat(tvBuy, "alpha", 0F, 1F).setDuration(1000).start();
            }
        }
        oldPx = positionOffsetPixels;
        // Subtracts 3 once from positions 3 and above, so position 3 blends colors[0] with
        // colors[1], and position 5 blends colors[2] with colors[3].
        if (index > 2) index -= 3;
        llPackage.setBackgroundColor(colors[index]);
        // ArgbEvaluator interpolates each colour channel, so an offset of 0.5 gives the midpoint
        // colour, replacing the plain colour set just above.
        int evaluate = (int) evaluator.evaluate(positionOffset, colors[index], colors[index + 1]);
        llPackage.setBackgroundColor(evaluate);
    }
}
