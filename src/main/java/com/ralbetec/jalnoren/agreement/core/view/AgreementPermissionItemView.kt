/*
 * Shows one explanatory row for a runtime permission, with an icon, a title and a description.
 * Each of the three constructors inflates the same row layout into this view. bindPermission looks
 * up the three child views and fills them in from a fixed table keyed by permission string. Read
 * and write external storage share one entry.
 */
package com.ralbetec.jalnoren.agreement.core.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralbetec.jalnoren.agreement.core.R

class AgreementPermissionItemView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        inflateView()
    }

    /**
     * A defStyleAttr of 0 is passed explicitly, so no default theme style attribute is applied.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflateView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    private fun inflateView() {
        inflate(context, R.layout.agreement_permission_item, this)
    }

    /**
     * Can be called again to rebind the row. The child views are found on each call rather than
     * cached.
     */
    fun bindPermission(permission: String) {
        val ivIcon = findViewById<ImageView>(R.id.iv_icon)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvDes = findViewById<TextView>(R.id.tv_des)

        // There is no else branch. An unlisted permission leaves the icon and texts exactly as
        // they were, either the layout defaults or the previous binding.
        when (permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_sd)
                tvTitle.text = "储存权限"
                tvDes.text = "用于储存您在产品使用过程中产生的数据。"
            }
            "com.android.permission.GET_INSTALLED_APPS" -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_installed_list)
                tvTitle.text = "获取已安装应用列表"
                tvDes.text = "用于跳转至其他应用，以及打开第三方支付和分享。"
            }
            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_local)
                tvTitle.text = "位置权限"
                tvDes.text = "用于进行个性化推荐、促销活动服务。"
            }
            Manifest.permission.READ_PHONE_STATE -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_phone)
                tvTitle.text = "电话权限"
                tvDes.text = "用于确认您的身份，以方便我们为您提供一致的服务。"
            }
            Manifest.permission.CAMERA -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_camera)
                tvTitle.text = "相机权限"
                tvDes.text = "用于产品使用过程中的拍照互动环节。"
            }
            // Each branch sets the icon, title and description together, so a bound row never
            // mixes entries from two permissions.
            Manifest.permission.RECORD_AUDIO -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_audio)
                tvTitle.text = "麦克风权限"
                tvDes.text = "如您使用互动对话功能，我们会请求您的麦克风权限。"
            }
        }
    }
}
