/*
 * Starts app downloads through the system DownloadManager and opens the package installer when one
 * finishes. startDownload decides whether to ask first. It downloads at once when the bean needs
 * no confirmation or the call is silent, hands the choice to an IConfirming when one is given, and
 * otherwise shows an AlertDialog on the current activity. downloading enqueues the request and
 * writes a row through DownloadDao, and install later matches the completion broadcast's id
 * against those rows. The static sDialogShowing flag tells callers whether a confirmation is on
 * screen, and registerCompleteReceiver has to run before a download finishes for install to be
 * reached.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

/**
 * App downloads of own ads through the system download manager: asked for first (the app's own
 * confirmation, else a plain dialog), recorded in the download table, and installed when done.
 */
public class DownloadUtil {
    /**
     * True while a confirmation is on screen; it is volatile because dialog listeners and the
     * IShowState lambda write it, while isDialogShowing may be read from any thread.
     */
    private static volatile boolean sDialogShowing;
    /**
     * The single registered completion receiver, or null; it is kept beside sReceiverContext so it
     * is unregistered from the same context it was registered on.
     */
    private static BroadcastReceiver sCompleteReceiver;
    /**
     * Compared by identity in both register and unregister, so an equal but different context
     * object counts as a new one.
     */
    private static Context sReceiverContext;

    /** The app's confirmation step (its compliance dialog) in place of the plain one. */
    public interface IConfirming {
        /**
         * Nothing in this class downloads on this path, so the implementation calls downloading
         * itself when the user agrees, and reports visibility through showState, which sets
         * sDialogShowing.
         */
        void confirming(Context context, SystemDownloadBean bean, DownloadDialogInterface dialogInterface, IShowState showState);
    }

    /** Told when a confirmation shows and goes. */
    public interface IShowState {
        void onShowState(boolean showing);
    }

    public static boolean isDialogShowing() {
        return sDialogShowing;
    }

    /** Downloads the app, after a confirmation when the bean asks for one (unless silent). */
    public static void startDownload(Context context, SystemDownloadBean bean, DownloadDialogInterface dialogInterface,
                                     boolean silent, IConfirming confirming) {
        // A bean that asks for no confirmation, or a silent call, downloads at once and reports
        // onConfirm as if the user had agreed.
        if (!bean.isDownloadConfirm() || silent) {
            downloading(context, bean);
            if (dialogInterface != null) {
                dialogInterface.onConfirm();
            }
            return;
        }
        // An app-supplied confirmation replaces the plain dialog entirely, and the lambda passed
        // here is the only thing that sets sDialogShowing on this path.
        if (confirming != null) {
            confirming.confirming(context, bean, dialogInterface, showing -> sDialogShowing = showing);
            return;
        }
        // With no foreground activity there is nothing to attach a dialog to, so the download goes
        // ahead unconfirmed, the same as the silent path.
        Activity activity = UIUtil.getCurrentActivity();
        if (activity == null) {
            downloading(context, bean);
            if (dialogInterface != null) {
                dialogInterface.onConfirm();
            }
            return;
        }
        // Set before show(); the dismiss listener clears it however the dialog closes, because
        // AlertDialog dismisses itself after a button click.
        sDialogShowing = true;
        if (dialogInterface != null) {
            dialogInterface.onShow();
        }
        new AlertDialog.Builder(activity)
                .setMessage("下载 " + bean.getName() + "?")
                .setPositiveButton("下载", (dialog, which) -> {
                    downloading(context, bean);
                    if (dialogInterface != null) {
                        dialogInterface.onConfirm();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (dialogInterface != null) {
                        dialogInterface.onCancel();
                    }
                })
                .setOnDismissListener(dialog -> sDialogShowing = false)
                .show();
    }

    /** Hands the download to the system and records it. */
    public static void downloading(Context context, SystemDownloadBean bean) {
        // A null manager ends the call quietly: nothing is enqueued and no row is written.
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        // The file name comes from the unique id, so a bean with id abc is saved as abc.apk in the
        // app's external Downloads folder.
        String apkName = bean.getUniqueId() + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getUrl()))
                .setTitle(bean.getName())
                .setNotificationVisibility(bean.isShowNotification()
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
        // The id that enqueue returns is what the completion broadcast carries later, so storing
        // it in the row is what lets install find this bean.
        long downloadId = manager.enqueue(request);
        DownloadDao.getInstance(BaseDBHelper.getInstance(context))
                .insert(bean.getType(), apkName, downloadId, bean.getUrl(), bean.getUniqueId(), bean);
    }

    /** The system's status of a download (DownloadManager.STATUS_*), 0 when unknown. */
    public static int queryDownloadState(Context context, long downloadId) {
        // Returns 0 both for a missing manager and for an id the system no longer has, and 0
        // matches none of the STATUS_* values.
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return 0;
        }
        // try-with-resources closes the cursor on every return path; only the first row is read
        // because the filter selects a single id.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        return 0;
    }

    /**
     * Keeps at most one receiver for the process. A repeat call with the same context does
     * nothing, and a different context first removes the old registration. Synchronized with
     * unregisterCompleteReceiver so the two static fields change as a pair.
     */
    public static synchronized void registerCompleteReceiver(Context context) {
        if (sReceiverContext == context) {
            return;
        }
        // Passes the old context so unregister can match it; on the first call it is null and
        // unregister does nothing.
        unregisterCompleteReceiver(sReceiverContext);
        sCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // A broadcast without the extra yields -1, and install looks that value up like
                // any other id.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                install(ctx, id);
            }
        };
        sReceiverContext = context;
        // Registered as exported so the broadcast sent by the system download service is delivered
        // to this receiver.
        context.registerReceiver(sCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    }

    public static synchronized void unregisterCompleteReceiver(Context context) {
        // Only the context that registered the receiver can remove it; a null or different context
        // leaves both fields as they are.
        if (sCompleteReceiver != null && context != null && context == sReceiverContext) {
            try {
                context.unregisterReceiver(sCompleteReceiver);
            } catch (IllegalArgumentException ignored) {
                // the application that registered it is gone
            }
            // Cleared even after the swallowed exception, so the next register starts from a clean
            // pair.
            sCompleteReceiver = null;
            sReceiverContext = null;
        }
    }

    /** Opens the installer on a finished download of an own ad. */
    private static void install(Context context, long downloadId) {
        // Scans every stored row and stops at the first one with this id; a completion with no
        // matching row does nothing.
        for (AdDownloadBean bean : DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAll()) {
            if (bean.downloadId != downloadId) {
                continue;
            }
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // getUriForDownloadedFile gives null for a download that did not succeed, so nothing
            // opens; either way the loop returns once the row has matched.
            Uri uri = manager == null ? null : manager.getUriForDownloadedFile(downloadId);
            if (uri != null) {
                // The read grant lets the installer open the content URI, and NEW_TASK is needed
                // because the receiver's context is not an activity.
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // A start that throws, for example when no activity handles the intent, is
                    // swallowed and not retried.
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
            return;
        }
    }
}
