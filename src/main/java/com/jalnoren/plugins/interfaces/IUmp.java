/*
 * Consent contract for ads: whether ads may be requested, refreshing consent, and the privacy
 * options form.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 描述：谷歌UMP（用户同意）
 */
public interface IUmp {

    boolean canRequestAds();

    void requestConsentInfoUpdate();

    boolean isPrivacySettingsButtonEnabled();

    void showPrivacyOptionsForm();
}
