package com.yuntongxun.ecdemo.ui.chatting;

import android.content.Context;
import android.text.TextUtils;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.ECNotificationManager;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IM UI module's message dispatcher and the chat cloud's delivery: a sent message
 * is stored for its sender and delivered into the recipient's store; one that reaches the account
 * signed in here is notified and reported to the screen that listens.
 */
public class IMChattingHelper {

    public interface OnMessageReportCallback {
        void onMessageReport(ECError error, ECMessage message);

        void onPushMessage(String sessionId, List<ECMessage> msgs);
    }

    private static OnMessageReportCallback callback;

    public static void setOnMessageReportCallback(OnMessageReportCallback onMessageReportCallback) {
        callback = onMessageReportCallback;
    }

    public static OnMessageReportCallback getOnMessageReportCallback() {
        return callback;
    }

    /** Messages arrive at once, so no offline sync is ever running. */
    public static boolean isSyncOffline() {
        return false;
    }

    /** Text only: there are no failed media downloads to retry. */
    public static void checkDownFailMsg() {
    }

    /**
     * Sends msg from msg.getFrom() to msg.getTo(): the sender's copy is stored read in the sender's
     * store, and the cloud delivers a copy into the recipient's store, unread and under the
     * sender's session. A copy for the account signed in here is received as below.
     */
    public static void sendECMessage(ECMessage msg) {
        msg.setSessionId(msg.getTo());
        IMessageSqlManager.insertIMessage(msg.getFrom(), msg, false);
        ECMessage received = ECMessage.createECMessage(ECMessage.Type.TXT);
        received.setFrom(msg.getFrom());
        received.setTo(msg.getTo());
        received.setSessionId(msg.getFrom());
        received.setBody(msg.getBody());
        received.setMsgTime(msg.getMsgTime());
        IMessageSqlManager.insertIMessage(msg.getTo(), received, true);
        if (msg.getTo().equals(ECPreferences.getString(ECPreferenceSettings.SETTING_USERID))) {
            onReceive(received);
        }
    }

    /** A stored message reached the account signed in here: notified unless its chat is open, and reported. */
    private static void onReceive(final ECMessage msg) {
        Context context = CCPAppManager.getContext();
        String chatting = ECPreferences.getString(ECPreferenceSettings.SETTING_CHATTING_CONTACTID);
        if (CCPAppManager.getInstance().isShowNotification() && !msg.getSessionId().equals(chatting)) {
            ECContacts contact = ContactSqlManager.getContact(msg.getFrom());
            String title = contact != null && !TextUtils.isEmpty(contact.getNickname()) ? contact.getNickname() : msg.getFrom();
            String text = msg.getBody() instanceof ECTextMessageBody ? ((ECTextMessageBody) msg.getBody()).getMessage() : "";
            ECNotificationManager.getInstance().showMessageNotification(context, msg.getFrom(), title, text);
        }
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPushMessage(msg.getSessionId(), Collections.singletonList(msg));
                }
            }
        });
    }
}
