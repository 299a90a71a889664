/*
 * Hosts the main screen: a ViewPager with three search fragments, switched by three toolbar tab
 * icons, and a navigation drawer whose header rows open other screens. onCreate builds everything
 * from the data-binding object in a fixed order, because bindViews must fill the view fields
 * before the pager, the header and the click listeners use them. The drawer's scan row asks for
 * the camera permission and starts the scanner. onActivityResult turns the scanned text into a
 * call-number search, parses the first HTML result off the main thread and hands it to
 * BookDetailActivity in a Bundle. Back must be pressed twice within two seconds to end the
 * process.
 */
package com.melnelio.ysulibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import okhttp3.ResponseBody;

import com.melnelio.ysulibrary.app.YsuLibraryApplication;
import com.melnelio.ysulibrary.bean.BookInfo2;
import com.melnelio.ysulibrary.databinding.ActivityMainBinding;
import com.melnelio.ysulibrary.databinding.NavHeaderMainBinding;
import com.melnelio.ysulibrary.http.ApiClient;
import com.melnelio.ysulibrary.util.ResourceUtil;
import com.melnelio.ysulibrary.util.SingleClickListener;
import com.melnelio.ysulibrary.ui.drawer_menu.NavAboutActivity;
import com.melnelio.ysulibrary.ui.drawer_menu.NavHelpCenterActivity;
import com.melnelio.ysulibrary.ui.drawer_menu.NavScanDownloadActivity;
import com.melnelio.ysulibrary.ui.library.child.BookDetailActivity;
import com.melnelio.ysulibrary.ui.library.LibrarySearchFragment;
import com.melnelio.ysulibrary.ui.net.NetSearchFragment;
import com.melnelio.ysulibrary.ui.school.SchoolFragment;
import com.melnelio.ysulibrary.view.MainPagerAdapter;
import com.melnelio.ysulibrary.view.statusbar.StatusBarHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Serves as the click listener for the title menu, the tab icons and the fab, as the pager's page
 * listener, and as the EasyPermissions callback target, so all three roles share the same view
 * fields.
 */
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, EasyPermissions.PermissionCallbacks {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ViewPager viewPager;
    private FloatingActionButton fab;
    private ImageView libraryTab;
    private ImageView netTab;
    private ImageView schoolTab;
    private ArrayList<Fragment> fragments;
    private FrameLayout titleMenuLayout;
    private ActivityMainBinding binding;
    private NavHeaderMainBinding navHeaderBinding;
    /**
     * Holds the most recent scan search so that onDestroy can cancel it and its callbacks cannot
     * start the detail screen after this activity is gone.
     */
    private Subscription scanSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_main);
        //使用DataBinding加载布局
        binding = DataBindingUtil.setContentView(this,R.layout.activity_main);
        //设置状态栏高度占位
        setStatusBarPadding();
        bindViews();
        //侧滑菜单+状态栏色彩设置
        StatusBarHelper.setColorForDrawerLayout(this, drawerLayout, ResourceUtil.getColor(R.color.colorTheme));
        //ViewPager+Fragment组合实现点击ToolBar按钮实现页面切换
        initViewPager();
        //先用inflate加载头布局,然后用DataBinding绑定头布局
        initNavigationHeader();
        setClickListeners();

    }

    /**
     * 设置状态栏高度偏移值
     */
    private void setStatusBarPadding() {
        // Sizes the placeholder view to the status bar height, so the toolbar beneath it starts
        // below the status bar.
        ViewGroup.LayoutParams params = binding.includeMain.statusBarView.getLayoutParams();
        params.height = StatusBarHelper.getStatusBarHeight(this);
        binding.includeMain.statusBarView.setLayoutParams(params);
    }


    /**
     * 绑定Views
     */
    private void bindViews() {
        //DataBinding省去findViewById
        drawerLayout = binding.drawerLayout;
         navigationView = binding.navView;
        //(DataBinding) ToolBar是在被<include>进来的
         fab = binding.includeMain.fab;
         toolbar = binding.includeMain.toolbar;
        //标题栏菜单View
        titleMenuLayout = binding.includeMain.flTitleMenu;
         viewPager = binding.includeMain.viewPager;
        //标题栏三个Tab图标
         libraryTab = binding.includeMain.ivTitleLib;
         netTab =  binding.includeMain.ivTitleNet;
         schoolTab =  binding.includeMain.ivTitleSch;
        //隐藏浮动按钮
        fab.setVisibility(View.GONE);
    }

    /**
     * 加载Header布局后,用DataBinding转换成Binding类
     */
    private void initNavigationHeader() {
        //inflate Header成普通ViewGroup
        navigationView.inflateHeaderView(R.layout.nav_header_main);
        //DataBinding转换为Binding类
        navHeaderBinding = DataBindingUtil.bind(navigationView.getHeaderView(0));
        navHeaderBinding.setHandler(this);
        navHeaderBinding.headerName.setOnClickListener(this);
        navHeaderBinding.headerAvatar.setOnClickListener(this);
        // drawerItemListener is a field initializer, so it is already non-null here even though it
        // is declared further down. All four header rows share it and are told apart by view id.
        navHeaderBinding.llNavScanDownload.setOnClickListener(drawerItemListener);
        navHeaderBinding.llNavHelp.setOnClickListener(drawerItemListener);
        navHeaderBinding.llNavAbout.setOnClickListener(drawerItemListener);
        navHeaderBinding.llNavUser.setOnClickListener(drawerItemListener);

    }

    /**
     * 不包含 NavView 的item点击事件
     */
    private void setClickListeners() {
        titleMenuLayout.setOnClickListener(this);
        netTab.setOnClickListener(this);
        schoolTab.setOnClickListener(this);
        libraryTab.setOnClickListener(this);
        fab.setOnClickListener(this);
    }

    /**
     * 初始化三个Tab Fragment
     */
    private void initViewPager() {
        // The list order fixes the page indices used everywhere else: 0 is the net search, 1 the
        // library search and 2 the school page.
        fragments = new ArrayList<>();
        //依次添加三个Fragment
        fragments.add(new NetSearchFragment());
        //接收启动时传递过来的Bundle
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A Bundle arrives only when the activity was started through start with a non-null
        // bundle. It is then forwarded into the library fragment; otherwise a default library
        // fragment is created.
        if(bundle == null){
            //没有Bundle时使用默认的Library Fragment
            fragments.add(new LibrarySearchFragment());
            com.b.a.a_2.b("Lib MainActivity加载Fragment:bundle==null");
        }else{
            com.b.a.a_2.b("Lib MainActivity加载Fragment" + bundle);
            fragments.add(LibrarySearchFragment.newInstance(bundle));
        }
        fragments.add(new SchoolFragment());
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        //预加载2页,让滑动更流畅
        viewPager.setOffscreenPageLimit(2);
        //滑动切换Fragment时,设置选中的Fragment的Tab图标
        viewPager.addOnPageChangeListener(this);
        //最开始只选中第二个Tab,其他unSelected
        libraryTab.setSelected(true);
        //初始状态是显示第二个Tab
        viewPager.setCurrentItem(1);
        //去除ToolBar默认title
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }


    @Override
    public void onPageSelected(int position) {
        //每个Fragment对应的图标选中 切换
        switch (position){
            case 0:
                netTab.setSelected(true);
                libraryTab.setSelected(false);
                schoolTab.setSelected(false);
                break;
            case 1:
                libraryTab.setSelected(true);
                schoolTab.setSelected(false);
                netTab.setSelected(false);
                break;
            case 2:
                schoolTab.setSelected(true);
                libraryTab.setSelected(false);
                netTab.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        // Ids without a case fall to default and do nothing; this includes the header name and
        // avatar, which are also routed here.
        switch (v.getId()){
            //打开drawerLayout侧滑菜单
            case R.id.fl_title_menu:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            //tab切换
            case R.id.iv_title_lib:
                // Skips the work when the tapped tab is already showing. Otherwise setCurrentItem
                // also triggers onPageSelected, which sets the same icon states a second time.
                if (viewPager.getCurrentItem()!=1){
                    libraryTab.setSelected(true);
                    schoolTab.setSelected(false);
                    netTab.setSelected(false);
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.iv_title_net:
                if (viewPager.getCurrentItem()!=0){
                    netTab.setSelected(true);
                    libraryTab.setSelected(false);
                    schoolTab.setSelected(false);
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.iv_title_sch:
                if (viewPager.getCurrentItem()!=2){
                    schoolTab.setSelected(true);
                    libraryTab.setSelected(false);
                    netTab.setSelected(false);
                    viewPager.setCurrentItem(2);
                }
                break;
            default:
                break;
        }
    }



    /**
     * @return 当前页面
     */
    public int getCurrentPageIndex() {
        // Returns 0, 1 or 2, following the order built in initViewPager.
        return viewPager.getCurrentItem();
    }

    //------------------Scanner 权限获取--------------------------

    /**
     * 打开扫描仪
     */
    private static final int SCAN_REQUEST_CODE = 111;
    private static final int GOTO_SETTING_REQUEST_CODE = 101;

    /**
     * EasyPermissions calls this method again once the request with code 101 is granted, so a user
     * who allows the camera goes straight to the scanner without tapping again. The literal 101
     * must match the code passed to requestPermissions below.
     */
    @AfterPermissionGranted(101)
    public void openScanner() {
        //点击"扫描按钮"时执行
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // The scanner's reply comes back to onActivityResult under SCAN_REQUEST_CODE.
            NavScanDownloadActivity.start(MainActivity.this, SCAN_REQUEST_CODE, null);
        } else {
            EasyPermissions.requestPermissions(this, "需要请求camera权限", 101, Manifest.permission.CAMERA);
        }
    }


    /**
     * 权限申请
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity and runs any @AfterPermissionGranted method for
        // that code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        com.b.a.a_2.b("Lib 获取权限");
    }

    /**
     * 禁止授权后,跳转到弹出框确认页面->设置权限页面
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        // The dialog appears only when the user has chosen never to be asked again. A plain denial
        // shows nothing, and the next scan tap asks once more. Returning from the settings screen
        // arrives in onActivityResult with GOTO_SETTING_REQUEST_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions)) {
            new AppSettingsDialog.Builder(this, "扫码功能需要申请照相机权限，需要打开设置么？")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消", null)
                    .setRequestCode(GOTO_SETTING_REQUEST_CODE)
                    .build()
                    .show();
        }
    }


    /**
     * onActivityResult<->启动扫描仪
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan that returns no Intent, or an Intent without extras, is ignored.
        if (requestCode == SCAN_REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            //返回相应类型
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                com.b.a.a_2.b("Lib 解析结果:" + result);
                //去掉所有的换行,变空格
                String result2 = result.replace("\r\n", " ");
                //匹配解析扫描信息
                Pattern pattern = Pattern.compile("\\：\u0020(.+?)\u0020");
                Matcher m = pattern.matcher(result2);
                while (m.find()) {
                    result2 = m.group(1);
                }
                com.b.a.a_2.b("Lib 解析结果2:" + result2);

                String finalResult = result2;
                //构造表单查询参数
                Map<String, String> params = buildSearchParams(finalResult);

                //封装子线程中网络查询得到的图书详情,传给BookDetailActivity
                Bundle bundle2 = new Bundle();

                //网络搜索,得到图书具体信息
                scanSubscription = ApiClient.ApiService.getInstance().searchBook(params).
                        map(new Func1<ResponseBody, BookInfo2>() {
                    @Override
                    public BookInfo2 call(ResponseBody responseBody) {
                        //解析网页文本,得到目标信息
                        String responseText;
                        BookInfo2 bookInfo = null;
                        try {
                            // string() reads the whole body; parseBookHtml then uses only the
                            // first listed book.
                            responseText = responseBody.string();
                            bookInfo = parseBookHtml(responseText);
                        } catch (IOException e) {
                            // A failed read goes to onError.
                            throw Exceptions.propagate(e);
                        }
                        return bookInfo;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BookInfo2>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has filled bundle2. A failure goes to onError instead,
                        // so the detail screen opens only when the request and parsing succeeded.
                        BookDetailActivity.start(MainActivity.this, bundle2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the scanned value so the user sees what was searched when the
                        // request or parsing fails.
                        Toast.makeText(getApplicationContext(),finalResult,Toast.LENGTH_LONG).show();
                        com.b.a.a_2.b("Lib Scan扫描出错：" + e.toString());
                    }

                    @Override
                    public void onNext(BookInfo2 bookDetail) {
                        //此部分较长,抽取到方法中
                        fillBundle(bookDetail);
                    }

                    private void fillBundle(BookInfo2 bookDetail ) {
                        //将解析Html的结果存入Bundle,传至详情Activity
                        bundle2.putString("BookName", bookDetail.getBookName());
                        bundle2.putString("Number", bookDetail.getNumber());
                        bundle2.putString("Author", bookDetail.getAuthor());
                        bundle2.putString("Publish", bookDetail.getPublish());
                        bundle2.putString("CollectionNum", bookDetail.getCollectionNum());
                        bundle2.putString("RemainNum", bookDetail.getRemainNum());
                        bundle2.putString("Href", bookDetail.getHref());
                    }
                });



            }
        } else if (requestCode == GOTO_SETTING_REQUEST_CODE) {
            //从设置页面返回
            Toast.makeText(this, "从设置页面返回...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanSubscription != null) {
            // The field is null before the first scan. After a scan, this cancels the pending
            // request so no callback reaches the destroyed activity.
            scanSubscription.unsubscribe();
        }
    }


    /**
     * 包装表单参数
     */
    private Map<String, String> buildSearchParams(String result) {
        // Every value except strText is fixed: a call-number search over all document types,
        // sorted by catalogue date with the newest first, ten per page.
        Map<String,String> params = new HashMap<>();
        params.put("strSearchType","callno");
        params.put("historyCount", "1");
        params.put("strText",result);
        params.put("doctype", "ALL");
        params.put("with_ebook", "on");
        params.put("displaypg", "10");
        params.put("showmode", "list");
        params.put("sort", "CATA_DATE");
        params.put("orderby", "desc");
        return params;
    }

    /**
     * Jsoup Html解析
     */
    private BookInfo2 parseBookHtml(String responseText) {
        // Replaces each <br> tag, in any letter case and with any attributes such as <br/>, by the
        // marker br2n. Jsoup's text() would otherwise merge the lines; the marker is later used to
        // split them apart.
        responseText = responseText.replaceAll("(?i)<br[^>]*>", "br2n");
        // Only the first element with class book_list_info inside the search_book_list element is
        // read.
        Elements elements = Jsoup.parse(responseText).getElementById("search_book_list").getElementsByClass("book_list_info");
        Element element = elements.first();


        BookInfo2 bookInfo = new BookInfo2();
        //图书title
        Element h3 = element.select("h3 a").first();

        bookInfo.setBookName(h3.text());
        bookInfo.setHref(h3.attr("href"));

        //图书编号
        bookInfo.setNumber(element.select("h3").first().ownText());

        //图书作者和出版社
        Element p = element.select("p").first();
        // For a paragraph "Author Xbr2nPub Y" after the replacement, index 0 is "Author X" and
        // index 1 is "Pub Y". ownText excludes the span nested in the paragraph.
        String[] authorAndPublish = p.ownText().split("br2n");
        bookInfo.setAuthor(authorAndPublish[0]);
        bookInfo.setPublish(authorAndPublish[1]);
        bookInfo.setAuthorAndPublish(authorAndPublish[0] + " " + authorAndPublish[1]);

        //图书总藏和可外借
        Element span = element.select("p span").first();
        // The span holds two lines, total copies then copies available. For "Total: 5br2n
        // Available: 2", index 0 is "Total: 5" and index 1 is trimmed to "Available: 2".
        String[] borrowInfo = span.text().split("br2n");
        bookInfo.setCollectionNum(borrowInfo[0]);
        bookInfo.setRemainNum(borrowInfo[1].trim());
        bookInfo.setBorrowInfo(borrowInfo[0] + " " + borrowInfo[1]);

        com.b.a.a_2.b("Lib 解析Html：" +bookInfo);
        return bookInfo;
    }


//------------------End Scanner 权限获取--------------------------

    /**
     * static方法启动本Activity
     */
    public static void start(Activity activity, Bundle bundle22) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Without a bundle no extra is added, so initViewPager reads null and uses the default
        // library fragment.
        if(bundle22!=null){
            //由getBundleExtra("bundle")接收
            intent.putExtra("bundle",bundle22);
        }
        activity.startActivity(intent);
    }

    private long lastBackPressTime = 0L;

    /**
     * 双击后退退出程序
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // A first press, or one more than 2000 ms after the last counted press, only shows the
        // hint and starts a new window. Because lastBackPressTime starts at 0, the first press
        // always counts as late. Presses at 10000 ms and 11500 ms differ by 1500, so the second
        // one exits; a second press at 12500 ms would only show the hint again.
        if (currentTimeMillis - lastBackPressTime > 2000){
            Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        }else {
            //清除Application的静态引用
            YsuLibraryApplication.instance = null;
            finish();
            //彻底退出程序/虚拟机
            System.exit(0);
        }
    }


    /**
     * 侧滑菜单item点击: 先关闭菜单,再延迟跳转
     */
    private SingleClickListener drawerItemListener = new SingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            // Navigation waits 260 ms after closeDrawer so the drawer closes before the next
            // screen opens.
            binding.drawerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // ll_nav_user is registered in initNavigationHeader but has no case here, so
                    // tapping it only closes the drawer.
                    switch (v.getId()){
                        case R.id.ll_nav_about:
                            NavAboutActivity.start(MainActivity.this);
                            break;
                        case R.id.ll_nav_help:
                            NavHelpCenterActivity.start(MainActivity.this);
                            break;
                        case R.id.ll_nav_scan_download:
                            openScanner();
                            break;
                        default:
                            break;
                    }
                }
            },260L);
        }

    };
}
