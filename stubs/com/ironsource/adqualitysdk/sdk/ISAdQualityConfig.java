// Stand-in for IronSource Ad Quality's ISAdQualityConfig: the start-up listener, log level and test mode.
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityConfig {
    final ISAdQualityInitListener listener;
    /**
     * The log level and test mode are stored, but nothing in this stub reads them; the real SDK
     * applies both.
     */
    private final ISAdQualityLogLevel logLevel;
    private final boolean testMode;

    private ISAdQualityConfig(Builder builder) {
        listener = builder.listener;
        logLevel = builder.logLevel;
        testMode = builder.testMode;
    }

    public static class Builder {
        private ISAdQualityInitListener listener;
        private ISAdQualityLogLevel logLevel = ISAdQualityLogLevel.INFO;
        private boolean testMode;

        public Builder setAdQualityInitListener(ISAdQualityInitListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLogLevel(ISAdQualityLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(this);
        }
    }
}
