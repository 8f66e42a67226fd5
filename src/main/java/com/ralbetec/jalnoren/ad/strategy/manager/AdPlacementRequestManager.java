package com.ralbetec.jalnoren.ad.strategy.manager;

public class AdPlacementRequestManager {
}
