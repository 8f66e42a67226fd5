package com.ralbetec.jalnoren.ad.strategy.server.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A reply with a body is a success; an HTTP error or a failed call is a failure with its code. */
public abstract class BBCallback<T> implements Callback<T> {

    protected abstract void onSuccess(Call<T> call, Response<T> response);

    protected abstract void onFail(int errorCode, String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(call, response);
        } else {
            onFail(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(-1, String.valueOf(t));
    }
}
