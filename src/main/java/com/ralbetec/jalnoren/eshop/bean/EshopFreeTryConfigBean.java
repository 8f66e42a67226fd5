/*
 * Holds one unlock type, which can be read but has no setter or constructor to set it.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 各解锁类型的试玩配置
 */
public class EshopFreeTryConfigBean {
    /** {@link EshopUnlockBean.UnlockType} */
    private int unlockType;

    public int getUnlockType() {
        return unlockType;
    }
}
