package com.ralbetec.jalnoren.ad.apibase;

public class BaseConfig {
}
