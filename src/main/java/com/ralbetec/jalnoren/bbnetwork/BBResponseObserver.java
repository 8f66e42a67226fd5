/*
 * Turns Retrofit responses into success and failure hooks and catches anything those hooks throw,
 * so nothing escapes to the stream. A 2xx response goes to onSuccess(Response), which hands a
 * non-null body to onSuccess(T) and otherwise fails. Non-2xx responses, stream errors and
 * exceptions from hooks all reach onFail(Response, Throwable), which by default drops the response
 * and calls onFail(Throwable). Failure messages carry a prefix: the HTTP status, -999 for stream
 * errors, -995 for caught exceptions.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.bbnetwork.util.CallbackRegistry;

import retrofit2.Response;

/**
 * 网络请求回调类，根据需求自行重写{@link #onFail(Throwable)}，
 * {@link #onSuccess(Response)}，{@link #onCompleted()}等
 * <p>
 * 注意： 1、所有的方法内抛出的异常{@link Throwable}都会被try catch，并合并
 */

public abstract class BBResponseObserver<T> extends BBObserver<Response<T>> {
    @Override
    public final void onNext(Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response);
            } else {
                // A 404, for example, yields the message "404_response error".
                onFail(response, new Throwable(response.code() + "_response error"));
            }

        } catch (Throwable e2) {
            Throwable errorThrowable = convertError(e2);
            errorThrowable.printStackTrace();
            // If the failure hook throws as well, that throwable is only logged.
            try {
                onFail(response, errorThrowable);
            } catch (Throwable throwable) {
                convertError(throwable).printStackTrace();
            }
        }
    }

    public void onSuccess(Response<T> response) {
        if (response.body() != null) {
            onSuccess(response.body());
        } else {
            onFail(response, new Throwable(response.code() + "_resopnse error"));
        }
    }

    public void onSuccess(T body) {
    }

    public void onFail(Response<T> response, Throwable throwable) {
        onFail(throwable);
    }

    public void onFail(Throwable throwable) {
    }

    @Override
    public final void onError(Throwable e) {
        try {
            // The response is null on this path, so overrides of onFail(Response, Throwable) must
            // accept null.
            onFail(null, new Throwable("-999_" + e.getMessage()));
        } catch (Throwable e1) {
            convertError(e1).printStackTrace();
        }
    }

    @Override
    public final void onComplete() {
        try {
            onCompleted();
        } catch (Throwable e) {
            convertError(e).printStackTrace();
        }
    }

    public void onCompleted() {

    }

    /**
     * Wraps e with its stack trace kept and logs it; a NullPointerException becomes
     * "-995_java.lang.NullPointerException".
     */
    private Throwable convertError(Throwable e) {
        Throwable throwable = new Throwable("-995_" + e.toString());
        throwable.setStackTrace(e.getStackTrace());
        CallbackRegistry.logError("BBNetwork", throwable);
        return throwable;
    }
}
