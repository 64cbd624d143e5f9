/*
 * Withdrawal screen hosted by MyWalletActivity. Once the activity is created, it sets up the title
 * bar and requests withdrawal details for the stored user_id; the result arrives in onNext and
 * fills the amount and destination-card texts. The withdraw button stays disabled and dimmed while
 * the amount field is empty. A tap on the button submits the amount; on success the screen
 * broadcasts the result and closes.
 */
package com.midavex.freshmother.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.setting.MyWalletActivity;
import com.midavex.freshmother.bean.CashMoneyDetailBean;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.ToastUtils;

/**
 * Acts as the result listener for the detail request, so onNext below receives that
 * CashMoneyDetailBean.
 */
public class CashMoneyDetailFragment extends BaseFragment implements SubscriberOnNextListener<CashMoneyDetailBean> {
    @Override
    protected int getLayoutView() {
        return R.layout.activity_cash_money_detail;
    }

    @BindView(R.id.get_money)
    TextView get_money;
    @BindView(R.id.et_money_number)
    EditText et_money_number;
    @BindView(R.id.tv_cash_money)
    TextView tv_cash_money;
    @BindView(R.id.tv_card_account)
    TextView tv_card_account;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This cast assumes the host is MyWalletActivity; any other host throws ClassCastException
        // here.
        myWalletActivity = (MyWalletActivity) getActivity();
        // Runs after super.onActivityCreated. By then BaseFragment.onCreateView has bound the
        // views these methods touch.
        initTitle();
        initList();
        initView();
    }

    private void initList() {
        // Passing this as the listener routes the response to this fragment's onNext.
        Api.getInstance().cashMoneyDetail(new ProgressSubscriber<>(this,getActivity(),true),mPreferenceUtils.getStringParam("user_id"));
    }

    private void initView() {
        // Starts disabled, with the background alpha at 125 of a 0–255 range, which is roughly
        // half opacity.
        get_money.setEnabled(false);
        get_money.getBackground().setAlpha(125);
        TextWatcher watcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // In beforeTextChanged the field still holds the old text, so this only re-enables
                // the button when that text was already non-empty.
                if (!TextUtils.isEmpty(et_money_number.getText())){
                    get_money.setEnabled(true);
                    get_money.getBackground().setAlpha(255);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button as soon as the new text is non-empty. For example, typing "5"
                // into an empty field enables it here.
                if (!TextUtils.isEmpty(et_money_number.getText())){
                    get_money.setEnabled(true);
                    get_money.getBackground().setAlpha(255);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged disables the button, once the field becomes empty, for
                // example after deleting the last digit. Together the three callbacks keep the
                // button enabled exactly while there is text.
                if (TextUtils.isEmpty(et_money_number.getText())){
                    get_money.setEnabled(false);
                    get_money.getBackground().setAlpha(125);
                }
            }
        };
        et_money_number.addTextChangedListener(watcher);
    }
    private MyWalletActivity myWalletActivity;

    /**
     * 初始化标题栏
     */
    public void initTitle() {
        // These title-bar views come from this fragment's own layout, bound through the generated
        // ViewBinding.
        rlLeft.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.VISIBLE);
        rlRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.cash_money_detail);
    }

    @Override
    public void onNext(CashMoneyDetailBean cashMoneyDetailBean) {
        // The amount is formatted into the string resource cash_money_next.
        tv_cash_money.setText(getString(R.string.cash_money_next,cashMoneyDetailBean.getMoney()));
        // Card type 1 shows the card name and account; type 2 adds a bank-card label. Any other
        // value leaves tv_card_account unchanged.
        switch (cashMoneyDetailBean.getCard_type()){
            case 1:
                tv_card_account.setText("到账"+cashMoneyDetailBean.getCard_name()+" （"+cashMoneyDetailBean.getCard_account()+"）");
                break;
            case 2:
                tv_card_account.setText("到账"+"银行卡 "+cashMoneyDetailBean.getCard_name()+"（"+cashMoneyDetailBean.getCard_account()+"）");
                break;
        }
    }
    @BindView(R.id.tv_left)
     TextView tvLeft;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
     TextView tvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    /**
     * A single handler serves both bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.get_money,R.id.rl_left})
    public void Get_money(View v) {
        switch (v.getId()){
            case R.id.get_money:
                apply();
                break;
            case R.id.rl_left:
                myWalletActivity.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The amount text is sent exactly as typed. The only check on this screen is the button's
     * enabled state, which requires non-empty text.
     */
    private void apply() {
        // A separate listener is used so that the CommonBean result does not go to the fragment's
        // own onNext, which handles the detail bean.
        SubscriberOnNextListener<CommonBean> subscriberOnNextListener=new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                // After a successful withdrawal it posts event CASH_MONEY_SUCCESS on the RxBus (the
                // wallet reloads), then leaves the screen.
                ToastUtils.showShort("提现成功",1);
                RxBus.getInstance().send(Events.CASH_MONEY_SUCCESS, 0);
                myWalletActivity.onBackPressed();
            }
        };
        Api.getInstance().apply_cash(new ProgressSubscriber<>(subscriberOnNextListener,getActivity(),true),mPreferenceUtils.getStringParam("user_id"),et_money_number.getText().toString());
    }
}
