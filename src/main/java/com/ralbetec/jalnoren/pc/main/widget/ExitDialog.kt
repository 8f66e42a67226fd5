/*
 * Confirmation dialog for leaving the parent center. Each button dismisses the dialog first and
 * only then calls the listener, so the listener always runs after dismiss().
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.ralbetec.jalnoren.pc.main.R
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener

/**
 * 退出家长中心确认弹窗
 */
class ExitDialog(activity: Activity, private val listener: ChoseListener) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView; requesting it afterwards
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pc_dialog_exit)
        findViewById<View>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            listener.confirm()
        }
        findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
            listener.cancel()
        }
    }
}
