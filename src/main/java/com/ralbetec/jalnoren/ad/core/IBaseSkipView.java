package com.ralbetec.jalnoren.ad.core;

/** A skip button the app supplies for splash and video ads. */
public interface IBaseSkipView {
}
