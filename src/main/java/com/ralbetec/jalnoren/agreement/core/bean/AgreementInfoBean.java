/*
 * Holds an agreement page's settings, read once from an AgreementManager.Builder when it is
 * constructed. The class has only getters, so a screen reads fixed values; changes made to the
 * builder afterwards do not reach an instance that already exists.
 */
package com.ralbetec.jalnoren.agreement.core.bean;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * An agreement page as the page's screen gets it (as JSON).
 */
public class AgreementInfoBean {

    private String title;
    private int titleColor;
    private int backgroundColor;
    private String viewType;
    private int layoutType;
    private String url;
    private String localPath;
    private boolean netRequired;
    private boolean openInHelper;
    private boolean wideViewPort;
    private int requestCode;

    public AgreementInfoBean(AgreementManager.Builder builder) {
        // An Integer title is taken as a string resource id and resolved through the app context.
        // Any other object becomes its String.valueOf text, so a StringBuilder holding "Terms"
        // gives "Terms". A null title stays null, which lets a screen tell "no title" apart from a
        // given one.
        Object text = builder.getTitle();
        title = text instanceof Integer ? BBHelper.getAppContext().getString((Integer) text)
                : text == null ? null : String.valueOf(text);
        titleColor = builder.getTitleColor();
        backgroundColor = builder.getBackgroundColor();
        // The view type is stored as text whatever type the builder holds it in, and null stays
        // null.
        viewType = builder.getViewType() == null ? null : String.valueOf(builder.getViewType());
        layoutType = builder.getLayoutType();
        url = builder.getUrl();
        localPath = builder.getLocalPath();
        netRequired = builder.isNetRequired();
        openInHelper = builder.isOpenInHelper();
        wideViewPort = builder.isWideViewPort();
        requestCode = builder.getRequestCode();
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getViewType() {
        return viewType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isNetRequired() {
        return netRequired;
    }

    public boolean isOpenInHelper() {
        return openInHelper;
    }

    public boolean isWideViewPort() {
        return wideViewPort;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
