package com.yuntongxun.ecdemo.ui.chatting;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.dialog.ChatCheckFragmentDialog;
import com.yuntongxun.ecdemo.common.dialog.ChatTimeoutFragmentDialog;
import com.yuntongxun.ecdemo.common.dialog.PackageExpiredFragmentDialog;
import com.yuntongxun.ecdemo.common.utils.ECNotificationManager;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.io.InvalidClassException;
import java.util.List;

/**
 * Stand-in for the IM UI module's chat screen: the stored text messages with one contact, sending
 * through IMChattingHelper, the package info/expired dialogs, and a voice/video call stand-in that
 * offers the call once the app has the time left and only measures how long it stays open (no
 * call media).
 */
public class ChattingActivity extends AppCompatActivity implements IMChattingHelper.OnMessageReportCallback {

    public static final String RECIPIENTS = "recipients";
    public static final String CONTACT_USER = "contact_user";

    private final CCPAppManager manager = CCPAppManager.getInstance();
    private String contactId, nickname;
    private ECContacts contact;
    private LinearLayout chatPanel, callPanel, messageList;
    private ScrollView scrollView;
    private EditText etInput;
    private TextView tvCall;
    private long callStart;
    private IMChattingHelper.OnMessageReportCallback previous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactId = getIntent().getStringExtra(RECIPIENTS);
        if (TextUtils.isEmpty(contactId)) {
            finish();
            return;
        }
        nickname = getIntent().getStringExtra(CONTACT_USER);
        if (TextUtils.isEmpty(nickname)) {
            nickname = contactId;
        }
        contact = ContactSqlManager.getContact(contactId);
        setTitle(nickname);

