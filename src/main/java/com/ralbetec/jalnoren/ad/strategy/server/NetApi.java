package com.ralbetec.jalnoren.ad.strategy.server;

public class NetApi {
}
