/*
 * One questionnaire question read by Gson from getQuestionList, then passed as a fragment argument
 * through Parcelable. The write and read steps must keep the same field order. question_type
 * arrives as text rather than a number. The option list is packed alongside, so QuestionItemBean
 * must be Parcelable as well.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 问卷题目，作为fragment参数传递，选项列表随之打包
 */
public class QuestionBean implements Parcelable {
    private String question_id;//题目ID
    private String question_name;//题目名称
    private String question_type;//"单选"或"多选"
    private List<QuestionItemBean> option;//选项

    public String getQuestion_id() {
        return question_id;
    }

    public String getQuestion_name() {
        return question_name;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public List<QuestionItemBean> getOption() {
        return option;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.question_id);
        dest.writeString(this.question_name);
        dest.writeString(this.question_type);
        dest.writeTypedList(this.option);
    }

    protected QuestionBean(Parcel in) {
        this.question_id = in.readString();
        this.question_name = in.readString();
        this.question_type = in.readString();
        // Reads back the options written by writeTypedList. A list written as null comes back as
        // null, and an empty list comes back empty.
        this.option = in.createTypedArrayList(QuestionItemBean.CREATOR);
    }

    public static final Parcelable.Creator<QuestionBean> CREATOR = new Parcelable.Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel source) {
            return new QuestionBean(source);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };
}
