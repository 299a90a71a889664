/*
 * Shows the signed-in network user's welcome line, IP address and current carrier, all taken from
 * the UserInfo that start() passes as the "bean" extra. A spinner picks a carrier name from
 * R.array.serv into the service field. The switch button sends that name, URL-encoded, with the
 * user index, and the floating button logs out with the same index. Each request reads its reply
 * body as text and treats the word "success" in it as the outcome. All requests are kept in one
 * subscription group, which onDestroy unsubscribes.
 */
package com.melnelio.ysulibrary.ui.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import b.ad;

import com.melnelio.ysulibrary.R;
import com.melnelio.ysulibrary.app.YsuLibraryApplication;
import com.melnelio.ysulibrary.bean.UserInfo;
import com.melnelio.ysulibrary.http.ApiClient;
import com.melnelio.ysulibrary.view.statusbar.StatusBarUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import e.d_2;
import e.j_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ContextActivity extends AppCompatActivity {
    /**
     * 切换的服务
     */
    private String service = "";
    /**
     * 显示信息
     */
    private TextView infoView;
    /**
     * 用户信息
     */
    private UserInfo userBean;
    /**
     * 管理订阅
     */
    private e.j.b_2 subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_context);
        initToolbar();
        TextView welcome = findViewById(R.id.welcom);
        TextView line = findViewById(R.id.line);
        infoView = findViewById(R.id.info);
        // The activity depends on the "bean" extra that start() puts in; without it userBean is
        // null and the next statement throws a NullPointerException.
        userBean = (UserInfo) getIntent().getSerializableExtra("bean");
        //欢迎语
        welcome.setText(userBean.getUserName() + "，" + userBean.getWelcomeTip());
        //分割线
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The divider spans two thirds of the screen width; for example, 1080 px gives 720 px,
        // with integer division rounding down.
        line.setWidth(width * 2 / 3);
        //初始化信息窗口
        infoView.setText("IP地址：" + userBean.getUserIp() + "\n\n运营商：" + userBean.getService());
        //初始化运营商
        service = userBean.getService();
        // The listener is registered before setSelection below, so any selection it reports
        // replaces service with the matching array entry.
        final Spinner spinner = findViewById(R.id.spinner_switch);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] array = getResources().getStringArray(R.array.serv);
                //得到选择的运营商
                service = array[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //初始化未切换之前的运营商
        String[] array = getResources().getStringArray(R.array.serv);
        int i;
        int position = 0;
        // Looks for the carrier name equal to the user's current one; with no exact match,
        // position stays 0 and the first entry is selected.
        for (i = 0; i < array.length; i++) {
            if (array[i].equals(service)) {
                position = i;
                break;
            }
        }
        spinner.setSelection(position);
        //切换按钮
        Button button = findViewById(R.id.switch_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the index and whatever service holds at click time.
                switchService(userBean.getUserIndex(), service);
            }
        });
        //注销按钮
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout(userBean.getUserIndex());
                // Cleared at once, before the logout reply arrives, so it is null even when the
                // logout then fails.
                YsuLibraryApplication.loginUser = null;
            }
        });
    }

    private void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(mToolbar);
        StatusBarUtils.setTranslucent(this, 0, mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.b(false);
            actionBar.a(true);
            actionBar.a(R.drawable.icon_back);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the toolbar keeps the session, so the flag is set to false;
                // logout and a failed switch set it to true instead.
                NetSearchFragment.needLogin = false;
                onBackPressed();
            }
        });
        mToolbar.setTitle("登陆成功");
    }

    //注销
    private void logout(String token) {
        addSubscription(ApiClient.ApiService.getNetService().logout(token).c(new e.c.f<ad, Boolean>() {
            @Override
            public Boolean call(ad body) {
                return readResult(body);
            }

            public Boolean readResult(ad body) {
                String html = "";
                try {
                    html = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A failed read leaves html empty, so the result is false and onNext shows the
                // failure toast; onError is not reached.
                return html.contains("success");
            }
        }).b(e.h.a_2.b()).a(e.a.b.a_2.a()).a((new d_2<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ContextActivity.this, "退出失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    onBackPressed();
                    NetSearchFragment.needLogin = true;
                    Toast.makeText(ContextActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ContextActivity.this, "退出失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        })));
    }

    //切换网络
    private void switchService(String index, final String newServ) {
        String encode;
        try {
            // Encodes the carrier name as UTF-8 form text for the request; if that charset were
            // not supported, the raw name would be sent.
            encode = URLEncoder.encode(newServ, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encode = newServ;
        }
        addSubscription(ApiClient.ApiService.getNetService().switchService(index, encode).c(new e.c.f<ad, String>() {
            @Override
            public String call(ad body) {
                return readBody(body);
            }

            public String readBody(ad body) {
                String html = "";
                try {
                    html = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // After a read error this is an empty string, and onNext then takes the failure
                // branch.
                return html;
            }
        }).b(e.h.a_2.b()).a(e.a.b.a_2.a()).a(new d_2<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                com.b.a.a_2.b("Net 切换网络错误：" + e);
            }

            @Override
            public void onNext(String s) {
                String t;
                // Any reply without "success", including an empty one, counts as a failed switch:
                // the page is left and needLogin is set so the user logs in again. On success only
                // the carrier line changes, and the IP stays the one from the login data.
                if (s.contains("success")) {
                    t = "切换成功！";
                    //更新信息版
                    infoView.setText("IP地址：" + userBean.getUserIp() + "\n\n运营商：" + newServ);
                } else {
                    t = "切换失败，请重新登录";
                    onBackPressed();
                    NetSearchFragment.needLogin = true;
                }
                Toast.makeText(getApplicationContext(), t, Toast.LENGTH_LONG).show();
            }
        }));
    }

    //添加订阅
    private void addSubscription(j_2 s) {
        // The group is created on first use, and every later request joins it until onDestroy.
        if (subscription == null) {
            subscription = new e.j.b_2();
        }
        subscription.a(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // unsubscribe() is called on the whole group only when a() returns true.
            if (subscription.a()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Stores userBean as the "bean" extra that onCreate reads back with getSerializableExtra.
     */
    public static void start(Activity activity, UserInfo userBean) {
        Intent intent = new Intent(activity, ContextActivity.class);
        intent.putExtra("bean", userBean);
        activity.startActivity(intent);
    }
}
