/*
 * Parcelable bean that mixes consultant profile text (title, introduction, education, greeting)
 * with one skill entry and a local selection flag. writeToParcel and the Parcel constructor use
 * the same order, which differs from the order the fields are declared in. Its only constructor is
 * protected and takes a Parcel, so code outside the package and its subclasses gets instances only
 * through CREATOR.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalBean implements Parcelable {
    private String honoured;		//String			头衔
    private String introduce;	//String			顾问简介
    private String education;// 	String 			 教育背景
    private String greeting;	//			问候语

    private String skilful_id;//技能Id
    private String skilful_name;//技能名称
    /**
     * This int and the boolean check below are independent selection markers. Neither setter
     * updates the other, so code that reads one will not see changes made to the other.
     */
    private int skilful_select;//技能选择状态(1:选中0:未选)

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Defaults to false and is carried through a Parcel as a single byte.
     */
    private boolean check = false;

    /**
     * The read order is honoured, skilful_id, skilful_name, skilful_select, introduce, education,
     * greeting, then check. It must stay identical to writeToParcel, not to the declaration order
     * above.
     */
    protected PersonalBean(Parcel in) {
        honoured = in.readString();
        skilful_id = in.readString();
        skilful_name = in.readString();
        skilful_select = in.readInt();
        introduce = in.readString();
        education = in.readString();
        greeting = in.readString();
        // Any non-zero byte reads back as true. writeToParcel only ever writes 1 or 0.
        check = in.readByte() != 0;
    }

    /**
     * Android looks up this field by its name to rebuild beans from a Parcel.
     */
    public static final Creator<PersonalBean> CREATOR = new Creator<PersonalBean>() {
        @Override
        public PersonalBean createFromParcel(Parcel in) {
            return new PersonalBean(in);
        }

        @Override
        public PersonalBean[] newArray(int size) {
            return new PersonalBean[size];
        }
    };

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

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getSkilful_id() {
        return skilful_id;
    }

    public void setSkilful_id(String skilful_id) {
        this.skilful_id = skilful_id;
    }

    public String getSkilful_name() {
        return skilful_name;
    }

    public void setSkilful_name(String skilful_name) {
        this.skilful_name = skilful_name;
    }

    public int getSkilful_select() {
        return skilful_select;
    }

    public void setSkilful_select(int skilful_select) {
        this.skilful_select = skilful_select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field for field. Inserting a new field here without
        // inserting it at the same point there shifts every later read.
        dest.writeString(honoured);
        dest.writeString(skilful_id);
        dest.writeString(skilful_name);
        dest.writeInt(skilful_select);
        dest.writeString(introduce);
        dest.writeString(education);
        dest.writeString(greeting);
        // A Parcel write has no boolean overload used here, so the flag is encoded as 1 or 0.
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
