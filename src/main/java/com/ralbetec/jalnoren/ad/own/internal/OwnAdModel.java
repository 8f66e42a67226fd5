package com.ralbetec.jalnoren.ad.own.internal;

public class OwnAdModel {
}
