package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.net.Uri
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Opens agreement pages. A web page is fetched by the app (through its HTTP stack) and kept in a
 * local copy named after the page, shown when there is no network; its links open as new pages.
 */
class AgreementHelper private constructor() {

    /** The agreement server's pages, fetched as they are. */
    interface AgreementApi {
        @GET
        fun fetchPage(@Url url: String): Observable<ResponseBody>
    }

    companion object {
        val instance = AgreementHelper()
    }

    private var api: AgreementApi? = null

    fun getApi(): AgreementApi? {
        if (api == null) {
            api = try {
                NetworkManager.create(AgreementApi::class.java)
            } catch (e: Exception) {
                null
            }
        }
        return api
    }

    /** Opens a page of the agreements (e.g. a link of one) in its own agreement screen. */
    fun openPage(activity: Activity, url: String) {
        val builder = AgreementManager.Builder(0).setScreenAuto().setUrl(url)
        prepareBuilder(activity, builder)
        openBean(activity, AgreementInfoBean(builder))
    }

    /** A web page is fetched by the app and kept under the name of its last path part. */
    fun prepareBuilder(activity: Activity, builder: AgreementManager.Builder) {
        val url = builder.getUrl() ?: return
        val uri = Uri.parse(url)
        if (uri.scheme == "http" || uri.scheme == "https") {
            builder.setNetRequired(true).setOpenInHelper(true)
            if (builder.getLocalPath() == null) {
                val name = uri.lastPathSegment?.takeIf { it.isNotEmpty() } ?: uri.host ?: "index"
                builder.setLocalPath("file:///android_asset/web/" + if (name.contains('.')) name else "$name.html")
            }
        }
    }

    fun openBean(activity: Activity, bean: AgreementInfoBean) {
        AgreementTitleActivity.start(activity, bean)
    }
}
