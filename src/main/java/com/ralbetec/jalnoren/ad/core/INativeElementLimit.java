package com.ralbetec.jalnoren.ad.core;

import java.util.List;

/**
 * The elements (AdParam.NativeElementLimit values) a native ad must have to be used.
 */
public interface INativeElementLimit {
    List<Integer> getNativeElementLimitList();
}
