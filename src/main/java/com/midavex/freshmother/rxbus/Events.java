/*
 * Generic message carried over RxBus: an integer code, picked from the constants below, plus an
 * arbitrary payload. setContent builds an event holding only the payload and leaves code at its
 * default 0, which matches none of the named codes, so a sender must assign code itself before
 * posting.
 */
package com.midavex.freshmother.rxbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RxBus传递的数据
 *
 */
public class Events<T> {

    /**
     * Event kind; receivers compare it against the constants below, where 11 is followed by a jump
     * to 21 for OTHER.
     */
    public int code;
    public T content;
    public static final int TAP = 1;
    public static final int QUESTION_VALUE = 2;
    public static final int CHOOSE_IMG = 3;
    public static final int IMG_URL = 4;
    public static final int NEXT = 5;
    public static final int REFRESH_COLLECTION = 6;
    public static final int CASH_MONEY_SUCCESS = 7;
    public static final int REFRESH_ORDER_STATE = 8;
    public static final int ACCOUNT_SETTING = 9;
    public static final int COUNSELLING_RECORD = 10;//咨询记录
    public static final int REFRESH_ARTICLE = 11;
    public static final int OTHER = 21;

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventCode {
    }

    /**
     * @param content 传递的数据
     */
    public static <O> Events<O> setContent(O content) {

        Events<O> events = new Events<>();
        events.content = content;

        return events;
    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to; a wrong type fails with
     * ClassCastException at the caller, not here.
     */
    public <T> T getContent() {
        return (T) this.content;
    }
}
