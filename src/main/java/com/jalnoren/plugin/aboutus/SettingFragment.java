/*
 * Settings page of the parent center. It records an exposure event whenever its view is built and
 * lets the user reopen the privacy options form from the revocation row, with rapid repeat taps
 * ignored.
 */
package com.jalnoren.plugin.aboutus;

import android.view.LayoutInflater;
import android.view.View;

import com.jalnoren.plugin.aboutus.databinding.PcSettingMainFragmentBinding;
import com.jalnoren.plugins.pao.UmpPao;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;

import jonathanfinerty.once.Once;

public class SettingFragment extends BaseFragment<BasePresenter<Object>> {
    private static final String TAG = "SettingFragment";
    private PcSettingMainFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        binding = PcSettingMainFragmentBinding.inflate(inflater);
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        binding.layoutRevocation.setOnClickListener(v -> {
            // Taps within 500 ms of the last handled one are ignored: taps at 0 and 300 ms open
            // the form once, and a tap at 700 ms opens it again.
            if (Once.beenDone(500L, TAG)) return;
            Once.markDone(TAG);
            AnalysisManager.recordEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A5");
            UmpPao.showPrivacyOptionsForm();
        });

        // Recorded on every view creation, not once per fragment.
        AnalysisManager.recordEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A4");
    }
}
