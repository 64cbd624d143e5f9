package com.yuntongxun.ecdemo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

/**
 * Stand-in for the IM UI module's app manager: holds what the app hands over to the chat screen, and
 * runs the chat's call offer once the app sets the time left it was asked for.
 */
public class CCPAppManager {

    public interface CallTimeChangeListener {
        void onChange(String time, String order_id);
    }

    public interface GetCallTimeListener {
        void callTime(String order_id);
    }

    public static FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();

    private static Context mContext;
    private static final CCPAppManager instance = new CCPAppManager();

    private boolean showNotification = true;
    private boolean visitor;
    private Intent intentContext, intentChoosePackage, intentBuyPackage;
    private CallTimeChangeListener callTimeChangeListener;
    private GetCallTimeListener getCallTimeListener;
    private Class<? extends Activity> mainActivity;
    private boolean packageIsExpired, packageTimeOut;
    private String all_time;
    private Runnable onAll_time;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static CCPAppManager getInstance() {
        return instance;
    }

    public static void startChattingAction(Context context, String contactId, String nickname) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.RECIPIENTS, contactId);
        intent.putExtra(ChattingActivity.CONTACT_USER, nickname);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public Intent getIntentContext() {
        return intentContext;
    }

    public void setIntentContext(Intent intentContext) {
        this.intentContext = intentContext;
    }

    public Intent getIntentChoosePackage() {
        return intentChoosePackage;
    }

    public void setIntentChoosePackage(Intent intentChoosePackage) {
        this.intentChoosePackage = intentChoosePackage;
    }

    public Intent getIntentBuyPackage() {
        return intentBuyPackage;
    }

    public void setIntentBuyPackage(Intent intentBuyPackage) {
        this.intentBuyPackage = intentBuyPackage;
    }

    public CallTimeChangeListener getCallTimeChangeListener() {
        return callTimeChangeListener;
    }

    public void setCallTimeChangeListener(CallTimeChangeListener callTimeChangeListener) {
        this.callTimeChangeListener = callTimeChangeListener;
    }

    public GetCallTimeListener getGetCallTimeListener() {
        return getCallTimeListener;
    }

    public void setGetCallTimeListener(GetCallTimeListener getCallTimeListener) {
        this.getCallTimeListener = getCallTimeListener;
    }

    public Class<? extends Activity> getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity activity) {
        mainActivity = activity == null ? null : activity.getClass();
    }

    public boolean isPackageIsExpired() {
        return packageIsExpired;
    }

    public void setPackageIsExpired(boolean packageIsExpired) {
        this.packageIsExpired = packageIsExpired;
    }

    public boolean isPackageTimeOut() {
        return packageTimeOut;
    }

    public void setPackageTimeOut(boolean packageTimeOut) {
        this.packageTimeOut = packageTimeOut;
    }

    public String getAll_time() {
        return all_time;
    }

    /** The app's answer to GetCallTimeListener.callTime: runs what waits for it, once. */
    public void setAll_time(String all_time) {
        this.all_time = all_time;
        Runnable waiting = onAll_time;
        onAll_time = null;
        if (waiting != null) {
            waiting.run();
        }
    }

    /** What runs at the next setAll_time (the chat's call offer). */
    public void setOnAll_time(Runnable onAll_time) {
        this.onAll_time = onAll_time;
    }
}
