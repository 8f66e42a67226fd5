package com.ralbetec.jalnoren.talk2kiki;

public interface SkyDexBannerListener {
	void onAdReady();
	void onAdShow();
	void onAdClick();
	void onAdFailed();
	void onAdClose();
}
