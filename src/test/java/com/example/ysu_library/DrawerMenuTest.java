/*
 * Robolectric tests of the navigation drawer's header entries. The open helper builds the start
 * screen, taps an entry and returns whatever activity it then started. Each test builds the target
 * screen from that intent and drives its controls. Sharing goes through a chooser that wraps a
 * send intent, and mail uses a mailto address. With activity checking on, the chat link, which
 * nothing can resolve, gives a toast instead. The about screen shows a fixed version text, loads
 * its logo later, and starts a view intent for rating.
 */
package com.example.ysu_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ysu_library.ui.drawer_menu.NavAboutActivity;
import com.example.ysu_library.ui.drawer_menu.NavHelpCenterActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawer's help and about entries open their screens once the drawer has had 260 ms to close,
 * and each screen then does its own work.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Test
    public void helpOpensHelpCenter() {
        Intent opened = open(R.id.ll_nav_help);
        assertEquals(NavHelpCenterActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the help screen from the very intent MainActivity started, so any extras it
        // carries reach the screen as they would at run time.
        Activity help = Robolectric.buildActivity(NavHelpCenterActivity.class, opened).setup().get();

        help.findViewById(R.id.fab_share).performClick();
        // The share button is expected to start a chooser, with the real send intent kept inside
        // it under EXTRA_INTENT and carrying the app's share text.
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(help.getString(R.string.string_share_text), send.getStringExtra(Intent.EXTRA_TEXT));

        // getNextStartedActivity removes each intent it returns, so this call sees the mail
        // intent, not the chooser again.
        help.findViewById(R.id.tv_email).performClick();
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // Without an app for the chat link the screen stays and says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true), on the line before, makes Robolectric throw
        // ActivityNotFoundException for intents that nothing resolves. The screen is expected to
        // catch this and show the install toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        help.findViewById(R.id.tv_qq).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitItemFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The exit entry is tapped without opening the drawer first. A click on the view is
        // enough, and the activity finishes at once, with no delay to wait out.
        nav.getHeaderView(0).findViewById(R.id.ll_nav_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutOpensAbout() throws InterruptedException {
        Intent opened = open(R.id.ll_nav_about);
        assertEquals(NavAboutActivity.class.getName(), opened.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(NavAboutActivity.class, opened).setup().get();

        assertEquals("当前版本 V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        ImageView logo = about.findViewById(R.id.iv_logo);
        // The logo's drawable is set after the screen is set up, so the test idles the looper
        // until it appears, for up to about 10 s.
        TestUtil.waitFor(() -> logo.getDrawable() != null);

        about.findViewById(R.id.tv_rate).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with a plain message here if tapping rate started nothing, rather than with a
        // NullPointerException on the next line.
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.melnelio.ysulibrary", market.getDataString());
    }

    /**
     * Returns null if the entry started no activity. The callers' getComponent would then fail.
     */
    private static Intent open(int entry) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the drawer before the tap, as a user would. The entries live in the
        // NavigationView's first header view, not in its menu.
        activity.findViewById(R.id.fl_title_menu).performClick();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(entry).performClick();
        // Moves the main looper 300 ms on, past the 260 ms the drawer is given to close, so the
        // delayed start has run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(activity).getNextStartedActivity();
    }
}
