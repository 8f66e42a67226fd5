package com.ralbetec.jalnoren.ad.own.internal.util;

public class OwnUtil {
}
