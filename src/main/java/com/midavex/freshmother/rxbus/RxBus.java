/*
 * Routes integer-coded events from any thread to lifecycle-bound receivers through one
 * process-wide subject. send wraps the content in an Events carrying the code and pushes it into
 * the subject. A SubscriberBuilder collects an owner, a code and a handler; create then subscribes
 * a code-filtered stream delivered on the main thread and registers the builder as the owner's
 * lifecycle observer. On the owner's ON_DESTROY the subscription is released and the observer
 * removed. A PublishSubject does not replay, so only events sent after create reach a receiver.
 */
package com.midavex.freshmother.rxbus;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：send(code, content) 发送，with(owner).setEvent(code).onNext(...).create() 在主线程接收，
 * owner 销毁时自动解除订阅。
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * SerializedSubject serializes concurrent send calls; PublishSubject hands each event only to
     * subscribers present when it is sent.
     */
    private final Subject<Events<?>, Events<?>> bus = new SerializedSubject<>(PublishSubject.<Events<?>>create());

    public static RxBus getInstance() {
        // Double-checked locking: volatile on instance is what lets this unsynchronized first
        // check see a fully built object.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) instance = new RxBus();
            }
        }
        return instance;
    }

    public void send(int code, Object content) {
        Events<Object> events = Events.setContent(content);
        events.code = code;
        bus.onNext(events);
    }

    public static SubscriberBuilder with(LifecycleOwner owner) {
        return new SubscriberBuilder(owner);
    }

    public static class SubscriberBuilder implements LifecycleObserver {
        private final LifecycleOwner owner;
        private int event;
        private Action1<Events<?>> onNext;
        private Subscription subscription;

        SubscriberBuilder(LifecycleOwner owner) {
            this.owner = owner;
        }

        public SubscriberBuilder setEvent(int event) {
            this.event = event;
            return this;
        }

        public SubscriberBuilder onNext(Action1<Events<?>> action) {
            this.onNext = action;
            return this;
        }

        public void create() {
            // A destroyed lifecycle will not dispatch ON_DESTROY again, so a subscription made now
            // would never be released; create returns without subscribing instead.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            subscription = getInstance().bus
                    .filter(new Func1<Events<?>, Boolean>() {
                        @Override
                        public Boolean call(Events<?> events) {
                            // event is read as each event arrives, so a later setEvent changes the
                            // filter; without setEvent the code matched is 0.
                            return events.code == event;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, new Action1<Throwable>() {
                        // Stream errors, including exceptions thrown by the handler, are logged
                        // with the event code; in RxJava 1 an error ends this subscription, so the
                        // receiver gets nothing afterwards.
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("RxBus", "event " + event, throwable);
                        }
                    });
            // Registered only after subscription is assigned, so onDestroy always has a
            // subscription to release.
            owner.getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
            // Removing itself lets the lifecycle drop its reference to this builder and its
            // handler.
            subscription.unsubscribe();
            owner.getLifecycle().removeObserver(this);
        }
    }
}
