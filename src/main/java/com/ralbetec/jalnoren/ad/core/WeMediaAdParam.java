package com.ralbetec.jalnoren.ad.core;

/** Settings of a we-media ad request. */
public class WeMediaAdParam {
}
