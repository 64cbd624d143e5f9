/*
 * Subscriber for RxJava 1 Observables that shows a progress dialog from onStart until onCompleted
 * or onError, passes each item to an optional SubscriberOnNextListener, and passes errors to an
 * optional SubscriberOnErrorListener. The dialog is driven only by messages sent to
 * ProgressDialogHandler, and only when isShowDialog is true. The first dismissal drops the handler
 * reference, so any later show or dismiss call does nothing. Without a network, onStart
 * unsubscribes at once and reports a no-network error to the error listener 1.5 seconds later.
 */
package com.midavex.freshmother.subscriber;

import android.content.Context;

import com.midavex.freshmother.R;
import com.midavex.freshmother.exception.ExceptionHandle;
import com.midavex.freshmother.listener.ProgressCancelListener;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.NetUtils;
import com.midavex.freshmother.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 *
 * @param <T>
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    /**
     * Optional; when null, onNext discards every item.
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;
    private SubscriberOnErrorListener mSubscriberOnErrorListener;
    private Context context;

    /**
     * Set from the constructor's isShow; when false, the dialog messages are never sent, although
     * the handler is still created.
     */
    private boolean isShowDialog = false;

    /**
     * No listeners are stored here, so emitted items are dropped and errors only get logged and
     * shown as a toast.
     */
    public ProgressSubscriber(Context context, boolean isShow) {
        this.context = context;
        isShowDialog = isShow;
        // The handler receives this subscriber, so the dialog code can reach onCancelProgress.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        isShowDialog = isShow;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        isShowDialog = isShow;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    /**
     * 显示Dialog
     */
    private void showProgressDialog() {
        if (mProgressDialogHandler != null && isShowDialog) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        // Both the null check and the nulling below make dismissal run at most once; once
        // dismissed, showProgressDialog can no longer show the dialog either.
        if (mProgressDialogHandler != null && isShowDialog) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            mProgressDialogHandler = null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示Dialog
     */
    @Override
    public void onStart() {

        // No-network path: the subscription is cancelled before any request starts, but there is
        // no return, so execution still falls through to showProgressDialog and the timer below
        // dismisses the dialog afterwards.
        if (!NetUtils.isNetworkAvailable(context)) {
            onCancelProgress();
            ToastUtils.showLong(context.getResources().getString(R.string.no_net), 3);
            LogUtils.e(context.getResources().getString(R.string.no_net));

            // After 1500 ms, on an io scheduler thread, dismisses the dialog and hands the error
            // listener a Throwable whose message is the no_net string; onError is never called on
            // this path.
            Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            dismissProgressDialog();
                            if (mSubscriberOnErrorListener != null) {
                                mSubscriberOnErrorListener.onError(new Throwable(context.getResources().getString(R.string.no_net)));
                            }
                        }
                    });


        }
        showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        // Dismisses the dialog before logging, so the log line runs even when the dialog was
        // already dismissed or never shown.
        dismissProgressDialog();
        LogUtils.d("请求成功:" + context.getClass().getSimpleName());
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // A null error only dismisses the dialog; the error listener is not called and no toast
        // appears.
        if (e == null) {
            LogUtils.e("错误信息是空的");
            dismissProgressDialog();
        } else {
            LogUtils.e("http报错信息 " + e.getLocalizedMessage());
            // The listener sees the raw Throwable before ExceptionHandle turns it into a
            // ResponeThrowable, whose message becomes the toast text.
            if (mSubscriberOnErrorListener != null) {
                mSubscriberOnErrorListener.onError(e);
            }
            ExceptionHandle.ResponeThrowable e1 = ExceptionHandle.handleException(e);
            ToastUtils.showShort(e1.message, 3);
            dismissProgressDialog();
        }
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅
     */
    @Override
    public void onCancelProgress() {
        // The guard keeps a second cancel, for example from both the no-network path and the
        // dialog, from unsubscribing again.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
