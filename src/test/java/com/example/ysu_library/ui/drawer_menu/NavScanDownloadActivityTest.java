/*
 * Drives the scan screen without a camera. Each test draws a picture with Java's imaging API,
 * writes it to a temporary PNG and names that file in the ysu.scan.image system property. It then
 * starts NavScanDownloadActivity and reads the result intent the activity finishes with. The
 * property is cleared after every test so one test's image never reaches the next. Native graphics
 * mode makes Robolectric run real bitmap decoding.
 */
package com.example.ysu_library.ui.drawer_menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The scan screen reads its frame from the image that ysu.scan.image names and returns what it
 * decoded: result_type 1 with the text, or 2 when the image holds no code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavScanDownloadActivityTest {

    @After
    public void clearImage() {
        // Without this, a later test in the same JVM would still see the previous test's file
        // path.
        System.clearProperty("ysu.scan.image");
    }

    @Test
    public void qrImageGivesText() throws Exception {
        // ZXing encodes the text into a 200×200 matrix. Each true cell becomes a black pixel and
        // each false cell a white one, so the PNG is a plain QR picture at one pixel per cell.
        BitMatrix matrix = new QRCodeWriter().encode("TP312.8/123", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        Intent result = scan(image);
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("TP312.8/123", result.getStringExtra("result_string"));
    }

    @Test
    public void imageWithoutCodeFails() throws Exception {
        // A new TYPE_INT_RGB image is all black, so it holds no code and the screen must report
        // result_type 2.
        Intent result = scan(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB));
        assertEquals(2, result.getIntExtra("result_type", 0));
    }

    private static Intent scan(BufferedImage image) throws Exception {
        File png = File.createTempFile("scan", ".png");
        png.deleteOnExit();
        ImageIO.write(image, "png", png);
        System.setProperty("ysu.scan.image", png.getPath());
        // setup() runs create, start and resume. Idling the main looper afterwards lets posted
        // work run, up to setResult and finish, before the result is read.
        Activity activity = Robolectric.buildActivity(NavScanDownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the decoded case and the no-code case come back as RESULT_OK; only result_type
        // tells them apart.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }
}
