package com.ralbetec.jalnoren.talk2kiki;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

// Splash ad of the dex SDK, shown in the container once the dex is loaded.
public class SkyDexSplash {
	private DexInjector loader;
	private SkyDexSplashListenr listener;

	public SkyDexSplash(Activity activity, ViewGroup container, SkyDexSplashListenr listener, String appId, String unitId, boolean clickable) {
		this.listener = listener;
		loader = new DexInjector(activity, new OnDexLoadedListenerImp(activity, container, appId, unitId, clickable));
	}

	class OnDexLoadedListenerImp implements DexInjector.LoadCallback {
		Activity activity;
		ViewGroup container;
		String appId;
		String unitId;
		boolean clickable;

		OnDexLoadedListenerImp(Activity activity, ViewGroup container, String appId, String unitId, boolean clickable) {
			this.activity = activity;
			this.container = container;
			this.appId = appId;
			this.unitId = unitId;
			this.clickable = clickable;
		}

		@Override
		public void success() {
			try {
				loader.invokeRemote(activity, "", appId);
				Class<?> splashCls = Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
				Class<?> listenerCls = Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
				Object proxy = Proxy.newProxyInstance(listenerCls.getClassLoader(),
													  new Class<?>[] { listenerCls },
													  new InvocationHandlerImp());
				splashCls.getConstructor(Context.class, ViewGroup.class, listenerCls, String.class, boolean.class)
						.newInstance(activity, container, proxy, unitId, clickable);
			} catch (Exception e) {
				e.printStackTrace();
				DexInjector.reportLoadError(activity, "", e);
			}
		}

		@Override
		public void failed() {
			if (listener != null) listener.onAdFailed();
		}
	}

	// Maps callbacks of the loaded splash listener interface onto SkyDexSplashListenr.
	class InvocationHandlerImp implements InvocationHandler {
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			String methodName = method.getName();
			if (methodName.equals(CryptoUtil.encrypted(""))) {
				listener.onAdPresent();
			} else if (methodName.equals(CryptoUtil.encrypted(""))) {
				listener.onAdDismissed();
			} else if (methodName.equals(CryptoUtil.encrypted(""))) {
				listener.onAdFailed();
			} else if (methodName.equals(CryptoUtil.encrypted(""))) {
				listener.onAdClick();
			}
			return null;
		}
	}
}
