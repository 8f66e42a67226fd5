package com.ralbetec.jalnoren.talk2kiki;

public interface SkyDexSplashListenr {
	void onAdPresent();
	void onAdDismissed();
	void onAdFailed();
	void onAdClick();
}
