/*
 * Holds one purchased service package as the server reports it: consultant avatar and nickname,
 * honours, package name, price, duration, end time, type and a list of package terms. Values are
 * stored as delivered. Price, duration and end time are strings, so any formatting or arithmetic
 * is left to the caller.
 */
package com.midavex.freshmother.bean;

import java.util.List;

public class MyPackageBean {
    private String consultant_avatar;//服务顾问头像
    private String consultant_nickname;//服务顾问昵称
    private String honoured;//荣誉
    private String package_name;//套餐名称
    private String package_price;//套餐价格：已转换成元为单位
    private String service_long;//服务时长1个月 /3个月
    /**
     * A ten-digit value counts seconds, so parse it and multiply by 1000 before building a
     * java.util.Date, which expects milliseconds.
     */
    private String package_end_time;//十位时间戳，未完成时是最近一次服务截止时间，完成后是服务完成时间，需要自己转换
    /**
     * Has no initializer, so it stays null until set; check for null before iterating.
     */
    private List<PackageTermBean> package_terms;
    /**
     * Stays 0 if never set.
     */
    private int package_type; //	套餐类型


    public int getPackage_type() {
        return package_type;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    public String getConsultant_avatar() {
        return consultant_avatar;
    }

    public void setConsultant_avatar(String consultant_avatar) {
        this.consultant_avatar = consultant_avatar;
    }

    public String getConsultant_nickname() {
        return consultant_nickname;
    }

    public void setConsultant_nickname(String consultant_nickname) {
        this.consultant_nickname = consultant_nickname;
    }

    public String getHonoured() {
        return honoured;
    }

    public void setHonoured(String honoured) {
        this.honoured = honoured;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getService_long() {
        return service_long;
    }

    public void setService_long(String service_long) {
        this.service_long = service_long;
    }

    public String getPackage_end_time() {
        return package_end_time;
    }

    public void setPackage_end_time(String package_end_time) {
        this.package_end_time = package_end_time;
    }

    public List<PackageTermBean> getPackage_terms() {
        return package_terms;
    }

    public void setPackage_terms(List<PackageTermBean> package_terms) {
        this.package_terms = package_terms;
    }
}
