/*
 * Carries the entry source used to label analytics events and resolves it to a display label.
 * Codes 1, 2, 3, 4 and 7 map to ShaJahFrom labels, and a non-empty newSource takes precedence over
 * source.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

public class EshopSharjahBean {
    //入口类型，1-直客弹窗，2-选择界面弹窗，3-UI，4-其他，7-商城首页
    public String source;
    //newSource 与入口类型一一对应，不为空时优先使用，否则走source
    public String newSource;

    public EshopSharjahBean(){
        this.source = ShaJahFrom.SOURCE_UNKNOWN;
    }

    /**
     * Stores source as given, including null, which getSourceDes reports as unknown when newSource
     * is empty.
     */
    public EshopSharjahBean(String source){
        this.source = source;
    }

    /**
     * An unrecognized code is returned raw from source: with newSource "9" and source "2", the
     * result is "2" itself, not the label for code 2, because the default branch returns source
     * unmapped.
     */
    public String getSourceDes(){
        if(!TextUtils.isEmpty(newSource)){
            switch (newSource) {
                case "1":
                    return ShaJahFrom.SOURCE_WEMEDIA_DIALOG;
                case "2":
                    return ShaJahFrom.SOURCE_SEL_DIALOG;
                case "3":
                    return ShaJahFrom.SOURCE_SEL_UI;
                case "4":
                    return ShaJahFrom.SOURCE_UNKNOWN;
                case "7":
                    return ShaJahFrom.SOURCE_HOME;
                default:
                    return source;
            }
        } else if (source == null) {
            // An entry that gave no source (e.g. the game's inAppDetail) counts as unknown.
            return ShaJahFrom.SOURCE_UNKNOWN;
        } else {
            switch (source) {
                case "1":
                    return ShaJahFrom.SOURCE_WEMEDIA_DIALOG;
                case "2":
                    return ShaJahFrom.SOURCE_SEL_DIALOG;
                case "3":
                    return ShaJahFrom.SOURCE_SEL_UI;
                case "4":
                    return ShaJahFrom.SOURCE_UNKNOWN;
                case "7":
                    return ShaJahFrom.SOURCE_HOME;
                default:
                    return source;
            }
        }
    }

    /**
     * Annotation used as a constants holder; code 4 and a null source both resolve to
     * SOURCE_UNKNOWN.
     */
    public  @interface ShaJahFrom {
        String SOURCE_WEMEDIA_DIALOG = "直客弹窗";
        String SOURCE_SEL_DIALOG = "选择界面弹窗";
        String SOURCE_SEL_UI = "选择界面UI";
        String SOURCE_UNKNOWN = "其它";
        String SOURCE_HOME = "商城首页";
    }


}
