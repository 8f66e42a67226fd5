package com.ralbetec.jalnoren.ad.own.internal.bean;

public class AdOwnDownloadApp {
}
