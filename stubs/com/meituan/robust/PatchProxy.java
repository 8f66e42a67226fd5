/*
 * Stand-in for Robust's PatchProxy (com.meituan.robust), the hot-patch dispatcher: with no patch
 * SDK it always reports "not supported", so the original method runs.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodName, Class[] paramTypes,
                                         Class returnType) {
        return new PatchProxyResult();
    }
}
