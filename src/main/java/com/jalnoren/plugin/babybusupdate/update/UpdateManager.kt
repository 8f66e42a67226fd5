/*
 * Asks the server whether the app must update, keeps the answer in shared preferences, and exposes
 * it to callers through hasUpdate, isForceUpdate, getUpdateImage and openUpdateLink.
 * checkForceUpdate sends the request, UpdateInfoCallback hands the first data entry to
 * handleUpdateInfo, and needsUpdate compares it with the stored copy. If the image has changed,
 * downloadImage fetches it and ImageDownloadListener saves the data again when the download
 * reports back. Every failure, empty answer or negative answer wipes both preference keys and the
 * update folder. hasUpdate must run before the other getters, because it is the only place that
 * fills cachedUpdateData.
 */
package com.jalnoren.plugin.babybusupdate.update

import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.plugin.babybusupdate.api.UpdateApiProvider
import com.jalnoren.plugin.babybusupdate.bean.UpdateDataBean
import com.jalnoren.plugin.babybusupdate.bean.UpdateInfoBean
import com.jalnoren.plugin.babybusupdate.market.MarketReporter
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.downloadutils.DownloadInfo
import com.jalnoren.utils.downloadutils.DownloadManager
import com.google.gson.Gson
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @Description: 强更管理，负责请求更新接口、判断是否需要强更、下载资源并缓存
 */
internal object UpdateManager {

    private const val TAG = "PluginJalnorenUpdate"
    /**
     * Preference keys for the serialized bean and for the folder timestamp; EMPTY_FILES_AGE_TIME
     * is written when no folder timestamp is recorded.
     */
    private const val KEY_UPDATE_DATA = "PLUGINBABYBUSUPDATE_UPDATEDATA"
    private const val KEY_FILES_AGE_TIME = "PLUGINBABYBUSUPDATE_FILESAGETIME"
    private const val EMPTY_FILES_AGE_TIME = "EMPTY"

    private var updateDir: String = C.Path.SELF_PATH + "/babybusupdate/"
    /**
     * Filled only by hasUpdate and never reset here, so once set it keeps answering even after
     * clearUpdateData wipes the preferences.
     */
    private var cachedUpdateData: UpdateDataBean? = null

    /** 检查是否需要强制更新 */
    fun checkForceUpdate() {
        requestUpdateInfo(UrlUtil.getURL4JalnorenManager() + "api.php/v4/get_force_update")
    }

    /** 请求服务端更新信息 */
    private fun requestUpdateInfo(url: String) {
        // Going offline counts as "no update": stored data and downloaded files are removed before
        // any request is made.
        if (!NetUtil.isNetActive()) {
            clearUpdateData()
            return
        }
        val packageName = App.get().getPackageName()
        val versionCode = App.get().versionCode.toString()
        val channel = App.get().channel
        val api = UpdateApiProvider.getUpdateApi()
        // If getUpdateApi returns null, no request is sent and the stored data is left as it was.
        api?.getUpdateInfo(url, "2", packageName, versionCode, channel)
            ?.enqueue(UpdateInfoCallback())
    }

    /** 处理更新信息响应 */
    private fun handleUpdateInfo(bean: UpdateDataBean) {
        LogUtil.e(TAG, bean.isUpdate.toString())
        if (bean.isUpdate) {
            if (needsUpdate(bean)) {
                if (!TextUtils.isEmpty(bean.image)) {
                    downloadImage(bean)
                }
                // Saved right away, before the download finishes, so the folder may not exist yet;
                // ImageDownloadListener saves the same bean again once the download reports state
                // 5 or 4.
                saveUpdateData(bean)
            }
        } else {
            clearUpdateData()
        }
    }

    /** 判断是否需要更新（与本地缓存对比） */
    private fun needsUpdate(bean: UpdateDataBean): Boolean {
        val jsonStr = SpUtil.getString(KEY_UPDATE_DATA, "")
        if (!TextUtils.isEmpty(jsonStr)) {
            val localBean = Gson().fromJson<UpdateDataBean>(jsonStr, UpdateDataBean::class.java)
            // needsUpdate returns false only when the stored bean matches and either has no image
            // or its folder timestamp is unchanged; any other case returns true.
            if (localBean != null && isSameUpdate(bean, localBean)) {
                // 没有图片或图片缓存没过期，不需要更新
                if (TextUtils.isEmpty(localBean.image) || !isCacheStale(localBean)) {
                    return false
                }
            }
        }
        return true
    }

    /** 判断新旧更新数据是否一致 */
    private fun isSameUpdate(newData: UpdateDataBean, localData: UpdateDataBean): Boolean {
        // The image path is not compared, because the stored copy holds the local path that
        // downloadImage wrote, not the server value; imageUpdateTime stands in for image changes.
        return newData.isUpdate == localData.isUpdate
                && newData.isForce == localData.isForce
                && newData.imageUpdateTime == localData.imageUpdateTime
                && localData.appUrl == newData.appUrl
    }

    /** 判断图片缓存是否过期 */
    private fun isCacheStale(bean: UpdateDataBean): Boolean {
        val localAgeTime = SpUtil.getString(KEY_FILES_AGE_TIME, "")
        val currentAgeTime = getFileTimestamp(bean.getFolderPath())
        // Example: stored "EMPTY" against a missing folder gives "" and counts as stale. Stored
        // "1234" against a folder whose lastModified is 1234567 ms gives "1234" and does not count
        // as stale.
        return localAgeTime != currentAgeTime
    }

