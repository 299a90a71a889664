/*
 * Checks the reader's own library against a StandInServer: login, the home list, renewals, the
 * menu entries and network failures. Before each test, the captcha held in
 * CloudReaderApplication.globalCaptcha is cleared, MainActivity is opened and its second library
 * tab is clicked. Setup then waits until a captcha image has loaded. login fills number, password
 * and code and presses the login button. row finds a clickable row by its exact text, which is how
 * loans and menu entries are reached. refuse points the app at a closed port to force network
 * errors.
 */
package com.example.ysu_library.ui.library.child;

import static com.example.ysu_library.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;
import com.example.ysu_library.app.CloudReaderApplication;
import com.example.ysu_library.stub.StandInServer;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * My library, reached as a user does: MainActivity, its library page, the "我的图书" tab. The screen
 * is tall enough to show every row without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LibMyFragmentTest {

    private final StandInServer server;
    /**
     * Set fresh for each test in openMyLibrary.
     */
    private MainActivity main;

    public LibMyFragmentTest() throws Exception {
        server = new StandInServer();
    }

    @Before
    public void openMyLibrary() throws Exception {
        System.setProperty("ysu.server", "http://127.0.0.1:" + server.start(0));
        // A static field outlives the activity, so it is reset and this test fetches its own
        // captcha.
        CloudReaderApplication.globalCaptcha = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_lib)).getChildAt(0)).getChildAt(1).performClick();
        ImageView captcha = main.findViewById(R.id.iv_captcha);
        waitFor(() -> captcha.getDrawable() != null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ysu.server");
    }

    private void login(String code) {
        login("2018000001", "pass123", code);
    }

    private void login(String number, String password, String code) {
        // A second of main-looper time runs pending UI work before the fields are filled in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) main.findViewById(R.id.xet_user)).setText(number);
        ((TextView) main.findViewById(R.id.xet_pwd)).setText(password);
        ((TextView) main.findViewById(R.id.et_captcha)).setText(code);
        main.findViewById(R.id.btn_login).performClick();
    }

    /** The clickable row (parent) of the first text view showing exactly text, or null. */
    private static View row(View view, String text) {
        // The parent must have a click listener, so a matching label in a non-clickable container
        // is passed over and the search goes on.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && ((View) view.getParent()).hasOnClickListeners()) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Points the app at a port where nothing listens. */
    private static void refuse() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket closes when the try block ends, leaving the port with no listener; only
            // its number stays in the property.
            System.setProperty("ysu.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so the wait predicates can call equals
        // and startsWith without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeShowsMessageThenLoginShowsHomeAndRenews() throws Exception {
        ImageView captcha = main.findViewById(R.id.iv_captcha);
        Drawable first = captcha.getDrawable();
        login("x");
        // A wrong code shows the error toast and also loads a new captcha image, so the drawable
        // must change from the first one.
        waitFor(() -> toast().equals("验证码错误(wrong check code)") && captcha.getDrawable() != first);

        // lastCaptcha gives the code the server issued most recently, which is the one now on
        // screen.
        login(server.lastCaptcha());
        View home = main.findViewById(R.id.rv_index_lib);
        waitFor(() -> row(home, "条码号：A0060001") != null);
        assertEquals(View.GONE, main.findViewById(R.id.ll_login_lib).getVisibility());
        assertEquals("王小明", ((TextView) home.findViewById(R.id.tv_index_name)).getText().toString());
        TextSwitcher notice = home.findViewById(R.id.vtv_index_lib_text);
        assertEquals("最大可借图书 10", ((TextView) notice.getCurrentView()).getText().toString());
        View loan = row(home, "条码号：A0020001");
        TextView count = loan.findViewById(R.id.tv_index_renew_count);
        assertEquals("续借量：0", count.getText().toString());

        // A successful renewal raises the count from 0 to 1 and disables this loan's renew button.
        loan.findViewById(R.id.btn_index_renew).performClick();
        waitFor(() -> toast().startsWith("续借"));
        assertEquals("续借成功，应还日期：2024-05-01", toast());
        assertEquals("续借量：1", count.getText().toString());
        assertFalse(loan.findViewById(R.id.btn_index_renew).isEnabled());

        // This loan's renewal is refused by the server with a message; the button still sends the
        // request.
        row(home, "条码号：A0060001").findViewById(R.id.btn_index_renew).performClick();
        waitFor(() -> toast().startsWith("超过"));
        assertEquals("超过最大续借量，不得续借！", toast());
    }

    @Test
    public void menuOpensCardInfoAndLoanLists() throws Exception {
        login(server.lastCaptcha());
        View home = main.findViewById(R.id.rv_index_lib);
        waitFor(() -> row(home, "借阅历史") != null);

        row(home, "证件信息").performClick();
        Activity info = Robolectric.buildActivity(MyHomePageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView table = info.findViewById(R.id.id_info);
        waitFor(() -> table.getText().length() > 0);
        assertTrue(table.getText().toString().startsWith("姓名：王小明\n证件号：2018000001\n"));

        row(home, "当前借阅").performClick();
        Intent current = shadowOf(main).getNextStartedActivity();
        // The menu starts the same MyLibBorrowActivity for both lists, with borrow 14 for current
        // loans and 15 for the history.
        assertEquals(14, current.getIntExtra("borrow", 0));
        View loans = Robolectric.buildActivity(MyLibBorrowActivity.class, current).setup().get().findViewById(R.id.rv_borrow);
        waitFor(() -> row(loans, "条码号：A0060001") != null);
        assertTrue(row(loans, "条码号：A0020001") != null && row(loans, "条码号：B0130001") != null);

        row(home, "借阅历史").performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(15, history.getIntExtra("borrow", 0));
        View past = Robolectric.buildActivity(MyLibBorrowActivity.class, history).setup().get().findViewById(R.id.rv_borrow);
        waitFor(() -> row(past, "条码号：C0170001") != null);
        assertTrue(row(past, "条码号：A0010001") != null && row(past, "条码号：B0140001") != null);
    }

    @Test
    public void renewWithoutNetworkToasts() throws Exception {
        login(server.lastCaptcha());
        View home = main.findViewById(R.id.rv_index_lib);
        waitFor(() -> row(home, "条码号：A0020001") != null);
        // After refuse(), the renewal fails at the network level and must show the network toast.
        refuse();
        row(home, "条码号：A0020001").findViewById(R.id.btn_index_renew).performClick();
        waitFor(() -> toast().equals("请检查网络"));
    }

    @Test
    public void newReaderSeesEmptyHistory() throws Exception {
        login("2023000003", "pass789", server.lastCaptcha());
        View home = main.findViewById(R.id.rv_index_lib);
        waitFor(() -> row(home, "借阅历史") != null);
        row(home, "借阅历史").performClick();
        Activity history = Robolectric.buildActivity(MyLibBorrowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The list becoming shown, rather than the error view or endless loading, is the pass
        // condition for this account's history.
        waitFor(() -> history.findViewById(R.id.rv_borrow).isShown());
    }

    @Test
    public void historyWithoutNetworkShowsError() throws Exception {
        refuse();
        Intent intent = new Intent(main, MyLibBorrowActivity.class).putExtra("borrow", 15);
        Activity history = Robolectric.buildActivity(MyLibBorrowActivity.class, intent).setup().get();
        // Opened directly with borrow 15 against a refusing port, the screen must show its error
        // view.
        waitFor(() -> history.findViewById(R.id.ll_error_refresh).isShown());
    }

    /** On a short screen the fifth loan reuses the renewed first loan's row view. */
    @Test
    @Config(qualifiers = "h300dp")
    public void renewedStateStaysWithItsLoan() throws Exception {
        // The h300dp qualifier overrides the class's tall screen, so the RecyclerView has to
        // recycle row views while scrolling.
        login("2023000003", "pass789", server.lastCaptcha());
        waitFor(() -> main.findViewById(R.id.ll_login_lib).getVisibility() == View.GONE);
        Intent intent = new Intent(main, MyLibBorrowActivity.class).putExtra("borrow", 14);
        RecyclerView loans = Robolectric.buildActivity(MyLibBorrowActivity.class, intent).setup().get().findViewById(R.id.rv_borrow);
        waitFor(() -> row(loans, "条码号：A0030001") != null);
        View first = row(loans, "条码号：A0030001");
        first.findViewById(R.id.btn_index_renew).performClick();
        waitFor(() -> toast().startsWith("续借成功"));
        // Scrolls in 40-pixel steps, at most 60 times, until A0100001 is laid out; by then the
        // first row view has left the screen and been reused.
        for (int i = 0; i < 60 && row(loans, "条码号：A0100001") == null; i++) {
            loans.scrollBy(0, 40);
        }
        // The same view object proves the row was recycled. The enabled button shows that the
        // renewed loan's disabled state was not carried over to the loan now bound into the view.
        assertTrue(row(loans, "条码号：A0100001") == first);
        assertTrue(first.findViewById(R.id.btn_index_renew).isEnabled());
    }
}
