package com.ralbetec.jalnoren.ad.strategy.server.base;

public abstract class BBCallback {
}
