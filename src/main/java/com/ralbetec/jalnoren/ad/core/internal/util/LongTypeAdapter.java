/*
 * Gson adapter that reads any JSON value into a Long without throwing, in the same way as the
 * double adapter: null and empty strings become 0, booleans 1 or 0, whole numbers and numeric
 * strings are parsed, and anything else ends as 0 after its value is consumed. Each failure is
 * printed and replaced by 0, and a null Long is written as 0.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter<Long> {
    public LongTypeAdapter() {

    }

    @Override
    public Long read(JsonReader jsonReader) {
        try {
            long longValue = 0L;
            JsonToken token = jsonReader.peek();
            if (token == JsonToken.NULL) {
                jsonReader.nextNull();
                return longValue;
            } else if (token == JsonToken.BOOLEAN) {
                return jsonReader.nextBoolean() ? 1L : 0L;
            } else if (token == JsonToken.NUMBER) {
                // A number with a fraction, such as 1.5, makes nextLong fail; the helper skips it
                // and the catch below returns 0.
                return nextLongOrSkip(jsonReader);
            } else if (jsonReader.peek() == JsonToken.STRING) {
                String textValue = jsonReader.nextString();
                if (!TextUtils.isEmpty(textValue)) {
                    // For example "42" gives 42, while "4.2" or "x" throws and the catch returns 0
                    // with the string already consumed.
                    return Long.parseLong(textValue);
                } else {
                    return 0L;
                }
            } else {
                Long l = nextLongOrSkip(jsonReader);
                return l == null ? longValue : l;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /** A value that is no long is skipped before the error goes on, so the reader stays in step. */
    private static long nextLongOrSkip(JsonReader jsonReader) throws IOException {
        try {
            return jsonReader.nextLong();
        } catch (RuntimeException e) {
            jsonReader.skipValue();
            throw e;
        }
    }

    @Override
    public void write(JsonWriter out, Long value) {
        value = value == null ? 0L : value;
        try {
            // The ternary promotes both branches to long, so a zero or null value and any other
            // value are written alike as a plain long.
            out.value(0.0 == value ? 0 : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
