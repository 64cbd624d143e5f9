/*
 * Drives the app's home screen: a pull-to-zoom scroll view with a header for order or message
 * actions, and a content area whose layout depends on the isVisitor role. Visitors get an article
 * feed and a header that reflects order state fetched from the server. The feed is built from a
 * pinned first article plus paged results, with empty placeholder beans inserted for the adapter.
 * Other users get an embedded conversation list and friend contacts instead. Scrolling moves a
 * title bar between an in-content parent and a pinned parent, and recolours the status bar through
 * cur_color and refreshSysbar. IM connect, kick-off and sync events arrive through a broadcast
 * receiver and SDK callbacks, while RxBus events trigger image picking, article reloads,
 * order-state reloads and collection toggles.
 */
package com.midavex.freshmother.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.im.PackageInfoActivity;
import com.midavex.freshmother.activity.order.PayOrderActivity;
import com.midavex.freshmother.activity.order.SubmitOrderActivity;
import com.midavex.freshmother.adapter.ArticleAdapter;
import com.midavex.freshmother.bean.ArticleBean;
import com.midavex.freshmother.bean.ArticleMessageBean;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.FriendBean;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.dialog.WelcomeFragmentDialog;
import com.midavex.freshmother.fragment.SysSettingFragment;
import com.midavex.freshmother.fragment.UserSettingFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.AdapterItemClickListener;
import com.midavex.freshmother.listener.EndlessRecyclerOnScrollListener;
import com.midavex.freshmother.listener.OnItemChooseListener;
import com.midavex.freshmother.listener.OnScrollListener;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.Constants;
import com.midavex.freshmother.utils.DialogUtils;
import com.midavex.freshmother.utils.ImageDisplayUtils;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;
import com.midavex.freshmother.view.FullyLinearLayoutManager;
import com.midavex.freshmother.view.IntroductionPopwindow;
import com.midavex.freshmother.view.pullscollview.PullToZoomBase;
import com.midavex.freshmother.view.pullscollview.PullToZoomScrollViewEx;
import com.sage.imagechooser.api.ChosenImage;
import com.sage.imagechooser.exceptions.ChooserException;
import com.umeng.socialize.UMShareAPI;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.dialog.ECAlertDialog;
import com.yuntongxun.ecdemo.common.utils.ECNotificationManager;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.ConversationListFragment;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the scroll, article-response and error callbacks itself, so the activity is passed
 * straight in as the scroll view's listener and as both listeners of the article
 * ProgressSubscriber in getArticles.
 */
