/*
 * One shared instance registers a connectivity broadcast receiver on the app context when a
 * listener is added. On each broadcast it reads the active network and passes its type, or -1, to
 * every listener. The listeners are kept in a copy-on-write list, so removing one during a
 * dispatch does not disturb the loop in progress.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the connection changes. The state passed on is the type of the active
 * connection (ConnectivityManager.TYPE_*), or -1 when there is none.
 */
public class NetChangeManager {

    public interface NetWorkChangeListener {
        void onNetChange(Context context, Intent intent, int netWorkState);
    }

    private static NetChangeManager instance;

    private final List<NetWorkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no connectivity service, info is null and the state becomes -1.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not yet connected is reported as -1, the same as no
            // network.
            int state = info != null && info.isConnected() ? info.getType() : -1;
            for (NetWorkChangeListener listener : listeners) {
                listener.onNetChange(context, intent, state);
            }
        }
    };
    /** The app context the receiver listens on. */
    private Context registeredOn;

    public static synchronized NetChangeManager getInstance() {
        if (instance == null) {
            instance = new NetChangeManager();
        }
        return instance;
    }

    public synchronized void addListener(NetWorkChangeListener listener) {
        Context app = BBHelper.getAppContext();
        // The receiver is registered again only when the app context object differs from the one
        // it was registered on. Further listeners on the same context add no new registration.
        if (registeredOn != app) {
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registeredOn = app;
        }
        // Null listeners and listeners already in the list are ignored. The registration above
        // still takes place for them.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetWorkChangeListener listener) {
        // Not synchronized. The copy-on-write list allows removal while a broadcast is being
        // dispatched.
        listeners.remove(listener);
    }
}
