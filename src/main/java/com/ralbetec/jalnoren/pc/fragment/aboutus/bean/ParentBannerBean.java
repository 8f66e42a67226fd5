package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

/**
 * 家长中心横幅
 */
public class ParentBannerBean {
}
