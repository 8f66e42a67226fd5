/*
 * Membership prompt texts for the home page and the detail page; the detail page shows the
 * detailVip tips only for goods that are locked and free for members.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 首页与详情页的会员入口配置
 */
public class EshopVipConfigBean {
    private VipConfigBean indexVip;
    private VipConfigBean detailVip;

    public VipConfigBean getIndexVip() {
        return indexVip;
    }

    public VipConfigBean getDetailVip() {
        return detailVip;
    }

    public static class VipConfigBean {
        /** 会员入口提示文字 */
        private String tips;

        public String getTips() {
            return tips;
        }
    }
}
