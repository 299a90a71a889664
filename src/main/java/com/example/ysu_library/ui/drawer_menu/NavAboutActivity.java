package com.example.ysu_library.ui.drawer_menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.ysu_library.R;
import com.example.ysu_library.base.BaseActivity;
import com.example.ysu_library.binding.ActivityNavAboutBinding;
import com.example.ysu_library.utils.AppVersion;
import com.example.ysu_library.utils.DebouncedClickListener;
import com.bumptech.glide.Glide;

/**
 * 关于应用，软件评分、更新
 */

public class NavAboutActivity extends BaseActivity<ActivityNavAboutBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_about);
        showContentView();
        setTitle("关于软件");
        bindingView.versionText.setText("当前版本 V" + AppVersion.getVersionName());
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .into(bindingView.logoImage);
        bindClickListeners();
    }

    private void bindClickListeners() {
        bindingView.rateButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                openMarket("com.melnelio.ysulibrary", "", getApplicationContext());
            }
        });

        bindingView.updateButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                openMarket("com.melnelio.ysulibrary", "", getApplicationContext());
            }
        });

        bindingView.aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket("com.melnelio.ysulibrary", "", getApplicationContext());
            }
        });
    }

    /**
     * Returns without doing anything when appPackage is empty. Every caller here passes an empty
     * marketPackage, so no target package is set and the system picks among the installed handlers
     * for the market URI. Any exception, for example when no app handles the URI, is printed and
     * swallowed.
     */
    private static void openMarket(String appPackage, String marketPackage, Context context) {
        try {
            //跳转到应用市场
            if (TextUtils.isEmpty(appPackage)) { //appPackage为应用指定包名
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(TextUtils.isEmpty(marketPackage))) { // marketPackage为应用商城的包名，不填写启动时会直接弹出你手机上面所有的应用商店
                intent.setPackage(marketPackage);
            }
            // Needed because the context is the application context, not an Activity, and starting
            // an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NavAboutActivity.class));
    }
}
