/*
 * Generic envelope of every ApiService response. Api's ResultFunc checks status and then either
 * returns data or throws with message.
 */
package com.midavex.freshmother.bean;

/**
 * 接口返回的外层结构，status为1时data是结果，否则message是服务器给出的原因
 */
public class ResultBean<T> {
    private int status;//	1成功 0失败
    private String message;//	提示信息
    private T data;//	返回数据，可为空

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
