/*
 * Shows a choice between voice and video chat beside an avatar, and reports the pick to an
 * optional ChooseListener. The nickname, total-time and avatar values are stored by setters and
 * only applied in onActivityCreated, so they must be set before the dialog reaches that step.
 * initData looks up the views first. Regular users see chat wording and visitors see consultation
 * wording, and every button dismisses the dialog after any listener call.
 */
package com.yuntongxun.ecdemo.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.ecdemo.R;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.DemoUtils;

public class ChatCheckFragmentDialog extends BaseFragmentDialog implements View.OnClickListener {

    private ImageView iv_head;

    private TextView tv_content, tv_video, tv_voice;

    private String img_url;

    private String nickName;

    /**
     * Total consultation minutes shown to visitors; if it is empty in visitor mode, the title and
     * button texts keep their layout defaults.
     */
    private String all_time;

    @Override
    protected int getLayoutView() {
        return R.layout.dialog_chat_choose;
    }


    @Override
    protected void initData() {
        // getView() is dereferenced here, so the dialog's view must already exist; until this
        // runs, iv_head stays null, which setHeadImg checks for.
        iv_head = getView().findViewById(R.id.iv_touxiang);
        tv_content = getView().findViewById(R.id.tv_dialog_title);

        tv_voice = getView().findViewById(R.id.tv_voice);
        tv_video = getView().findViewById(R.id.tv_video);

        getView().findViewById(R.id.iv_close).setOnClickListener(this);
        getView().findViewById(R.id.iv_video).setOnClickListener(this);
        getView().findViewById(R.id.iv_voice).setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadImg(img_url);
        // For regular users the title is replaced only when a nickname was given; visitors get new
        // texts only when all_time is non-empty.
        if (!CCPAppManager.getInstance().isVisitor()) {
            if (!TextUtils.isEmpty(nickName)) {
                tv_content.setText("选择与" + nickName + "进行哪种聊天方式？");
            }
            tv_voice.setText("语音聊天");
            tv_video.setText("视频聊天");
        } else if (!TextUtils.isEmpty(all_time)) {
            tv_content.setText("语音视频咨询总时长" + all_time + "分钟，\n现在向咨询师发起哪种咨询？");
            tv_voice.setText("语音咨询");
            tv_video.setText("视频咨询");
        }
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }


    public void setAll_time(String all_time) {
        this.all_time = all_time;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns this for chaining; a null or empty URL shows the fallback drawable instead of
     * loading an image.
     */
    public ChatCheckFragmentDialog setHeadImg(String url) {
        // 视图尚未创建时无法设置头像
        if (iv_head == null) {
            return this;
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, iv_head, DemoUtils.getChatDisplayImageOptions());
        } else {
            iv_head.setImageResource(R.drawable.bqmm_emoji_eo_fail_default);
        }
        return this;
    }


    @Override
    public void onClick(View v) {
        // Voice reports 1 and video reports 2, matching ChooseListener's chat codes; the close
        // button reports nothing.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_voice) {
            if (chooseListener != null) {
                chooseListener.onChoose(1);
            }
            dismiss();
        } else if (id == R.id.iv_video) {
            if (chooseListener != null) {
                chooseListener.onChoose(2);
            }
            dismiss();
        }
    }


    private ChooseListener chooseListener;

    public ChatCheckFragmentDialog setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
        return this;
    }
}
