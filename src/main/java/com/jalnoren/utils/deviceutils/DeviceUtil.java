package com.jalnoren.utils.deviceutils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Facts about the device.
 */
public class DeviceUtil {

    /** True for a foldable device (one with a hinge angle sensor). */
    public static boolean isFoldDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && BBHelper.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
