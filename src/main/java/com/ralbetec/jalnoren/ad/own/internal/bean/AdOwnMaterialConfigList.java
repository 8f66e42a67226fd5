package com.ralbetec.jalnoren.ad.own.internal.bean;

import java.util.List;

/** The materials of one orientation. */
public class AdOwnMaterialConfigList {
    public List<AdOwnMaterialConfig> list;
}
