/*
 * Reads this app's own versionName through the application instance's package manager.
 */
package com.example.ysu_library.utils;

import android.content.pm.PackageManager;

import com.example.ysu_library.app.CloudReaderApplication;

/**
 * 应用版本
 */
public class AppVersion {

    /**
     * The versionName of the installed package, or "" when the package manager doesn't know it.
     */
    public static String getVersionName() {
        try {
            // Needs CloudReaderApplication.instance set before the first call; flags 0 request
            // only the basic package info, which includes versionName.
            return CloudReaderApplication.instance.getPackageManager()
                    .getPackageInfo(CloudReaderApplication.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
