/*
 * Stand-in for Robust's hot-patch redirect (com.meituan.robust): a patch the hot-fix SDK loads in
 * place of a method. No patches exist here.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
