package com.example.ysu_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.example.ysu_library.stub.StandInServer;
import com.example.ysu_library.ui.drawer_menu.NavScanDownloadActivity;
import com.example.ysu_library.ui.library.child.BookDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start screen's pages, title icons, drawer and back-to-exit; the drawer's scan entry with the
 * camera granted (a QR image's call number leads to that book) and denied (the settings dialog).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty("ysu.server", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears both properties so the next test does not reach a stopped server or an old scan
        // image.
        System.clearProperty("ysu.server");
        System.clearProperty("ysu.scan.image");
    }

    /** The pager's page and the selected title icons (net, library, school), e.g. "1:010". */
    private static String page(MainActivity activity) {
        // The digits follow a fixed order of net, library and school. So "0:100" means page 0 with
        // only the net icon selected.
        return ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem() + ":"
                + (activity.findViewById(R.id.iv_title_net).isSelected() ? 1 : 0)
                + (activity.findViewById(R.id.iv_title_lib).isSelected() ? 1 : 0)
                + (activity.findViewById(R.id.iv_title_sch).isSelected() ? 1 : 0);
    }

    @Test
    public void startPagesDrawerAndBack() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher from the merged manifest, so the test also proves MainActivity is
        // the one the system would start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("1:010", page(activity));
        activity.findViewById(R.id.iv_title_net).performClick();
        assertEquals("0:100", page(activity));
        activity.findViewById(R.id.iv_title_sch).performClick();
        // The looper is idled after the school tap before the state is read, so any work the tap
        // posts has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2:001", page(activity));
        assertTrue(activity.findViewById(R.id.ll_jian_jie).isShown());
        // Moving the pager directly must also move the icon selection, so the icons follow the
        // pager and not only the clicks.
        pager.setCurrentItem(1);
        assertEquals("1:010", page(activity));
        pager.setCurrentItem(0);
        assertEquals("0:100", page(activity));
        activity.findViewById(R.id.iv_title_lib).performClick();
        assertEquals("1:010", page(activity));

        activity.findViewById(R.id.fl_title_menu).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int frame = 0; frame < 30; frame++) { // it slides in computeScroll, which each drawn frame calls
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Thirty frames of 16 ms give the slide about 480 ms of looper time to finish.
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        activity.onBackPressed();
        // The first back press only warns with a toast and leaves the activity running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This second press comes 1 s of looper time after the first and still finishes the
        // activity, so the exit window is longer than that.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Taps the drawer's scan entry as the user does. */
    private static MainActivity tapScan() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.fl_title_menu).performClick();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.ll_nav_scan_download).performClick();
        // Waits past the 260 ms delay that the drawer entries use before starting their screen, as
        // in the drawer tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /** Scans a QR image of text (camera granted) and returns the BookDetailActivity intent that follows. */
    private static Intent scanToDetail(String text) throws Exception {
        // Granting the camera first makes the tap start the scanner for a result, instead of
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = tapScan();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        // Request code 111 is the one the result is later delivered with through receiveResult.
        assertEquals(111, scan.requestCode);
        assertEquals(NavScanDownloadActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Clears the queue so that later peek and get calls see only what follows the scan result.
        shadow.clearNextStartedActivities();

        // UTF-8 is set so the Chinese label text survives encoding. Set modules are painted black
        // and the rest white, at one pixel per matrix cell, 300 by 300.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File png = File.createTempFile("scan", ".png");
        png.deleteOnExit();
        ImageIO.write(image, "png", png);
        System.setProperty("ysu.scan.image", png.getPath());
        // Built from the same intent MainActivity started. After idling, its result code and
        // result intent are handed back to MainActivity, as Android would do when the scanner
        // finishes.
        Activity scanner = Robolectric.buildActivity(NavScanDownloadActivity.class, scan.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadow.receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // The book lookup answers off the main thread, so the test waits until an activity start
        // is queued.
        TestUtil.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    @Test
    public void scanGrantedOpensBook() throws Exception {
        // The text uses full-width colons, a CRLF line break and a trailing space. The number must
        // come out as "TP312/1002" without that space. The name and Href come from the search
        // result, where the name carries a "1." prefix.
        Intent detail = scanToDetail("书名： Java核心技术 卷一\r\n索书号： TP312/1002 ");
        assertEquals("1.Java核心技术 卷一", detail.getStringExtra("BookName"));
        assertEquals("TP312/1002", detail.getStringExtra("Number"));
        assertEquals("item.php?marc_no=0000000002", detail.getStringExtra("Href"));
    }

    /** Rules of the scan text: without "： value " it is searched whole; a value ending a line counts. */
    @Test
    public void scanTextWholeOrValueAtLineEnd() throws Exception {
        assertEquals("TP312/1005", scanToDetail("TP312/1005").getStringExtra("Number"));
        // Here the value ends at the CRLF, not at a space, and the number label comes before the
        // name.
        assertEquals("TP312/1003", scanToDetail("索书号： TP312/1003\r\n书名： Java核心技术").getStringExtra("Number"));
    }

    @Test
    public void scanDeniedShowsSettingsDialog() {
        MainActivity main = tapScan();
        // Without a grant, the tap asks for the camera with request code 101, and the denial is
        // delivered under the same code.
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(101, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("权限申请", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
