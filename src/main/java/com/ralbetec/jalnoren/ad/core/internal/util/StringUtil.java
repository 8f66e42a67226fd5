/*
 * Turns objects into text for logs. It recurses into collections and maps, so nested elements
 * follow the same rules.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.Collection;
import java.util.Map;

/** Lists and maps as text for logs. */
public class StringUtil {
    public static String objectToString(Object object) {
        // null prints as "null" at any depth.
        if (object == null) {
            return "null";
        }
        if (object instanceof Collection) {
            StringBuilder builder = new StringBuilder("[");
            for (Object item : (Collection<?>) object) {
                // The builder is longer than its opening bracket only after the first element, so
                // commas go only between elements: a list of "a" and null gives "[a,null]".
                if (builder.length() > 1) {
                    builder.append(",");
                }
                builder.append(objectToString(item));
            }
            return builder.append("]").toString();
        }
        if (object instanceof Map) {
            StringBuilder builder = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                if (builder.length() > 1) {
                    builder.append(",");
                }
                // Each entry is written as key=value in the map's iteration order, so a map from
                // "k" to a list of 1 and 2 gives "{k=[1,2]}".
                builder.append(objectToString(entry.getKey())).append("=").append(objectToString(entry.getValue()));
            }
            return builder.append("}").toString();
        }
        return String.valueOf(object);
    }
}
