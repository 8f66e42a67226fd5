/*
 * Fills the singleton AboutUsUnit with two tabs, account first and then setting, each made from a
 * title string, a tag and a fragment class.
 */
package com.jalnoren.plugin.aboutus;

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;

/**
 * 组装“关于我们”菜单的页面：账号订阅与设置
 */
public class AboutUsInitializer {

    public static void init() {
        AboutUsUnit unit = AboutUsUnit.INSTANCE;
        // Clearing first means a second init replaces the tabs instead of adding duplicates.
        unit.clearTabInfo();
        unit.addTabInfo(new BaseMenuUnit.TabFragmentInfo<>(R.string.pc_tab_account, "account", AccountFragment.class));
        unit.addTabInfo(new BaseMenuUnit.TabFragmentInfo<>(R.string.pc_tab_setting, "setting", SettingFragment.class));
    }
}
