// Stand-in for the InMobi SDK's SdkInitializationListener.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
