/*
 * One answered question as plain text: the question's name and the names of the options the user
 * picked.
 */
package com.midavex.freshmother.bean;

import java.util.List;

/**
 * 用户问卷的一道题和所选答案
 */
public class QuestionResultBean {
    private String question_name;//题目名称
    private List<String> question_option;//所选答案名称

    public String getQuestion_name() {
        return question_name;
    }

    public List<String> getQuestion_option() {
        return question_option;
    }
}
