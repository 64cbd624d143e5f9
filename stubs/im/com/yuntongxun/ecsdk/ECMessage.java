package com.yuntongxun.ecsdk;

/**
 * Stand-in for the cloud IM SDK's message: a one-to-one message kept in local storage.
 */
public class ECMessage {

    public enum Type {
        TXT
    }

    private long id;
    private Type type;
    private String from;
    private String to;
    private String sessionId;
    private ECMessageBody body;
    private long msgTime;

    public static ECMessage createECMessage(Type type) {
        ECMessage msg = new ECMessage();
        msg.type = type;
        msg.msgTime = System.currentTimeMillis();
        return msg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public String toString() {
        String text = body instanceof com.yuntongxun.ecsdk.im.ECTextMessageBody
                ? ((com.yuntongxun.ecsdk.im.ECTextMessageBody) body).getMessage() : null;
        return "ECMessage{id=" + id + ", type=" + type + ", from=" + from + ", to=" + to
                + ", sessionId=" + sessionId + ", body=" + text + ", msgTime=" + msgTime + "}";
    }
}
