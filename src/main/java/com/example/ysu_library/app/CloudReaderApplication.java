/*
 * Keeps the running Application in a static field set in onCreate, alongside a static captcha
 * string shared between screens.
 */
package com.example.ysu_library.app;

import android.app.Application;

/**
 * 应用入口：保存应用实例，以及"我的图书馆"登录用过的验证码（续借时再用）。
 */
public class CloudReaderApplication extends Application {

    public static CloudReaderApplication instance;

    /**
     * Set by LibMyFragment after a successful login and cleared after a failed one.
     */
    public static String globalCaptcha;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
