/*
 * Reports the chosen entry to the implementer by its position index.
 */
package com.midavex.freshmother.listener;

/**
 * 选择条目后的监听
 *
 */
public interface OnItemChooseListener {

    void onChoose(int position);
}
