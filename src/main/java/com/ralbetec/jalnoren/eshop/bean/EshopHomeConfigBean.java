/*
 * A holder of skin settings for the shop's main page and detail page. All values are plain strings
 * with no format check. Every main-page field has a setter, but only localBgPath and detailData
 * have getters. Nothing in the class sets detailData, so getDetailData returns null unless the
 * object is filled in some other way.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 商城首页与详情页的皮肤配置(按钮图片、描边颜色、背景)
 */
public class EshopHomeConfigBean {
    /**
     * The main page's free, pay and purchase buttons each have a big picture, a normal picture and
     * a stroke colour. The pay button's colour is named payStrokeColor.
     */
    private String freeBtnBigPic;
    private String freeBtnPic;
    private String freeBtnStrokeColor;
    private String payBtnPic;
    private String payBtnBigPic;
    private String payStrokeColor;
    private String pageBgPic;
    private String localBgPath;
    private String purchaseBtnBigPic;
    private String purchaseBtnStrokeColor;
    private String purchaseBtnPic;
    /**
     * Settings of the detail page; it has a getter but no setter.
     */
    private DetailBean detailData;

    public String getLocalBgPath() {
        return localBgPath;
    }

    public DetailBean getDetailData() {
        return detailData;
    }

    /**
     * Setters accept any value, including null; nothing is checked or derived from it.
     */
    public void setFreeBtnBigPic(String freeBtnBigPic) {
        this.freeBtnBigPic = freeBtnBigPic;
    }

    public void setFreeBtnPic(String freeBtnPic) {
        this.freeBtnPic = freeBtnPic;
    }

    public void setFreeBtnStrokeColor(String freeBtnStrokeColor) {
        this.freeBtnStrokeColor = freeBtnStrokeColor;
    }

    public void setPayBtnPic(String payBtnPic) {
        this.payBtnPic = payBtnPic;
    }

    public void setPayBtnBigPic(String payBtnBigPic) {
        this.payBtnBigPic = payBtnBigPic;
    }

    public void setPayStrokeColor(String payStrokeColor) {
        this.payStrokeColor = payStrokeColor;
    }

    public void setPageBgPic(String pageBgPic) {
        this.pageBgPic = pageBgPic;
    }

    public void setLocalBgPath(String localBgPath) {
        this.localBgPath = localBgPath;
    }

    public void setPurchaseBtnBigPic(String purchaseBtnBigPic) {
        this.purchaseBtnBigPic = purchaseBtnBigPic;
    }

    public void setPurchaseBtnStrokeColor(String purchaseBtnStrokeColor) {
        this.purchaseBtnStrokeColor = purchaseBtnStrokeColor;
    }

    public void setPurchaseBtnPic(String purchaseBtnPic) {
        this.purchaseBtnPic = purchaseBtnPic;
    }

    /**
     * Skin of the detail page: five buttons (enter, free, prop, ad and pay), each with a picture
     * and a colour. The ad button's colour is named rewardStrokeColor and the pay button's is a
     * font colour. As a static nested class, it can be created without an outer instance.
     */
    public static class DetailBean {
        /**
         * The nested class has only setters, so these values can be written through them but no
         * getter reads them back.
         */
        private String enterBtnPic;
        private String enterBtnStrokeColor;
        private String freeBtnPic;
        private String freeBtnStrokeColor;
        private String propBtnPic;
        private String propBtnStrokeColor;
        private String adBtnPic;
        private String rewardStrokeColor;
        private String payBtnPic;
        private String payFontColor;

        public void setEnterBtnPic(String enterBtnPic) {
            this.enterBtnPic = enterBtnPic;
        }

        public void setEnterBtnStrokeColor(String enterBtnStrokeColor) {
            this.enterBtnStrokeColor = enterBtnStrokeColor;
        }

        public void setFreeBtnPic(String freeBtnPic) {
            this.freeBtnPic = freeBtnPic;
        }

        public void setFreeBtnStrokeColor(String freeBtnStrokeColor) {
            this.freeBtnStrokeColor = freeBtnStrokeColor;
        }

        public void setPropBtnPic(String propBtnPic) {
            this.propBtnPic = propBtnPic;
        }

        public void setPropBtnStrokeColor(String propBtnStrokeColor) {
            this.propBtnStrokeColor = propBtnStrokeColor;
        }

        public void setAdBtnPic(String adBtnPic) {
            this.adBtnPic = adBtnPic;
        }

        public void setRewardStrokeColor(String rewardStrokeColor) {
            this.rewardStrokeColor = rewardStrokeColor;
        }

        public void setPayBtnPic(String payBtnPic) {
            this.payBtnPic = payBtnPic;
        }

        public void setPayFontColor(String payFontColor) {
            this.payFontColor = payFontColor;
        }
    }
}
