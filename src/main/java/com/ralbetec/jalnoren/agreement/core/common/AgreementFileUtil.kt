package com.ralbetec.jalnoren.agreement.core.common

import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.base.BBHelper
import java.io.File

/**
 * Files of the agreement pages: the cache of fetched pages (under [getRootPath]), the bundled
 * assets, and the HTML a page's text is shown in.
 */
class AgreementFileUtil private constructor() {

    companion object {
        val instance = AgreementFileUtil()
    }

    /** The cache folder, ending with "/". */
    fun getRootPath(): String = BBHelper.getAppContext().filesDir.absolutePath + "/agreement/"

    fun saveFile(path: String, bytes: ByteArray) {
        try {
            val file = File(path)
            file.parentFile?.mkdirs()
            file.writeBytes(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun exists(path: String): Boolean = File(path).isFile

    fun readFile(path: String): String? = try {
        File(path.removePrefix("file://")).takeIf { it.isFile }?.readText()
    } catch (e: Exception) {
        null
    }

    fun readAsset(name: String): String? = try {
        BBHelper.getAppContext().assets.open(name).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }

    /**
     * A whole HTML document is shown as it is; text or a fragment is put in a page with the
     * agreement's background colour.
     */
    fun buildHtml(content: String, bean: AgreementInfoBean): String {
        if (content.contains("<html", ignoreCase = true)) {
            return content
        }
        val background = if (bean.getBackgroundColor() != 0) {
            String.format("#%06X", 0xFFFFFF and bean.getBackgroundColor())
        } else {
            "#FFFFFF"
        }
        val body = if (content.contains("<")) content else TextUtils.htmlEncode(content).replace("\n", "<br/>")
        return "<html><head><meta charset=\"utf-8\"/>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/></head>" +
                "<body style=\"background:$background;padding:12px;\">$body</body></html>"
    }
}
