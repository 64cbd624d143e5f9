/*
 * Holds a service consultant's profile and carries it between components as a Parcelable: id,
 * avatar, nickname, honours, introduction, experience, completed order count and education.
 * writeToParcel and the protected Parcel constructor handle all eight strings in the same order,
 * ending with education. CREATOR rebuilds instances from that stream.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultantBean implements Parcelable {
    private String consultant_id;// string 	服务顾问ID
    private String user_avatar;// string 	用户头像
    private String user_nickname;//string 	用户昵称
    /**
     * One string holding several honours separated by commas, so split on "," to show them one at
     * a time; for example, "a,b" gives two entries.
     */
    private String honoured;//string 	荣誉（选择了多条，用逗号分隔）
    private String introduce;//string 	个人介绍
    private String skilful;//string 	从业资历
    /**
     * A count kept as a string, so parse it before doing any arithmetic.
     */
    private String order_total;//string 	累计完成订单数量
    private String education;// 学历

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public ConsultantBean() {
    }

    public String getConsultant_id() {
        return consultant_id;
    }

    public void setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getHonoured() {
        return honoured;
    }

    public void setHonoured(String honoured) {
        this.honoured = honoured;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSkilful() {
        return skilful;
    }

    public void setSkilful(String skilful) {
        this.skilful = skilful;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout. Education is last, so any new field must go
     * after it in both this method and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.consultant_id);
        dest.writeString(this.user_avatar);
        dest.writeString(this.user_nickname);
        dest.writeString(this.honoured);
        dest.writeString(this.introduce);
        dest.writeString(this.skilful);
        dest.writeString(this.order_total);
        dest.writeString(this.education);
    }

    /**
     * Mirrors writeToParcel's order exactly; reading education any earlier would put its value
     * into another field.
     */
    protected ConsultantBean(Parcel in) {
        this.consultant_id = in.readString();
        this.user_avatar = in.readString();
        this.user_nickname = in.readString();
        this.honoured = in.readString();
        this.introduce = in.readString();
        this.skilful = in.readString();
        this.order_total = in.readString();
        this.education = in.readString();
    }

    public static final Creator<ConsultantBean> CREATOR = new Creator<ConsultantBean>() {
        @Override
        public ConsultantBean createFromParcel(Parcel source) {
            return new ConsultantBean(source);
        }

        @Override
        public ConsultantBean[] newArray(int size) {
            return new ConsultantBean[size];
        }
    };
}
