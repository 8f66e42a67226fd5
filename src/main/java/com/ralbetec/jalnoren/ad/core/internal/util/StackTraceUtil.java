package com.ralbetec.jalnoren.ad.core.internal.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Stack traces as text for error messages and logs. */
public class StackTraceUtil {
    public static String getString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String ex2String(Throwable t) {
        return getString(t);
    }

    /** Logs where the caller is (for unexpected states of a placement). */
    public static void printStack(String placementId) {
        if (LogUtil.isDebug()) {
            LogUtil.eP(placementId, () -> getString(new Throwable("stack")));
        }
    }
}
