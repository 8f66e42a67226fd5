package com.ralbetec.jalnoren.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: events are posted under a tag, and subscribers of that tag get those of the
 * type they ask for.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(String tag, Object content) {
        bus.onNext(new Object[]{tag, content});
    }

    /** An event with no content: subscribers get the tag itself. */
    public void post(String tag) {
        post(tag, tag);
    }

    /** Kotlin's Boolean::class.java is the primitive type: its events come boxed. */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(String tag, Class<T> clazz) {
        Class<T> type = clazz == boolean.class ? (Class<T>) Boolean.class : clazz;
        return bus.filter(event -> tag.equals(event[0])).map(event -> event[1]).ofType(type);
    }

    /** The same events; the subscription ends the registration when it is unsubscribed. */
    public <T> Observable<T> autoUnRegister(String tag, Class<T> clazz) {
        return register(tag, clazz);
    }
}
