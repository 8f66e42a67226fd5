package com.ralbetec.jalnoren.ad.core.internal.strategy.bridge;

/** Lets the core report a URL through the strategy's network client without depending on it. */
public class NetManagerBridge {
    private static final NetManagerBridge INSTANCE = new NetManagerBridge();
    private INetManager mNetManager;

    public interface INetManager {
        void getUrl(String url);
    }

    public static NetManagerBridge getInstance() {
        return INSTANCE;
    }

    public void setNetManager(INetManager netManager) {
        mNetManager = netManager;
    }

    public INetManager getNetManager() {
        return mNetManager;
    }
}
