/*
 * Shows a confirmation dialog when the user tries to leave a reward video, and reports the choice
 * through onCLose before dismissing. Back press, the close icon and the continue button all report
 * false. Only the cancel-viewing button reports true. Every path invokes the callback first and
 * then calls safetyDismiss.
 */
package com.jalnoren.plugin.adbase.rewardvideo.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 描述：视频奖励返回弹窗
 */
class QuitRewardCheckDialog(context: Context, private val onCLose: ((Boolean) -> Unit)) : BaseDialog(context) {

    /**
     * 弹窗布局view
     */
    private val containView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.adbase_dialog_quit_reward_check, null)
    }

    /**
     * 安全关闭
     */
    private fun safetyDismiss() {
        // With no owner activity, dismiss is attempted and any exception is only printed. With an
        // owner, dismiss runs only while it is neither destroyed nor finishing; otherwise the
        // dialog is left as it is.
        if (ownerActivity == null) {
            try {
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (ownerActivity?.isDestroyed == false && ownerActivity?.isFinishing == false) {
            dismiss()
        }
    }

    /**
     * 返回按钮
     */
    override fun onBackPressed() {
        onCLose.invoke(false)
        safetyDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(containView)
        //关闭并返回视频奖励场景
        containView.findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            onCLose.invoke(false)
            safetyDismiss()
        }
        //继续观看视频
        containView.findViewById<AutoRelativeLayout>(R.id.continue_video_ll).setOnClickListener {
            onCLose.invoke(false)
            safetyDismiss()
        }
        //取消观看视频
        containView.findViewById<AutoRelativeLayout>(R.id.close_video_ll).setOnClickListener {
            // true is the only value that means the user gave up watching.
            onCLose.invoke(true)
            safetyDismiss()
        }
    }
}
