/*
 * Displays a timeout notice with an optional avatar and message, both stored through chainable
 * setters and applied in onActivityCreated. Either close control dismisses the dialog, and no
 * result is passed to any listener.
 */
package com.yuntongxun.ecdemo.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.ecdemo.R;
import com.yuntongxun.ecdemo.common.utils.DemoUtils;

public class ChatTimeoutFragmentDialog extends BaseFragmentDialog implements View.OnClickListener {

    private ImageView iv_head;
    private TextView tv_dialog_title;
    private String img_url, content;

    @Override
    protected int getLayoutView() {
        return R.layout.dialog_chat_timeout;
    }

    @Override
    protected void initData() {
        iv_head = getView().findViewById(R.id.iv_touxiang);
        getView().findViewById(R.id.iv_close).setOnClickListener(this);
        getView().findViewById(R.id.tv_close).setOnClickListener(this);
        tv_dialog_title = getView().findViewById(R.id.tv_dialog_title);
    }

    /**
     * Both iv_close and tv_close are wired to this method, so any click only dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty URL or message leaves the layout's default image or title in place; the title
        // view is also checked for null before its text is set.
        if (!TextUtils.isEmpty(img_url)) {
            ImageLoader.getInstance().displayImage(img_url, iv_head, DemoUtils.getChatDisplayImageOptions());
        }
        if (!TextUtils.isEmpty(content) && tv_dialog_title != null) {
            tv_dialog_title.setText(content);
        }
    }

    public ChatTimeoutFragmentDialog setImg_url(String img_url) {
        this.img_url = img_url;
        return this;
    }

    public ChatTimeoutFragmentDialog setDialogContent(String content) {
        this.content = content;
        return this;
    }
}
