package com.ralbetec.jalnoren.talk2kiki;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

import dalvik.system.DexClassLoader;

// Loads the ad SDK's dex from the app's private storage, once, and tells the callback on the main thread.
public class DexInjector {

	public interface LoadCallback {
		void success();
		void failed();
	}

	private static final String TAG = "DexInjector";
	private static final String DEX_FILE = "skydex.dex";

	public static ClassLoader dexLoader = null;

	public DexInjector(Context context, final LoadCallback callback) {
		final boolean loaded = load(context);
		// Posted, so a caller can still set its listeners after the constructor returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (loaded) callback.success();
				else callback.failed();
			}
		});
	}

	private static synchronized boolean load(Context context) {
		if (dexLoader != null) return true;
		File dex = new File(context.getFilesDir(), DEX_FILE);
		if (!dex.isFile()) return false;
		dexLoader = new DexClassLoader(dex.getPath(), context.getCodeCacheDir().getPath(), null, context.getClassLoader());
		return true;
	}

	// Starts the dex SDK for the app id through the static method of the named class.
	public void invokeRemote(Context context, String name, String appId) throws Exception {
		Class.forName(CryptoUtil.encrypted(name), true, dexLoader)
				.getMethod(CryptoUtil.encrypted(""), Context.class, String.class)
				.invoke(null, context, appId);
	}

	public static void reportLoadError(Context context, String name, Exception e) {
		Log.e(TAG, "dex SDK error " + name, e);
	}
}
