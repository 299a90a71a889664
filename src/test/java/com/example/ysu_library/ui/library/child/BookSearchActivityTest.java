/*
 * Exercises BookSearchActivity's search history. Each search call opens a fresh activity, types
 * the word into the focused box and presses the search button. Checks made through shown(open())
 * read the history on a new activity instance, so it must outlive the screen that saved it. shown
 * idles the main looper, then reads the laid-out rows in display order, where the most recent
 * search comes first.
 */
package com.example.ysu_library.ui.library.child;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ysu_library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search box's history: a searched word is kept once, the list is filtered by what is typed, and
 * a row's delete button removes its word.
 */
@RunWith(RobolectricTestRunner.class)
public class BookSearchActivityTest {

    private static BookSearchActivity open() {
        return Robolectric.buildActivity(BookSearchActivity.class).setup().get();
    }

    private static void type(BookSearchActivity activity, String text) {
        EditText box = activity.findViewById(R.id.xet_search);
        // Robolectric moves no focus on its own, so the box is made the activity's current focus
        // before its text changes, as after a user's tap.
        shadowOf(activity).setCurrentFocus(box);
        box.setText(text);
    }

    private static void search(String word) {
        BookSearchActivity activity = open();
        type(activity, word);
        activity.findViewById(R.id.ib_search).performClick();
    }

    private static List<String> shown(BookSearchActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_search_history);
        List<String> words = new ArrayList<>();
        // getChildCount counts only rows the RecyclerView has attached; the short histories here
        // all fit on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_history)).getText().toString());
        }
        return words;
    }

    @Test
    public void keepsSearchedWordOnce() {
        search("Java");
        search("Java");
        // Two searches for the same word leave a single entry, so saving does not add a duplicate.
        assertEquals(Arrays.asList("Java"), shown(open()));
    }

    @Test
    public void filtersHistoryByTypedText() {
        search("Java");
        search("数据结构");
        BookSearchActivity activity = open();
        assertEquals(Arrays.asList("数据结构", "Java"), shown(activity));
        // "ava" matches inside "Java", so the filter matches anywhere in the word, not only at its
        // start.
        type(activity, "ava");
        assertEquals(Arrays.asList("Java"), shown(activity));
    }

    @Test
    public void deleteButtonRemovesWord() {
        search("Java");
        search("数据结构");
        BookSearchActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_search_history);
        // Called only to idle the looper so the rows exist before child 0 is clicked.
        shown(activity);
        // Child 0 is the most recent word, "数据结构". Afterwards only "Java" remains, both here and
        // on a fresh activity, so the deletion is stored and not only shown.
        list.getChildAt(0).findViewById(R.id.ib_delete_history).performClick();
        assertEquals(Arrays.asList("Java"), shown(activity));
        assertEquals(Arrays.asList("Java"), shown(open()));
    }
}
