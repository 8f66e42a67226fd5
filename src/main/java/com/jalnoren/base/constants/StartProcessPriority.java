/*
 * Start-up step priorities as reassignable static ints, ranging from End at 0 to
 * PreloadMainActivity at 101.
 */
package com.jalnoren.base.constants;

/**
 * 启动流程优先级
 */
public class StartProcessPriority {
    public static int Loading = 1;
    public static int MainActivity = 2;
    public static int Rate = 40;
    public static int NineLogo = 98;
    public static int GoogleUmp = 99;
    public static int VideoView = 100;
    public static int PreloadMainActivity = 101;
    public static int End = 0;
}
