/*
 * Read-only holder for whether the consultant currently accepts orders.
 */
package com.midavex.freshmother.bean;

/**
 * 咨询师接单设置
 */
public class OrderSettingBean {
    private int receiving_orders;//1接单 0不接单

    public int getReceiving_orders() {
        return receiving_orders;
    }
}
