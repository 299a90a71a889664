package com.example.ysu_library.ui.library.child;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.ysu_library.R;
import com.example.ysu_library.stub.StandInServer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A failed load shows the error view; tapping it loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    private final StandInServer server;

    public BookDetailActivityTest() throws Exception {
        server = new StandInServer();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ysu.server");
    }

    private static void waitUntilVisible(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void errorViewLoadsAgain() throws Exception {
        int refusingPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            refusingPort = socket.getLocalPort();
        }
        System.setProperty("ysu.server", "http://127.0.0.1:" + refusingPort);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("Href", "item.php?marc_no=0000000001").putExtra("BookName", "1.Java程序设计基础");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        View error = activity.findViewById(R.id.ll_error_refresh);
        waitUntilVisible(error);

        System.setProperty("ysu.server", "http://127.0.0.1:" + server.start(0));
        error.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_progress_bar).getVisibility());
        ListView copies = activity.findViewById(R.id.xrv_cast);
        waitUntilVisible(copies);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(3, copies.getAdapter().getCount());
    }
}
