/*
 * Adds the shared AboutUsUnit to ParentCenterMgr. AboutUsInitializer fills the tabs of this same
 * singleton.
 */
package com.jalnoren.plugin.aboutus;

import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;

/**
 * 把“关于我们”菜单注册到家长中心
 */
public class AboutUsRegistrar {

    public static void init() {
        ParentCenterMgr.INSTANCE.addFragment(AboutUsUnit.INSTANCE);
    }
}
