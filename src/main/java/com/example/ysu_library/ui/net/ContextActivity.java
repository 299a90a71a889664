/*
 * Shows an online campus-network user's details taken from the launching Intent, lets the user
 * pick another service in a spinner and switch to it, and lets them log out. onCreate reads the
 * "bean" extra without a null check, so the activity must be opened through start or with that
 * extra set. Both network actions fetch on the io scheduler, turn the response body into a result,
 * and handle it on the main thread. Their subscriptions go into one composite that onDestroy
 * unsubscribes, and outcomes reach NetFragment through its static isLoggedOut flag.
 */
package com.example.ysu_library.ui.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.example.ysu_library.R;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.bean.OnlineUserInfoBean;
import com.example.ysu_library.view.statusbar.StatusBarUtils;

import rx.functions.Func1;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ContextActivity extends AppCompatActivity {
	private TextView infoText;
	/**
	 * Holds the service picked in the spinner; switchService sends whatever value is here when the
	 * button is clicked.
	 */
	private String serviceName = "";
	private OnlineUserInfoBean userInfo;
	private CompositeSubscription subscriptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_context);
		// 初始化 ToolBar
		initToolbar();

		TextView welcome = findViewById(R.id.welcom);
		TextView line = findViewById(R.id.line);
		infoText = findViewById(R.id.info);
		userInfo = (OnlineUserInfoBean) getIntent().getSerializableExtra("bean");

		welcome.setText(userInfo.getUserName() + "，" + userInfo.getWelcomeTip());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Multiplying before dividing keeps integer division from giving 0, as 2 / 3 would: a 1080
		// px wide screen gives 720 px.
		line.setWidth(dm.widthPixels * 2 / 3);

		infoText.setText("IP地址：" + userInfo.getUserIp() + "\n\n运营商：" + userInfo.getService());

		final Spinner spinner = findViewById(R.id.spinner_switch);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String[] serv = getResources().getStringArray(R.array.serv);
				// position indexes R.array.serv directly, so the spinner must list that array's
				// entries in the same order.
				serviceName = serv[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The user's current service is preselected. When nothing matches, the first entry is
		// selected.
		String[] serv = getResources().getStringArray(R.array.serv);
		// i survives the loop: after a match it is that entry's index, for example 1 for the
		// second entry, and with no match it ends at serv.length.
		int i = 0;
		for (; i < serv.length; i++) {
			if (serv[i].equals(userInfo.getService())) {
				break;
			}
		}
		// 未找到时默认选中第一项
		if (i >= serv.length) {
			i = 0;
		}
		spinner.setSelection(i);
		Button button = findViewById(R.id.switch_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchService(userInfo.getUserIndex(), serviceName);
			}
		});

		FloatingActionButton logout = findViewById(R.id.fab);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout(userInfo.getUserIndex());
			}
		});

	}

	/**
	 * 初始化 ToolBar
	 */
	private void initToolbar() {
		Toolbar tb = findViewById(R.id.toolbar1);
		setSupportActionBar(tb);
		// 将 Toolbar 嵌入到状态栏
		StatusBarUtils.setTranslucentForToolbar(this, 0, tb);
		// 隐藏原始Title
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeAsUpIndicator(R.drawable.icon_back);
		}
		tb.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plain back navigation clears the flag, so NetFragment does not treat this return
				// as a logout.
				NetFragment.isLoggedOut = false;
				onBackPressed();
			}
		});
		tb.setTitle("校园网助手");
	}

	private void logout(String userIndex) {
		// The logout counts as successful only when the response body contains "success".
		addSubscription(LibraryApi.ApiFactory.auth().logout(userIndex)
				.map(new Func1<ResponseBody, Boolean>() {
					@Override
					public Boolean call(ResponseBody responseBody) {
						// If the body cannot be read, success stays false and the failure toast
						// is shown.
						Boolean success = false;
						try {
							String result = responseBody.string();
							success = result.contains("success");
						} catch (IOException e) {
							e.printStackTrace();
						}
						return success;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>() {
					@Override
					public void onCompleted() {

					}

					// A failed logout request shows the same toast as a refused one.
					@Override
					public void onError(Throwable e) {
						com.b.a.a_2.b("Net 退出错误：" + e);
						Toast.makeText(ContextActivity.this, "退出失败，请重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(Boolean success) {
						showResult(success);
					}

					private void showResult(Boolean success) {
						if (success) {
							// 返回
							onBackPressed();
							// The flag is set to true in the same main-thread callback that leaves
							// the screen, so NetFragment sees the session as ended.
							NetFragment.isLoggedOut = true;
							Toast.makeText(ContextActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ContextActivity.this, "退出失败，请重试", Toast.LENGTH_SHORT).show();
						}
					}
				})
		);
	}


	private void switchService(String userIndex, final String service) {
		// UTF-8 is always supported, so the unencoded name is only a fallback that is never
		// expected to be used.
		String serviceEncode = service;
		try {
			serviceEncode = URLEncoder.encode(serviceEncode, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		addSubscription(LibraryApi.ApiFactory.auth().switchService(userIndex, serviceEncode)
				.map(new Func1<ResponseBody, String>() {
					@Override
					public String call(ResponseBody responseBody) {
						// An unreadable body yields an empty string, which has no "success" and so
						// follows the failure path below.
						String result = "";
						try {
							result = responseBody.string();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return result;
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
						// Unlike a failed logout, an error here shows no toast and leaves the
						// screen unchanged.
						com.b.a.a_2.b("Net 切换网络错误：" + e);
					}

					@Override
					public void onNext(String s) {
						showResult(s);
					}

					private void showResult(String result) {
						String message;
						if (result.contains("success")) {
							message = "切换成功！";
							// Only the service line changes; the IP address is still the one from
							// the bean.
							infoText.setText("IP地址：" + userInfo.getUserIp() + "\n\n" + "运营商：" + service);
						} else {
							// On any reply without "success", the screen is closed and the user is
							// treated as logged out.
							message = "切换失败，请重新登录";
							onBackPressed();
							NetFragment.isLoggedOut = true;
						}
						// The toast uses the application context, which stays valid after
						// onBackPressed has finished this activity.
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
					}
				}));

	}

	/**
	 * Adds the subscription to the composite subscription.
	 *
	 * @param subscription the subscription to add
	 */
	private void addSubscription(Subscription subscription) {
		// Created on the first request, so onDestroy must allow for it still being null.
		if (subscriptions == null) {
			subscriptions = new CompositeSubscription();
		}
		subscriptions.add(subscription);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (subscriptions != null && subscriptions.hasSubscriptions()) {
			// Unsubscribing stops pending requests from delivering results to views of a destroyed
			// activity.
			subscriptions.unsubscribe();
		}
	}

	/**
	 * Puts the user bean under the "bean" key that onCreate reads back.
	 */
	public static void start(Activity context, OnlineUserInfoBean bean) {
		Intent intent = new Intent(context, ContextActivity.class);
		intent.putExtra("bean", bean);
		context.startActivity(intent);
	}
}
