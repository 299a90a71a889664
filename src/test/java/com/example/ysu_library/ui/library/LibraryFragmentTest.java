/*
 * Checks how MainActivity's library page builds its TabLayout from the launching intent. A Bundle
 * stored under the "bundle" extra and carrying "word" adds a tab titled with that word after the
 * two fixed tabs, and selects it. A plain launch leaves only the two fixed tabs. Both tests idle
 * the main looper after setup so that work posted during creation has run before the tabs are
 * counted.
 */
package com.example.ysu_library.ui.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library page of MainActivity: a search word (BookSearchActivity's "word") adds a third,
 * selected tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {

    @Test
    public void searchWordAddsSelectedTab() {
        Bundle bundle = new Bundle();
        // The word is nested in a Bundle under the "bundle" extra; a "word" extra put straight on
        // the intent would not have this shape.
        bundle.putString("word", "java");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("bundle", bundle);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tab_lib);
        assertEquals(3, tabs.getTabCount());
        assertEquals("java", tabs.getTabAt(2).getText().toString());
        // Position 2 is the new third tab, so the page has switched to the search tab rather than
        // staying on the first.
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void noWordTwoTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tab_lib);
        assertEquals(2, tabs.getTabCount());
        // The fixed titles are compared literally, so changing their text breaks this test.
        assertEquals("热门书籍", tabs.getTabAt(0).getText().toString());
        assertEquals("我的图书", tabs.getTabAt(1).getText().toString());
    }
}
