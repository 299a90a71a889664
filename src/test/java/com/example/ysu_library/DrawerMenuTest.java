package com.example.ysu_library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.example.ysu_library.ui.drawer_menu.NavAboutActivity;
import com.example.ysu_library.ui.drawer_menu.NavHelpCenterActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The drawer's help and about entries open their screens once the drawer has had 260 ms to close.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Test
    public void helpOpensHelpCenter() {
        assertEquals(NavHelpCenterActivity.class.getName(), open(R.id.ll_nav_help));
    }

    @Test
    public void aboutOpensAbout() {
        assertEquals(NavAboutActivity.class.getName(), open(R.id.ll_nav_about));
    }

    private static String open(int entry) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.fl_title_menu).performClick();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
