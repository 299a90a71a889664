/*
 * Stand-in for lib-zxing's CodeUtils (com.uuzuche.lib_zxing; the library is not served and the camera
 * is a device): the members NavScanDownloadActivity calls, under the library's names. The frame comes
 * from an image file instead of the camera (see CaptureFragment).
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {
    static final String LAYOUT_ID = "layout_id";

    /** Gives the capture fragment the layout it inflates. */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /** The flash light: without a camera there is no torch to switch. */
    public static void isLightEnable(boolean isEnable) {
    }

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
