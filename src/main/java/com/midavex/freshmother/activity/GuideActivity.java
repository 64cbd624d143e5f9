package com.midavex.freshmother.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.bean.UserBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.Constants;
import com.midavex.freshmother.utils.Utils;
import com.midavex.freshmother.view.ParallaxViewPager;

/**
 * Launcher: a guide pager and the two role rows. A stored sign-in (user_type, user_phone and
 * user_password, the password's MD5 that the login screens save) signs in again by itself while
 * rl_loading shows.
 */
public class GuideActivity extends BaseActivity {
    private static final String[] PAGES = {"科学育儿，从新家长开始", "专属育儿师，一对一咨询", "语音视频，随时在线"};
    ParallaxViewPager prallax;
    LinearLayout ll_o;
    LinearLayout id_common_user;
    LinearLayout idCounselor;
    RelativeLayout rlLoading;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_guide;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isShowActionBar = false;
        super.onCreate(savedInstanceState);
        initPager();
        String phone = mPreferenceUtils.getStringParam("user_phone");
        String password = mPreferenceUtils.getStringParam("user_password");
        int userType = mPreferenceUtils.getIntParam("user_type");
        if (userType != 0 && !phone.isEmpty() && !password.isEmpty()) {
            autoLogin(userType, phone, password);
        }
    }

    private void initPager() {
        prallax.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setText(PAGES[position]);
                page.setTextSize(22);
                page.setGravity(Gravity.CENTER);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        for (int i = 0; i < PAGES.length; i++) {
            ImageView dot = new ImageView(this);
            dot.setPadding(8, 0, 8, 0);
            ll_o.addView(dot);
        }
        prallax.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < ll_o.getChildCount(); i++) {
            ((ImageView) ll_o.getChildAt(i)).setImageResource(i == position ? R.drawable.o_red : R.drawable.o_gray);
        }
    }

    private void autoLogin(int userType, final String phone, String password) {
        rlLoading.setVisibility(View.VISIBLE);
        SubscriberOnNextListener<UserBean> onNext = new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onNext(UserBean bean) {
                mPreferenceUtils.saveParam("user_id", bean.getUser_id());
                mPreferenceUtils.saveParam("user_avatar", bean.getUser_avatar());
                mPreferenceUtils.saveParam("user_name", bean.getUser_nickname());
                mPreferenceUtils.saveParam("user_type", bean.getUser_type());
                if (!bean.getComplete_personality_setting() && bean.getUser_type() == Constants.VISITOR) {
                    startActivity(new Intent(GuideActivity.this, FirstDivActivity.class));
                } else {
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                }
                Utils.initIM(GuideActivity.this, bean);
                finish();
            }
        };
        SubscriberOnErrorListener onError = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlLoading.setVisibility(View.GONE);
                    }
                });
            }
        };
        Api.getInstance().phoneLoginMd5(new ProgressSubscriber<>(onNext, onError, this, false), userType, phone, password);
    }

    public void onclicks(View view) {
        switch (view.getId()) {
            case R.id.id_common_user:
                GoLogin_common();
                break;
            case R.id.id_counselor:
                GoLogin_professional(Constants.CONSULTANT);
                break;
        }
    }
}
