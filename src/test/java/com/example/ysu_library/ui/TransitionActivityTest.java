/*
 * Builds TransitionActivity through Robolectric's full create, start and resume lifecycle, then
 * checks that the first view placed in the window's content frame is filled with the colorTheme
 * colour resource.
 */
package com.example.ysu_library.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.example.ysu_library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TransitionActivity shows activity_transition: a frame in the theme colour. */
@RunWith(RobolectricTestRunner.class)
public class TransitionActivityTest {

    @Test
    public void showsThemeColouredFrame() {
        Activity activity = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast to ColorDrawable throws ClassCastException unless the background is a plain
        // colour fill, so this also pins how the frame is painted.
        assertEquals(activity.getResources().getColor(R.color.colorTheme),
                ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
    }
}
