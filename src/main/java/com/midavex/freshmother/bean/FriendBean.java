/*
 * Holds a chat contact's order and user data and turns it into the chat SDK's ECContacts object.
 * toContact copies the mobile number, avatar, nickname, order id and expiry flag into ECContacts.
 * As a side effect, it also makes sure a local conversation record exists for that mobile number.
 * Creating the record needs a message, so a placeholder text message is built once and cached in
 * msg.
 */
package com.midavex.freshmother.bean;

import com.midavex.freshmother.utils.LogUtils;
import com.yuntongxun.ecdemo.storage.ConversationSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

public class FriendBean {

    private boolean is_order_past;	// boolean 	服务顾问的订单是否过期 true是 false否
    private String order_id;	//    string 	订单ID
    private String order_num;	//  string 	购买次数
    private String user_id;	//    string 	用户ID
    private String user_mobile;	//string 	用户手机号
    private String user_avatar;	// string 	用户头像
    private String user_nickname;	//string 	用户昵称

    /**
     * Built by getMsg the first time a conversation must be inserted, then reused on later calls.
     */
    private ECMessage msg;


    public ECContacts toContact(){
        ECContacts contacts = new ECContacts();
        // The mobile number becomes the contact id, and the avatar is stored in the remark field,
        // so code that reads the contact must look for the avatar there.
        contacts.setContactid(user_mobile);
        contacts.setRemark(user_avatar);
        contacts.setNickname(user_nickname);

        contacts.setOrder_id(order_id);
        // The boolean becomes an int: true is 1 and false is 0.
        contacts.setIs_order_past(is_order_past ? 1 : 0);
        LogUtils.d("联系人信息： user_mobile " + user_mobile + "\nuser_avatar " + user_avatar + "\nuser_nickname " + user_nickname + "\norder_id " + order_id);
        insertConversation();
        return contacts;
    }

    /**
     * Looks up the session by mobile number; a result of 0 means none exists, so a record is
     * inserted using the placeholder message. If the insert throws, the error is caught and
     * logged, threadId stays 0, and a failure is then logged too. An existing session only logs
     * and skips the insert.
     */
    private void insertConversation() {
        long threadId = ConversationSqlManager.querySessionIdForBySessionId(user_mobile);
        if (threadId == 0) {
            try {
                if(msg == null) msg = getMsg();
                threadId = ConversationSqlManager.insertSessionRecord(msg);
            } catch (Exception e) {
                LogUtils.e("insertConversation 添加错误 " + e.toString());
            }
        } else {
            LogUtils.e("insertConversation 已存在 " + user_nickname);
        }
        if (threadId <= 0) {
            LogUtils.e("insertConversation 添加失败 " + user_nickname);
        }
    }

    /**
     * Builds a text message addressed to and keyed by the mobile number, with a single-space body;
     * insertConversation uses it so a session record can be inserted.
     */
    private ECMessage getMsg() {
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setTo(user_mobile);
        msg.setSessionId(user_mobile);
        msg.setBody(new ECTextMessageBody(" "));
        return msg;
    }

    public boolean is_order_past() {
        return is_order_past;
    }

    public void setIs_order_past(boolean is_order_past) {
        this.is_order_past = is_order_past;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
}
