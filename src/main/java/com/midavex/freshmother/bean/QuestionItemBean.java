/*
 * Represents one answer option for a question: an id, a label and a selected state. It is
 * Parcelable, and writeToParcel and the Parcel constructor handle the fields in the same order:
 * id, name, selected.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionItemBean implements Parcelable {
    private String question_option_id;//String	答案Id
    private String question_option_name;//	String	答案名称
    /**
     * An int defaulting to 0, so a new option starts out unselected until setSelected changes it.
     */
    private int selected;//0未选 1选择

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getQuestion_option_id() {
        return question_option_id;
    }

    public void setQuestion_option_id(String question_option_id) {
        this.question_option_id = question_option_id;
    }

    public String getQuestion_option_name() {
        return question_option_name;
    }

    public void setQuestion_option_name(String question_option_name) {
        this.question_option_name = question_option_name;
    }

    /**
     * Lets callers create an option and fill it through the setters.
     */
    public QuestionItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two strings are written before the int. The Parcel constructor must read them in
        // that same sequence, with readString twice and then readInt, or the values shift.
        dest.writeString(this.question_option_id);
        dest.writeString(this.question_option_name);
        dest.writeInt(this.selected);
    }

    /**
     * Rebuilds an option from data written by writeToParcel.
     */
    protected QuestionItemBean(Parcel in) {
        this.question_option_id = in.readString();
        this.question_option_name = in.readString();
        this.selected = in.readInt();
    }

    /**
     * Android looks up this CREATOR field by name to unparcel QuestionItemBean objects or arrays
     * of them.
     */
    public static final Parcelable.Creator<QuestionItemBean> CREATOR = new Parcelable.Creator<QuestionItemBean>() {
        @Override
        public QuestionItemBean createFromParcel(Parcel source) {
            return new QuestionItemBean(source);
        }

        @Override
        public QuestionItemBean[] newArray(int size) {
            return new QuestionItemBean[size];
        }
    };
}
