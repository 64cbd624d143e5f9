/*
 * Package data read by Gson from the package list calls, then handed between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * so a new field has to go into both at the same position. The clause list travels with the
 * package, so PackageTermBean must itself be Parcelable.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 套餐，作为intent和fragment参数传递，条款列表随之打包
 */
public class PackageBean implements Parcelable {
    private String package_id;//套餐ID
    private String package_name;//套餐名称
    private String package_price;//套餐价格（元）
    private String service_long;//服务时长
    private List<PackageTermBean> package_terms;//条款

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getService_long() {
        return service_long;
    }

    public List<PackageTermBean> getPackage_terms() {
        return package_terms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.package_id);
        dest.writeString(this.package_name);
        dest.writeString(this.package_price);
        dest.writeString(this.service_long);
        // writeTypedList writes the list size first, or -1 for a null list, and
        // createTypedArrayList turns -1 back into null. A missing clause list therefore survives
        // the round trip as null.
        dest.writeTypedList(this.package_terms);
    }

    protected PackageBean(Parcel in) {
        this.package_id = in.readString();
        this.package_name = in.readString();
        this.package_price = in.readString();
        this.service_long = in.readString();
        this.package_terms = in.createTypedArrayList(PackageTermBean.CREATOR);
    }

    public static final Parcelable.Creator<PackageBean> CREATOR = new Parcelable.Creator<PackageBean>() {
        @Override
        public PackageBean createFromParcel(Parcel source) {
            return new PackageBean(source);
        }

        @Override
        public PackageBean[] newArray(int size) {
            return new PackageBean[size];
        }
    };
}