    /** 清除更新缓存 */
    private fun clearUpdateData() {
        SpUtil.putString(KEY_UPDATE_DATA, "")
        SpUtil.putString(KEY_FILES_AGE_TIME, "")
        // Removes the whole update folder, including images from earlier updates.
        BBFileUtil.removeDirectory(updateDir)
    }

    /** 下载更新图片 */
    private fun downloadImage(bean: UpdateDataBean) {
        val imageUrl = UrlUtil.getUrl4ResourceUrl() + bean.getImage()
        val folderPath = updateDir + StringUtil.getFileNameWithOutExtension(bean.getImage())
        // Mutates the bean so the saved JSON points at the local folder and file instead of the
        // server path.
        bean.setFolderPath(folderPath)
        bean.setImage(folderPath + "/" + StringUtil.getFileName(bean.getImage()))

        DownloadManager.get().singleDownload(
            DownloadManager.get().getDownloadInfo(imageUrl, null, null, folderPath),
            ImageDownloadListener(bean)
        )
    }

    /** 保存更新数据到缓存 */
    private fun saveUpdateData(bean: UpdateDataBean) {
        SpUtil.putString(KEY_UPDATE_DATA, Gson().toJson(bean))
        // A folder timestamp is stored only when the bean has both an image and a folder;
        // otherwise the EMPTY marker is stored.
        val ageTime = if (!TextUtils.isEmpty(bean.getImage()) && !TextUtils.isEmpty(bean.getFolderPath())) {
            getFileTimestamp(bean.getFolderPath())
        } else {
            EMPTY_FILES_AGE_TIME
        }
        SpUtil.putString(KEY_FILES_AGE_TIME, ageTime)
    }

    /** 仅保存更新数据（不记录文件时间戳） */
    private fun saveUpdateDataOnly(bean: UpdateDataBean) {
        SpUtil.putString(KEY_UPDATE_DATA, Gson().toJson(bean))
        // Stores the EMPTY marker, so a later isCacheStale on this bean compares against "EMPTY"
        // and treats the image as stale.
        SpUtil.putString(KEY_FILES_AGE_TIME, EMPTY_FILES_AGE_TIME)
    }

    /** 获取文件夹时间戳 */
    private fun getFileTimestamp(folderPath: String): String {
        val file = File(folderPath)
        // Truncates to whole seconds, for example 1234567 ms becomes "1234"; a missing folder
        // gives "".
        return if (file.exists()) {
            (file.lastModified() / 1000).toString()
        } else {
            ""
        }
    }

    /** 是否有更新 */
    fun hasUpdate(): Boolean {
        if (cachedUpdateData == null) {
            val jsonStr = SpUtil.getString(KEY_UPDATE_DATA, "")
            if (!TextUtils.isEmpty(jsonStr)) {
                val bean = Gson().fromJson<UpdateDataBean>(jsonStr, UpdateDataBean::class.java)
                // Uses the same acceptance rule as needsUpdate. A stored bean whose image is stale
                // is not cached, and the method returns false.
                if (bean != null && (TextUtils.isEmpty(bean.image) || !isCacheStale(bean))) {
                    cachedUpdateData = bean
                    return true
                }
            }
            return false
        }
        // Once cached, the stored preferences are not read again.
        return cachedUpdateData!!.isUpdate
    }

    /** 执行更新链接跳转 */
    fun openUpdateLink(fromUserClick: Boolean) {
        // Precondition: hasUpdate must have returned true first, otherwise cachedUpdateData is
        // null and !! throws.
        val bean = cachedUpdateData!!
        val openAppBean = MarketReporter.buildOpenAppBean(bean.appUrl, fromUserClick)
        BusinessMarketUtil.updateLink(openAppBean)
    }

    /** 是否强制更新 */
    fun isForceUpdate(): Boolean {
        return cachedUpdateData?.isForce ?: false
    }

    /** 获取更新图片的 Bitmap */
    fun getUpdateImage(): Bitmap? {
        val imagePath = cachedUpdateData?.getImage()
        // Returns null when nothing is cached, when there is no image path, or when the file check
        // fails.
        if (!TextUtils.isEmpty(imagePath) && BBFileUtil.checkFile(imagePath)) {
            return BitmapUtil.getBitmapFromPath(imagePath)
        }
        return null
    }

    /** 更新信息请求回调 */
    private class UpdateInfoCallback : Callback<UpdateInfoBean> {
        override fun onResponse(call: Call<UpdateInfoBean>?, response: Response<UpdateInfoBean>?) {
            val responseBody = response?.body()
            // Any body without status "1", including a null body or response, wipes the stored
            // data.
            if (responseBody != null && "1" == responseBody.status) {
                val dataList = responseBody.data
                if (dataList != null && dataList.isNotEmpty()) {
                    // Only the first entry of the data list is used.
                    handleUpdateInfo(dataList[0])
                } else {
                    clearUpdateData()
                }
            } else {
                clearUpdateData()
            }
        }

        /**
         * A network or parsing failure also wipes the stored data and files.
         */
        override fun onFailure(call: Call<UpdateInfoBean>?, t: Throwable?) {
            LogUtil.e(TAG, call.toString())
            clearUpdateData()
        }
    }

    /** 图片下载完成回调 */
    private class ImageDownloadListener(private val bean: UpdateDataBean) : DownloadManager.DownloadListener {
        override fun doDownload(downloadInfo: DownloadInfo) {
            // Download states other than 5 and 4 are ignored here, so the save made earlier in
            // handleUpdateInfo stays in place.
            if (downloadInfo.state == 5) {
                saveUpdateData(bean)
            } else if (downloadInfo.state == 4) {
                saveUpdateDataOnly(bean)
            }
        }
    }
}
