/*
 * Shows and hides a single loading ProgressDialog in response to Handler messages: what 1 builds
 * or reuses the dialog and shows it, and what 2 dismisses it and drops the reference so the next
 * show builds a fresh one. The handler is bound to the main looper, so callers may send these
 * messages from any thread while the dialog work runs on the UI thread. When the user cancels the
 * dialog, which can happen only if cancelable is true, the listener's onCancelProgress is called
 * so the caller can stop its pending work.
 */
package com.midavex.freshmother.subscriber;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.midavex.freshmother.listener.ProgressCancelListener;

/**
 * 在主线程显示（1）/关闭（2）请求进度框，取消进度框时通知 ProgressCancelListener
 */
public class ProgressDialogHandler extends Handler {

    /**
     * Message.what codes read by handleMessage; package-private so senders in this package can use
     * them.
     */
    static final int SHOW_PROGRESS_DIALOG = 1;
    static final int DISMISS_PROGRESS_DIALOG = 2;

    private ProgressDialog pd;
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        // Bound to the main looper whatever thread constructs it, so every dialog call runs on the
        // UI thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // 只有未结束的 Activity 能显示对话框
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        // Reusing the existing dialog stops repeated show messages from stacking several dialogs.
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setMessage("加载中...");
            pd.setCancelable(cancelable);
            // Outside taps never cancel; when cancelable is true, the back key can.
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mProgressCancelListener != null) {
                        mProgressCancelListener.onCancelProgress();
                    }
                }
            });
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Clearing the field means the next show message creates a new dialog and repeats the
            // Activity check.
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what code is ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
