/*
 * Queues dialogs so that at most one is shown at a time. show enqueues a dialog and wraps its
 * dismiss listener; if no live dialog is current it polls the queue and shows the head. Dismissing
 * a dialog runs the caller's listener and then showNextDialog, which clears the current slot and
 * calls show(null) to advance. Weak references let collected dialogs be skipped.
 */
package com.ralbetec.jalnoren.pc.core.manager

import android.app.Dialog
import android.content.DialogInterface
import java.lang.ref.WeakReference
import java.util.LinkedList

object DialogMgr {
    /**
     * Weak, so the manager does not keep a dialog or its context alive.
     */
    private var currentDialog: WeakReference<Dialog>? = null
    private val dialogQueue = LinkedList<WeakReference<Dialog>>()

    /**
     * 显示下一个dialog
     */
    private fun showNextDialog() {
        currentDialog = null
        show(null)
    }

    /**
     * 自身dismiss回调
     */
    private fun onDialogDismissed(listener: DialogInterface.OnDismissListener?, dialog: DialogInterface?) {
        listener?.onDismiss(dialog)
        showNextDialog()
    }
    /**
     * 销毁,释放dialog队列
     */
    fun destroy() {
        currentDialog = null
        // The current dialog is not dismissed here; if it is dismissed later, its listener
        // advances over the emptied queue.
        dialogQueue.clear()
    }

    fun dismissCurrentDialog() {
        // Dismissing fires the wrapped listener, which shows the next queued dialog.
        currentDialog?.get()?.dismiss()
    }

    fun show(dialog: Dialog?, onDismissListener: DialogInterface.OnDismissListener? = null) {
        dialog?.let {
            // The listener is kept on the dialog itself so it still fires when the dialog is shown later.
            it.setOnDismissListener { d ->
                onDialogDismissed(onDismissListener, d)
            }
            val last = if(dialogQueue.isNotEmpty())
                dialogQueue.first()
            else
                null
            // Only the queue head is compared, so a dialog already at the head is not added twice.
            if(last?.get() != dialog) {
                dialogQueue.offer(WeakReference(it))
            }
        }

        // While a live dialog is current, new dialogs only wait in the queue.
        currentDialog?.get() ?: kotlin.run {
            if (dialogQueue.isNotEmpty()) {
                currentDialog = dialogQueue.poll()
                val mDialog = currentDialog?.get()
                if (mDialog == null) {
                    // A collected dialog is skipped by moving on to the next entry.
                    showNextDialog()
                }else {
                    // The dismiss listener was attached when the dialog was passed in.
                    if(!mDialog.isShowing)
                        mDialog.show()
                }
            }
        }
    }

}
