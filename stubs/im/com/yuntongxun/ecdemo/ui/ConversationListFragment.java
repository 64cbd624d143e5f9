package com.yuntongxun.ecdemo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.storage.ConversationSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

/**
 * Stand-in for the IM UI module's conversation list: one row per stored session (nickname and
 * unread count), refreshed while shown as messages are stored; a tap opens the chat. The list
 * height goes to the host activity.
 */
public class ConversationListFragment extends Fragment {

    public interface OnUpdateMsgUnreadCountsListener {
        void OnUpdateMsgUnreadCounts(int height);
    }

    private LinearLayout mList;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            updateConnectState();
        }
    };

    public ConversationListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mList = new LinearLayout(getActivity());
        mList.setOrientation(LinearLayout.VERTICAL);
        return mList;
    }

    @Override
    public void onResume() {
        super.onResume();
        IMessageSqlManager.registerObserver(refresh);
        updateConnectState();
    }

    @Override
    public void onPause() {
        super.onPause();
        IMessageSqlManager.unregisterObserver(refresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mList = null;
    }

    /** Reloads the list from storage. */
    public void updateConnectState() {
        if (mList == null || getActivity() == null) {
            return;
        }
        mList.removeAllViews();
        int rowHeight = (int) (64 * getResources().getDisplayMetrics().density);
        for (final String sessionId : ConversationSqlManager.querySessions()) {
            ECContacts contact = ContactSqlManager.getContact(sessionId);
            final String nickname = contact != null && !TextUtils.isEmpty(contact.getNickname()) ? contact.getNickname() : sessionId;
            LinearLayout row = new LinearLayout(getActivity());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(rowHeight / 4, 0, rowHeight / 4, 0);
            TextView name = new TextView(getActivity());
            name.setText(nickname);
            name.setTextSize(16);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            int unread = IMessageSqlManager.qureySessionUnreadCount(sessionId);
            if (unread > 0) {
                TextView count = new TextView(getActivity());
                count.setText(String.valueOf(unread));
                count.setTextColor(Color.WHITE);
                count.setBackgroundColor(0xffe64340);
                count.setPadding(rowHeight / 8, 0, rowHeight / 8, 0);
                row.addView(count);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CCPAppManager.startChattingAction(getActivity(), sessionId, nickname);
                }
            });
            mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        if (getActivity() instanceof OnUpdateMsgUnreadCountsListener) {
            ((OnUpdateMsgUnreadCountsListener) getActivity()).OnUpdateMsgUnreadCounts(mList.getChildCount() * rowHeight);
        }
    }
}
