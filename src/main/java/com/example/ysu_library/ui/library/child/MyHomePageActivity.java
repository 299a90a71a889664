/*
 * Shows the reader's card details on their own screen. On creation it requests the reader-info
 * page with the session cookie saved under my_lib_cookie and reads the body on the IO thread. The
 * HTML is turned into plain lines on the main thread and written into the id_info TextView. Every
 * request goes into a CompositeSubscription that onDestroy cancels, so no callback writes to views
 * after the activity is gone.
 */
package com.example.ysu_library.ui.library.child;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.b.a.a_2;
import com.example.ysu_library.R;
import com.example.ysu_library.binding.ActivityMyHomePageBinding;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.utils.PrefUtil;
import com.example.ysu_library.view.statusbar.StatusBarUtils;

import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class MyHomePageActivity extends AppCompatActivity {

    /**
     * Created lazily by addSubscription; null until the first request.
     */
    private CompositeSubscription subscriptions;
    private ActivityMyHomePageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_my_home_page);
        binding.toolbarLayout.setTitle("证件信息");
        StatusBarUtils.setTranslucentForToolbar(this,0,binding.toolbar);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        loadInfo();
    }

    /**
     * Launches with no extras; the page depends only on the cookie a prior login stored.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyHomePageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Up/home closes the screen; true is returned for every item, so all menu clicks count as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    private void loadInfo() {
        Subscription subscription = LibraryApi.ApiFactory.reader().getReaderInfo(PrefUtil.getString("my_lib_cookie", ""))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody response) {
                        String s = "";
                        try {
                            s = response.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Rethrown unchecked so onError shows a toast and the info text stays
                            // empty.
                            throw Exceptions.propagate(e);
                        }
                        return s;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.b("MY LIB 获取主页错误 ： " + e.toString());
                        Toast.makeText(MyHomePageActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {
                        showInfo(s);
                    }

                    // parseInfo runs on the main thread, because onNext is observed there.
                    public void showInfo(String html){
                        String info = parseInfo(html);
                        TextView tvInfo = findViewById(R.id.id_info);
                        tvInfo.setText(info);
                    }
                });
        addSubscription(subscription);
    }

    private String parseInfo(String html) {
        Document doc = Jsoup.parse(html);
        // Goes two first-child levels down from #mylib_info; getElementsByTag searches all
        // descendants, so nested rows are included too.
        List<Element> rows = doc.getElementById("mylib_info").child(0).child(0).getElementsByTag("tr");
        StringBuilder builder = new StringBuilder();
        for (Element row : rows) {
            List<Element> cells = row.getElementsByTag("td");
            for (Element cell : cells) {
                // Keeps only cells containing the full-width colon ：, one per line; cells "A：1"
                // and "B" give "A：1\n".
                if (cell.text().contains("：")) {
                    builder.append(cell.text() + "\n");
                }
            }
        }
        return builder.toString();
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            // After unsubscribe the composite stays unsubscribed, so anything added later is
            // cancelled at once.
            if (subscriptions.hasSubscriptions()) {
                subscriptions.unsubscribe();
            }
        }
    }
}
