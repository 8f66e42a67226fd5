/*
 * Account page of the parent center that shows the subscription state and links to the purchase
 * flow. onCreateView inflates the binding, records a page exposure and wires the click targets.
 * onResume queries subscription purchases and switches between a subscribed layout (plan detail
 * plus manage entry) and a not-subscribed layout. Two flags keep each layout's exposure events to
 * one send per switch into that state. Clicks open the subscribe flow or the Play Store
 * subscriptions page.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.bean.SubscribeEventType;
import com.jalnoren.managers.JalnorenPayManager;
import com.jalnoren.plugin.aboutus.databinding.PcAccountMainFragmentBinding;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.SubscribePao;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.List;

public class AccountFragment extends BaseFragment<BasePresenter<Object>> implements View.OnClickListener {
    private PcAccountMainFragmentBinding binding;
    /**
     * Each flag is true once its layout's exposure events were sent; onResume clears the other
     * flag, so switching state re-arms it.
     */
    private boolean vipExposed = false;
    private boolean buyExposed = false;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        binding = PcAccountMainFragmentBinding.inflate(inflater);

        AnalysisManager.aiolos().recordEvent("L54CF8649_BD3C_031D_99E3_CCC27978B128", SubscribeEventType.EXPOSURE.getDes());

        initViews();

        return binding.getRoot();
    }

    private void initViews() {
        binding.tvEnter.setOnClickListener(this);
        binding.vEnterPoint.setOnClickListener(this);
        binding.layoutSubsDetail.setOnClickListener(this);
        binding.layoutSubsManager.setOnClickListener(this);

        // Chinese locales lay the description out in a row; every other language stacks it
        // vertically.
        if (LanguageUtil.getLanguage().startsWith("zh")) {
            binding.layoutDes.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            binding.layoutDes.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * With a null or empty sku the general subscriptions page opens; with sku "abc" the URL gains
     * "?sku=abc&package=" plus the app package name. onClick always passes null.
     */
    public void openSubscriptions(Activity activity, String sku) {
        String deepLinkUrl = "https://play.google.com/store/account/subscriptions";
        if (!TextUtils.isEmpty(sku)) {
            deepLinkUrl += ("?sku=" + sku + "&package=" + BBHelper.getPackageName());
        }

        Uri deepLinkUri = Uri.parse(deepLinkUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped so the subscribe flow or Play Store page is not opened
        // twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        final FragmentActivity activity = getActivity();
        // A detached fragment has no activity to launch from, so the click is ignored.
        if (null == activity) {
            return;
        }
        // The enter text and its point view start the same purchase flow and record the same
        // event.
        if (v == binding.tvEnter || v == binding.vEnterPoint) {
            SubscribePao.Companion.toSubscribe(activity, new SubscribeSourceRouteBean("家长中心", "家长中心-立即开通"), false);

            AnalysisManager.aiolos().recordEvent("Q1F7ADC3B_DB45_24BF_FD2A_3E30BE78EACA", SubscribeEventType.CLICK.getDes());
        } else if (v == binding.layoutSubsDetail) {
            SubscribePao.Companion.toSubscribe(activity, new SubscribeSourceRouteBean("家长中心", "家长中心-订阅套餐信息"), false);

            AnalysisManager.aiolos().recordEvent("K8175DBEA_18B4_13FD_EB22_E79AAAE092E6", SubscribeEventType.CLICK.getDes());
        } else if (v == binding.layoutSubsManager) {
            openSubscriptions(activity, null);

            AnalysisManager.aiolos().recordEvent("REAC889FF_B204_1F15_B127_D1C3C409EC1C", SubscribeEventType.CLICK.getDes());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both conditions must hold: a VIP user with an empty or null purchase list still gets the
        // not-subscribed layout.
        final List list = JalnorenPayManager.INSTANCE.querySubscribePurchases();
        if (GooglePlayPurchasesPao.INSTANCE.isSubscribeVip() && null != list && list.size() > 0) {
            binding.layoutSubsDetail.setVisibility(View.VISIBLE);
            // Only the first purchase is shown; the raw list is cast to SkuDetailBean.
            final SkuDetailBean skuDetailBean = (SkuDetailBean) list.get(0);
            // The title is the plan name followed by the localized active-subscription suffix.
            final String titleStr = skuDetailBean.getName() + UIUtil.getString(R.string.pc_overseas_account_subs_active);
            binding.tvSubsTitle.setText(titleStr);
            binding.layoutSubsManager.setVisibility(View.VISIBLE);
            binding.layoutNoSubs.setVisibility(View.GONE);

            // Resuming twice while subscribed sends these events only once; after a switch to
            // not-subscribed and back, they are sent again.
            if (!vipExposed) {
                SubscribePao.Companion.sendEntryExposureEvent(new SubscribeSourceRouteBean("家长中心", "家长中心-订阅套餐信息"));
                AnalysisManager.aiolos().recordEvent("K8175DBEA_18B4_13FD_EB22_E79AAAE092E6", SubscribeEventType.EXPOSURE.getDes());
                AnalysisManager.aiolos().recordEvent("REAC889FF_B204_1F15_B127_D1C3C409EC1C", SubscribeEventType.EXPOSURE.getDes());
                vipExposed = true;
            }
            // Cleared so the buy entry's exposure fires again if the subscription lapses.
            buyExposed = false;
        } else {
            binding.layoutNoSubs.setVisibility(View.VISIBLE);
            binding.layoutSubsDetail.setVisibility(View.GONE);
            binding.layoutSubsManager.setVisibility(View.GONE);

            if (!buyExposed) {
                SubscribePao.Companion.sendEntryExposureEvent(new SubscribeSourceRouteBean("家长中心", "家长中心-立即开通"));
                AnalysisManager.aiolos().recordEvent("Q1F7ADC3B_DB45_24BF_FD2A_3E30BE78EACA", SubscribeEventType.EXPOSURE.getDes());
                buyExposed = true;
            }
            vipExposed = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the sound effect each time the view is destroyed.
        SoundUtil.get().releaseEffect();
    }
}
