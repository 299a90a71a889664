/*
 * Tests the library page's book lists, fed by a StandInServer named in ysu.server. search drives
 * BookSearchActivity and launches the MainActivity it would start. tab finds a tab fragment by its
 * "param" argument among the child fragments of every page. text scrolls a row into view before
 * reading it. Loading is asynchronous, so each check waits with waitWithClock. Every list has one
 * row before the books, which start at position 1, and one prompt row after them; serveSeries
 * swaps in a larger data file to test page limits and a failed third page.
 */
package com.example.ysu_library.ui.library.child;

import static com.example.ysu_library.TestUtil.waitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;
import com.example.ysu_library.stub.StandInServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The library page's lists: search results (10 a page, more on scroll) and the hot books, each entry
 * opening the book's details.
 */
@RunWith(RobolectricTestRunner.class)
public class LibCustomFragmentTest {

    /**
     * Not final, because serveSeries replaces the server with one that reads a different data
     * file.
     */
    private StandInServer server;

    public LibCustomFragmentTest() throws Exception {
        server = new StandInServer();
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh port, and the app reads its base URL from this property.
        System.setProperty("ysu.server", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ysu.server");
    }

    /** Searches the word on BookSearchActivity and opens the MainActivity that search starts. */
    private static MainActivity search(String word) {
        BookSearchActivity searchActivity = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        EditText box = searchActivity.findViewById(R.id.xet_search);
        shadowOf(searchActivity).setCurrentFocus(box);
        box.setText(word);
        searchActivity.findViewById(R.id.ib_search).performClick();
        // The click only records the intent it would start. Building MainActivity from that intent
        // reproduces the real hand-over, extras included.
        Intent intent = shadowOf(searchActivity).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Serves the data set and 21 more books, 计算机科学丛书第01卷 to 第21卷. */
    private void serveSeries() throws Exception {
        List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get(StandInServer.DEFAULT_DATA)));
        // Each added line follows the pipe-separated shape of the default data. For i = 3, the
        // record number is 0000000103, the title ends in 第03卷 and the call number is TP3/4003.
        for (int i = 1; i <= 21; i++) {
            lines.add(String.format("book|%010d|计算机科学丛书第%02d卷|丛书编委会 编|示例科技出版社 2024|TP3/%d|2024-01-%02d|1|丛书一卷。|S%07d@基本书库",
                    100 + i, i, 4000 + i, i, i));
        }
        Path data = Files.createTempFile("library", ".txt");
        data.toFile().deleteOnExit();
        // The running server is stopped before its replacement is built, and the property is then
        // pointed at the new server's port.
        server.stop();
        server = new StandInServer(Files.write(data, lines));
        System.setProperty("ysu.server", "http://127.0.0.1:" + server.start(0));
    }

    /** The view of the library page's tab with this title. */
    private static View tab(MainActivity main, String title) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                // Tabs are matched on their "param" argument; a tab fragment without arguments
                // would throw NullPointerException here.
                if (title.equals(tab.getArguments().getString("param"))) {
                    return tab.getView();
                }
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static RecyclerView list(MainActivity main, String title) {
        return tab(main, title).findViewById(R.id.rv_lib);
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not attached, so the row
        // is scrolled to and laid out first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void searchPagesAndOpensResult() throws Exception {
        MainActivity main = search("Java");
        RecyclerView list = list(main, "Java");
        waitWithClock(() -> list.getAdapter() != null);
        // Ten books on the first page, plus the row before them and the prompt row after them.
        assertEquals(10 + 2, list.getAdapter().getItemCount());
        assertEquals("1.JavaScript高级程序设计", text(list, 1, R.id.tv_book_name));

        // Scrolling to position 11, the last book row, loads the next page. It brings only two
        // books, so the count becomes 14 and the prompt turns into the bottom-line text.
        list.smoothScrollToPosition(11);
        waitWithClock(() -> list.getAdapter().getItemCount() == 12 + 2);
        assertEquals("你好，我是底线", text(list, 13, R.id.tv_load_prompt));
        // Row numbers run on across pages: position 12 holds the twelfth book, "12.".
        assertEquals("12.Java程序设计基础", text(list, 12, R.id.tv_book_name));

        list.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12.Java程序设计基础", detail.getStringExtra("BookName"));
        assertEquals("item.php?marc_no=0000000001", detail.getStringExtra("Href"));
    }

