package com.jalnoren.plugins.pao;

/**
 * 描述：宝盒入口（"Box"组件）
 */
public class BoxPao extends BasePao {

    /** Hands the little train's blacklist data to the box. */
    public static void updateBlackListWithLittleTrain(String data) {
        IBox box = (IBox) getPlugin("Box");
        if (box != null) {
            box.updateBlackListWithLittleTrain(data);
        }
    }

    public interface IBox {
        void updateBlackListWithLittleTrain(String data);
    }
}
