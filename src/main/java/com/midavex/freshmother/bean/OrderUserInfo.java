/*
 * Groups what one order shows about its user: the package name and end date, the baby's age text,
 * the nickname, the questionnaire answers and the package terms. It only stores values through
 * getters and setters and, unlike OrderBean, is not Parcelable, so it cannot be put into a Parcel
 * as it stands.
 */
package com.midavex.freshmother.bean;

import java.util.List;

public class OrderUserInfo {
    private String package_name;//		String		套餐名称
    /**
     * Holds QuestionResultBean items. The list may be null if it is never set.
     */
    private List<QuestionResultBean>question;//用户问卷题目
    /**
     * Uses the same PackageTermBean type as OrderBean, but is typed as List rather than ArrayList.
     */
    private List<PackageTermBean>package_terms;
    private String baby_birthday ;//			宝宝出生日期（返回 x月或x岁
    /**
     * Kept as a String, so any conversion to a date happens in callers.
     */
    private String package_end_time; //截止日期（返回时间戳，倒叙）
    private String user_nickname;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getBaby_birthday() {
        return baby_birthday;
    }

    public void setBaby_birthday(String baby_birthday) {
        this.baby_birthday = baby_birthday;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_end_time() {
        return package_end_time;
    }

    public void setPackage_end_time(String package_end_time) {
        this.package_end_time = package_end_time;
    }

    public List<QuestionResultBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionResultBean> question) {
        this.question = question;
    }

    public List<PackageTermBean> getPackage_terms() {
        return package_terms;
    }

    public void setPackage_terms(List<PackageTermBean> package_terms) {
        this.package_terms = package_terms;
    }
}
