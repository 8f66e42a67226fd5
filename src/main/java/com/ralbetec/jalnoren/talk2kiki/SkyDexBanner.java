package com.ralbetec.jalnoren.talk2kiki;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SkyDexBanner extends RelativeLayout {
	private DexInjector loader;
        
	private View adView;
	private SkyDexBannerListener listener = null;
	private boolean failed = false;
	
	public SkyDexBanner(Context context, String appId, String posId) {
		super(context);
		loader = new DexInjector(context, new OnDexLoadedListenerImp(context, appId, posId));

	}
	
	private void notifyFailed(){
		if (!failed && listener != null) listener.onAdFailed();
		failed = true;
	}

	public void setListener(SkyDexBannerListener listener) {
		this.listener = listener;
	}

	// Calls setListener on the loaded banner view through the given (encrypted) class name.
	void invokeSetListener(String invokeName,Object obj,Object listenner)throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException,
	  		InvocationTargetException {
		
        Class<?> bannerProxyCls = 
          Class.forName(CryptoUtil.encrypted(invokeName), true, loader.dexLoader);
        Method setListener = 
          bannerProxyCls.getMethod("setListener", 
                                   new Class[]{Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader)});
        setListener.invoke(obj, listenner);
        
    }
    
	private void setListenerByReflect(final SkyDexBannerListener listener) {
		try {

			Class<?> dexBannerCls = 
		          Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
			InvocationHandler handler = new InvocationHandlerImp(); 
			Object proxy = Proxy.newProxyInstance(dexBannerCls.getClassLoader(), 
												  new Class<?>[] { dexBannerCls }, 
												  handler);
			
			invokeSetListener("",adView,proxy);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    class OnDexLoadedListenerImp implements DexInjector.LoadCallback {
    	
    	Context context = null;
    	String appId = null;
    	String posId = null;
    	OnDexLoadedListenerImp(Context context, String appId, String posId) {
    		this.context = context;
    		this.appId = appId;
    		this.posId = posId;
    	}
    	
		@Override
		public void success() {
			try {
				loader.invokeRemote(context, "", appId);
	            Class<?> dexBannerCls = 
	              Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
	            Constructor<?> bannerConstructor = dexBannerCls.getDeclaredConstructor(new Class<?>[] { Context.class, String.class });
	            bannerConstructor.setAccessible(true);
	        	adView = (View) bannerConstructor.newInstance(context, posId);
	        	SkyDexBanner.this.addView(adView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	        	setListenerByReflect(listener);

			} catch (Exception e) {
				e.printStackTrace();
				DexInjector.reportLoadError(context, "", e);
			}
		}
		@Override
		public void failed() {
			notifyFailed();
		}
    }
    // Maps callbacks of the loaded banner listener interface onto SkyDexBannerListener.
    class InvocationHandlerImp implements InvocationHandler
    {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args)   {
        	String methodName = method.getName();
        	if(methodName.equals(CryptoUtil.encrypted(""))){
        		listener.onAdReady();
        	} else if(methodName.equals(CryptoUtil.encrypted(""))){
            	listener.onAdShow();
        	} else if(methodName.equals(CryptoUtil.encrypted(""))){
            	listener.onAdClick();
        	} else if(methodName.equals(CryptoUtil.encrypted(""))){
            	listener.onAdFailed();
        	} else if(methodName.equals(CryptoUtil.encrypted(""))){
            	listener.onAdClose();
        	} 
        	return null;
        }
    }
	
}
