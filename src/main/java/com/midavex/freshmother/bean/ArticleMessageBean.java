/*
 * Wraps the single integer flag returned by the notice calls.
 */
package com.midavex.freshmother.bean;

/**
 * 文章推送/私聊通知开关：查询时1为开启，设置时1为成功
 */
public class ArticleMessageBean {
    private int result;

    public int getResult() {
        return result;
    }
}
