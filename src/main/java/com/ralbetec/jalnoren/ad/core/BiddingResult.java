/*
 * Immutable outcome of a client-side price request: a success carries a price and creative id, a
 * failure only a message. Instances come from the two factories, since the constructor is private.
 */
package com.ralbetec.jalnoren.ad.core;

/** A network's answer to a C2S price request. */
public class BiddingResult {
    private final boolean success;
    private final double price;
    private final String creativeId;
    private final String errorMsg;

    private BiddingResult(boolean success, double price, String creativeId, String errorMsg) {
        this.success = success;
        this.price = price;
        this.creativeId = creativeId;
        this.errorMsg = errorMsg;
    }

    /**
     * The two extra arguments are accepted but not stored, and errorMsg stays null on success.
     */
    public static BiddingResult success(double price, String creativeId, Object extra, Object extra2) {
        return new BiddingResult(true, price, creativeId, null);
    }

    public static BiddingResult fail(String msg) {
        // A failure reports price 0 and a null creative id, so isSuccess is what tells it apart
        // from a zero-priced success.
        return new BiddingResult(false, 0, null, msg);
    }

    public boolean isSuccess() {
        return success;
    }

    public double getPrice() {
        return price;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
