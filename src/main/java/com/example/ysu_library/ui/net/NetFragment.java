/*
 * Drives a campus-network login screen and its list of online devices. A login first fetches the
 * auth page, pulls a query string out of it, posts the credentials and then asks for the current
 * online-user info. That info triggers a cookie request, the cookie is stored in preferences under
 * "net_cookie", and the device page fetched with it is parsed into the shared devices list behind
 * the adapter. Network work runs on the io scheduler and every result is handled on the main
 * thread, so userInfo and devices are only touched there. RxBus events let device rows kick a
 * device (code 1), ask for a refresh (code 2) or send "login" to return to the login panel.
 */
package com.example.ysu_library.ui.net;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.b.a.a_2;
import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;
import com.example.ysu_library.adapter.OnlineDeviceAdapter;
import com.example.ysu_library.base.BaseFragment;
import com.example.ysu_library.bean.OnlineUserInfoBean;
import com.example.ysu_library.binding.FragmentNetBinding;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.http.rx.RxBus;
import com.example.ysu_library.utils.PrefUtil;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 说明：校园网
 */
public class NetFragment extends BaseFragment<FragmentNetBinding> implements View.OnClickListener {
    /**
     * Filled by the onNext of loadUserInfo and null until that first response arrives; the device
     * parsing, kicking and welcome title all read it.
     */
    private OnlineUserInfoBean userInfo;

    /**
     * Set by validateInput on each login click; the user name is upper-cased there.
     */
    private String userName;
    private String password;
    private int serviceIndex;

    private MainActivity mainActivity;
    private List<LibraryApi.OnlineDevice> devices;

    private boolean initialized = false;
    /**
     * Holds the text of the selected spinner entry from R.array.serv; login sends this text, not
     * the index, as the service.
     */
    private String serviceName = "校园网";
    private OnlineDeviceAdapter deviceAdapter;

    /**
     * Read by onStart to pick which panel is shown; the code here only ever resets it to false, in
     * onAttach.
     */
    public static boolean isLoggedOut;

    /*开始*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a_2.b("Net onAttach===获取Cookie，当前登录信息");
        // Starts the user-info request as soon as the fragment is attached; with false,
        // onCompleted does not open ContextActivity, and the device title later uses the server's
        // welcome tip.
        loadUserInfo(false);
        isLoggedOut = false;
        // The host must be MainActivity, or this cast throws; the adapter and all toasts use this
        // reference.
        mainActivity = (MainActivity) context;
        a_2.b("Net onAttach 获取mainActivity");
    }

    @Override
    public int getLayoutId() {
        a_2.b("加载布局");
        return R.layout.fragment_net;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view stays up until a callback (device load, user info or an error) calls
        // showContentView.
        showLoading();
        initialized = true;

        // The list has to exist before any parse or kick callback runs, because those add to or
        // clear this same instance.
        devices = new ArrayList<>();
        bindListeners();
        restoreLoginInfo();
        a_2.b("Net  onActivityCreated");
        // Done last so the bus handlers only run once the bindings and the list are ready.
        setupEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        a_2.b("Net : onStart()");
        // Chooses the panel on every start: the login form when logged out, otherwise the device
        // list.
        if (isLoggedOut) {
            showDevicePanel(false);
            a_2.b("Net : onStart()===显示登录");
        } else {
            showDevicePanel(true);
            a_2.b("Net : onStart()===显示设备");
        }
    }

    /*恢复登录信息*/
    private void restoreLoginInfo() {
        binding.xetUser.setText(PrefUtil.getString("net_username", ""));
        binding.xetPwd.setText(PrefUtil.getString("net_password", ""));
        // Setting the selection also fires onItemSelected, which updates serviceIndex and
        // serviceName to match the saved choice.
        binding.spinner.setSelection(PrefUtil.getInt("userserv", 0));
        binding.cbRememberPwd.setChecked(PrefUtil.getBoolean("net_isRememberPwd", false));
    }

