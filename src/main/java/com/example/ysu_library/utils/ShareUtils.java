/*
 * Sends a string resource as plain text through the system share chooser.
 */
package com.example.ysu_library.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 分享
 */
public class ShareUtils {

    /**
     * Opens the system share chooser with the text of stringRes as plain text.
     */
    public static void share(Context context, int stringRes) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(stringRes));
        // The chooser asks for a target every time instead of using a default app.
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
