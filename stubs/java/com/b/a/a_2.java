/*
 * Stand-in for the program's logger, which it reaches under the ProGuard-shrunk name com.b.a.a_2.
 * Its library can't be told from the shrunk name, so the name and the static members its callers use
 * are kept (a, b, c with a String), and each writes the message to android.util.Log.
 */
package com.b.a;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "ysu_library";

    private a_2() {
    }

    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void b(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void c(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