        chatPanel = new LinearLayout(this);
        chatPanel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(this);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(nickname);
        tvTitle.setTextSize(18);
        tvTitle.setPadding(24, 0, 0, 0);
        top.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(button("资料", v -> openInfo()));
        top.addView(button("通话", v -> call()));
        chatPanel.addView(top);
        scrollView = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        chatPanel.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottom = new LinearLayout(this);
        etInput = new EditText(this);
        etInput.setHint("请输入消息");
        bottom.addView(etInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(button("发送", v -> send()));
        chatPanel.addView(bottom);

        callPanel = new LinearLayout(this);
        callPanel.setOrientation(LinearLayout.VERTICAL);
        callPanel.setGravity(Gravity.CENTER);
        callPanel.setVisibility(View.GONE);
        tvCall = new TextView(this);
        tvCall.setTextSize(20);
        tvCall.setGravity(Gravity.CENTER);
        callPanel.addView(tvCall);
        callPanel.addView(button("挂断", v -> hangUp()));

        FrameLayout root = new FrameLayout(this);
        root.addView(chatPanel);
        root.addView(callPanel);
        setContentView(root);

        if (isExpired()) {
            showExpired();
        }
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    protected void onResume() {
        super.onResume();
        previous = IMChattingHelper.getOnMessageReportCallback();
        if (previous == this) {
            previous = null;
        }
        IMChattingHelper.setOnMessageReportCallback(this);
        saveChattingContact(contactId);
        ECNotificationManager.getInstance().forceCancelNotification();
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (IMChattingHelper.getOnMessageReportCallback() == this) {
            IMChattingHelper.setOnMessageReportCallback(previous);
        }
        manager.setOnAll_time(null); // a call offer still waiting for the time left is dropped
        saveChattingContact("");
    }

    private void saveChattingContact(String id) {
        try {
            ECPreferences.savePreference(ECPreferenceSettings.SETTING_CHATTING_CONTACTID, id, true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }

    /** Shows this session's messages and marks them read. */
    private void refresh() {
        messageList.removeAllViews();
        for (ECMessage msg : IMessageSqlManager.queryIMessages(contactId)) {
            boolean received = contactId.equals(msg.getFrom());
            TextView tv = new TextView(this);
            tv.setText((received ? nickname : "我") + "：" + ((ECTextMessageBody) msg.getBody()).getMessage());
            tv.setGravity(received ? Gravity.START : Gravity.END);
            tv.setPadding(24, 12, 24, 12);
            messageList.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        IMessageSqlManager.setIMessageRead(contactId);
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    private void send() {
        if (isExpired()) {
            showExpired();
            return;
        }
        String text = etInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setFrom(ECPreferences.getString(ECPreferenceSettings.SETTING_USERID));
        msg.setTo(contactId);
        msg.setBody(new ECTextMessageBody(text));
        IMChattingHelper.sendECMessage(msg);
        etInput.setText("");
        refresh();
    }

    private String orderId() {
        return contact == null ? null : contact.getOrder_id();
    }

    private String avatar() {
        return contact == null ? null : contact.getRemark();
    }

    private boolean isExpired() {
        return manager.isVisitor() && manager.isPackageIsExpired();
    }

    private void openInfo() {
        if (manager.getIntentContext() == null) {
            return;
        }
        Intent intent = new Intent(manager.getIntentContext()).putExtra("contact_id", contactId);
        if (!manager.isVisitor()) {
            intent.putExtra("order_id", orderId());
        }
        startActivity(intent);
    }

    private void showExpired() {
        new PackageExpiredFragmentDialog().setChooseListener(position -> {
            Intent base = position == 1 ? manager.getIntentBuyPackage() : manager.getIntentChoosePackage();
            if (base != null) {
                Intent intent = new Intent(base);
                if (position == 1) {
                    intent.putExtra("order_id", orderId());
                }
                startActivity(intent);
            }
        }).show(getSupportFragmentManager(), "package_expired");
    }

    private void call() {
        if (isExpired()) {
            showExpired();
            return;
        }
        if (manager.getGetCallTimeListener() == null) {
            offer();
        } else {
            manager.setOnAll_time(this::offer);
            manager.getGetCallTimeListener().callTime(orderId());
        }
    }

    /** The offer, with the time left that the server reported last. */
    private void offer() {
        if (manager.isPackageTimeOut()) {
            new ChatTimeoutFragmentDialog().setImg_url(avatar()).setDialogContent("语音视频咨询时长已用完")
                    .show(getSupportFragmentManager(), "chat_timeout");
        } else {
            ChatCheckFragmentDialog dialog = new ChatCheckFragmentDialog();
            dialog.setImg_url(avatar());
            dialog.setNickName(nickname);
            dialog.setAll_time(manager.getAll_time());
            dialog.setChooseListener(this::startCall).show(getSupportFragmentManager(), "chat_choose");
        }
    }

    /** The call stand-in: 1 voice, 2 video. */
    private void startCall(int type) {
        callStart = SystemClock.elapsedRealtime();
        tvCall.setText((type == 2 ? "视频" : "语音") + "通话中\n" + nickname);
        chatPanel.setVisibility(View.GONE);
        callPanel.setVisibility(View.VISIBLE);
    }

    private void hangUp() {
        long seconds = (SystemClock.elapsedRealtime() - callStart) / 1000;
        callPanel.setVisibility(View.GONE);
        chatPanel.setVisibility(View.VISIBLE);
        if (manager.getCallTimeChangeListener() != null) {
            manager.getCallTimeChangeListener().onChange(String.valueOf(seconds), orderId());
        }
    }

    @Override
    public void onBackPressed() {
        if (callPanel.getVisibility() == View.VISIBLE) {
            hangUp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMessageReport(ECError error, ECMessage message) {
        if (previous != null) {
            previous.onMessageReport(error, message);
        }
    }

    @Override
    public void onPushMessage(String sessionId, List<ECMessage> msgs) {
        if (contactId.equals(sessionId)) {
            refresh();
        }
        if (previous != null) {
            previous.onPushMessage(sessionId, msgs);
        }
    }
}
