package com.ralbetec.jalnoren.baseservice.impl;

import com.jalnoren.app.App;

/**
 * Describes an agreement page (privacy policy, user agreement, a link from one of them) before it
 * is opened; AgreementHelper completes and opens it.
 */
public class AgreementManager {

    /** The page to open; the request code is 0 when no result is expected. */
    public static class Builder {
        private final int requestCode;
        private Object title;
        private int titleColor;
        private int backgroundColor;
        private Object viewType;
        private int layoutType;
        private String url;
        private String localPath;
        private boolean netRequired;
        private boolean openInHelper;
        private boolean wideViewPort = true;

        public Builder(int requestCode) {
            this.requestCode = requestCode;
        }

        /** The title bar: its text (or string resource id; null takes the page's title) and colours (0 keeps the layout's). */
        public Builder asTitleView(Object title, int titleColor, int backgroundColor) {
            this.title = title;
            this.titleColor = titleColor;
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setViewType(Object viewType) {
            this.viewType = viewType;
            return this;
        }

        /** Portrait page (layout type 1) when the app runs vertical, else landscape. */
        public Builder setScreenAuto() {
            return setLayoutType(App.get().isScreenVertical ? 1 : 0);
        }

        /** 1: the portrait page; 2: landscape, kept clear of the notch; other: landscape. */
        public Builder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The page's local copy: an asset (file:///android_asset/...), cached when fetched, or a file. */
        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        /** The page is fetched (and cached) by the app rather than loaded by the web view. */
        public Builder setNetRequired(boolean netRequired) {
            this.netRequired = netRequired;
            return this;
        }

        /** Links of the page open as new agreement pages through the helper. */
        public Builder setOpenInHelper(boolean openInHelper) {
            this.openInHelper = openInHelper;
            return this;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public Object getTitle() {
            return title;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public Object getViewType() {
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
    }
}
