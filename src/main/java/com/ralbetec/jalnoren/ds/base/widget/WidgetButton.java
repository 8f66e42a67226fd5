package com.ralbetec.jalnoren.ds.base.widget;

/**
 * A button of a debug page.
 */
public abstract class WidgetButton {

    private final String title;

    public WidgetButton(String title) {
        this.title = title;
    }

    public abstract void onClick();

    public String getTitle() {
        return title;
    }
}
