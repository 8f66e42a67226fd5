/*
 * Sends JSON POST requests through a RequestService created once from BBNetwork and reused. Each
 * request subscribes on the io scheduler and delivers the Response to the caller's observer on the
 * main thread.
 */
package com.ralbetec.jalnoren.pc.core.network

import com.ralbetec.jalnoren.network.BBNetwork
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

object RequestManager{
    @Volatile
    private var requestService: RequestService? = null

    /**
     * 获取请求服务
     */
    private fun getRequestService(): RequestService {
        if (null == requestService) {
            // Double-checked creation; the field is volatile, so readers see only a fully
            // built service.
            synchronized(RequestService::class.java) {
                if (null == requestService) {
                    requestService = BBNetwork.getInstance().create(RequestService::class.java)
                }
            }
        }
        // Non-null here, because the block above assigns it when it was null.
        return requestService!!
    }

    /**
     * 发起POST异步请求
     */
    fun postRequest(url: String, params: String, observer: Observer<Response<String>>) {
        // params is sent unchanged as the body, so it must already be JSON text.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            params
        )

        // The observer gets the whole Response, so it can read the status code as well as the
        // String body.
        getRequestService().postRequest(url, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
