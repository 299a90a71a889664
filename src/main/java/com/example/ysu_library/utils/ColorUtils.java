/*
 * Static colour helpers: a resource colour lookup, random picks from a fixed palette with a
 * translucent variant, and a slide-in entry animation for a list's children.
 */
package com.example.ysu_library.utils;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.example.ysu_library.app.CloudReaderApplication;

import java.util.Random;

/**
 * 颜色工具：资源颜色、随机颜色，以及列表的进场动画。
 */
public class ColorUtils {

    /**
     * Eight opaque ARGB colours; getRandomColor picks one of them uniformly.
     */
    private static final int[] COLORS = {
            0xFF1E6FBF, 0xFFFF8A00, 0xFF4CAF50, 0xFFE91E63, 0xFF9C27B0, 0xFF009688, 0xFF3F51B5, 0xFFFF5722
    };
    private static final Random RANDOM = new Random();

    public static int getColor(int resId) {
        // Resolved against the application instance, which must be set before the first call.
        return ContextCompat.getColor(CloudReaderApplication.instance, resId);
    }

    /**
     * 从调色板中随机取一种颜色。
     */
    public static int getRandomColor() {
        return COLORS[RANDOM.nextInt(COLORS.length)];
    }

    /**
     * 菜单格子的背景：随机调色板颜色的浅色（20% 不透明度）。
     */
    public static int getItemColor() {
        // The mask keeps RGB and replaces alpha 0xFF with 0x33 (51/255, about 20%): 0xFF4CAF50
        // becomes 0x334CAF50.
        return getRandomColor() & 0x33FFFFFF;
    }

    /**
     * 列表的子项在下一次布局时依次滑入。
     */
    public static void runLayoutAnimation(ViewGroup list) {
        LayoutAnimationController controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(list.getContext(), android.R.anim.slide_in_left));
        list.setLayoutAnimation(controller);
        // Applies on the next layout pass, so a list animates only when it lays out its children
        // again.
        list.scheduleLayoutAnimation();
    }
}
