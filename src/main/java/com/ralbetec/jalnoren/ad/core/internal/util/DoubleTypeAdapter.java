/*
 * Gson adapter that turns any JSON value into a Double and never throws: null and empty strings
 * give 0.0, booleans give 1.0 or 0.0, numbers and numeric strings are parsed, other tokens are
 * skipped to 0.0, and a null Double is written as 0.0.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class DoubleTypeAdapter extends TypeAdapter<Double> {
    public DoubleTypeAdapter() {

    }

    @Override
    public Double read(JsonReader jsonReader) {
        try {
            double doubleValue = 0.0;
            JsonToken token = jsonReader.peek();
            if (token == JsonToken.NULL) {
                jsonReader.nextNull();
                return doubleValue;
            } else if (token == JsonToken.BOOLEAN) {
                return jsonReader.nextBoolean() ? 1.0 : 0.0;
            } else if (token == JsonToken.NUMBER) {
                return jsonReader.nextDouble();
            } else if (token == JsonToken.STRING) {
                String textValue = jsonReader.nextString();
                if (!TextUtils.isEmpty(textValue)) {
                    // For example "2.5" gives 2.5, while "abc" throws a NumberFormatException that
                    // the catch below turns into 0.0; the string is already consumed, so the
                    // reader moves on to the next value.
                    return Double.parseDouble(textValue);
                }
                return doubleValue;
            } else {
                jsonReader.skipValue();
                return doubleValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    @Override
    public void write(JsonWriter out, Double value) {
        try {
            out.value(value == null ? Double.valueOf(0.0) : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
