/*
 * Shows the signed-in user's card details on a collapsing-toolbar screen. loadInfo requests the
 * home page with the cookie stored under my_lib_cookie and turns the response into an HTML string.
 * onNext then writes the parsed text into the id_info view. Subscriptions go into a lazily created
 * container that onDestroy unsubscribes. Errors are only logged, leaving the text unchanged.
 */
package com.melnelio.ysulibrary.ui.library.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import b.ad;

import com.melnelio.ysulibrary.R;
import com.melnelio.ysulibrary.databinding.ActivityMyHomePageBinding;
import com.melnelio.ysulibrary.http.ApiClient;
import com.melnelio.ysulibrary.utils.PreferenceUtil;
import com.melnelio.ysulibrary.view.statusbar.StatusBarUtils;

import e.c.f;
import e.d_2;
import e.j_2;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 个人信息主页
 */

public class MyHomePageActivity extends AppCompatActivity {

    private ActivityMyHomePageBinding binding;
    /**
     * Created on the first addSubscription call; it stays null if nothing was ever added, which
     * onDestroy checks.
     */
    private e.j.b_2 subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_home_page);
        binding.collapsingToolbar.setTitle("证件信息");
        StatusBarUtils.setTranslucent(this, 0, binding.toolbar);
        setSupportActionBar(binding.toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.a(true);
        }

        loadInfo();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyHomePageActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only the up arrow closes the screen, yet every item is reported as handled.
            finish();
        }
        return true;
    }

    private void loadInfo() {
        addSubscription(ApiClient.ApiService.getMyLibraryApi()
                .getHomePage(PreferenceUtil.getString("my_lib_cookie", ""))
                .c(new f() {
                    @Override
                    public Object call(Object response) {
                        String html = "";
                        try {
                            html = ((ad) response).string();
                        } catch (IOException e) {
                            // A read failure is only printed, and the empty string still goes on
                            // to onNext.
                            e.printStackTrace();
                        }
                        return html;
                    }
                })
                .b(e.h.a_2.b())
                .a(e.a.b.a_2.a())
                .a(new d_2() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.b.a.a_2.b("MY LIB 获取主页错误 ： " + e.toString());
                    }

                    @Override
                    public void onNext(Object html) {
                        showInfo((String) html);
                    }

                    public void showInfo(String html) {
                        TextView info = findViewById(R.id.id_info);
                        info.setText(parseInfo(html));
                    }
                }));
    }

    /**
     * Keeps, in document order, only cell texts that contain the full-width colon, each on its own
     * line; for example, cells "类型：学生" and "借书" give "类型：学生\n". Cells with only an ASCII colon are
     * dropped.
     */
    private String parseInfo(String html) {
        Document document = Jsoup.a(html);
        List<Element> elements = document.j("mylib_info")
                .a(0)
                .a(0)
                .i("tr");

        StringBuilder sb = new StringBuilder();
        for (Element element : elements) {
            List<Element> elements2 = element.i("td");
            for (Element element2 : elements2) {
                String text = element2.v();
                if (text.contains("：")) {
                    sb.append(text).append("\n");
                }
            }
        }
        return sb.toString();
    }

    public void addSubscription(j_2 subscription) {
        if (subscriptions == null) {
            subscriptions = new e.j.b_2();
        }
        subscriptions.a(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the call when nothing was ever subscribed; the a() check on the container must
        // also pass.
        if (subscriptions != null && subscriptions.a()) {
            subscriptions.unsubscribe();
        }
    }
}
