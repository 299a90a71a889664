/*
 * Stand-in for lib-zxing's CaptureFragment (com.uuzuche.lib_zxing; the library is not served and the
 * camera is a device). It inflates the layout that CodeUtils.setFragmentArgs gave it, takes its frame
 * from the image file that the system property ysu.scan.image names, decodes it with
 * com.google.zxing:core and answers the AnalyzeCallback: the decoded text, or the failure when nothing
 * decodes or no file is set.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
        // Runs once the view is attached, so the host has the fragment before the answer comes.
        view.post(new Runnable() {
            @Override
            public void run() {
                analyze();
            }
        });
        return view;
    }

    private void analyze() {
        String path = System.getProperty("ysu.scan.image");
        Bitmap frame = null;
        // decodeStream, not decodeFile: the same on a device, and the host JVM's module rules don't
        // let Robolectric close decodeFile's own stream
        if (path != null) {
            try (FileInputStream in = new FileInputStream(path)) {
                frame = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // no file: no frame
            }
        }
        String text = null;
        if (frame != null) {
            int width = frame.getWidth();
            int height = frame.getHeight();
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels)))).getText();
            } catch (NotFoundException e) {
                // no code in the frame: text stays null
            }
        }
        if (analyzeCallback == null) {
            return;
        }
        if (text == null) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(frame, text);
        }
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
