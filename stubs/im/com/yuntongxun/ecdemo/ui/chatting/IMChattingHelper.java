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
 * Stand-in for the IM UI module's message dispatcher: stores received messages, posts a
 * notification and reports them to the screen that listens.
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
     * Test hook: a message from msg.getFrom() arrives (the cloud would call this). It is stored
     * unread, notified unless its chat is open, and reported on the main thread.
     */
    public static void onReceive(final ECMessage msg) {
        if (msg.getSessionId() == null) {
            msg.setSessionId(msg.getFrom());
        }
        IMessageSqlManager.insertIMessage(msg, true);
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
