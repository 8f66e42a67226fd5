package com.ralbetec.jalnoren.talk2kiki;

import android.view.View;

// One native ad of the dex SDK, read by reflection.
public class SkyDexFeedNetworkResponse {

	private final Object ad;

	public SkyDexFeedNetworkResponse(Object ad) {
		this.ad = ad;
	}

	private String text(String name) {
		return (String) ReflectUtil.invokeVirtual(ad, name, new Object[0]);
	}

	public String getImageUrl() {
		return text(CryptoUtil.encrypted(""));
	}

	public String getIconUrl() {
		return text(CryptoUtil.encrypted(""));
	}

	public String getTitle() {
		return text(CryptoUtil.encrypted(""));
	}

	public String getDesc() {
		return text(CryptoUtil.encrypted(""));
	}

	public boolean isDownloadApp() {
		return Boolean.TRUE.equals(ReflectUtil.invokeVirtual(ad, CryptoUtil.encrypted(""), new Object[0]));
	}

	public void handleClick(View view) {
		ReflectUtil.invokeVirtual(ad, CryptoUtil.encrypted(""), new Object[] {view});
	}

	public void recordImpression(View view) {
		ReflectUtil.invokeVirtual(ad, CryptoUtil.encrypted(""), new Object[] {view});
	}
}
