/*
 * Runs a step-by-step onboarding flow. It fetches a question list, then shows one fragment per
 * step: step 0 for the nickname, step 1 for the baby's birthday, then one step per question. Each
 * answer arrives as an RxBus NEXT event and is stored in question_values. `index` advances, and
 * once every step is answered the whole map is posted and the app moves to MainActivity. The same
 * onNext handles both the question-list response and the save response, telling them apart by
 * whether the data is null. A separate path picks an avatar image, shrinks it and uploads it.
 */
package com.midavex.freshmother.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.QuestionBean;
import com.midavex.freshmother.dialog.DivFragmentDialog;
import com.midavex.freshmother.fragment.BaseFragment;
import com.midavex.freshmother.fragment.FirstDivSettingFragment;
import com.midavex.freshmother.fragment.UserInfoSettingFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.OnItemChooseListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.Constants;
import com.midavex.freshmother.utils.DialogUtils;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;
import com.sage.imagechooser.api.ChosenImage;
import com.sage.imagechooser.exceptions.ChooserException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 引导填写昵称、宝宝生日和问题选项的activity
 */

public class FirstDivActivity extends BaseActivity implements SubscriberOnNextListener<List<QuestionBean>> {
    /**
     * Row of step indicators with one ImageView per step, filled by initImage once the step count
     * is known.
     */
    @BindView(R.id.ll_img_group)
    LinearLayout llImgGroup;

