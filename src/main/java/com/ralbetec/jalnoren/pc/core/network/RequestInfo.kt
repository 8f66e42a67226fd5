/*
 * Turns a raw JSON response string into calls on an optional BaseObserver. onSuccess reads the
 * resultCode/resultMessage/data envelope. For code "0" with non-empty data, it deserializes data
 * with Gson into dataType and calls onNext; every other outcome goes to onFail. When observer is
 * null, every callback does nothing.
 */
package com.ralbetec.jalnoren.pc.core.network

import android.text.TextUtils
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type
import org.json.JSONObject

class RequestInfo<T> constructor(
    /**
     * 泛型
     */
    private val dataType: Type,
    /**
     * 结果回调
     */
    private val observer: BaseObserver<T>?
) {
    companion object {
        const val RESPONSE_RESULT_CODE = "resultCode"
        const val RESPONSE_RESULT_MESSAGE = "resultMessage"
        const val RESPONSE_DATA = "data"
        const val RESPONSE_RESULT_CODE_SUCCESS = "0"
    }

    /**
     * 请求回调方法
     */
    fun onSubscribe(d: Disposable) {
        if (observer != null) {
            observer.onSubscribe(d)
        }
    }

    /**
     * 请求成功回调
     */
    fun onSuccess(response: String) {
        try {
            val mRoot = JSONObject(response)
            // A missing key throws JSONException, which the catch below routes to onFail.
            val resultCode = mRoot.getString(RESPONSE_RESULT_CODE)
            val resultMessage = mRoot.getString(RESPONSE_RESULT_MESSAGE)
            if (TextUtils.equals(resultCode, RESPONSE_RESULT_CODE_SUCCESS)) {
                // A nested object or array comes back as its JSON text, which Gson then parses.
                val resultData = mRoot.getString(RESPONSE_DATA)
                if (!TextUtils.isEmpty(resultData)) {
                    val entity = Gson().fromJson<T>(resultData, dataType)
                    if (observer != null) {
                        observer.onNext(entity)
                    }
                    return
                }
            }
            // Example: {"resultCode":"0","resultMessage":"ok","data":""} has empty data and ends
            // here as onFail with message "ok".
            onFail(Throwable(resultMessage))
        } catch (t: Throwable) {
            // This also catches exceptions thrown by observer.onNext, which then reach the same
            // observer's onError.
            onFail(t)
        }
    }

    /**
     * 请求失败回调
     */
    fun onFail(e: Throwable) {
        if (observer != null) {
            observer.onError(e)
        }
    }

    /**
     * 请求完成回调,无论请求成功还是失败
     */
    fun onComplete() {
        if (observer != null) {
            observer.onComplete()
        }
    }
}
