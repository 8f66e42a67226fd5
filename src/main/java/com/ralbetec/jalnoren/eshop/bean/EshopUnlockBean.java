/*
 * Describes how a module was unlocked, built through static factories. One factory fixes the type
 * to FREE_TRY and stores a free config, one takes an explicit type and module ID, and
 * createByGoodsId derives the module IDs from product details held by EshopRemoteManager.
 */
package com.ralbetec.jalnoren.eshop.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;

import java.util.List;

public class EshopUnlockBean {
    /**
     * Values are not in declaration order: ALREADY_BUY is 1 and LIMIT_FREE is 2.
     */
    public @interface UnlockType {
        int VIP = 0;
        int LIMIT_FREE = 2;
        int ALREADY_BUY = 1;
        int FREE_TRY = 3;
    }
    /**
     * Gson reads and writes this field under the JSON key freeConfig.
     */
    @SerializedName("freeConfig")
    private GameFreeConfigBean unLockConfig; //限免信息
    private int unLockType;  //@UnlockType
    private String moduleId;

    public static EshopUnlockBean create(GameFreeConfigBean unLockConfig,String moduleId) {
        EshopUnlockBean eshopUnlockBean = new EshopUnlockBean();
        eshopUnlockBean.setUnLockConfig(unLockConfig);
        eshopUnlockBean.setUnLockType(UnlockType.FREE_TRY);
        eshopUnlockBean.setModuleId(moduleId);
        return eshopUnlockBean;
    }

    /**
     * Sets fields directly and leaves unLockConfig null; the module ID comes from
     * getCallBackModuleId and may be empty.
     */
    public static EshopUnlockBean createByGoodsId(int unLockType,String productId){
        EshopUnlockBean eshopUnlockBean = new EshopUnlockBean();
        eshopUnlockBean.unLockType =unLockType;
        eshopUnlockBean.moduleId = getCallBackModuleId(productId);
        return eshopUnlockBean;
    }

    public static EshopUnlockBean create(int unLockType,String moduleId) {
        EshopUnlockBean eshopUnlockBean = new EshopUnlockBean();
        eshopUnlockBean.setUnLockType(unLockType);
        eshopUnlockBean.setModuleId(moduleId);
        return eshopUnlockBean;
    }

    /**
     * Joins the product's module IDs with commas, e.g. ["a", "b"] gives "a,b". Returns an empty
     * string when no product or list is found. An empty list makes deleteCharAt throw at index -1,
     * and the catch turns that, like any lookup failure, into an empty string too.
     */
    public static String getCallBackModuleId(String productId) {
        try {
            ProductDetailBean productDetailBean=EshopRemoteManager.INSTANCE.getProductDetailByGoodsId(productId);
            if(productDetailBean !=null) {
                List<String> list = productDetailBean.getModuleIDList();
                if (list != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : list) {
                        stringBuilder.append(s).append(",");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public void setUnLockConfig(GameFreeConfigBean unLockConfig) {
        this.unLockConfig = unLockConfig;
    }

    public void setUnLockType(int unLockType) {
        this.unLockType = unLockType;
    }


    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
