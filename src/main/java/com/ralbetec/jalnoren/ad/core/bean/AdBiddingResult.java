/*
 * Carries the outcome of one bid as plain settable fields: win flag, price, second price, loss
 * reason code and winning network. It also turns a loss reason code into a fixed message.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

/** The outcome of a bid that the mediation tells the bidding network. */
public class AdBiddingResult {
    private boolean win;
    private float price;
    private float secondPrice;
    private int lossReason;
    /**
     * Stays null until setWinAdProviderType is called, for example when nobody reported a winner.
     */
    private AdProviderType winAdProviderType;

    /**
     * Codes 1 to 7 each return a fixed message. Any other code gives a fixed prefix followed by
     * the number, so 9 yields that prefix plus "9". This includes 0, the field's value when
     * setLossReason was never called.
     */
    public static String getLossReson(int lossReason) {
        switch (lossReason) {
            case 1:
                return "价格低于其他广告";
            case 2:
                return "竞价超时未返回";
            case 3:
                return "竞价失败";
            case 4:
                return "低于底价";
            case 5:
                return "询价失败";
            case 6:
                return "询价低于底价";
            case 7:
                return "其他";
            default:
                return "未知:" + lossReason;
        }
    }

    public boolean isWin() {
        return win;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getSecondPrice() {
        return secondPrice;
    }

    public void setSecondPrice(float secondPrice) {
        this.secondPrice = secondPrice;
    }

    public int getLossReason() {
        return lossReason;
    }

    public void setLossReason(int lossReason) {
        this.lossReason = lossReason;
    }

    public AdProviderType getWinAdProviderType() {
        return winAdProviderType;
    }

    public void setWinAdProviderType(AdProviderType winAdProviderType) {
        this.winAdProviderType = winAdProviderType;
    }
}
