/*
 * Stand-in for Robust's PatchProxyResult (com.meituan.robust): whether a patch ran instead of the
 * method.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    /** What the patch returned. */
    public Object result;
}
