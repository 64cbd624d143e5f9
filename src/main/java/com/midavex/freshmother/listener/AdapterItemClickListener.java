/*
 * Callback an adapter invokes with an item's entity and its position.
 */
package com.midavex.freshmother.listener;

/**
 * 因为adapter通用，故写接口监听每一项的每一个控件点击问题
 */

public interface AdapterItemClickListener<T> {

    void onClick(T entity, int index);
}
