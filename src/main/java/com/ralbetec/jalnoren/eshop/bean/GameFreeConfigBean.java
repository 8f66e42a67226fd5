/*
 * One free-trial entry that FreeTryManager parses from game JSON; a blank moduleId matches every
 * module, and only a positive freeNum counts as available.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 游戏下发的限免(免费试玩)配置
 */
public class GameFreeConfigBean {
    /** 可试玩的模块 */
    private String moduleId;
    /** 可免费试玩的道具数 */
    private int freeNum;

    public String getModuleId() {
        return moduleId;
    }

    public int getFreeNum() {
        return freeNum;
    }
}
