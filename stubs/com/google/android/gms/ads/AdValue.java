// Stand-in for Google Mobile Ads' AdValue: the revenue of an impression, in micros.
package com.google.android.gms.ads;

public class AdValue {
    private final long valueMicros;

    AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
