package com.ralbetec.jalnoren.ds.base.page;

import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the debug system: a title and its widgets, added in {@link #init()}.
 */
public abstract class PageWidgetGroup {

    private final String title;
    private final String subTitle;
    private final List<WidgetButton> widgets = new ArrayList<>();

    public PageWidgetGroup(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public abstract void init();

    public void addWidget(WidgetButton widget) {
        widgets.add(widget);
    }

    public String getTitle() {
        return title;
    }

    public List<WidgetButton> getWidgets() {
        return widgets;
    }
}
