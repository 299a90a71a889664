/*
 * Hosts a camera scanner from the zxing capture library and returns the decoded text to the
 * calling activity. onCreate puts a CaptureFragment with the custom my_camera layout into the
 * container and links it to scanCallback. A checkbox toggles the flash and a back button leaves.
 * The callback packs the outcome into a result bundle and finishes, so callers open this screen
 * with startForResult and read the extras in onActivityResult.
 */
package com.example.ysu_library.ui.drawer_menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import android.support.v7.app.AppCompatActivity;

import com.example.ysu_library.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫码下载，基于 uuzuche/zxing 实现
 */

public class NavScanDownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_scan_download);

        // Makes the status bar translucent so the camera layout can extend beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //调用相机扫描
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_my_container, captureFragment)
                .commit();

        CheckBox cbLight = findViewById(R.id.cb_light);

        cbLight.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CodeUtils.isLightEnable(isChecked);
                com.b.a.a_2.b("Lib 打开闪光灯：" + isChecked);
            }
        });

        findViewById(R.id.ib_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Both outcomes report RESULT_OK, so callers must tell them apart by result_type: 1 with the
     * decoded text in result_string on success, 2 with an empty result_string on failure. As a
     * field initializer it already exists when onCreate passes it to the fragment.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            //返回扫描结果
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);

            finish();
        }
    };

    public static void startForResult(Activity activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, NavScanDownloadActivity.class);
        // The optional bundle travels under the extra key "bundle"; when it is null no such extra
        // is added.
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
