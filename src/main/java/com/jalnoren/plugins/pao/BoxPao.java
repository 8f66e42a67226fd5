package com.jalnoren.plugins.pao;

/**
 * 描述：宝盒入口（"Box"组件）；组件不存在时宝盒不开放
 */
public class BoxPao extends BasePao {

    private static IBox box() {
        return (IBox) getPlugin("Box");
    }

    /** Hands the little train's blacklist data to the box. */
    public static void updateBlackListWithLittleTrain(String data) {
        IBox box = box();
        if (box != null) {
            box.updateBlackListWithLittleTrain(data);
        }
    }

    public static boolean isOpenLocalBox() {
        IBox box = box();
        return box != null && box.isOpenLocalBox();
    }

    public static void openLocalBox() {
        IBox box = box();
        if (box != null) {
            box.openLocalBox();
        }
    }

    /** Works on the box's cached data of the given type. */
    public static void handleLocalData(String type) {
        IBox box = box();
        if (box != null) {
            box.handleLocalData(type);
        }
    }

    /** Opens the box's web navigation page of a package and category. */
    public static void openWebNavigator(String packageId, int categoryId) {
        IBox box = box();
        if (box != null) {
            box.openWebNavigator(packageId, categoryId);
        }
    }

    public interface IBox {
        void updateBlackListWithLittleTrain(String data);

        boolean isOpenLocalBox();

        void openLocalBox();

        void handleLocalData(String type);

        void openWebNavigator(String packageId, int categoryId);
    }
}
