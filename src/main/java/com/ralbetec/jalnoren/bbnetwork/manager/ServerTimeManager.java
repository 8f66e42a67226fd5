package com.ralbetec.jalnoren.bbnetwork.manager;

/**
 * The server's clock: the device time corrected by the difference to the last server reply's date.
 */
public class ServerTimeManager {

    private static volatile long offset;

    public static void update(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }
}
