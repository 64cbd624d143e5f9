package com.yuntongxun.ecdemo.common.dialog;

/**
 * Callback shared by several dialogs; the position meaning depends on the dialog.
 */
public interface ChooseListener {



    /**
     * 续费弹窗：1 续费  2 去选择套餐；聊天弹窗：1 语音  2 视频
     *
     * @param position 所选项
     */
    void onChoose(int position);

}
