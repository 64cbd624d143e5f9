/*
 * Represents one package term: a name, a description and an availability flag. It is Parcelable so
 * OrderBean can parcel lists of terms through this class's CREATOR. writeToParcel and the Parcel
 * constructor handle the three strings in the same order.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageTermBean implements Parcelable{
   private String package_terms_name;//条款名称
   private String package_terms_desc;//条款内容
   /**
    * Stored as a String, so checking the availability states compares text rather than integers.
    */
   private String is_available;//可用状态(0:不可用，1:可用）

    public String getPackage_terms_name() {
        return package_terms_name;
    }

    public void setPackage_terms_name(String package_terms_name) {
        this.package_terms_name = package_terms_name;
    }

    public String getPackage_terms_desc() {
        return package_terms_desc;
    }

    public void setPackage_terms_desc(String package_terms_desc) {
        this.package_terms_desc = package_terms_desc;
    }

    public String getIs_available() {
        return is_available;
    }

    public void setIs_available(String is_available) {
        this.is_available = is_available;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, description, availability) must match the reads in the Parcel
        // constructor. Swapping two of them would silently exchange the values.
        dest.writeString(this.package_terms_name);
        dest.writeString(this.package_terms_desc);
        dest.writeString(this.is_available);
    }

    /**
     * Lets callers build a term and fill it through the setters.
     */
    public PackageTermBean() {
    }

    protected PackageTermBean(Parcel in) {
        this.package_terms_name = in.readString();
        this.package_terms_desc = in.readString();
        this.is_available = in.readString();
    }

    /**
     * OrderBean's Parcel constructor uses this CREATOR to rebuild both of its term lists.
     */
    public static final Parcelable.Creator<PackageTermBean> CREATOR = new Parcelable.Creator<PackageTermBean>() {
        @Override
        public PackageTermBean createFromParcel(Parcel source) {
            return new PackageTermBean(source);
        }

        @Override
        public PackageTermBean[] newArray(int size) {
            return new PackageTermBean[size];
        }
    };
}
