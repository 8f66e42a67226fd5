package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.VerifyListener;

/**
 * 描述：家长验证入口（"Verify"组件）；组件不存在时不弹出验证，也不回调
 */
public class VerifyPao extends BasePao {

    /**
     * @param type     验证类型
     * @param code     发起验证的位置编号
     * @param from     来源
     * @param listener 验证结果
     */
    public static void showVerify(int type, int code, String from, VerifyListener listener) {
        IVerify verify = (IVerify) getPlugin(AppModuleName.Verify);
        if (verify != null) {
            verify.showVerify(type, code, from, listener);
        }
    }

    /** The title the next verification shows; "" restores the default title. */
    public static void setGlobalVerifyTitle(String title) {
        IVerify verify = (IVerify) getPlugin(AppModuleName.Verify);
        if (verify != null) {
            verify.setGlobalVerifyTitle(title);
        }
    }

    public interface IVerify {
        void showVerify(int type, int code, String from, VerifyListener listener);

        void setGlobalVerifyTitle(String title);
    }
}
