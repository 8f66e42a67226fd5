package com.ralbetec.jalnoren.talk2kiki;

public class SkyDexFeedRequestParameters {

	private final int appConfirmPolicy;

	private SkyDexFeedRequestParameters(Builder builder) {
		this.appConfirmPolicy = builder.appConfirmPolicy;
	}

	public int getAPPConfirmPolicy() {
		return appConfirmPolicy;
	}

	public static class Builder {
		private int appConfirmPolicy;

		public Builder downloadAppConfirmPolicy(int policy) {
			this.appConfirmPolicy = policy;
			return this;
		}

		public SkyDexFeedRequestParameters build() {
			return new SkyDexFeedRequestParameters(this);
		}
	}
}