    /*---------------------------------------------------------------   点击事件   --------------------------------------------*/
    /*绑定监听*/
    private void bindListeners() {
        binding.btnLogin.setOnClickListener(this);
        binding.btnBackLogin.setOnClickListener(this);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                serviceIndex = position;
                String[] serviceList = getResources().getStringArray(R.array.serv);
                // Position indexes straight into the string array, so the spinner entries and
                // R.array.serv must be the same length and in the same order.
                serviceName = serviceList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.btnKickAll.setOnClickListener(this);
        /*点击item 刷新信息 和 cookie*/
        binding.lvOnlineDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any row reloads user info with true, which refreshes the cookie and
                // device list and also opens ContextActivity.
                loadUserInfo(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*登录*/
            case R.id.btn_login:
                a_2.b("Net  登录");
                // validateInput also fills userName and password, so it must run before
                // saveLoginInfo and login read them.
                if (validateInput()) {
                    showLoading();//加载对话框
                    saveLoginInfo();
                    login(userName, password, serviceName);
                }
                break;
            /*下线所有设备*/
            case R.id.btn_kick_all:
                a_2.b("退出所有设备");
                // Sends one kick request per listed device with the stored cookie; this needs
                // userInfo to be loaded, since its user id forms part of each key.
                for (int i = 0; i < devices.size(); i++) {
                    logoutDevice(userInfo.getUserId(), devices.get(i).getRealIp(), PrefUtil.getString("net_cookie", ""));
                }
                // The list is cleared and the login panel shown right away, without waiting for
                // the kick responses.
                clearDevices(-1);
                showDevicePanel(false);
                break;
            /*返回登录*/
            case R.id.btn_back_login:
                showDevicePanel(false);
                break;
            default:
                break;
        }
    }

