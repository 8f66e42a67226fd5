package com.ralbetec.jalnoren.ad.apibase.util;

public class OkDownloadUtil {
}
