/*
 * Exercises BookDetailActivity against a StandInServer whose base URL reaches the app through the
 * ysu.server system property. The header is filled straight from the intent extras, before any
 * reply. The detail request first goes to a refusing port to force the error view. After the
 * property is pointed at the running server, a tap on the error view repeats the request and fills
 * the abstract and the holdings list. texts walks the whole window, and waitUntilVisible pumps the
 * main looper while background work finishes.
 */
package com.example.ysu_library.ui.library.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ysu_library.R;
import com.example.ysu_library.stub.StandInServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The header shows the extras a search result passes; a failed load shows the error view; tapping it
 * loads again and brings the abstract and the holdings.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    /**
     * Built once per test, since JUnit creates a new instance for each test method, but it only
     * listens once start is called, so each test chooses when the server comes up.
     */
    private final StandInServer server;

    public BookDetailActivityTest() throws Exception {
        server = new StandInServer();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keep later tests, which read the same
        // property, away from this test's port.
        server.stop();
        System.clearProperty("ysu.server");
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about five seconds, idling the main looper each
     * round so results from background threads reach the views. The final assert fails the test if
     * the view never appears.
     */
    private static void waitUntilVisible(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /**
     * Collects, depth first in tree order, the text of every TextView whose isShown is true. A
     * view that is hidden, or sits inside a hidden parent, is skipped, so text in a gone error or
     * content area is not counted.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void errorViewLoadsAgain() throws Exception {
        int refusingPort;
        // Port 0 asks the OS for a free port. Closing the socket at once leaves a port where
        // nothing listens, so connections are refused quickly instead of timing out.
        try (ServerSocket socket = new ServerSocket(0)) {
            refusingPort = socket.getLocalPort();
        }
        System.setProperty("ysu.server", "http://127.0.0.1:" + refusingPort);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("Href", "item.php?marc_no=0000000001").putExtra("BookName", "12.Java程序设计基础")
                .putExtra("Number", "TP312/1001").putExtra("Author", "张明 编著").putExtra("Publish", "示例大学出版社 2016")
                .putExtra("CollectionNum", "馆藏复本：3").putExtra("RemainNum", "可借复本：3");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The name extra "12.Java程序设计基础" must show as "Java程序设计基础", so the list number prefix is
        // stripped before display.
        assertTrue(texts(screen, new ArrayList<>()).containsAll(List.of(
                "Java程序设计基础", "张明 编著", "TP312/1001", "示例大学出版社 2016", "馆藏复本：3", "可借复本：3")));
        View error = activity.findViewById(R.id.ll_error_refresh);
        waitUntilVisible(error);

        System.setProperty("ysu.server", "http://127.0.0.1:" + server.start(0));
        error.performClick();
        // The progress bar is visible straight after the click, before any reply, so the retry
        // shows loading at once.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_progress_bar).getVisibility());
        ListView copies = activity.findViewById(R.id.xrv_cast);
        waitUntilVisible(copies);
        assertEquals(View.GONE, error.getVisibility());
        // The holdings list has three rows, one per copy; position 2, the third, is checked for
        // barcode, location and status.
        assertEquals(3, copies.getAdapter().getCount());
        assertTrue(texts(screen, new ArrayList<>()).contains("面向初学者的Java入门教材。"));
        View row = copies.getAdapter().getView(2, null, copies);
        assertEquals("A0010003", ((TextView) row.findViewById(R.id.book_tiaoma)).getText().toString());
        assertEquals("基本书库", ((TextView) row.findViewById(R.id.book_guancangdi)).getText().toString());
        assertEquals("可借", ((TextView) row.findViewById(R.id.book_zhuangtai)).getText().toString());
    }

    /** With only name and link (as the hot list passes), the page's personal author fills the author. */
    @Test
    public void authorFromPageWhenNotPassed() throws Exception {
        // Only Href and BookName are passed here, so the author on screen can only come from the
        // loaded page.
        System.setProperty("ysu.server", "http://127.0.0.1:" + server.start(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("Href", "item.php?marc_no=0000000001").putExtra("BookName", "Java程序设计基础");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        waitUntilVisible(activity.findViewById(R.id.xrv_cast));
        List<String> shown = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        // The author text is shown without its "作者：" label, so the label is removed before
        // display.
        assertTrue(shown.contains("张明 编著"));
        assertFalse(shown.contains("作者：张明 编著"));
    }
}