    @Test
    public void noResultGoesBackToSearch() throws Exception {
        MainActivity main = search("Python");
        // A search with no result shows a toast, starts BookSearchActivity again and finishes
        // MainActivity.
        waitWithClock(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("本馆没有您检索的图书,请重新搜索", ShadowToast.getTextOfLatestToast());
        assertEquals(BookSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** Fewer than 10 results are the last page at once. */
    @Test
    public void fewerThanTenIsOnePage() throws Exception {
        RecyclerView list = list(search("Java核心"), "Java核心");
        waitWithClock(() -> list.getAdapter() != null);
        assertEquals(2 + 2, list.getAdapter().getItemCount());
        assertEquals("你好，我是底线", text(list, 3, R.id.tv_load_prompt));
    }

    /** Exactly 10 results are one page too. */
    @Test
    public void tenResultsAreOnePage() throws Exception {
        serveSeries();
        // "第1" matches only 第10卷 to 第19卷, exactly ten titles. 第01卷 contains "第0", not "第1". The
        // full first page is still followed by the bottom-line prompt.
        RecyclerView list = list(search("计算机科学丛书第1"), "计算机科学丛书第1");
        waitWithClock(() -> list.getAdapter() != null);
        assertEquals(10 + 2, list.getAdapter().getItemCount());
        assertEquals("你好，我是底线", text(list, 11, R.id.tv_load_prompt));
    }

    /** A third page that fails shows the error view; tapping it shows page 1 alone, and more loads on. */
    @Test
    public void errorViewAfterFailedPageShowsFirstPage() throws Exception {
        serveSeries();
        // "计算机科学丛书" matches all 21 series books, which come in pages of 10, 10 and 1.
        View tab = tab(search("计算机科学丛书"), "计算机科学丛书");
        RecyclerView list = tab.findViewById(R.id.rv_lib);
        waitWithClock(() -> list.getAdapter() != null);
        list.smoothScrollToPosition(11);
        waitWithClock(() -> list.getAdapter().getItemCount() == 20 + 2);
        // The working URL is saved before switching to a refusing port, so the retry below can use
        // it again.
        String up = System.getProperty("ysu.server");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("ysu.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
        // Position 21 is the last book of page two, so this scroll requests page three, which
        // fails.
        list.smoothScrollToPosition(21);
        View error = tab.findViewById(R.id.ll_error_refresh);
        waitWithClock(() -> error.getVisibility() == View.VISIBLE);

        System.setProperty("ysu.server", up);
        error.performClick();
        // After the retry, the list shows page one alone: 10 + 2 rows, not the 20 books loaded
        // before.
        waitWithClock(() -> list.isShown());
        assertEquals(10 + 2, list.getAdapter().getItemCount());
        // The series is listed from volume 21 downwards: position 1 holds 第21卷, and position 11
        // holds 21 − (11 − 1) = 第11卷.
        assertEquals("1.计算机科学丛书第21卷", text(list, 1, R.id.tv_book_name));
        list.smoothScrollToPosition(11);
        waitWithClock(() -> list.getAdapter().getItemCount() == 20 + 2);
        assertEquals("11.计算机科学丛书第11卷", text(list, 11, R.id.tv_book_name));
    }

    @Test
    public void hotBookOpensDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main, "热门书籍");
        waitWithClock(() -> list.getAdapter() != null);
        // The hot list shows ten books plus the row before them and the prompt row after them.
        assertEquals(10 + 2, list.getAdapter().getItemCount());
        assertEquals("数据结构（C语言版）", text(list, 1, R.id.tv_book_name));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("数据结构（C语言版）", detail.getStringExtra("BookName"));
        assertEquals("item.php?marc_no=0000000013", detail.getStringExtra("Href"));
    }
}
