/*
 * Drives the library account screen. It fetches a captcha image, whose response also supplies the
 * session cookie saved under my_lib_cookie. It then posts the login form with that cookie, and on
 * success parses the returned home page and then the borrow-list page into beans that feed a chain
 * of SubAdapter sections in a vlayout RecyclerView. onActivityCreated fixes the start-up order,
 * and it either logs in at once with the captcha held in CloudReaderApplication.globalCaptcha or
 * asks for a new captcha. Every request reads its response on the IO scheduler and delivers it on
 * the main thread. The login and borrow callbacks share indexBean, borrowBean, borrowList and
 * adapters, and the borrow request is sent only after the home sections are queued.
 */
package com.example.ysu_library.ui.library.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.b.a.a_2;
import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;
import com.example.ysu_library.adapter.SubAdapter;
import com.example.ysu_library.app.CloudReaderApplication;
import com.example.ysu_library.base.BaseFragment;
import com.example.ysu_library.bean.LibMyBorrowBean;
import com.example.ysu_library.bean.LibMyIndexBean;
import com.example.ysu_library.binding.FragmentLibMyBinding;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.utils.DebouncedClickListener;
import com.example.ysu_library.utils.PrefUtil;

import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

/**
 * 实现 我的图书馆 布局
 */
public class LibMyFragment extends BaseFragment<FragmentLibMyBinding> {

    /**
     * Title passed through newInstance under the "param" key and read back in onCreate.
     */
    private String title;
    private MainActivity activity;

    /**
     * Snapshot of the form taken by readInputs; login reads username and password from here, so
     * readInputs must run before any login call.
     */
    private String username;
    private String password;
    private String captcha;
    private boolean rememberPassword;
    /**
     * The layout manager and delegateAdapter are built in initRecyclerView; adapters collects
     * sections in display order and reaches delegateAdapter only when the borrow-list request
     * completes or fails.
     */
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;

    /**
     * Set by parseHomePage; all three home sections are given this same instance.
     */
    private LibMyIndexBean indexBean;
    /**
     * borrowBean takes the first row of the borrow table and borrowList every later row; both are
     * allocated once in onActivityCreated and filled by parseBorrowList.
     */
    private LibMyBorrowBean borrowBean;
    private List<LibMyBorrowBean> borrowList;

    @Override
    public int getLayoutId() {
        a_2.b("Lib My setContent()");
        return R.layout.fragment_lib_my;
    }

