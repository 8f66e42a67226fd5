/*
 * Singleton store for free-trial data: setDataSet replaces the config list with parsed JSON,
 * setPropsTotalNum stores the total that the detail page shows beside the free count, and
 * getFreeConfig picks the entry for a module. clear resets both.
 */
package com.ralbetec.jalnoren.eshop.freetry;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的免费试玩: 游戏下发的限免配置与道具总数，离开详情页时清除
 */
public class FreeTryManager {
    private static final FreeTryManager INSTANCE = new FreeTryManager();

    private final List<GameFreeConfigBean> dataSet = new ArrayList<>();
    private int propsTotalNum;

    public static FreeTryManager get() {
        return INSTANCE;
    }

    public void setDataSet(String json) {
        // Cleared before parsing, so malformed JSON leaves the list empty while the exception
        // propagates.
        dataSet.clear();
        List<GameFreeConfigBean> list = new Gson().fromJson(json, new TypeToken<List<GameFreeConfigBean>>() {
        }.getType());
        // A null parse result leaves the list empty instead of failing.
        if (list != null) {
            dataSet.addAll(list);
        }
    }

    public void setPropsTotalNum(int propsTotalNum) {
        this.propsTotalNum = propsTotalNum;
    }

    public int getPropsTotalNum() {
        return propsTotalNum;
    }

    /**
     * 模块还可免费试玩时的配置，否则为null
     */
    public GameFreeConfigBean getFreeConfig(String moduleId) {
        // First match wins; example: for module m1, entries [{moduleId m1, freeNum 0}, {moduleId
        // blank, freeNum 2}] return the blank one, as an entry with no trials left is skipped.
        for (GameFreeConfigBean bean : dataSet) {
            if (bean.getFreeNum() > 0 && (TextUtils.isEmpty(bean.getModuleId()) || bean.getModuleId().equals(moduleId))) {
                return bean;
            }
        }
        return null;
    }

    public void clear() {
        dataSet.clear();
        propsTotalNum = 0;
    }
}
