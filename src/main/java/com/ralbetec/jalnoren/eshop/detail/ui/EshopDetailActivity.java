/*
 * Shows the shop detail page for one goods item or module. The static launcher copies the config
 * bean's fields into intent extras and hands any free-try config to FreeTryManager before starting
 * the page. onCreate reads the extras back and asks EshopDetailUiManager to load network data, and
 * lifecycle events are passed on to that manager. Leaving through finish() reports reward and
 * unlock results to the ShopManager callback and clears FreeTryManager, while onDestroy clears
 * ShopManager data when needClear is set.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 商城详情
 */
public class EshopDetailActivity extends BaseActivity {

    private static final String TAG = "EshopDetailActivity";
    /**
     * These keys are written in toActivity and read in initData, so the two must stay in step.
     */
    private static final String KEY_GOODS_ID = "KEY_GOODS_ID";
    private static final String KEY_MODULE_ID = "KEY_MODULE_ID";
    private static final String KEY_NEED_CLEAR = "KEY_NEED_CLEAR";
    private static final String KEY_SHOW_REWARD = "KEY_SHOW_REWARD";
    private static final String KEY_REWARD_TIPS = "KEY_REWARD_TIPS";
    private static final String KEY_PROPS_TOTAL_NUM = "KEY_PROPS_TOTAL_NUM";
    EshopDetailUiManager mainUiManager;
    private EshopActivityDetailBinding binding;
    private String moduleID;
    private String goodId;
    private boolean needClear = true;
    private boolean showReward = false;

    public static void toActivity(Activity activity, EshopConfigBean bean) {
        if (bean == null) return;
        String moduleId = bean.getModuleId();
        String goodId = bean.getGoodsId();
        boolean emptyModuleId = TextUtils.isEmpty(moduleId);
        boolean emptyGoodId = TextUtils.isEmpty(goodId);
        // The page opens only if at least one of the two ids is non-empty; when both are empty
        // nothing happens and no callback fires.
        if (!emptyModuleId || !emptyGoodId) {
            Intent intent = new Intent(activity, EshopDetailActivity.class);
            intent.putExtra(KEY_GOODS_ID, goodId);
            intent.putExtra(KEY_MODULE_ID, moduleId);
            intent.putExtra(KEY_NEED_CLEAR, bean.isNeedClear());
            intent.putExtra(KEY_SHOW_REWARD, bean.isShowReward());
            // Reward tips are passed only in international builds; other builds get an empty
            // string.
            String rewardTips = BBAppHelper.isInternationalApp() ? bean.getRewardTips() : "";
            intent.putExtra(KEY_REWARD_TIPS, rewardTips);
            intent.putExtra(KEY_PROPS_TOTAL_NUM, bean.getPropsTotalNum());
            EshopLogUtil.e(TAG, bean.getGameFreeConfig());
            // The single parsed config is wrapped in a one-element list and stored as JSON. If
            // parsing yields null, FreeTryManager's data is left as it was.
            GameFreeConfigBean freeConfigBean = JsonUtil.fromJson(bean.getGameFreeConfig(), GameFreeConfigBean.class);
            if (freeConfigBean != null) {
                List<GameFreeConfigBean> list = new ArrayList<>();
                list.add(freeConfigBean);
                EshopLogUtil.e(TAG, JsonUtil.toJson(list));
                FreeTryManager.get().setDataSet(JsonUtil.toJson(list));
            }
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EshopActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The UI manager must exist before initData and the lifecycle overrides, which all call
        // into it.
        mainUiManager = new EshopDetailUiManager(binding, this, true);
        try {
            if (ShopManager.INSTANCE.getCallback() != null) {
                // The exposure and sync calls are wrapped so a failing callback cannot stop the
                // page from loading its data.
                ShopManager.INSTANCE.getCallback().onExposure(2,"");
                ShopManager.INSTANCE.getCallback().synUserInfo(0, "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainUiManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause passes false and onStop passes true, so the manager can tell a pause from the
        // page being no longer visible.
        mainUiManager.onPause(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mainUiManager.onPause(true);
    }

    private void initData() {
        moduleID = getIntent().getStringExtra(KEY_MODULE_ID);
        goodId = getIntent().getStringExtra(KEY_GOODS_ID);
        // These defaults match the field initialisers, so a launch without these extras behaves
        // like the field defaults.
        needClear = getIntent().getBooleanExtra(KEY_NEED_CLEAR, true);
        showReward = getIntent().getBooleanExtra(KEY_SHOW_REWARD, false);
        String rewardTips = getIntent().getStringExtra(KEY_REWARD_TIPS);
        // With no count extra, FreeTryManager gets 0.
        FreeTryManager.get().setPropsTotalNum(getIntent().getIntExtra(KEY_PROPS_TOTAL_NUM, 0));
        mainUiManager.loadNetData(goodId, moduleID, needClear,showReward,rewardTips);
    }

    @Override
    public void onBackPressed() {
        // Back always closes the page; finish() sends the close callbacks once.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // needClear defaults to true, so shop data is cleared unless the launcher opted out.
        if (needClear) {
            ShopManager.INSTANCE.clearData();
        }
        mainUiManager.onDestroy();
    }

    @Override
    public void finish() {
        // The callback block and the FreeTryManager clear each have their own try, so a throwing
        // callback still lets the free-try data be cleared.
        super.finish();
        try {
            ShopCallback callback = ShopManager.INSTANCE.getCallback();
            if (callback != null){
                // The results are read from the UI manager at the moment the page finishes, then
                // reported in order: reward, close, user-info sync.
                callback.onRewardResult(mainUiManager.isReward());
                callback.onCloseShop("商城详情页",mainUiManager.isUnlockSuccess());
                callback.synUserInfo(1, "退出内购详情页");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            FreeTryManager.get().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        super.onNotchUpdate(left, top, right, bottom);
        try {
            mainUiManager.onNotchUpdate(left, top, right, bottom);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

}
