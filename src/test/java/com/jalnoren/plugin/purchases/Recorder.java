package com.jalnoren.plugin.purchases;

import java.util.List;

import rx.Observer;

/** An observer that writes what it hears (values and errors) into a list. */
final class Recorder {
    private Recorder() {}

    static <T> Observer<T> of(List<Object> out) {
        return new Observer<T>() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) { out.add(e); }
            @Override public void onNext(T t) { out.add(t); }
        };
    }
}
