package com.ralbetec.jalnoren.ad.strategy.server.base;

public class CommonErrorCode {
}