    /**
     * Casts the host to MainActivity, so attaching to any other activity throws
     * ClassCastException; the reference is the Context for adapters and toasts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    /**
     * The title goes into the arguments bundle so it survives fragment re-creation; onCreate reads
     * it back.
     */
    public static LibMyFragment newInstance(String title) {
        LibMyFragment fragment = new LibMyFragment();
        Bundle args = new Bundle();
        args.putString("param", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("param");
            a_2.b("Lib 接收的标题：" + title);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContentView();
        // The beans exist before any request so the parse callbacks always have something to fill.
        borrowList = new ArrayList<>();
        borrowBean = new LibMyBorrowBean();
        restoreSavedLogin();
        initListeners();
        // Runs after restoreSavedLogin so username and password already hold the saved values when
        // the immediate login path below is taken.
        readInputs();
        initRecyclerView();
        // A non-empty captcha kept from an earlier successful login is reused and the captcha
        // request is skipped; otherwise the image must be loaded first, since that response also
        // sets the cookie the login sends.
        if (!TextUtils.isEmpty(CloudReaderApplication.globalCaptcha)){
            a_2.b("My Lib 全局验证码2：" + CloudReaderApplication.globalCaptcha);
            login(CloudReaderApplication.globalCaptcha);
        }else {
            loadCaptcha();
        }
    }

    /**
     * Only prepares the layout manager, view pool and spacing; the DelegateAdapter is attached
     * later, in the borrow-list completion handler.
     */
    private void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(activity);
        binding.rvIndexLib.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        binding.rvIndexLib.setRecycledViewPool(recycledViewPool);
        // Keeps at most 10 pooled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        adapters = new LinkedList<>();
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 4 px on every side of each item, so neighbouring items end up 8 px apart.
                outRect.set(4,4,4,4);
            }
        };
        binding.rvIndexLib.addItemDecoration(itemDecoration);
    }

    private void initListeners() {
        binding.btnLogin.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                a_2.b("My Lib 点击事件执行");
                // Re-reads the form on each tap so edits since the last attempt count, and sends
                // the captcha typed now rather than the global one.
                readInputs();
                login(captcha);
            }
        });

        binding.ivCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new captcha also replaces the stored cookie, so the next login uses the fresh
                // session.
                loadCaptcha();
            }
        });
    }

    private void restoreSavedLogin() {
        // Empty strings and false are the defaults when nothing was saved.
        binding.xetUser.setText(PrefUtil.getString("my_lib_username", ""));
        binding.xetPwd.setText(PrefUtil.getString("my_lib_password", ""));
        binding.cbRememberPwd.setChecked(PrefUtil.getBoolean("my_lib_isRememberPwd", false));
    }

    /**
     * Called only after a successful login; with the box unchecked the stored values are
     * overwritten with empty strings rather than removed, so restoreSavedLogin later fills blank
     * fields.
     */
    private void saveLoginInfo() {
        if (binding.cbRememberPwd.isChecked()) {
            PrefUtil.putString("my_lib_username", username);
            PrefUtil.putString("my_lib_password", password);
            PrefUtil.putBoolean("my_lib_isRememberPwd", true);
        } else {
            PrefUtil.putString("my_lib_username", "");
            PrefUtil.putString("my_lib_password", "");
            PrefUtil.putBoolean("my_lib_isRememberPwd", false);
        }
        // The typed captcha becomes the global one only when none is set, letting a later
        // onActivityCreated log in directly; a failed login clears it again.
        if (TextUtils.isEmpty(CloudReaderApplication.globalCaptcha)){
            CloudReaderApplication.globalCaptcha = binding.etCaptcha.getText().toString();
            a_2.b("My Lib 全局验证码：" + CloudReaderApplication.globalCaptcha);
        }
    }

    private void readInputs() {
        username = binding.xetUser.getText().toString();
        password = binding.xetPwd.getText().toString();
        captcha = binding.etCaptcha.getText().toString();
        rememberPassword = binding.cbRememberPwd.isChecked();
    }

    private void switchLoginView(boolean loggedIn) {
        if (loggedIn){// 如果登录成功，就切换到主页界面
            binding.llLoginLib.setVisibility(View.GONE);
            binding.llIndexLib.setVisibility(View.VISIBLE);
        }else {// 否则显示登录界面
            binding.llLoginLib.setVisibility(View.VISIBLE);
            binding.llIndexLib.setVisibility(View.GONE);
        }
    }

    private void loadCaptcha() {
        Subscription subscription = LibraryApi.ApiFactory.reader().getCaptcha()
                .map(new Func1<Response<ResponseBody>, Bitmap>() {
                    @Override
                    public Bitmap call(Response<ResponseBody> response) {
                        // Runs on the IO thread: keeps the part of the first Set-Cookie header
                        // before its first ';', so a header of the form name=value; path=/ stores
                        // only name=value.
                        String[] cookieHeader = response.headers().get("Set-Cookie").split(";");
                        PrefUtil.putString("my_lib_cookie", cookieHeader[0]);
                        byte[] bytes = null;
                        try {
                            bytes = response.body().bytes();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Rethrows the IOException unchecked so the stream ends in onError
                            // instead of emitting an empty image.
                            throw Exceptions.propagate(e);
                        }
                        Bitmap bitmap = null;
                        if (bytes != null) {
                            // BitmapFactory returns null for bytes it cannot decode, and that null
                            // is passed on to setImageBitmap.
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        showCaptcha(bitmap);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the image already on screen stays.
                        a_2.b("MyLib 验证码出错 ： " + e.toString());
                        Toast.makeText(activity, "获取验证码出错，请检查网络！", Toast.LENGTH_SHORT).show();
                    }

                    public void showCaptcha(Bitmap bitmap) {
                        binding.ivCaptcha.setImageBitmap(bitmap);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The captcha is a parameter so start-up can pass the global one while the button passes the
     * freshly typed one; username and password come from the fields set by readInputs.
     */
    private void login(String captcha){
        Map<String, String> loginParams = buildLoginParams(username, password, captcha);
        a_2.b("My lib登录参数: " + loginParams.keySet());
        Subscription subscription = LibraryApi.ApiFactory.reader().verifyReader(PrefUtil.getString("my_lib_cookie", ""), loginParams)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody response) {
                        String s = "";
                        try {
                            // Reads the whole page on the IO thread; an IOException is rethrown
                            // unchecked so it reaches onError below.
                            s = response.string();
                        } catch (IOException e) {
                            e.printStackTrace();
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
                        Toast.makeText(activity, "登录失败，请重试！", Toast
                                .LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {
                        handleLoginResult(s);
                    }

                    public void handleLoginResult(String html) {
                        // Success is decided only by the marker text 我的首页 appearing in the
                        // returned page, not by the HTTP status.
                        if (html.contains("我的首页")) {
                            a_2.b("my lib : 登录成功");
                            saveLoginInfo();
                            switchLoginView(true);
                            // Must run before the sections are created, because each one is given
                            // indexBean at that moment.
                            parseHomePage(html);

                            // Queues the three home sections in display order; none is visible
                            // until the borrow-list request ends.
                            SubAdapter adapter = new SubAdapter(activity, new LinearLayoutHelper(), 1, 10);
                            adapter.setIndexBean(indexBean);
                            adapters.add(adapter);

                            adapter = new SubAdapter(activity, new LinearLayoutHelper(), 1, 12);
                            adapter.setIndexBean(indexBean);
                            adapters.add(adapter);

                            // Three columns, 10 px padding above and below, 3 px gaps, and cells
                            // four times as wide as tall.
                            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                            gridLayoutHelper.setPadding(0, 10, 0, 10);
                            gridLayoutHelper.setGap(3);
                            gridLayoutHelper.setAspectRatio(4.0F);
                            adapter = new SubAdapter(activity, gridLayoutHelper, 3, 11);
                            adapter.setIndexBean(indexBean);
                            adapters.add(adapter);

                            // The same page name is what handleBorrowPage compares against, so
                            // changing one means changing both.
                            loadBorrowList("book_lst.php");// 再去请求我的借阅list
                        } else {
                            switchLoginView(false);
                            // Clearing the global captcha and fetching a new image means neither
                            // the next start-up nor the next tap resends the rejected captcha.
                            CloudReaderApplication.globalCaptcha = null;
                            loadCaptcha();
                            // Captures the shortest text between <td colspan="2"><font
                            // color="red"> and </font></td>; each match becomes its own toast, and
                            // when nothing matches no message is shown.
                            Pattern p = Pattern.compile("<td colspan=\\\"2\\\"><font color=\\\"red\\\">(.+?)</font></td>");
                            Matcher m = p.matcher(html);
                            while (m.find()) {
                                String tip = m.group(1);
                                a_2.b("Lib 正则截取group(1)：" + tip);
                                Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void loadBorrowList(String url) {
        // Sends the cookie stored by loadCaptcha; url is also compared in handleBorrowPage, so
        // only book_lst.php adds sections.
        Subscription subscription = LibraryApi.ApiFactory.reader().fetchUrlWithCookie(PrefUtil.getString("my_lib_cookie", ""), url)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody response) {
                        String s = "";
                        try {
                            s = response.string();
                        } catch (IOException e) {
                            e.printStackTrace();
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
                        a_2.b("my Lib 适配器执行");
                        binding.rvIndexLib.requestLayout();
                        // The single point where all queued sections become visible; it runs after
                        // onNext, so borrow sections added there are included.
                        binding.rvIndexLib.setAdapter(delegateAdapter);
                        delegateAdapter.setAdapters(adapters);
                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.b("MY LIB 获取借阅错误 ： " + e.toString());
                        Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
                        // Calling onCompleted here shows the home sections without any borrow
                        // sections.
                        onCompleted();// 借阅列表出错时仍显示主页
                    }

                    @Override
                    public void onNext(String s) {
                        handleBorrowPage(s);
                    }

                    public void handleBorrowPage(String html) {
                        if (TextUtils.equals("book_lst.php", url)) {
                            // A page without a table_line element adds no borrow sections, leaving
                            // only the home sections.
                            if (html.contains("table_line")) {
                                parseBorrowList(html);

                                adapters.add(new SubAdapter(activity, new LinearLayoutHelper(), 1, 14));

                                // Given borrowList.size(), which leaves out the first table row
                                // kept in borrowBean; a table of 4 rows gives 3.
                                SubAdapter adapter = new SubAdapter(activity, new LinearLayoutHelper(), borrowList.size(), 13);
                                adapter.setBorrowList(borrowList);
                                adapter.setBorrowBean(borrowBean);
                                adapters.add(adapter);

                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Reads the profile block by class names: profile-info-row rows 0 and 1 go in as-is and row 2
     * as the email, so the page must have at least three such rows and an element with id
     * nav_mylib.
     */
    private void parseHomePage(String html) {
        Document doc = Jsoup.parse(html);
        Element profileName = doc.getElementsByClass("profile-name").first();
        Elements infoData = doc.getElementsByClass("profile-info-row");
        String email = infoData.get(2).text();
        a_2.b("My Lib 邮箱1：" + email);
        if (email.contains("点击验证")) {
            email = email.substring(0, email.indexOf("点击验证"));
        } else if (email.contains("已验证")) {
            email = email.substring(0, email.indexOf("已验证"));
        }
        a_2.b("My Lib 邮箱2：" + email);
        Elements menus = doc.getElementById("nav_mylib").getElementsByTag("li");

        Elements borrowLimit = doc.getElementsByClass("bigger-170");
        Elements borrowHints = doc.getElementsByClass("text");
        Elements borrowBooksNumber = doc.getElementsByClass("infobox-data");

        // The menu items and the three element groups are passed whole, for the sections to read
        // themselves.
        indexBean = new LibMyIndexBean(profileName.text(), infoData.get(0).text(), infoData.get(1).text(), email, menus, borrowLimit,
                borrowHints, borrowBooksNumber);
        for (int i = 0; i < menus.size(); i++) {
            a_2.b("my Lib Elements: " + menus.get(i).text());
        }
    }

    /**
     * Walks every tr of the first table_line table and reads seven cells left to right through
     * nextElementSibling: barcode, title/author, borrow date, return date, renew count, location
     * and attachment.
     */
    private void parseBorrowList(String html) {
        Document doc = Jsoup.parse(html);
        Element table = doc.getElementsByClass("table_line").first();
        Elements trs = table.select("tr");
        for (int i = 0; i < trs.size(); i++) {
            Elements tds = trs.get(i).select("td");
            Element tdNumber = tds.first();
            String number = tdNumber.text();
            a_2.b("My Lib 条码号： " + number);
            Element tdTitle = tdNumber.nextElementSibling();
            String title = tdTitle.text();
            a_2.b("My Lib 提名/责任者： " + title);
            Element tdBorrowDate = tdTitle.nextElementSibling();
            String borrowDate = tdBorrowDate.text();
            a_2.b("My Lib 借阅日期： " + borrowDate);
            Element tdBackDate = tdBorrowDate.nextElementSibling();
            String backDate = tdBackDate.text();
            a_2.b("My Lib 归还日期： " + backDate);
            Element tdRenewCount = tdBackDate.nextElementSibling();
            String renewCount = tdRenewCount.text();
            a_2.b("My Lib 续借量： " + renewCount);
            Element tdCollection = tdRenewCount.nextElementSibling();
            String collection = tdCollection.text();
            a_2.b("My Lib 馆藏地： " + collection);
            Element tdAffix = tdCollection.nextElementSibling();
            String affix = tdAffix.text();
            a_2.b("My Lib 附件： " + affix);
            // The first row fills the shared borrowBean with cell texts only; no link or check
            // value is read from it.
            if (i == 0) {
                borrowBean.setNumber(number);
                borrowBean.setTitle(title);
                borrowBean.setBorrowDate(borrowDate);
                borrowBean.setBackDate(backDate);
                borrowBean.setRenewCount(renewCount);
                borrowBean.setCollection(collection);
                borrowBean.setAffix(affix);
            } else {
                LibMyBorrowBean item = new LibMyBorrowBean();
                // Later rows carry an eighth cell holding an element whose id equals the row index
                // (1, 2, …); the onclick of its first input supplies the check value.
                Element div = tdAffix.nextElementSibling();
                Element aElement = div.getElementById(String.valueOf(i));
                Element input = aElement.select("input").first();
                String parameters = input.attr("onclick");
                a_2.b("My Lib 获取check2： " + parameters);
                // Takes the text between ,' and ', and keeps the last match, e.g. f('a','b','c')
                // gives b; with no match check stays empty.
                Pattern p = Pattern.compile(",'(.+?)',");
                Matcher m = p.matcher(parameters);
                String check = "";
                while (m.find()) {
                    check = m.group(1);
                    a_2.b("My Lib 获取check：" + check);
                }
                item.setCheck(check);
                item.setNumber(number);
                item.setTitle(title);
                // The link is read from the first anchor inside the title cell.
                Element a = tdTitle.select("a").first();
                String href = a.attr("href");
                a_2.b("My Lib 链接： " + href);
                item.setHref(href);
                item.setBorrowDate(borrowDate);
                item.setBackDate(backDate);
                item.setRenewCount(renewCount);
                item.setCollection(collection);
                item.setAffix(affix);

                borrowList.add(item);
            }
        }
    }

    /**
     * Form body: reader number, password and captcha plus a fixed select=cert_no and an empty
     * returnUrl; a HashMap keeps no field order.
     */
    private Map<String, String> buildLoginParams(String username, String password, String captcha) {
        Map<String, String> map = new HashMap<>();
        map.put("number", username);
        map.put("passwd", password);
        map.put("captcha", captcha);
        map.put("select", "cert_no");
        map.put("returnUrl", "");
        return map;
    }
}
