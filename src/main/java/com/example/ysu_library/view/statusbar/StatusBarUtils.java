/*
 * Lets window content run under the status bar, with the same switch for two uses. For a drawer
 * screen, the status bar is made fully transparent and the DrawerLayout paints the given colour
 * behind it. For a toolbar screen, the bar is dimmed with black and the toolbar is pushed down by
 * the status bar's height. Both public methods go through layOutUnderStatusBar and change nothing
 * further when it returns false.
 */
package com.example.ysu_library.view.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：内容延伸到透明状态栏之下。
 */
public class StatusBarUtils {

    /**
     * 抽屉界面：状态栏透明，内容延伸到状态栏下，DrawerLayout 在状态栏处画 color。
     */
    public static void setStatusBar(Activity activity, DrawerLayout drawerLayout, int color) {
        // Passes alpha 0, so on API 21 and up the system bar colour is fully transparent and only
        // the DrawerLayout's colour shows in that strip.
        if (layOutUnderStatusBar(activity, 0)) {
            drawerLayout.setStatusBarBackgroundColor(color);
        }
    }

    /**
     * Toolbar 放在半透明（alpha 为黑色的不透明度，0 为全透明）状态栏之下：toolbar 的上边距加上状态栏高度。
     */
    public static void setTranslucentForToolbar(Activity activity, int alpha, View toolbar) {
        // On API 19 and 20 the alpha is ignored, because only the translucent-status flag is set
        // there. The margin still grows, since content lies under the bar in both cases.
        if (layOutUnderStatusBar(activity, alpha)) {
            // The cast requires the toolbar's parent to give it MarginLayoutParams, or it throws
            // ClassCastException. The margin is added to and not set, so a second call on the same
            // toolbar would push it down by the height again.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            lp.topMargin += getStatusBarHeight(activity);
            toolbar.setLayoutParams(lp);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's own status bar dimension by name. getIdentifier returns 0 when no
        // such resource exists, which leads to a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 返回是否做到了（API 19 起）。
     */
    private static boolean layOutUnderStatusBar(Activity activity, int alpha) {
        Window window = activity.getWindow();
        // From API 21 the translucent flag is cleared and the window draws the bar itself with a
        // real colour. For example, alpha 51 gives Color.argb(51, 0, 0, 0), which is 0x33000000, a
        // light black tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
            // LAYOUT_FULLSCREEN lets the content start at the top of the screen under the bar.
            // LAYOUT_STABLE keeps the insets reported to views from changing when system bars show
            // or hide.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        // Below API 19 nothing is changed, so callers skip their colour and margin work.
        return false;
    }
}
