/*
 * Holds the options for one image load. They are set on a Builder and fixed by build: the
 * constructor copies the builder's three values, so changing or reusing the builder afterwards
 * does not alter configs already built.
 */
package com.ralbetec.jalnoren.core.image.strategy;

/**
 * How a picture is loaded: as a still bitmap or not, and the pictures shown while loading and on
 * failure.
 */
public class ImageLoadConfig {
    private final boolean asBitmap;
    private final int placeHolderResId;
    private final int errorResId;

    private ImageLoadConfig(Builder builder) {
        asBitmap = builder.asBitmap;
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public static class Builder {
        /**
         * Values left unset keep Java's defaults: false for asBitmap and 0 for both resource ids.
         */
        private boolean asBitmap;
        private int placeHolderResId;
        private int errorResId;

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        /**
         * Each setter returns the builder, so calls chain, for example new
         * Builder().setAsBitmap(true).setErrorResId(id).build().
         */
        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
