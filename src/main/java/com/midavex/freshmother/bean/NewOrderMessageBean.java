/*
 * Describes one new order shown to a consultant: the buyer's avatar and nickname, the amount, and
 * the package name and service days. It also holds the package's clauses as nested name and text
 * pairs. Gson fills every value as a string, and there are no setters.
 */
package com.midavex.freshmother.bean;

import java.util.List;

/**
 * 咨询师的新订单消息
 */
public class NewOrderMessageBean {
    private String user_avatar;//用户头像
    private String user_nickname;//用户昵称
    private String order_amount;//订单金额
    private String package_name;//套餐名称
    private String package_time;//服务天数
    private List<PackageDetailBean> package_detail;//条款

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_time() {
        return package_time;
    }

    public List<PackageDetailBean> getPackage_detail() {
        return package_detail;
    }

    /**
     * One clause of the ordered package. Gson leaves package_detail null when the response has no
     * such key.
     */
    public static class PackageDetailBean {
        private String package_terms_name;//条款名称
        private String package_terms_desc;//条款内容

        public String getPackage_terms_name() {
            return package_terms_name;
        }

        public String getPackage_terms_desc() {
            return package_terms_desc;
        }
    }
}