public class MainActivity extends BaseActivity implements OnScrollListener, SubscriberOnNextListener<List<ArticleBean>>, SubscriberOnErrorListener
        , ConversationListFragment.OnUpdateMsgUnreadCountsListener, CCPAppManager.CallTimeChangeListener, CCPAppManager.GetCallTimeListener, IMChattingHelper.OnMessageReportCallback, View.OnClickListener {
    private ArticleAdapter articleAdapter;
    /**
     * Adapter backing list: fetched articles with empty ArticleBean slots inserted by addNullData.
     * It is cleared before each full reload.
     */
    private ArrayList<ArticleBean> datas = new ArrayList<>();
    RecyclerView rv_article;
    TextView tv_guess_like;
    @BindView(R.id.sv_main)
    PullToZoomScrollViewEx svMain;
    /**
     * Package cards shown in the popup. packageCard fills it once and later taps reuse it, so the
     * request only goes out while it is empty.
     */
    private List<PackageBean> cardDatas = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    int sysBarHeight = 0;
    /**
     * Current article page, starting at 1. It is persisted as cur_page, so reloads through RxBus
     * or pushFirstArticle resume from it.
     */
    private int page = 1;
    private int pageSize = 8;
    /**
     * Adapter position of the package-card slot within datas. It is set from each page result in
     * onNext and passed to the adapter.
     */
    private int btn_index = 1;
    /**
     * True only when the last page came back full, that is with at least pageSize items. onScroll
     * checks it before calling loadMore.
     */
    private boolean isLoadMore = false;
    private IntroductionPopwindow mPop;
    private static final int REQUEST_CAMERA_PERMISSION = 101;
    private String orderId;
    /**
     * Last order_type from getOrderState. It drives both the layout chosen in addNullData and the
     * header tap action in handleOrderStateClick.
     */
    private int orderState = Constants.ORDER_NO_ANY;
    private Animation mLoadingAnimation;
    private ECContacts mConsultant;
    SimpleDraweeView sdvBuy;
    TextView tvOrderAction;
    SimpleDraweeView sdvHead;
    TextView tvName;
    LinearLayout llBuy;
    TextView tvMsgCount;
    ImageView ivArrowRight;
    ImageView ivLoading;
    LinearLayout llDivLoading;
    LinearLayout llNoOrder;
    RelativeLayout llTop;
    LinearLayout llTitle;
    LinearLayout llTitleParent;
    private ConversationListFragment conversationListFragment;
    /**
     * Stays false for the first ten seconds after onCreate; until then toIm ignores taps.
     */
    private boolean IMLoading = false;
    /**
     * Guards the visitor pull-to-refresh against overlapping order-state requests. It is cleared
     * on both success and error.
     */
    private boolean isLoading = false;
    /**
     * True until the first article page arrives. While it is true, every order-state result
     * schedules pushFirstArticle.
     */
    private boolean firstLoad = true;
    /**
     * Last scroll offset seen by onScroll; setSysbarRed scrolls back to it.
     */
    private int curScroll = 0;
    /**
     * False while a settings fragment opened from onClick is showing. onKeyDown only sends the
     * task to the background when it is true.
     */
    private boolean isActivityTop = true;
    @BindView(R.id.rl_fragment)
    RelativeLayout rlFragment;
    @BindView(R.id.ll_title_parent_out)
    LinearLayout llTitleParentOut;
    RelativeLayout rlConversation;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isShowActionBar = false;
        super.onCreate(savedInstanceState);
        mPop = new IntroductionPopwindow(getActivity());
        // initView must run before initList and initRole, because they use the header and content
        // views it looks up in the inflated layouts.
        initView();
        initSysBar();
        initList();
        setAlias();
        initListener();
        initRole();
        onRxListener();
        getMessageNotice();
        //获取咨询师消息通知
        getTalkMessage();
        // Routes the launch intent through the same chat-opening path used for intents delivered
        // later.
        onNewIntent(getIntent());
        // Lets toIm open the consultant chat only once ten seconds have passed.
        Observable.timer(10000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                IMLoading = true;
            }
        });

    }

    /**
     * A result of 1 keeps push delivery on, resuming it only if it is currently stopped. Any other
     * result stops push.
     */
    private void getMessageNotice() {
        SubscriberOnNextListener<ArticleMessageBean> listener = new SubscriberOnNextListener<ArticleMessageBean>() {
            @Override
            public void onNext(ArticleMessageBean messageBean) {
                if (messageBean.getResult() == 1) {
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        };
        Api.getInstance().getArticleNotice(new ProgressSubscriber<>(listener, this, false), mPreferenceUtils.getStringParam("user_id"), 2);
    }

    /**
     * Uses the same request pattern as getMessageNotice, but the result toggles whether the IM
     * manager shows notifications: 1 shows them, anything else hides them.
     */
    private void getTalkMessage() {
        SubscriberOnNextListener<ArticleMessageBean> listener = new SubscriberOnNextListener<ArticleMessageBean>() {
            @Override
            public void onNext(ArticleMessageBean messageBean) {
                if (messageBean.getResult() == 1) {
                    CCPAppManager.getInstance().setShowNotification(true);
                } else {
                    CCPAppManager.getInstance().setShowNotification(false);
                }
            }
        };
        Api.getInstance().getTalkNotice(new ProgressSubscriber<>(listener, this, true), mPreferenceUtils.getStringParam("user_id"), 2);
    }

    /**
     * What code of the handler message that applies the push alias. The message obj carries the
     * alias string.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Created during construction on the main thread, so it runs alias registration there. The
     * delayed retry in mAliasCallback posts the same message type back to it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Passes null for tags; only the alias string from msg.obj is supplied.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
            }
        }
    };

    /**
     * Code 0 needs no action. The retry re-posts the same alias, so the handler repeats the whole
     * call. Other codes only build a local log string.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // Alias setting timed out, retry after 60s
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }

        }
    };

    /**
     * Uses the saved phone number as the push alias. It is sent at once, and retries are handled
     * by mAliasCallback.
     */
    private void setAlias() {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, mPreferenceUtils.getStringParam("user_phone")));
    }

    private void initView() {
        View parent = LayoutInflater.from(this).inflate(R.layout.layout_main_head, null, false);
        View zoom = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null, false);
        View content = LayoutInflater.from(this).inflate(R.layout.layout_main_content, null, false);
        svMain.setHeaderView(parent);
        svMain.setZoomView(zoom);
        svMain.setScrollContentView(content);
        tvOrderAction = ButterKnife.findById(parent, R.id.tv_order_action);
        sdvBuy = ButterKnife.findById(parent, R.id.sdv_buy);
        tvName = ButterKnife.findById(parent, R.id.tv_name);
        llTop = ButterKnife.findById(parent, R.id.ll_top);
        sdvHead = ButterKnife.findById(parent, R.id.sdv_head);
        tvMsgCount = ButterKnife.findById(parent, R.id.tv_msg_count);
        ivArrowRight = ButterKnife.findById(parent, R.id.iv_arrow_right);
        llBuy = ButterKnife.findById(parent, R.id.ll_user);
        ivLoading = ButterKnife.findById(content, R.id.iv_loading);
        llNoOrder = ButterKnife.findById(content, R.id.ll_no_order);
        rlConversation = ButterKnife.findById(content, R.id.rl_conversation);
        tv_guess_like = ButterKnife.findById(content, R.id.tv_guess_like);
        rv_article = ButterKnife.findById(content, R.id.rv_article);
        llDivLoading = ButterKnife.findById(content, R.id.ll_div_loading);
        llTitle = ButterKnife.findById(content, R.id.ll_title);
        llTitleParent = ButterKnife.findById(content, R.id.ll_title_parent);
        ButterKnife.findById(parent, R.id.ll_buy).setOnClickListener(this);
        ButterKnife.findById(parent, R.id.iv_setting).setOnClickListener(this);
        tvName.setOnClickListener(this);
        sdvHead.setOnClickListener(this);
        // Header height is three fifths of the screen height at full screen width; for example,
        // 1920 px tall gives 1920 / 5.0 * 3 = 1152 px.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenHeight / 5.0f * 3));
        svMain.setHeaderLayoutParams(headerParams);
    }

    /**
     * Sets up the IM manager, then splits by role. Visitors get the spinning loader while the feed
     * loads. Others get the first-run welcome dialog, client wording in the header and the
     * conversation list. The receiver is registered for both roles.
     */
    @Override
    public void initRole() {
        super.initRole();
        initCCPManager();
        conversationListFragment = new ConversationListFragment();
        if (isVisitor) {
            initLoading();
        } else {
            // The flag is cleared before the dialog is shown, so the welcome appears only while
            // the saved preference is still unset or true.
            boolean isFirst = mPreferenceUtils.getBooleanParam("is_first_into", true);
            if (isFirst) {
                mPreferenceUtils.saveParam("is_first_into", false);
                WelcomeFragmentDialog fragmentDialog = new WelcomeFragmentDialog();
                fragmentDialog.show(getSupportFragmentManager(), "welcome");
            }
            tv_guess_like.setText(R.string.my_client);
            tvOrderAction.setText(R.string.new_order);
            sdvBuy.setImageResource(R.mipmap.bell);
            llDivLoading.setVisibility(View.GONE);
            // Commits the conversation fragment on the main thread 500 ms after setup. Its
            // container, rl_conversation, sits in the content view inflated by initView.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.rl_conversation, conversationListFragment);
                    transaction.commit();
                }
            });

        }
        registerReceiver(new String[]{
                "com.yuntongxun.ecdemo_sync_message",
                "com.yuntongxun.Intent_Action_SDK_CONNECT",
                "com.yuntongxun.Intent_ACTION_KICK_OFF"
        });
    }

    /**
     * Sets the non-visitor header badge. A positive total shows the count and hides the arrow;
     * zero or less shows the arrow instead. A null response leaves both unchanged.
     */
    private void getOrderNum() {
        SubscriberOnNextListener<CommonBean> listener = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                if (commonBean != null) {
                    if (commonBean.getTotal() > 0) {
                        tvMsgCount.setVisibility(View.VISIBLE);
                        ivArrowRight.setVisibility(View.GONE);
                        tvMsgCount.setText(String.valueOf(commonBean.getTotal()));
                    } else {
                        tvMsgCount.setVisibility(View.GONE);
                        ivArrowRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        Api.getInstance().getOrderNum(new ProgressSubscriber<>(listener, this, false), mPreferenceUtils.getStringParam("user_id"));
    }


    /**
     * Gives the IM manager the role flag and the three intents it can launch. It also registers
     * this activity as the listener for call-time upload and lookup, which arrive in onChange and
     * callTime.
     */
    private void initCCPManager() {
        CCPAppManager.getInstance().setVisitor(isVisitor);
        CCPAppManager.getInstance().setIntentContext(new Intent(getActivity(), PackageInfoActivity.class));
        CCPAppManager.getInstance().setIntentChoosePackage(new Intent(getActivity(), PackagePageActivity.class));
        CCPAppManager.getInstance().setIntentBuyPackage(new Intent(getActivity(), SubmitOrderActivity.class));
        CCPAppManager.getInstance().setCallTimeChangeListener(this);
        CCPAppManager.getInstance().setGetCallTimeListener(this);
        CCPAppManager.getInstance().setMainActivity(getActivity());
    }

    /**
     * Uses a linear interpolator so the spin runs at constant speed; only the visitor role starts
     * it.
     */
    private void initLoading() {
        mLoadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        mLoadingAnimation.setInterpolator(lin);
        ivLoading.startAnimation(mLoadingAnimation);
    }

    /**
     * onResume calls this every time, so name and avatar changes made elsewhere show up. An empty
     * avatar string keeps the current image.
     */
    public void initUser() {
        if (!mPreferenceUtils.getStringParam("user_avatar").isEmpty()) {
            ImageDisplayUtils.getInstance().display(mPreferenceUtils.getStringParam("user_avatar"), sdvHead);
        }
        tvName.setText(mPreferenceUtils.getStringParam("user_name"));
    }

    private void initListener() {
        // Records the pull distance while zooming. On release, a pull above 120 triggers a refresh
        // unless a request is already running: visitors reload order state, others resync offline
        // messages and the conversation list's connect state.
        svMain.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZooming(int newScrollValue) {
                scrollValue = newScrollValue;
            }

            @Override
            public void onPullZoomEnd() {
                if (scrollValue > 120 && !isLoading) {
                    if (isVisitor) {
                        isLoading = true;
                        getOrderState();
                    } else {
                        checkOfflineMessage();
                        conversationListFragment.updateConnectState();
                    }
                }
            }
        });

        // Restores the status bar colour that showCard overrode while the card popup was open.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                refreshSysbar();
            }
        });
    }

    /**
     * Applies cur_color and picks the icon contrast: transparent keeps light icons, and any other
     * colour switches both vendor helpers to dark icons.
     */
    private void refreshSysbar() {
        setSysBarColor(cur_color);
        if (cur_color == R.color.transparent) {
            setMeizuStatusBarDarkIcon(getActivity(), false);
            setMiuiStatusBarDarkMode(getActivity(), false);
        } else {
            setMeizuStatusBarDarkIcon(getActivity(), true);
            setMiuiStatusBarDarkMode(getActivity(), true);
        }
    }

    /**
     * Taps inside the Utils.isFastClick window are ignored. Opening either settings fragment
     * clears isActivityTop, so the back key goes to the default handling instead of backgrounding
     * the task.
     */
    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.ll_buy:
                    if (isVisitor) {
                        handleOrderStateClick();
                    } else {
                        starActivity(NewOrderMessageActivity.class);
                    }
                    break;
                case R.id.sdv_head:
                case R.id.tv_name:
                    // User settings start below the status bar; system settings start at the top
                    // edge.
                    changeFragmentMargin(sysBarHeight);
                    showFragment(new UserSettingFragment());
                    isActivityTop = false;
                    break;
                case R.id.iv_setting:
                    changeFragmentMargin(0);
                    showFragment(new SysSettingFragment());
                    isActivityTop = false;
                    break;
            }
        }
    }

    /**
     * Gives rlFragment a fresh params object, so the object it shared with llTitleParentOut in
     * initSysBar is left unchanged.
     */
    public void changeFragmentMargin(int top) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, top, 0, 0);
        rlFragment.setLayoutParams(lp);
    }

    /**
     * Refreshes everything that can change while the user was away: status bar, IM connection,
     * user header, unread count and the role's server data. The message-report callback is
     * re-registered on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSysbar();
        refreshIM();
        initUser();
        getMsgCount();
        IMChattingHelper.setOnMessageReportCallback(this);
        Utils.hideInput(getActivity());
        if (isVisitor) {
            getOrderState();
        } else {
            getFriend();
            getOrderNum();
        }
    }

    private void refreshIM() {
        LogUtils.d(SDKCoreHelper.getConnectState() + " SDKCoreHelper");
        // Skips re-init when already connected or after a kick-off, so a kicked-off account is not
        // silently reconnected.
        if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS || SDKCoreHelper.isKickOff()) {
            return;
        } else {
            LogUtils.d("SDKCoreHelper");
            SDKCoreHelper.init(getActivity());
            LogUtils.d("SDKCoreHelper.init");
        }
    }

    /**
     * Reverses the settings-fragment state. White set by showFragment goes back to transparent
     * while other colours stay, the offset saved in curScroll is restored, and the back key
     * backgrounds the task again.
     */
    public void setSysbarRed() {
        if (cur_color == R.color.white) {
            cur_color = R.color.transparent;
        }
        refreshSysbar();
        svMain.scrollToY(curScroll);
        isActivityTop = true;
    }

    /**
     * The pinned title container and the fragment container get one shared params object with a
     * top margin equal to the status bar height, so their content starts below the transparent
     * bar.
     */
    private void initSysBar() {
        cur_color = R.color.transparent;
        setSysBarColor(R.color.transparent);
        sysBarHeight = getStatusBarHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, sysBarHeight, 0, 0);
        llTitleParentOut.setLayoutParams(lp);
        rlFragment.setLayoutParams(lp);
    }

    /**
     * Paging is triggered from onScroll on the outer scroll view, which this activity receives as
     * its OnScrollListener.
     */
    private void initList() {
        svMain.setOnScrollListener(this);
        linearLayoutManager = new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_article.setLayoutManager(linearLayoutManager);
        // 为rv_article设置滚动监听
        rv_article.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
            }
        });
        // Only visitors get an article adapter; for other roles articleAdapter stays null, so
        // addNullData, onNext and onError rely on the visitor role.
        if (isVisitor) {
            articleAdapter = new ArticleAdapter();
            rv_article.setAdapter(articleAdapter);
            articleAdapter.setClick(new AdapterItemClickListener<ArticleBean>() {
                @Override
                public void onClick(ArticleBean articleBean, int pos) {
                    // A tap on the btn_index slot opens the package cards, fetching them first if
                    // none are cached. Any other row opens the web view with the whole list and
                    // the tapped position, placeholders included.
                    if (pos == btn_index) {
                        if (cardDatas != null && cardDatas.size() > 0) {
                            showCard();
                        } else {
                            packageCard();
                        }
                    } else {
                        mIntent = new Intent();
                        mIntent.putParcelableArrayListExtra("article_list", datas);
                        mIntent.putExtra("article_index", pos);
                        starActivity(H5WebActivity.class);
                    }
                }
            });
        }
    }

    /**
     * The popup is shown first, and 520 ms later the status bar darkens with light icons. The
     * dismiss listener set in initListener restores cur_color.
     */
    private void showCard() {
        mPop.setDatas(cardDatas);
        mPop.showPopupWindow(getWindow().getDecorView());
        Observable.timer(520, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                setSysBarColor(R.color.black_bb);
                setMeizuStatusBarDarkIcon(getActivity(), false);
                setMiuiStatusBarDarkMode(getActivity(), false);
            }
        });
    }

    /**
     * Scroll offset at which the title gets pinned: the bottom of llTop minus the status bar
     * height, taken once the window has focus.
     */
    private int topY = 0;

    /**
     * Rebuilds datas from tempData, using empty beans as layout slots. When the order is finished,
     * the list is tempData plus one trailing empty bean. Otherwise an empty bean goes at btn_index
     * and at the end. For example, with 10 items and btn_index 3: indexes 0 to 2 take items 0 to
     * 2, index 3 is empty, 4 to 10 take items 3 to 9, and index 11 is empty, 12 entries in all.
     */
    private void addNullData(List<ArticleBean> tempData) {
        if (datas != null && datas.size() > 0) {
            datas.clear();
        }
        if (orderState == Constants.ORDER_FINISH) {
            // 没有购买行：btn_index 为 -1，点击不会当作购买行
            btn_index = -1;
            articleAdapter.setBtn_index(btn_index);
            datas.addAll(tempData);
            datas.add(new ArticleBean());
        } else {
            for (int i = 0; i < tempData.size() + 2; i++) {
                // When btn_index equals tempData.size(), for example 2 items and btn_index 2,
                // index 2 is the slot and index 3 is the trailing empty bean.
                if (i == btn_index || i == tempData.size() + 1) {
                    datas.add(new ArticleBean());
                } else {
                    if (i < btn_index) {
                        datas.add(tempData.get(i));
                    } else if (i > btn_index) {
                        datas.add(tempData.get(i - 1));
                    }
                }
            }
        }
    }

    /**
     * Header geometry only holds after layout, so topY is measured here whenever focus is gained.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && llTop != null) {
            topY = llTop.getBottom() - sysBarHeight;
        }
    }

    /**
     * Below topY the title stays in the content and the bar is transparent; at or past it the
     * title moves to the pinned outer container and the bar turns white_11. The parent checks stop
     * a view from being added to a second parent, which Android rejects with an exception.
     */
    @Override
    public void onScroll(int scrollY) {
        curScroll = scrollY;
        if (llTitle != null) {
            if (scrollY >= topY) {
                cur_color = R.color.white_11;
                refreshSysbar();
                if (llTitle.getParent() != llTitleParentOut) {
                    llTitleParent.removeView(llTitle);
                    llTitleParentOut.addView(llTitle);
                }
            } else {
                cur_color = R.color.transparent;
                refreshSysbar();
                if (llTitle.getParent() != llTitleParent) {
                    llTitleParentOut.removeView(llTitle);
                    llTitleParent.addView(llTitle);
                }
            }
            // Load-more fires only when scrollY equals this value exactly. For example, a list
            // bottom of 3000 and a scroll view bottom of 1920 give 3000 - 768 = 2232.
            int bottomY = (int) (rv_article.getBottom() - (svMain.getBottom() * 0.4));
            if (scrollY == bottomY) {
                if (isLoadMore) {
                    LogUtils.e("触发加载更多 " + page + "scrollY " + scrollY + "bottomY " + bottomY);
                    loadMore();
                }
            }
        }
    }

    /**
     * Last pull distance reported while zooming; it is compared against 120 on release.
     */
    private int scrollValue = 0;
    /**
     * Status bar colour resource to restore. refreshSysbar applies it and chooses icon contrast
     * from it.
     */
    private int cur_color = R.color.transparent;


    /**
     * Handles each article page. tempData is rebuilt from the pinned first article, then the rows
     * already shown, then the new page. Rows with an empty content id and any repeat of the first
     * article's id are dropped. addNullData then rebuilds datas from tempData.
     */
    @Override
    public void onNext(List<ArticleBean> articleBeen) {
        isLoading = false;
        firstLoad = false;
        if (!llTitle.isShown()) {
            llTitle.setVisibility(View.VISIBLE);
        }
        llDivLoading.setVisibility(View.GONE);
        if (articleBeen != null) {
            List<ArticleBean> tempData = new ArrayList<>();
            if (firstArticle != null) {
                tempData.add(firstArticle);
            }
            if (articleBeen.size() > 0) {
                LogUtils.d("长度 " + articleBeen.size());
                for (ArticleBean bean : datas) {
                    if (!TextUtils.isEmpty(bean.getContent_id())) {
                        if (firstArticle == null || !bean.getContent_id().equals(firstArticle.getContent_id())) {
                            tempData.add(bean);
                        }
                    }
                }
                for (ArticleBean bean : articleBeen) {
                    if (!TextUtils.isEmpty(bean.getContent_id())) {
                        if (firstArticle == null || !bean.getContent_id().equals(firstArticle.getContent_id())) {
                            tempData.add(bean);
                        }
                    }
                }
                // A short page, for example 5 of 8, means no more pages; a full page leaves paging
                // on.
                if (articleBeen.size() < pageSize) {
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                }
                // Fewer than four collected rows put the slot at the size of the page just
                // received. Otherwise the slot goes at index 3, after the third row.
                if (tempData.size() < 4) {
                    btn_index = articleBeen.size();
                } else {
                    btn_index = 3;
                }
                articleAdapter.setBtn_index(btn_index);
                addNullData(tempData);

            } else {
                isLoadMore = false;
            }
            // An empty page also ends paging, and the adapter is told that loading has finished.
            if (!isLoadMore) {
                articleAdapter.setLoadFinish(!isLoadMore);
            }
            articleAdapter.setLists(datas);
            LogUtils.e("请求第" + page + " ");
        }
    }

    /**
     * Saves the page rolled back by one, so the next reload retries the failed page. When page is
     * 1 this saves 0, which getArticles raises back to 1.
     */
    @Override
    public void onError(Throwable e) {
        isLoadMore = false;
        mPreferenceUtils.saveParam("cur_page", page - 1);
        llDivLoading.setVisibility(View.GONE);
        articleAdapter.setLoadFinish(!isLoadMore);
        articleAdapter.notifyDataSetChanged();

    }

    /**
     * Full reload: clears the list before fetching page 1, because onNext merges whatever rows
     * datas still holds.
     */
    private void refresh() {
        page = 1;
        datas.clear();
        getArticles();
    }

    /**
     * Persists the new page before fetching, so REFRESH_ARTICLE and pushFirstArticle resume from
     * it.
     */
    private void loadMore() {
        page += 1;
        mPreferenceUtils.saveParam("cur_page", page);
        getArticles();
    }

    /**
     * Pages read from preferences or rolled back in onError can be 0 or less, so page is clamped
     * to 1 here.
     */
    private void getArticles() {
        if (page < 1) {
            page = 1;
        }
        Api.getInstance().getArticle(new ProgressSubscriber<>(this, this, getActivity(), false),
                mPreferenceUtils.getStringParam("user_id"), page, pageSize);
    }

    /**
     * Appends the fetched cards to the cache and shows them; this path only runs when the cache is
     * empty.
     */
    private void packageCard() {
        SubscriberOnNextListener<List<PackageBean>> listSubscriberOnNextListener = new SubscriberOnNextListener<List<PackageBean>>() {
            @Override
            public void onNext(List<PackageBean> packageBeen) {
                cardDatas.addAll(packageBeen);
                showCard();
            }
        };
        Api.getInstance().packageCard(new ProgressSubscriber<>(listSubscriberOnNextListener, getActivity(), true));
    }

    /**
     * Visitor order-state fetch. While no article page has arrived yet, each result starts the
     * article load through pushFirstArticle 500 ms later. Every result updates the header via
     * handleOrderState.
     */
    private void getOrderState() {
        SubscriberOnNextListener<CommonBean> listener = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                isLoading = false;
                if (commonBean != null) {
                    orderState = commonBean.getOrder_type();
                    if (firstLoad) {
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                pushFirstArticle();
                            }

                        });
                    }
                    handleOrderState(commonBean);
                }
            }
        };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                isLoading = false;
            }
        };
        Api.getInstance().getOrderState(new ProgressSubscriber<>(listener, errorListener, getActivity(), false), mPreferenceUtils.getStringParam("user_id"));
    }


    /**
     * Saves the consultant name, phone and order id. It fetches remaining call time when an order
     * id exists, and registers the consultant as an IM contact when a nickname exists. Order types
     * outside the four listed leave the header untouched.
     */
    private void handleOrderState(CommonBean commonBean) {
        orderId = commonBean.getOrder_id();
        mPreferenceUtils.saveParam("consultant_nickname", commonBean.getConsultant_nickname());
        mPreferenceUtils.saveParam("consultant_phone", commonBean.getUser_mobile());
        if (!TextUtils.isEmpty(orderId)) {
            getVideoTime(orderId);
            mPreferenceUtils.saveParam("order_id", orderId);
        }
        if (!TextUtils.isEmpty(commonBean.getConsultant_nickname())) {
            addContacts(commonBean.getConsultant_nickname(), commonBean.getConsultant_avatar(), commonBean.getUser_mobile());
        }
        switch (commonBean.getOrder_type()) {
            case Constants.ORDER_FINISH:
                tvOrderAction.setText(getString(R.string.order_finish, commonBean.getConsultant_nickname()));
                ImageDisplayUtils.getInstance().display(commonBean.getConsultant_avatar(), sdvBuy);
                // For the IM manager, finished orders mark the package as not expired and over
                // orders mark it as expired.
                CCPAppManager.getInstance().setPackageIsExpired(false);
                break;
            case Constants.ORDER_WAIT:
                tvOrderAction.setText(R.string.order_wait_pay);
                sdvBuy.setImageResource(R.mipmap.buy_2);
                ivArrowRight.setVisibility(View.VISIBLE);
                tvMsgCount.setVisibility(View.GONE);
                break;
            case Constants.ORDER_OVER:
                tvOrderAction.setText(R.string.order_over);
                ImageDisplayUtils.getInstance().display(commonBean.getConsultant_avatar(), sdvBuy);
                CCPAppManager.getInstance().setPackageIsExpired(true);
                break;
            case Constants.ORDER_NO_ANY:
                tvOrderAction.setText(R.string.main_text_1);
                sdvBuy.setImageResource(R.mipmap.buy_1);
                ivArrowRight.setVisibility(View.VISIBLE);
                tvMsgCount.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Header tap for visitors. Finished or over orders open the consultant chat once a contact
     * exists, a pending order opens payment for orderId, and no order opens the package page.
     */
    private void handleOrderStateClick() {
        switch (orderState) {
            case Constants.ORDER_FINISH:
            case Constants.ORDER_OVER:
                if (mConsultant != null) {
                    toIm();
                }
                break;
            case Constants.ORDER_WAIT:
                mIntent = new Intent();
                mIntent.putExtra("order_state", Constants.ORDER_WAIT);
                mIntent.putExtra("order_id", orderId);
                starActivity(PayOrderActivity.class);
                break;
            case Constants.ORDER_NO_ANY:
                starActivity(PackagePageActivity.class);
                break;
        }
    }

    /**
     * Does nothing during the first ten seconds after onCreate, while IMLoading is still false.
     */
    private void toIm() {
        if (IMLoading) {
            CCPAppManager.startChattingAction(getActivity(), mConsultant.getContactid(), mConsultant.getNickname());
        }
    }


    /**
     * handleOrderState passes the consultant's mobile as contactId and the avatar URL as remark.
     * The contact is kept in mConsultant for toIm and stored in the contact database.
     */
    private void addContacts(String nickname, String remark, String contactId) {
        ECContacts contacts = new ECContacts();
        LogUtils.d("咨询师电话 " + contactId);
        contacts.setContactid(contactId);
        contacts.setNickname(nickname);
        contacts.setRemark(remark);
        contacts.setOrder_id(orderId);
        mConsultant = contacts;
        ContactSqlManager.insertContact(mConsultant);
    }

    /**
     * The int is a height for the conversation container. A positive value resizes it; zero or
     * less hides it and shows the no-order view.
     */
    @Override
    public void OnUpdateMsgUnreadCounts(int height) {
        LogUtils.d("会话高度 " + height);
        if (height > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlConversation.getLayoutParams();
            layoutParams.height = height;
            rlConversation.setLayoutParams(layoutParams);
        } else {
            rlConversation.setVisibility(View.GONE);
            llNoOrder.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Unread count excluding muted sessions; for example, 5 unread with 2 muted shows 3. The
     * subtraction is skipped when the muted count exceeds the total, so it never goes negative.
     * Only visitors show the count on the header badge.
     */
    private void getMsgCount() {
        int sum = IMessageSqlManager.qureyAllSessionUnreadCount();
        int mutedSum = IMessageSqlManager.getUnNotifyUnreadCount();
        if (sum >= mutedSum) {
            sum = sum - mutedSum;
        }
        if (isVisitor) {
            if (sum > 0) {
                tvMsgCount.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.GONE);
                tvMsgCount.setText(String.valueOf(sum));
            } else {
                ivArrowRight.setVisibility(View.VISIBLE);
                tvMsgCount.setVisibility(View.GONE);
            }
        }
        LogUtils.e("消息数量 " + sum);

    }


    /**
     * 内部广播接收器
     */
    private class InternalReceiver extends BroadcastReceiver {
        /**
         * Ignores intents without an action. A sync action only logs. SDK connect rechecks offline
         * messages and refreshes the connect state. Kick-off shows the blocking dialog with the
         * text from the intent.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            LogUtils.d("[onReceive] action:" + intent.getAction());

            if ("com.yuntongxun.ecdemo_sync_message".equals(intent.getAction())) {
                LogUtils.e("INTENT_ACTION_SYNC_MESSAGE 消息");
            } else if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
                checkOfflineMessage();
                conversationListFragment.updateConnectState();
            } else if ("com.yuntongxun.Intent_ACTION_KICK_OFF".equals(intent.getAction())) {
                String kickoffText = intent.getStringExtra("kickoffText");
                handlerKickOff(kickoffText);
            }
        }

    }

    /**
     * Created on first registration and unregistered in onDestroy.
     */
    private InternalReceiver internalReceiver = null;

    /**
     * 广播注册
     **/
    protected final void registerReceiver(String[] actions) {
        // A null array registers nothing. The same receiver instance is reused, so every action
        // added here reaches InternalReceiver.
        if (actions != null) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            if (internalReceiver == null) {
                internalReceiver = new InternalReceiver();
            }
            registerReceiver(internalReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered from initRole during onCreate, so it is registered by the
        // time this runs.
        unregisterReceiver(internalReceiver);
    }

    @Override
    public void onMessageReport(ECError error, ECMessage message) {
        LogUtils.e("消息 " + message.toString());
    }

    /**
     * Each pushed batch refreshes the unread badge.
     */
    @Override
    public void onPushMessage(String sessionId, List<ECMessage> msgs) {
        LogUtils.e("消息 " + sessionId);
        getMsgCount();
    }

    /**
     * Skipped when the activity is finishing. The dialog cannot be dismissed by back or outside
     * taps, so confirming is the only way out; that clears notifications and logs out through
     * restartAPP.
     */
    public void handlerKickOff(String kickoffText) {
        if (!this.isFinishing()) {
            ECAlertDialog dialog = ECAlertDialog.buildAlert(this, kickoffText, getString(R.string.dialog_btn_confim), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ECNotificationManager.getInstance().forceCancelNotification();
                    restartAPP();
                }
            });
            dialog.setTitle("异地登陆");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Shuts down the IM SDK, logs out its helper, then clears the app login through
     * Utils.login_out.
     */
    public void restartAPP() {
        ECDevice.unInitial();
        SDKCoreHelper.logout(false);
        Utils.login_out(getActivity(), mPreferenceUtils);

    }

    /**
     * Only runs while connected. After a one-second delay, if offline sync is not flagged as done,
     * messages whose download failed are checked again.
     */
    private void checkOfflineMessage() {
        if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            ECHandlerHelper handlerHelper = new ECHandlerHelper();
            handlerHelper.postDelayedRunnOnThead(new Runnable() {
                @Override
                public void run() {
                    boolean result = IMChattingHelper.isSyncOffline();
                    if (!result) {
                        ECHandlerHelper.postRunnOnUI(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        IMChattingHelper.checkDownFailMsg();
                    }
                }

            }, 1000);
        }
    }

    /**
     * Non-visitor friend list. A non-empty list shows the conversation area, stores each friend as
     * a contact and resyncs. An empty or null list shows the no-order view and hides the title.
     */
    private void getFriend() {
        SubscriberOnNextListener<List<FriendBean>> listSubscriberOnNextListener = new SubscriberOnNextListener<List<FriendBean>>() {
            @Override
            public void onNext(List<FriendBean> friendBeen) {
                if (friendBeen != null && friendBeen.size() > 0) {
                    llNoOrder.setVisibility(View.GONE);
                    llTitle.setVisibility(View.VISIBLE);
                    rlConversation.setVisibility(View.VISIBLE);
                    for (FriendBean friendBean : friendBeen) {
                        ContactSqlManager.insertContact(friendBean.toContact());
                    }
                    checkOfflineMessage();
                    conversationListFragment.updateConnectState();
                } else {
                    rlConversation.setVisibility(View.GONE);
                    llNoOrder.setVisibility(View.VISIBLE);
                    llTitle.setVisibility(View.GONE);
                }

            }
        };
        Api.getInstance().getFriends(new ProgressSubscriber<>(listSubscriberOnNextListener, getActivity(), false), mPreferenceUtils.getStringParam("user_id"));
    }

    /**
     * Called by the IM manager with a call duration. It uploads the duration for the order and
     * stores the server's timeout flag.
     */
    @Override
    public void onChange(final String time, String order_id) {
        SubscriberOnNextListener<CommonBean> listener = new SubscriberOnNextListener<CommonBean>() {

            @Override
            public void onNext(CommonBean commonBean) {
                LogUtils.d("通话时间上传成功 " + time + " " + commonBean.is_time_out());
                CCPAppManager.getInstance().setPackageTimeOut(commonBean.is_time_out());
            }
        };
        Api.getInstance().uploadVideoTime(new ProgressSubscriber<>(listener, getActivity(), false), order_id, time);
    }

    /**
     * Remaining time is parsed as an integer and divided by 60 using integer division, so "150"
     * gives 2. Integer.parseInt throws if the string is not a plain integer.
     */
    private void getVideoTime(String order_id) {
        SubscriberOnNextListener<CommonBean> listener = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                LogUtils.d("通话时间: " + commonBean.getTime() + " " + commonBean.is_time_out());
                CCPAppManager.getInstance().setPackageTimeOut(commonBean.is_time_out());
                int time = Integer.parseInt(commonBean.getRemaining_time()) / 60;
                CCPAppManager.getInstance().setAll_time(time + "");
            }
        };
        Api.getInstance().getVideoTime(new ProgressSubscriber<>(listener, getActivity(), false), order_id);

    }

    /**
     * Lookup request from the IM manager for one order; it reuses getVideoTime.
     */
    @Override
    public void callTime(String order_id) {
        LogUtils.i("订单id " + order_id);
        getVideoTime(order_id);
    }

    /**
     * Turns the status bar white 500 ms after the fragment is shown; setSysbarRed undoes this.
     */
    @Override
    public void showFragment(Fragment fragment) {
        super.showFragment(fragment);
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                cur_color = R.color.white;
                refreshSysbar();

            }
        });
    }

    /**
     * Four bus subscriptions tied to this activity: image choice, article reload from the saved
     * page, order-state reload and collection toggling.
     */
    private void onRxListener() {
        RxBus.with(this).setEvent(Events.CHOOSE_IMG).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                chooseImg();
            }
        }).create();
        RxBus.with(this).setEvent(Events.REFRESH_ARTICLE).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                page = mPreferenceUtils.getIntParam("cur_page");
                datas.clear();
                getArticles();
            }
        }).create();
        RxBus.with(this).setEvent(Events.REFRESH_ORDER_STATE).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                getOrderState();
            }
        }).create();
        RxBus.with(this).setEvent(Events.REFRESH_COLLECTION).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                String content_id = events.getContent();
                LogUtils.e("收藏了 " + content_id);
                // Stops before the last entry, which addNullData always fills with an empty bean.
                // Every matching row is flipped, not just the first.
                for (int i = 0; i < datas.size() - 1; i++) {
                    if (!TextUtils.isEmpty(datas.get(i).getContent_id()) && datas.get(i).getContent_id().equals(content_id)) {
                        if (datas.get(i).is_collection()) {
                            datas.get(i).setIs_collection(false);
                        } else {
                            datas.get(i).setIs_collection(true);
                        }
                    }
                }
            }
        }).create();
    }

    /**
     * On Android 6.0 and later, the camera needs a runtime permission check. When it is missing
     * the request goes out, and onRequestPermissionsResult takes the picture once it is granted.
     */
    private void chooseImg() {
        DialogUtils.showBottomSheetDialog(getActivity(), new OnItemChooseListener() {
            @Override
            public void onChoose(int index) {
                if (index == Constants.CAMERA) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (cameraPermission()) {
                            takePicture();
                        }
                    } else {
                        takePicture();
                    }
                } else if (index == Constants.PHOTO) {
                    chooseImage();
                }
            }
        });
    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it sends the request and returns
     * false, so the caller does not take a picture yet.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean cameraPermission() {
        boolean isPermission = false;
        int permission = checkSelfPermission(Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            isPermission = true;
        }
        return isPermission;
    }

    /**
     * Only the first result is checked, since the request asks for CAMERA alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                ToastUtils.showLong("需要同意使用摄像头！", 3);
            }
        }
    }

    /**
     * Path of the last chosen image after optional compression; it is also sent on the bus as
     * IMG_URL.
     */
    private String filepath;

    /**
     * Picks the file to send. An image whose original file is at least 104857 bytes is swapped for
     * its small thumbnail when that exists and is not empty. Anything over 20480 bytes is then
     * compressed, and the final path goes out on the bus. A null image or empty path shows a
     * failure toast.
     */
    @Override
    public void onImageChosen(ChosenImage image) {
        if (image != null) {
            String filepathOriginal = image.getFilePathOriginal();
            if (!TextUtils.isEmpty(filepathOriginal)) {
                File file = new File(filepathOriginal);
                LogUtils.i("图片大小 " + file.length());
                if (file.length() >= 104857) {
                    String thumb = image.getFileThumbnailSmall();
                    if (!TextUtils.isEmpty(thumb)) {
                        File pic = new File(thumb);
                        if (pic.length() > 0) {
                            file = pic;
                        }
                    }
                }
                LogUtils.i("图片大小 " + file.length());
                if (file.length() > 1024 * 20) {
                    try {
                        filepath = Utils.compressAndSaveImage(file.getAbsolutePath(), 2);
                    } catch (ChooserException e) {
                        e.printStackTrace();
                        // 压缩失败时上传原图
                        filepath = file.getAbsolutePath();
                    }
                } else {
                    filepath = file.getAbsolutePath();
                }
                File tempFile = new File(filepath);
                LogUtils.i("图片大小 " + tempFile.length());
                RxBus.getInstance().send(Events.IMG_URL, filepath);
            } else {
                ToastUtils.showShort("获取图片失败", 3);
            }
        } else {
            ToastUtils.showShort("获取图片失败", 3);
        }
    }

    /**
     * Forwards activity results to the share SDK so its callbacks complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Article pinned at the top of the visitor feed; onNext also drops other rows with its content
     * id.
     */
    private ArticleBean firstArticle;

    /**
     * Fetches the pinned article, then loads articles from the saved page whether this request
     * succeeds or fails, so the feed loads either way. An empty result leaves firstArticle
     * unchanged.
     */
    private void pushFirstArticle() {
        SubscriberOnNextListener<List<ArticleBean>> listener = new SubscriberOnNextListener<List<ArticleBean>>() {
            @Override
            public void onNext(List<ArticleBean> articleBeen) {
                if (articleBeen != null && articleBeen.size() > 0) {
                    firstArticle = articleBeen.get(0);

                }
                page = mPreferenceUtils.getIntParam("cur_page");
                getArticles();
            }
        };
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                page = mPreferenceUtils.getIntParam("cur_page");
                getArticles();
            }
        };
        Api.getInstance().userFirstArticle(new ProgressSubscriber<>(listener, errorListener, getActivity(), false), mPreferenceUtils.getStringParam("user_id"));
    }

    /**
     * Looks up a contact by the Main_FromUserName extra and opens the chat when one matches.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String mUserName = intent.getStringExtra("Main_FromUserName");
        ECContacts contact = ContactSqlManager.getContactLikeUsername(mUserName);
        if (contact != null) {
            CCPAppManager.startChattingAction(this, contact.getContactid(), contact.getNickname());
        }
    }

    /**
     * Back at the top level keeps the activity alive by sending the task to the background. With a
     * settings fragment open, the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isActivityTop) {
            moveTaskToBack(true);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
