/*
 * Process-wide event bus built on one serialized PublishSubject. Any thread may post an object,
 * and subscribers receive only events posted after they subscribe, because nothing is replayed.
 * observe filters events by class. postCoded wraps a payload in a BusEvent so observeCoded can
 * match on the code and the payload type together. Coded events are BusEvent instances, so they
 * also reach observe(BusEvent.class).
 */
package com.example.ysu_library.http.rx;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于RxJava的事件总线
 */

public class RxBus {
    private static volatile RxBus instance;
    /**
     * SerializedSubject makes concurrent onNext calls from different threads safe; a bare
     * PublishSubject requires calls to be serialized by the caller.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {

    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(final Object o) {
        subject.onNext(o);
    }


    public <T> Observable<T> observe(Class<T> type) {
        return subject.ofType(type);
    }


    public void postCoded(int code, Object data) {
        subject.onNext(new BusEvent(code, data));
    }

    /**
     * An event passes only if the code matches and the payload is an instance of type. A null
     * payload never passes, because isInstance(null) is false. For example, postCoded(3, "x")
     * reaches observeCoded(3, String.class) but not observeCoded(3, Integer.class).
     */
    public <T> Observable<T> observeCoded(final int code, final Class<T> type) {
        return subject
                .ofType(BusEvent.class)
                .filter(new Func1<BusEvent, Boolean>() {
                    @Override
                    public Boolean call(BusEvent busEvent) {
                        return busEvent.getCode() == code && type.isInstance(busEvent.getPayload());
                    }
                })
                .map(new Func1<BusEvent, Object>() {
                    @Override
                    public Object call(BusEvent busEvent) {
                        return busEvent.getPayload();
                    }
                })
                .cast(type);
    }
}