    /*----------------------------------------------------------------  响应式网络解析 ----------------------------------------*/
    /*请求 在线设备列表*/
    private void loadDevices(final String cookie, final boolean loggedIn) {
        // Nothing is requested until user info exists, because parsing and the title both read
        // userInfo.
        if (userInfo != null) {
            addSubscription(LibraryApi.ApiFactory.service().getOnlineDevices(cookie)
                    .map(new Func1<ResponseBody, String>() {//api---设备界面
                        @Override
                        public String call(ResponseBody responseBody) {
                            String html = "";
                            try {
                                html = responseBody.string();
                            } catch (IOException e) {
                                // Wraps the checked IOException so that it reaches onError instead
                                // of being lost inside map.
                                throw Exceptions.propagate(e);
                            }
                            return html;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<String, List<LibraryApi.OnlineDevice>>() {    //api----设备解析（主线程，设备列表只在主线程改动）
                        @Override
                        public List<LibraryApi.OnlineDevice> call(String s) {
                            return parseDeviceList(s);
                        }
                    })
                    .subscribe(new Subscriber<List<LibraryApi.OnlineDevice>>() {
                        @Override
                        public void onNext(List<LibraryApi.OnlineDevice> devices) {
                            showDevices(devices);
                        }

                        @Override
                        public void onCompleted() {
                            showContentView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            a_2.b("Net 解析设备出错：" + e);
                            handleError(e);
                        }

                        /*显示设备*/
                        public void showDevices(List<LibraryApi.OnlineDevice> devices) {
                            // A new adapter is built for each load; it wraps the list returned by
                            // parseDeviceList, which is the devices field itself.
                            deviceAdapter = new OnlineDeviceAdapter(mainActivity, devices);
                            binding.lvOnlineDevices.setAdapter(deviceAdapter);
                            // An empty result falls back to the login panel, for example when the
                            // cookie did not give access to any device.
                            showDevicePanel(devices.size() != 0);
                            /*显示状态*/
                            if (loggedIn) {
                                binding.tvUserTitle.setText(userName + "，您当前已登录");
                            } else {
                                binding.tvUserTitle.setText(userInfo.getUserName() + "，" + userInfo.getWelcomeTip());
                            }
                        }
                    })
            );
        }
    }

    /*请求 强制下线*/
    private void logoutDevice(String userId, String ip, final String cookie) {
        String key = userId + ":" + ip;
        addSubscription(LibraryApi.ApiFactory.service().kickUser(cookie, key)
                .map(new Func1<ResponseBody, String>() {    //api --强制下线
                    @Override
                    public String call(ResponseBody responseBody) {
                        String html = null;
                        try {
                            html = responseBody.string();
                            // A page that reports success is cut down to that short phrase so the
                            // toast stays readable; any other page is toasted in full.
                            if (html.contains("下线成功")) {
                                html = "下线成功";
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return html;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {  //显示
                    @Override
                    public void call(String html) {
                        showToast(html);
                    }

                    public void showToast(String s) {
                        Toast.makeText(mainActivity, s, Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /*请求 in 登录URL*/
    private void login(final String user, final String pwd, String service) {
        try {
            // The service name is URL-encoded once here, and this encoded form is what goes into
            // the POST map.
            service = URLEncoder.encode(service, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        a_2.b("Net getQueryString()");
        final String encodedService = service;
        // The auth page is fetched first; its content decides whether a login is needed and
        // supplies the query string for the POST.
        addSubscription(LibraryApi.ApiFactory.auth().fetchPage("")
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        String page;
                        try {
                            page = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a read failure the exception text becomes the page, so the chain
                            // goes on and extractQueryString most likely yields an empty string.
                            page = e.toString();
                        }
                        return page;
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String page) {
                        // If the page already says the user is logged in, user info is loaded with
                        // true and the filter drops the item, so no login POST is made and the
                        // subscriber gets no onNext.
                        if (page.contains("登录成功")) {
                            loadUserInfo(true);
                        }
                        return !page.contains("登录成功");
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String page) {
                        return extractQueryString(page);
                    }
                })
                .map(new Func1<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(String s) {
                        return buildParams(s);
                    }

                    /*POST参数获取*/
                    public Map<String, String> buildParams(String s) {
                        // The login form needs all seven fields; the operator and validcode fields
                        // are always sent empty.
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", user);
                        map.put("password", pwd);
                        map.put("service", encodedService);
                        map.put("queryString", s);
                        map.put("operatorUserId", "");
                        map.put("operatorPwd", "");
                        map.put("validcode", "");
                        // 日志中不输出密码
                        Map<String, String> loggedParams = new HashMap<>(map);
                        loggedParams.put("password", "***");
                        a_2.b("Net POST参数 = " + loggedParams);
                        return map;
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> params) {
                        return postLogin(params);
                    }

                    /*访问--登录*/
                    public Observable<ResponseBody> postLogin(Map<String, String> params) {
                        return LibraryApi.ApiFactory.auth().login(params);
                    }
                })
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        // An empty string is returned when the body cannot be read;
                        // handleLoginResponse then fails to parse it as JSON and only hides the
                        // loading view.
                        String resultStr = "";
                        try {
                            resultStr = responseBody.string();
                            a_2.b("Net 登录返回:" + resultStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return resultStr;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {   //回调
                    @Override
                    public void onNext(String s) {
                        handleLoginResponse(s);
                    }

                    /*登录结果*/
                    public void handleLoginResponse(String s) {
                        // A plain substring test on the raw response decides success; anything
                        // else is treated as a JSON body with a "message" field.
                        if (s.contains("success")) {
                            a_2.b("Net  登录成功进入登录成功界面: " + s);
                            loadUserInfo(true);
                        } else {
                            a_2.b("Net  登录失败");
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String errorMsg = jsonObject.getString("message");
                                // A message about reaching the limit still fetches the cookie with
                                // true, so the device list is loaded and the user can kick a
                                // device to make room.
                                if (errorMsg.contains("上限")) {
                                    fetchCookie(user, pwd, true);
                                }
                                Toast.makeText(mainActivity, errorMsg, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Hides the loading view on every failure path, including a reply that
                            // is not JSON.
                            showContentView();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.b("Net 错误" + e.toString());
                        handleError(e);
                    }
                })
        );
    }

    /*请求 获取当前登录信息*/
    private void loadUserInfo(final boolean loggedIn) {
        addSubscription(LibraryApi.ApiFactory.auth().getOnlineUserInfo()//api-----获取当前登录信息
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OnlineUserInfoBean>() {
                    @Override
                    public void onNext(OnlineUserInfoBean bean) {
                        setUserInfo(bean);
                    }

                    @Override
                    public void onCompleted() {
                        // Only a caller passing true opens ContextActivity and hides the loading
                        // view; the call from onAttach passes false and does neither.
                        if (loggedIn) {
                            ContextActivity.start(mainActivity, userInfo);
                            showContentView();
                        }
                        a_2.b("Net 获取Cookie，当前登录信息===完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.c("Net 获取当前登录信息错误：" + e);
                        handleError(e);
                    }

                    // Storing the bean before fetchCookie matters, because the device load that
                    // follows reads userInfo; fetchCookie always gets false here, so the title
                    // uses the welcome tip.
                    public void setUserInfo(OnlineUserInfoBean bean) {
                        userInfo = bean;
                        fetchCookie(bean.getUserId(), bean.getPassword(), false);
                    }
                })
        );
    }

    /*网络错误*/
    private void handleError(Throwable e) {
        // Only timeouts get a toast, but every error sends the user back to the login panel and
        // hides the loading view.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(mainActivity, "连接超时，请你检查网路连接", Toast.LENGTH_LONG).show();
        }
        showDevicePanel(false);
        showContentView();
    }

    /*请求 获取Cookies*/
    private void fetchCookie(String userid, String password, final boolean loggedIn) {
        // The call returns the full Response rather than just the body so that the Set-Cookie
        // header can be read.
        addSubscription(LibraryApi.ApiFactory.service().loginJudge(userid, password)//api获取cookie
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        saveCookie(response);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.c("Net 获取Cookie出错：" + e);
                        handleError(e);
                    }

                    public void saveCookie(Response<ResponseBody> response) {
                        // Reads a single Set-Cookie value; when the header is absent, null is what
                        // gets stored.
                        String cookie = response.headers().get("Set-Cookie");
                        // 日志中不输出 cookie 的值
                        a_2.b("Net cookie: " + (cookie == null ? "null" : "***"));
                        PrefUtil.putString("net_cookie", cookie);
                        // The device request uses the value read back from preferences, the same
                        // source the kick handlers use later.
                        loadDevices(PrefUtil.getString("net_cookie", ""), loggedIn);
                    }
                }));
    }

    /*----------------------------------------------------------------  事件 ----------------------------------------*/
    /*RxBus 事件订阅*/
    private void setupEventBus() {

        // Code 1 events come from a device row's kick action and carry that row's position and IP.
        Subscription kickSubscription = RxBus.getInstance()
                .observeCoded(1, OnlineDeviceAdapter.KickDevice.class)
                .subscribe(new Action1<OnlineDeviceAdapter.KickDevice>() {
                    @Override
                    public void call(OnlineDeviceAdapter.KickDevice kickDevice) {
                        onKick(kickDevice);
                    }

                    public void onKick(OnlineDeviceAdapter.KickDevice kickDevice) {
                        a_2.b("Net 点击强制下线：" + kickDevice);
                        clearDevices(kickDevice.getPosition());
                        //如果下线了当前设备，则转跳登录界面
                        if (devices.size() == 0 || kickDevice.getIp().equals(userInfo.getUserIp())) {
                            showDevicePanel(false);
                        }

                        a_2.b("Net userInfoBean:" + userInfo);
                        // The kick request is only sent when a cookie is stored and user info is
                        // loaded; the panel change above happens either way.
                        if (!TextUtils.isEmpty(PrefUtil.getString("net_cookie", "")) && userInfo != null) {
                            logoutDevice(userInfo.getUserId(), kickDevice.getIp(), PrefUtil.getString("net_cookie", ""));
                        }
                    }
                });

        Subscription refreshSubscription = RxBus.getInstance()
                .observeCoded(2, OnlineDeviceAdapter.KickDevice.class)
                .subscribe(new Action1<OnlineDeviceAdapter.KickDevice>() {
                    @Override
                    public void call(OnlineDeviceAdapter.KickDevice kickDevice) {
                        onRefresh(kickDevice);
                    }

                    public void onRefresh(OnlineDeviceAdapter.KickDevice kickDevice) {
                        // A refresh reloads user info with true, which refreshes the cookie and
                        // devices and opens ContextActivity.
                        loadUserInfo(true);
                    }
                });

        /*收到 "login" 消息时显示登录界面*/
        addSubscription(RxBus.getInstance().observe(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                onMessage(s);
            }

            public void onMessage(String s) {
                if ("login".equals(s)) {
                    showDevicePanel(false);
                }
            }
        }));

        // All three subscriptions go through addSubscription, so they share its lifetime with the
        // network requests.
        addSubscription(kickSubscription);
        addSubscription(refreshSubscription);
    }

    /*得到在线设备信息*/
    private List<LibraryApi.OnlineDevice> parseDeviceList(String html) {
        List<String> name = findMatches(html, "<input id=\\\"inputId(.+?)\\\" type=\\\"hidden\\\" value=\\\"(.+?)\\\">");
        List<String> ip = findMatches(html, "<input id=\\\"userIp(.+?)\\\" type=\\\"hidden\\\" value=\\\"(.+?)\\\">");
        List<String> time = findMatches(html, "<input id=\\\"createTimeStr(.+?)\\\" type=\\\"hidden\\\" value=\\\"(.+?)\\\">");
        a_2.b("Net 正则截取最终name：" + name);
        a_2.b("Net 正则截取最终ip：" + ip);
        a_2.b("Net 正则截取最终time：" + time);

        // The three lists are paired by index, so the page has to list names, IPs and times in the
        // same order and number.
        for (int i = 0; i < name.size(); i++) {
            // The current-device flag is true when the row's IP equals the IP in userInfo.
            LibraryApi.OnlineDevice device = new LibraryApi.OnlineDevice(name.get(i), time.get(i), ip.get(i).equals(userInfo.getUserIp()), ip.get(i));
            // Only entries not already in the list are added, so repeated loads grow the same list
            // and return it rather than a new one.
            if (devices != null && !devices.contains(device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    /*position 为 -1 时清空设备列表*/
    public void clearDevices(int position) {
        // A null or empty list returns at once; -1 clears every entry.
        if (devices == null || devices.size() == 0) return;
        if (position == -1) {
            devices.clear();
        }
    }

    /**
     * The login form and the device list are always shown one at a time, never both.
     */
    private void showDevicePanel(boolean show) {
        if (show) {
            binding.llLoginNet.setVisibility(View.GONE);
            binding.llOnlineDevices.setVisibility(View.VISIBLE);
        } else {
            binding.llLoginNet.setVisibility(View.VISIBLE);
            binding.llOnlineDevices.setVisibility(View.GONE);
        }
    }

    private boolean validateInput() {
        // The name is upper-cased before it is checked, saved and sent; the password is kept
        // exactly as typed.
        userName = binding.xetUser.getText().toString().toUpperCase();
        password = binding.xetPwd.getText().toString();
        serviceIndex = binding.spinner.getSelectedItemPosition();
        // Either field left empty stops the login with a toast, and no request is made.
        if (userName.equals("") || password.equals("")) {
            Toast.makeText(getActivity(), "请输入用户名或密码", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void saveLoginInfo() {
        // The service index is saved on every login; the name, password and flag are saved only
        // when the box is checked, and blanked otherwise.
        PrefUtil.putInt("userserv", serviceIndex);
        if (binding.cbRememberPwd.isChecked()) {
            PrefUtil.putString("net_username", userName);
            PrefUtil.putString("net_password", password);
            PrefUtil.putBoolean("net_isRememberPwd", true);
        } else {
            PrefUtil.putString("net_username", "");
            PrefUtil.putString("net_password", "");
            PrefUtil.putBoolean("net_isRememberPwd", false);
        }
    }


    /*----------------------------------------------------------------  解析 ----------------------------------------*/
    /*提取POST中的query值*/
    private String extractQueryString(String html) {
        String queryString = "";
        // Captures the text between "jsp?" and the closing "'</script>", for example "a=1&b=2",
        // which is then encoded to "a%3D1%26b%3D2"; with no match it stays empty.
        Pattern pattern = Pattern.compile("jsp\\?(.+?)'</script>");
        Matcher matcher = pattern.matcher(html);
        if (matcher.find()) {
            queryString = matcher.group(1);
        }
        try {
            queryString = URLEncoder.encode(queryString, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("响应信息-queryString", queryString);
        return queryString;
    }

    /*正则表达式
     * Pattern：将正则表达式编译成模式
     * Matcher：尝试将模式与输入匹配*/
    private List<String> findMatches(String html, String regex) {
        // The regex must have at least two groups, since only group 2 of each match is collected,
        // in page order.
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);   //编译正则表达式
        Matcher matcher = pattern.matcher(html);   //尝试匹配输入
        while (matcher.find()) {
            String value = matcher.group(2);     //截取group(2)
            a_2.b("Net 正则截取group(2)：" + value);
            result.add(value);      //放在result列表中
        }
        return result;
    }

    /*---------------------------------------------------------------   暂停、销毁   --------------------------------------------*/
    @Override
    public void onResume() {
        super.onResume();
        a_2.b("Net : onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        a_2.b("Net : onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        a_2.b("Net : onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        a_2.b("Net : onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared device list when the fragment is destroyed, so a new instance starts
        // with an empty one.
        clearDevices(-1);
        a_2.b("Net : onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        a_2.b("Net : onDetach()");
    }
}
