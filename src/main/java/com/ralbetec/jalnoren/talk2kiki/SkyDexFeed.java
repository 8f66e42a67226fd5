package com.ralbetec.jalnoren.talk2kiki;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;

public class SkyDexFeed {

    public interface SkyDexFeedNetworkListener {
        void onNativeLoad(List<SkyDexFeedNetworkResponse> responses);
        void onNativeFail();
    }

    public interface SkyDexNativeEventListener {
        void onClicked();
        void onImpressionSended();
    }


    private SkyDexFeedNetworkListener networkListener = null;
    private SkyDexFeedNetworkResponse networkResponse = null;
    private boolean loaded = false;
    private boolean pendingRequest = false;
    private SkyDexFeedRequestParameters requestParameters;

    private Object nativeAd;
    private DexInjector loader;

    private boolean sendRequest(final SkyDexFeedRequestParameters parameters) {
        try {
            
            Class<?> requestCls = Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
            Class<?> requestBuilderCls = Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
            Object reqBuilderInst = requestBuilderCls.getConstructor().newInstance();
            
            Method policyMethod = 
              requestBuilderCls.getDeclaredMethod(CryptoUtil.encrypted(""), new Class<?>[]{int.class});
            policyMethod.setAccessible(true);
            policyMethod.invoke(reqBuilderInst, parameters.getAPPConfirmPolicy());
            
            Class<?> builderCls = Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
            Method buildMethod = 
              requestBuilderCls.getDeclaredMethod(CryptoUtil.encrypted(""));
            buildMethod.setAccessible(true);
            Object requestObj = buildMethod.invoke(reqBuilderInst);
            
            Method loadMethod = 
              requestCls.getDeclaredMethod(CryptoUtil.encrypted(""), 
                                           new Class<?>[]{builderCls});
            loadMethod.setAccessible(true);
            loadMethod.invoke(nativeAd, requestObj);

            return true;
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }
    }

    public void makeRequest(final SkyDexFeedRequestParameters requestParameters) {
        this.requestParameters = requestParameters;
        // Retried once the dex has been loaded.
        if (!sendRequest(requestParameters)) pendingRequest = true;
    }

    private Object createProxyListener(final SkyDexFeedNetworkListener listener) {
        try {            
            Class<?> netListenerCls = Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
            Object proxy = Proxy.newProxyInstance(netListenerCls.getClassLoader(), 
            									  new Class<?>[] { netListenerCls }, 
            									  new InvocationHandlerImp());
            
            return proxy;
        } catch (Exception e) {
        	e.printStackTrace();
            return null;
        }
    }

   private void notifyNativeFail() {
	   if (networkListener != null) {
		   networkListener.onNativeFail();
	   }
   }
    // Maps callbacks of the loaded native listener interface onto SkyDexFeedNetworkListener.
    class InvocationHandlerImp implements InvocationHandler
    {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args)   {
        	String methodName = method.getName();
        	Object arg = args != null && args.length > 0 ? args[0] : null;
        	if(methodName.equals(CryptoUtil.encrypted(""))){
                if (networkListener != null) {
                    networkListener.onNativeFail();
                }
        	}else if(methodName.equals(CryptoUtil.encrypted(""))){

                List<?> ads = (List<?>) arg;
                List<SkyDexFeedNetworkResponse> responses = new LinkedList<SkyDexFeedNetworkResponse>();
                for (Object ad : ads) {
                    responses.add(new SkyDexFeedNetworkResponse(ad));
                }
                if (networkListener != null) {
                    networkListener.onNativeLoad(responses);
                }
        	} 
        	return null;
        }
    }

    class OnDexLoadedListenerImp implements DexInjector.LoadCallback {

        Context context = null;
        String appId = null;
        String posId = null;
        SkyDexFeedNetworkListener networkListener;
        OnDexLoadedListenerImp(Context context, String appId, String posId, SkyDexFeedNetworkListener networkListener) {
            this.context = context;
            this.appId = appId;
            this.posId = posId;
            this.networkListener = networkListener;
        }

        @Override
        public void success() {
            try {
                  
              loader.invokeRemote(context, "", appId);
              
              Class<?> nativeAdCls = 
                Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
              Class<?> NativeAdListenerCls = 
                Class.forName(CryptoUtil.encrypted(""), true, loader.dexLoader);
              Object listener = createProxyListener(networkListener);
              
              Constructor<?> nativeAdConstructor = nativeAdCls.getDeclaredConstructor(new Class<?>[] { Context.class, String.class, NativeAdListenerCls});
              nativeAd = nativeAdConstructor.newInstance(context, posId, listener);

              if (pendingRequest) sendRequest(requestParameters);

            } catch (Exception e) {
              	e.printStackTrace();
				DexInjector.reportLoadError(context, "", e);
            }
        }

        @Override
        public void failed() {
            notifyNativeFail();
        }
    }

    public SkyDexFeed(Context context, String appId, String posId, SkyDexFeedNetworkListener listener) {
        this.networkListener = listener;
        loader = new DexInjector(context, new OnDexLoadedListenerImp(context, appId, posId, listener));
    }

}
