/*
 * Hands a share request to the UmengShare module. The bean is passed on unchanged, and nothing
 * happens when the module is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.ShareDataBean;

/**
 * 描述：友盟分享入口（"UmengShare"组件）
 */
public class UmengSharePao extends BasePao {

    public static void share(ShareDataBean bean) {
        IUmengShare share = (IUmengShare) getPlugin(AppModuleName.UmengShare);
        if (share != null) {
            share.share(bean);
        }
    }

    public interface IUmengShare {
        void share(ShareDataBean bean);
    }
}
