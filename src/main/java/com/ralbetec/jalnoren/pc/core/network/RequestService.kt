/*
 * Retrofit service with one POST whose URL is supplied per call through @Url; it returns the raw
 * Response, so status and headers stay readable.
 */
package com.ralbetec.jalnoren.pc.core.network

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 家长中心的POST请求
 */
interface RequestService {
    @POST
    fun postRequest(@Url url: String, @Body body: RequestBody): Observable<Response<String>>
}
