/*
 * Carries one order's data so it can be shown and passed between Android components as a
 * Parcelable. The data covers the order, its service package, the consultant and the user.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * Parcel stores values by position, not by name. Both term lists hold PackageTermBean items, which
 * are parcelled through PackageTermBean's own CREATOR. Apart from parcelling, the class only
 * stores values: no method checks or derives anything.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderBean  implements Parcelable{
    private String user_id;//用户Id，(用户才返回)
    private String package_id;//项目包Id
    private String consultant_id;//顾问Id
    private String order_id;//订单Id
    private String order_sn;//订单号
    private String order_num;//订单编号
    /**
     * An unset long defaults to 0, which is the same value the note above treats as expired. A
     * bean built without this field will therefore look expired to any code that follows that
     * rule.
     */
    private long waitting_pay_time;//待支付剩余时间 ms（待支付时才有该字段），待付款时，时间为0，则代表该商品项目过期失效了
    private String order_amount;//订单金额
    /**
     * An unset int defaults to 0, which matches neither of the two listed types. Callers that
     * branch on 1 or 2 need a fallback for 0.
     */
    private int package_type;//项目类型 1项目期限(产后3次指导) 2时间期限(专属服务两个月)
    private String consultant_avatar;//顾问头像
    private String consultant_nickname;//顾问昵称
    private String consultant_mobile;//顾问手机号码
    private String honoured;//头衔
    private String package_name;//项目名称
    private String package_price;//项目价格
    private String service_long;//服务期/次
    private String package_end_time;//服务截止日期
    private String introduce;//简介
    private String skilful;
    private String education;
    private String user_avatar;//用户头像
    private String user_nickname;//用户昵称
    private String end_time;//服务过期时间
    private String package_time;//套餐数据
    /**
     * This list holds the same element type as package_terms further down, but the two are
     * separate fields and are parcelled one after the other. Either one may be null.
     */
    private ArrayList<PackageTermBean>package_detail;//条款

    public String getConsultant_mobile() {
        return consultant_mobile;
    }

    public void setConsultant_mobile(String consultant_mobile) {
        this.consultant_mobile = consultant_mobile;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPackage_time() {
        return package_time;
    }

    public void setPackage_time(String package_time) {
        this.package_time = package_time;
    }

    public ArrayList<PackageTermBean> getPackage_detail() {
        return package_detail;
    }

    public void setPackage_detail(ArrayList<PackageTermBean> package_detail) {
        this.package_detail = package_detail;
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

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getConsultant_id() {
        return consultant_id;
    }

    public void setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public long getWaitting_pay_time() {
        return waitting_pay_time;
    }

    public void setWaitting_pay_time(long waitting_pay_time) {
        this.waitting_pay_time = waitting_pay_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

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
    /**
     * This field is declared apart from the other fields, but it is still the last value written
     * in writeToParcel and the last one read in the Parcel constructor.
     */
    private ArrayList<PackageTermBean>package_terms;//条款

    public ArrayList<PackageTermBean> getPackage_terms() {
        return package_terms;
    }

    public void setPackage_terms(ArrayList<PackageTermBean> package_terms) {
        this.package_terms = package_terms;
    }

    /**
     * Needed so code can create an empty bean and fill it through the setters. The Parcel
     * constructor is protected, so it cannot serve that purpose outside the package.
     */
    public OrderBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. For example,
        // if user_id is written before package_id but read after it, the two ids silently trade
        // values.
        dest.writeString(this.user_id);
        dest.writeString(this.package_id);
        dest.writeString(this.consultant_id);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.order_num);
        // The type of each write must also line up with its read. A long written here must be read
        // back with readLong, or every later field shifts onto the wrong bytes.
        dest.writeLong(this.waitting_pay_time);
        dest.writeString(this.order_amount);
        dest.writeInt(this.package_type);
        dest.writeString(this.consultant_avatar);
        dest.writeString(this.consultant_nickname);
        dest.writeString(this.consultant_mobile);
        dest.writeString(this.honoured);
        dest.writeString(this.package_name);
        dest.writeString(this.package_price);
        dest.writeString(this.service_long);
        dest.writeString(this.package_end_time);
        dest.writeString(this.introduce);
        dest.writeString(this.skilful);
        dest.writeString(this.education);
        dest.writeString(this.user_avatar);
        dest.writeString(this.user_nickname);
        dest.writeString(this.end_time);
        dest.writeString(this.package_time);
        // Per the Android Parcel API, writeTypedList of null writes a marker that
        // createTypedArrayList turns back into null. A missing list therefore stays null rather
        // than becoming empty.
        dest.writeTypedList(this.package_detail);
        dest.writeTypedList(this.package_terms);
    }

    /**
     * Rebuilds a bean from a Parcel filled by writeToParcel, reading fields in exactly the same
     * sequence. Adding a field means adding it to both methods at the same position.
     */
    protected OrderBean(Parcel in) {
        this.user_id = in.readString();
        this.package_id = in.readString();
        this.consultant_id = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.order_num = in.readString();
        this.waitting_pay_time = in.readLong();
        this.order_amount = in.readString();
        this.package_type = in.readInt();
        this.consultant_avatar = in.readString();
        this.consultant_nickname = in.readString();
        this.consultant_mobile = in.readString();
        this.honoured = in.readString();
        this.package_name = in.readString();
        this.package_price = in.readString();
        this.service_long = in.readString();
        this.package_end_time = in.readString();
        this.introduce = in.readString();
        this.skilful = in.readString();
        this.education = in.readString();
        this.user_avatar = in.readString();
        this.user_nickname = in.readString();
        this.end_time = in.readString();
        this.package_time = in.readString();
        // Each element is rebuilt through PackageTermBean.CREATOR. That class's own write and read
        // order must therefore stay consistent for these lists to come back intact.
        this.package_detail = in.createTypedArrayList(PackageTermBean.CREATOR);
        this.package_terms = in.createTypedArrayList(PackageTermBean.CREATOR);
    }

    /**
     * Android finds this public static field by its name, CREATOR, when it unparcels an OrderBean,
     * for example from an Intent extra.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills the
            // slots afterwards.
            return new OrderBean[size];
        }
    };
}
