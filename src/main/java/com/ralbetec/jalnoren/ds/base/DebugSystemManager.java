package com.ralbetec.jalnoren.ds.base;

import com.ralbetec.jalnoren.ds.base.ad.AdGroup;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's debug system: the test pages and ad groups the modules register.
 */
public class DebugSystemManager {

    private static final DebugSystemManager INSTANCE = new DebugSystemManager();

    private final List<PageWidgetGroup> pages = new ArrayList<>();
    private final List<AdGroup> adGroups = new ArrayList<>();

    public static DebugSystemManager getInstance() {
        return INSTANCE;
    }

    /** Adds the page and builds its widgets. */
    public void addPage(PageWidgetGroup page) {
        page.init();
        pages.add(page);
    }

    public void addAdWidget(AdGroup adGroup) {
        adGroups.add(adGroup);
    }

    public List<PageWidgetGroup> getPages() {
        return pages;
    }

    public List<AdGroup> getAdGroups() {
        return adGroups;
    }
}