    /**
     * Zero-based current step. handleValue increments it and the back handlers decrement it, and
     * it selects both the fragment and the answer key.
     */
    private int index = 0;
    /**
     * Total number of steps, questions plus the two fixed steps. It stays 0 until the question
     * list arrives.
     */
    private int all_item = 0;
    private List<QuestionBean> mQuestionBeans = new ArrayList<QuestionBean>();
    /**
     * Form fields gathered across steps and sent as the save request body.
     */
    private Map<String, String> question_values = new HashMap<>();
    /**
     * Path of the image to upload. onImageChosen sets it before calling uploadAvatar.
     */
    private String filepath;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_first_div;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first step fragment is not shown here. It appears only when the question list
        // response reaches onNext.
        getQuestionList();
        showDialog();
        onRxListener();
    }

    @OnClick(R.id.iv_back)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Un-highlights the current dot, steps back, and pops the top fragment. Every step
                // is added to the back stack, so onBackPressed returns to the previous step. At
                // step 0 the activity closes instead.
                if (index != 0) {
                    setImageRed(index, false);
                    index--;
                    //返回上一页
                    onBackPressed();
                } else {
                    cancelActivity();
                }
                break;
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        hideToolbar();
        setMeizuStatusBarDarkIcon(getActivity(),false);
        setMiuiStatusBarDarkMode(getActivity(),false);

    }

    /**
     * Chooses the fragment for a step. For example, with 3 questions all_item is 5. Index 0 gives
     * UserInfoSettingFragment with no flag, and index 1 gives it with is_set_birth. Indices 2 to 4
     * give FirstDivSettingFragment with questions 0 to 2, and index 4 also gets is_end.
     */
    private void next(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        BaseFragment fragment;
        if (index < 2) {
            fragment = new UserInfoSettingFragment();
            if (index == 1) {
                bundle.putBoolean("is_set_birth", true);
            }
        } else {
            fragment = new FirstDivSettingFragment();
            if (index == all_item - 1) {
                bundle.putBoolean("is_end", true);
            }
            bundle.putParcelable("question", mQuestionBeans.get(index - 2));
        }
        fragment.setArguments(bundle);
        // Sets the enter and exit animations for moving forward and the pop animations used when a
        // step is popped going back.
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.replace(R.id.rl_fragment, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    private void showDialog() {
        DivFragmentDialog divDialog = new DivFragmentDialog();
        divDialog.show(getSupportFragmentManager(), "divDialog");
    }

    /**
     * The first dot starts red, the last is a gray check mark, and the rest are gray circles. If
     * all_item were 1, the i == 0 branch wins and the only dot is a red circle.
     */
    private void initImage() {
        for (int i = 0; i < all_item; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setPadding(12, 8, 12, 8);
            if (i == 0) {
                imageView.setImageResource(R.drawable.o_red);
            } else if (i == all_item - 1) {
                imageView.setImageResource(R.mipmap.gou_gray);
            } else {
                imageView.setImageResource(R.drawable.o_gray);
            }
            llImgGroup.addView(imageView);
        }
    }

    private void setImageRed(int index, boolean isRed) {
        // Indices past the last child are ignored. After the final answer handleValue sets index
        // to all_item, and this guard makes that call a no-op.
        if (index <= all_item - 1) {
            if (index == all_item - 1) {
                ((ImageView) llImgGroup.getChildAt(index)).setImageResource(isRed?R.mipmap.gou_red:R.mipmap.gou_gray);
            } else {
                ((ImageView) llImgGroup.getChildAt(index)).setImageResource(isRed?R.drawable.o_red:R.drawable.o_gray);
            }
        }
    }

    @Override
    public void onImageChosen(ChosenImage image) {
        // The image is size-checked before upload. An original of 1 MiB or more is swapped for the
        // small thumbnail, but only if that thumbnail exists and is non-empty. Any file still
        // above 20 KiB is then compressed. If compression throws ChooserException, filepath keeps
        // the uncompressed path set just before.
        if (image != null) {
            String filePath = image.getFilePathOriginal();
            if (!TextUtils.isEmpty(filePath)) {
                File photoFile = new File(filePath);
                if (photoFile.length() >= 1048576L) {
                    filePath = image.getFileThumbnailSmall();
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).length() > 0) {
                        photoFile = new File(filePath);
                    }
                }
                filepath = photoFile.getAbsolutePath();
                if (photoFile.length() > 20480L) {
                    try {
                        filepath = Utils.compressAndSaveImage(photoFile.getAbsolutePath(), 2);
                    } catch (ChooserException e) {
                        e.printStackTrace();
                    }
                } else {
                    filepath = photoFile.getAbsolutePath();
                }
                uploadAvatar();
            } else {
                ToastUtils.showShort("获取图片失败", 3);
            }
        } else {
            ToastUtils.showShort("获取图片失败", 3);
        }
    }

    private void uploadAvatar() {
        SubscriberOnNextListener<CommonBean> subscriberOnNextListener = new SubscriberOnNextListener<CommonBean>() {

            @Override
            public void onNext(CommonBean bean) {
                // Only a non-empty avatar is stored and sent on RxBus event IMG_URL.
                if (bean != null && !bean.getUser_avatar().isEmpty()) {
                    mPreferenceUtils.saveParam("user_avatar", bean.getUser_avatar());
                    RxBus.getInstance().send(Events.IMG_URL, bean.getUser_avatar());
                }
            }
        };
        ProgressSubscriber<CommonBean> subscriber = new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), true);
        // Uploads under the user_id stored in preferences, using the path prepared in
        // onImageChosen.
        Api.getInstance().uploadAvatar(subscriber, mPreferenceUtils.getStringParam("user_id"), new File(filepath));

    }


    private void getQuestionList() {
        // The activity itself is the listener, so the question list is delivered to onNext below.
        ProgressSubscriber<List<QuestionBean>> subscriber = new ProgressSubscriber<>(this, getActivity(), true);
        Api.getInstance().getQuestionList(subscriber, mPreferenceUtils.getStringParam("user_id"));
    }

    private void saveQuestion(Map<String, String> mStringMap) {
        // Uses the same listener as getQuestionList, so the save result also arrives in onNext,
        // where null data marks it.
        ProgressSubscriber<List<QuestionBean>> subscriber = new ProgressSubscriber<>(this, getActivity(), true);
        Api.getInstance().savePersonality(subscriber, mStringMap);
    }

    @Override
    public void onNext(List<QuestionBean> data) {
        // Null data is treated as a finished save: the nickname is stored, MainActivity is opened
        // and this activity closes. Non-null data is the question list: it is appended, the step
        // count is set, the dots are built, and step 0 is shown because index is still 0.
        if (data == null) {
            ToastUtils.showShort(R.string.save_success, 1);
            mPreferenceUtils.saveParam("user_name",question_values.get("nickname"));
            starActivity(MainActivity.class);
            cancelActivity();
        } else {
            mQuestionBeans.addAll(data);
            // Adds 2 for the nickname and birthday steps, so 3 questions give 5 steps.
            all_item = mQuestionBeans.size() + 2;
            initImage();
            next(index);
        }

    }

    /**
     * Event CHOOSE_IMG opens the image source picker. Event NEXT carries the answer for the current
     * step, keyed by index at the time it arrives.
     */
    private void onRxListener() {
        RxBus.with(this)
                .setEvent(Events.CHOOSE_IMG)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        chooseImg();
                    }
                }).create();
        RxBus.with(this)
                .setEvent(Events.NEXT)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        LogUtils.i(index + " rxbus " + events.getContent().toString());
                        // Captures the step the answer belongs to before handleValue increments
                        // index.
                        int tag = index;
                        String value = events.getContent().toString();
                        handleValue(tag, value);
                    }
                }).create();
    }


    private void chooseImg() {
        // Shows a bottom sheet for the image source. Only Constants.CAMERA and Constants.PHOTO
        // start a pick, and the result comes back through onImageChosen.
        DialogUtils.showBottomSheetDialog(getActivity(), new OnItemChooseListener() {
            @Override
            public void onChoose(int index) {
                if (index == Constants.CAMERA) {
                    takePicture();
                } else if (index == Constants.PHOTO) {
                    chooseImage();
                }
            }
        });
    }

    /**
     * Stores the answer under a key chosen by step, then advances. Question keys count from 1, so
     * index 2 gives question_option_id_1 and index 4 gives question_option_id_3. These match the
     * question_id_N keys that saveValue adds.
     */
    private void handleValue(int i, String value) {
        String key ;
        switch (i) {
            case 0:
                key = "nickname" ;
                question_values.put(key, value);
                LogUtils.d(key + " " + value);
                break;
            case 1:
                key = "baby_birthday" ;
                question_values.put(key, value);
                LogUtils.d(key + " " + value);
                break;
            default:
                key = "question_option_id_" + (index - 1) ;
                question_values.put(key, value);
                LogUtils.i(key + " " + value);
                break;
        }
        index++;
        // Highlights the dot of the step now shown.
        setImageRed(index, true);
        // Reaching all_item means every step is answered, so the map is submitted instead of
        // opening another fragment.
        if (index == all_item) {
            saveValue();
        } else {
            next(index);
        }
    }

    /**
     * Adds the user id and question_id_1 to question_id_N in list order, so each
     * question_option_id_N in the request pairs with the question at position N-1.
     */
    private void saveValue() {
        question_values.put("user_id", mPreferenceUtils.getStringParam("user_id"));
        for (int i = 0; i < mQuestionBeans.size(); i++) {
            question_values.put("question_id_" + (i + 1), mQuestionBeans.get(i).getQuestion_id());
        }
        saveQuestion(question_values);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the on-screen back arrow. Returning true consumes
        // the key, so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (index != 0) {
                setImageRed(index, false);
                index--;
                //返回上一页
                onBackPressed();
            } else {
                cancelActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
