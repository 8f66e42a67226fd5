/*
 * Supplies the About Us page with its banner and its list of contact entries; AboutUsUnit.init
 * stores the implementation.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.callback;

import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;

import java.util.List;

/**
 * 关于我们页面的数据来源
 */
public interface AboutUsInitCallback {

    ParentBannerBean getBannerData();

    List<ContactBean> getContactInfo();
}
