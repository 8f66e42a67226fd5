package com.ralbetec.jalnoren.ad.core.internal.util;

/** Calls into classes the SDK does not link against. */
public class ReflectUtil {
    public static Object invokeStaticMethod(String className, String methodName) throws Exception {
        return Class.forName(className).getMethod(methodName).invoke(null);
    }
}
