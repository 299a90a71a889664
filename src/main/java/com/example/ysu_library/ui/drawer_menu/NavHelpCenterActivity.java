/*
 * Shows the help center: a collapsing toolbar titled with the app name over a translucent status
 * bar, a share button, and contact entries. onCreate inflates the layout through data binding and
 * makes the toolbar the action bar with an up arrow. It also wires the contact texts to one shared
 * debounced listener, which chooses its action by view id. The email entry opens a mailto link and
 * the qq entry a chat link, and each shows a toast when no app can handle its intent. The up arrow
 * finishes the activity.
 */
package com.example.ysu_library.ui.drawer_menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import android.databinding.DataBindingUtil;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.example.ysu_library.R;
import com.example.ysu_library.binding.ActivityNavHelpCenterBinding;
import com.example.ysu_library.utils.DebouncedClickListener;
import com.example.ysu_library.utils.ShareUtils;
import com.example.ysu_library.view.statusbar.StatusBarUtils;

/**
 * 帮助中心
 */

public class NavHelpCenterActivity extends AppCompatActivity {
    private ActivityNavHelpCenterBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nav_help_center);
        binding.collapsingToolbar.setTitle(getString(R.string.app_name));
        StatusBarUtils.setTranslucentForToolbar(this, 0, binding.toolbar);
        setSupportActionBar(binding.toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(v.getContext(), R.string.string_share_text);
            }
        });

        binding.contactLayout.emailText.setOnClickListener(clickListener);
        binding.contactLayout.qqText.setOnClickListener(clickListener);
        binding.contactLayout.jianshuText.setOnClickListener(clickListener);

    }

    /**
     * Built as a field initializer, so it already exists when onCreate attaches it to the three
     * contact views. Because one instance serves all of them, the switch on the clicked view's id
     * picks the action.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.tv_email:
                    // ACTION_SENDTO with a mailto URI targets mail apps. ActivityNotFoundException
                    // means none is installed, and the toast is shown instead of letting the
                    // exception propagate.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:support@mail.example"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(NavHelpCenterActivity.this, "请先安装邮件应用", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_qq:
                    // The mqqwpa scheme is handled only when an app registered for it is
                    // installed; without one, a toast says so.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(NavHelpCenterActivity.this, "请先安装QQ", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NavHelpCenterActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled by returning true, but only the up arrow
        // (android.R.id.home) closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
