/*
 * Retrofit interface for the shop endpoint, where the caller passes the full URL and an in-app
 * flag as a query parameter. Builder creates the service once on first use through NetworkManager
 * and returns the same instance after.
 */
package com.ralbetec.jalnoren.eshop.network

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 商城接口
 */
interface ShopService {

    @GET
    fun getGoodsDetail(
        @Url url: String,
        @Query("isInApp") isInApp: Boolean
    ): Observable<Response<BBResponse<InAppProductBean>>>

    object Builder {
        // Kotlin lazy is synchronized by default, so concurrent first calls still create one
        // instance.
        private val service: ShopService by lazy { NetworkManager.create(ShopService::class.java) }

        fun get(): ShopService = service
    }
}
