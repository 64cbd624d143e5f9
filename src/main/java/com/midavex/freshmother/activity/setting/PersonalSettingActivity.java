/*
 * Menu of consultant profile settings with five rows. Four rows open OpinionActivity with an int
 * type extra on the inherited mIntent: 1, 3, 4 or 5, depending on the row. The good-field row
 * opens SkillfulActivity without replacing mIntent.
 */
package com.midavex.freshmother.activity.setting;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.activity.systemsetting.OpinionActivity;

/**
 * 描述：个人设置
 */
public class PersonalSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        tvTitle.setText(R.string.consultant_detail);
    }

    @OnClick({R.id.ll_personal_title, R.id.ll_good_field,
            R.id.ll_introduce_oneself, R.id.ll_educational_bg, R.id.ll_greetings})
    public void personalSetting(View view) {
        // The type values run 1, 3, 4, 5; no row here sends 2.
        switch (view.getId()) {
            case R.id.ll_personal_title:    //个人头衔
                mIntent = new Intent();
                mIntent.putExtra("type", 1);
                starActivity(OpinionActivity.class);
                break;
            case R.id.ll_good_field: //擅长领域
               // Unlike the other rows, this one does not create a new mIntent, so whatever
               // mIntent held from an earlier click stays in place.
               starActivity(SkillfulActivity.class);
                break;

            case R.id.ll_introduce_oneself:   //自我介绍
                mIntent = new Intent();
                mIntent.putExtra("type", 3);
                starActivity(OpinionActivity.class);
                break;

            case R.id.ll_educational_bg:  //学历背景
                mIntent = new Intent();
                mIntent.putExtra("type", 4);
                starActivity(OpinionActivity.class);
                break;

            case R.id.ll_greetings:   //给家长的寄语
                mIntent = new Intent();
                mIntent.putExtra("type", 5);
                starActivity(OpinionActivity.class);
                break;
        }
    }

}
