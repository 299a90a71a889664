/*
 * Runs the app's main screen: a three-page ViewPager (net, library, school) whose title icons
 * follow the selected page, and a navigation drawer whose header entries open help, about or a
 * camera scanner. Scanning first asks for camera permission through EasyPermissions, then starts
 * the scan screen for a result. A text result is cut down by a regex to a search key and sent as a
 * call-number search, and the first hit in the returned HTML becomes a SearchBookBean whose fields
 * open BookDetailActivity. The request and parsing run on an IO thread, while the callbacks run on
 * the main thread. Back must be pressed twice within two seconds to finish.
 */
package com.example.ysu_library;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.b.a.a_2;
import com.example.ysu_library.binding.ActivityMainBinding;
import com.example.ysu_library.binding.NavHeaderMainBinding;
import com.example.ysu_library.app.CloudReaderApplication;
import com.example.ysu_library.bean.SearchBookBean;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.utils.ColorUtils;
import com.example.ysu_library.utils.DebouncedClickListener;
import com.example.ysu_library.ui.drawer_menu.NavAboutActivity;
import com.example.ysu_library.ui.drawer_menu.NavHelpCenterActivity;
import com.example.ysu_library.ui.drawer_menu.NavScanDownloadActivity;
import com.example.ysu_library.ui.library.LibraryFragment;
import com.example.ysu_library.ui.library.child.BookDetailActivity;
import com.example.ysu_library.ui.net.NetFragment;
import com.example.ysu_library.ui.school.SchoolFragment;
import com.example.ysu_library.view.MainFragmentPagerAdapter;
import com.example.ysu_library.view.statusbar.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import okhttp3.ResponseBody;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 程序主界面
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        EasyPermissions.PermissionCallbacks
{
    private Toolbar        toolbar;
    private DrawerLayout   drawerLayout;
    private NavigationView navigationView;
    private FloatingActionButton fab;
    private ViewPager      viewPager;
    private FrameLayout    titleMenu;
    private ImageView      libraryTab;
    private ImageView      netTab;
    private ImageView      schoolTab;
    /**
     * Root binding, set in onCreate; every init step and the drawer listener read views through
     * it, so it must be assigned before they run.
     */
    private ActivityMainBinding binding;
    private NavHeaderMainBinding navHeaderBinding;
    /**
     * List position is the page index: 0 net, 1 library, 2 school, the same numbers that
     * onPageSelected and onClick switch on.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Time of the last back press that showed the exit hint; 0 until then, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime = 0;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The binding returned here is what the rest of setup reads, so initStatusBarHeight and
        // bindViews must come after this line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initStatusBarHeight();
        bindViews();
        // Needs drawerLayout, which bindViews has just assigned.
        StatusBarUtils.setStatusBar(this, drawerLayout, ColorUtils.getColor(R.color.colorTheme));
        initViewPager();
        // Uses navigationView from bindViews, and the drawer listener field, which already exists
        // because field initializers run before onCreate.
        initNavigationView();
        setClickListeners();
    }

    private void initStatusBarHeight()
    {
        // Gives the placeholder view in the app bar the height that StatusBarUtils reports for the
        // status bar.
        ViewGroup.LayoutParams lp = binding.appBar.viewStatus.getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(this);
        binding.appBar.viewStatus.setLayoutParams(lp);
    }

    private void bindViews()
    {
        drawerLayout = binding.drawerLayout;
        navigationView = binding.navView;
        fab = binding.appBar.fab;
        toolbar = binding.appBar.toolbar;
        titleMenu = binding.appBar.flTitleMenu;
        viewPager = binding.appBar.viewPager;
        libraryTab = binding.appBar.ivTitleLib;
        netTab = binding.appBar.ivTitleNet;
        schoolTab = binding.appBar.ivTitleSch;
        fab.setVisibility(View.GONE);
    }

    private void initNavigationView()
    {
        navigationView.inflateHeaderView(R.layout.nav_header_main);
        View navHeaderLayout = navigationView.getHeaderView(0);
        navHeaderBinding = DataBindingUtil.bind(navHeaderLayout);
        // The header views come from a separate binding, because the header is inflated into the
        // NavigationView at runtime rather than being part of the main layout.
        navHeaderBinding.setActivity(this);
        navHeaderBinding.exitNav.setOnClickListener(this);
        navHeaderBinding.avatarImage.setOnClickListener(this);
        // The four drawer entries go through the debounced listener, while exit and avatar use the
        // activity's plain onClick.
        navHeaderBinding.scanDownloadNav.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.helpNav.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.aboutNav.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.settingNav.setOnClickListener(drawerItemClickListener);
    }

    private void setClickListeners()
    {
        titleMenu.setOnClickListener(this);
        netTab.setOnClickListener(this);
        schoolTab.setOnClickListener(this);
        libraryTab.setOnClickListener(this);
        fab.setOnClickListener(this);
    }

    private void initViewPager()
    {
        fragments = new ArrayList<>();
        fragments.add(new NetFragment());
        // The bundle is present only when the activity was launched through start with non-null
        // extras; it lets the library page be built with arguments.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null)
        {
            fragments.add(new LibraryFragment());
            a_2.b("Lib MainActivity加载Fragment:bundle==null");
        }
        else
        {
            a_2.b("Lib MainActivity加载Fragment" + bundle);
            fragments.add(LibraryFragment.newInstance(bundle));
        }
        fragments.add(new SchoolFragment());
        MainFragmentPagerAdapter fragmentPagerAdapter = new MainFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // With three pages, a limit of 2 keeps every page's fragment alive from any position, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        // Marks the library icon to match the start page set on the next line.
        libraryTab.setSelected(true);
        viewPager.setCurrentItem(1);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * Swipes and setCurrentItem calls both arrive here, so the three icons stay in step with the
     * pager, and only the page at the given index is marked selected.
     */
    @Override public void onPageSelected(int position)
    {
        switch (position)
        {
            case 2:
                schoolTab.setSelected(true);
                libraryTab.setSelected(false);
                netTab.setSelected(false);
                break;
            case 1:
                libraryTab.setSelected(true);
                schoolTab.setSelected(false);
                netTab.setSelected(false);
                break;
            case 0:
                netTab.setSelected(true);
                libraryTab.setSelected(false);
                schoolTab.setSelected(false);
                break;
        }
    }

    @Override public void onPageScrollStateChanged(int state)
    {

    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_title_net:
                // Skips the work when the net page is already showing; the other two tab branches
                // follow the same pattern with indices 1 and 2.
                if (viewPager.getCurrentItem() != 0)
                {
                    netTab.setSelected(true);
                    libraryTab.setSelected(false);
                    schoolTab.setSelected(false);
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.iv_title_lib:
                if (viewPager.getCurrentItem() != 1)
                {
                    libraryTab.setSelected(true);
                    schoolTab.setSelected(false);
                    netTab.setSelected(false);
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.iv_title_sch:
                if (viewPager.getCurrentItem() != 2)
                {
                    schoolTab.setSelected(true);
                    libraryTab.setSelected(false);
                    netTab.setSelected(false);
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.fl_title_menu:
                // Opens the drawer from the start edge, which is the side its close calls use.
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.ll_nav_exit:
                // Clears the application's static instance before finishing; the double back press
                // does the same.
                CloudReaderApplication.instance = null;
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Built as a field initializer, so it exists before initNavigationView attaches it to the
     * header entries.
     */
    private DebouncedClickListener drawerItemClickListener = new DebouncedClickListener()
    {
        @Override protected void onDebouncedClick(final View v)
        {
            // Closes the drawer first, and the delayed Runnable then acts on the clicked view's
            // id.
            binding.drawerLayout.closeDrawer(Gravity.START);
            // The 260 ms delay lets the drawer start closing before the scanner, permission prompt
            // or next screen appears.
            binding.drawerLayout.postDelayed(new Runnable()
            {
                @Override public void run()
                {
                    switch (v.getId())
                    {
                        case R.id.ll_nav_scan_download:
                            startScan();
                            break;
                        case R.id.ll_nav_help:
                            NavHelpCenterActivity.start(MainActivity.this);
                            break;
                        case R.id.ll_nav_about:
                            NavAboutActivity.start(MainActivity.this);
                            break;
                        default:
                            break;
                    }
                }
            }, 260);
        }
    };

    /**
     * The annotation makes EasyPermissions call this method again once permission request 101 is
     * granted, so the scan starts without a second tap.
     */
    @AfterPermissionGranted(101)
    public void startScan()
    {
        String[] perms = { Manifest.permission.CAMERA };
        if (EasyPermissions.hasPermissions(this, perms))
        {
            // Request code 111 is the one onActivityResult checks for a scan result.
            NavScanDownloadActivity.startForResult(MainActivity.this, 111, null);
        }
        else
        {
            EasyPermissions.requestPermissions(this, "需要请求camera权限", 101, perms);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the method annotated for code 101.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 权限已授予
    @Override public void onPermissionsGranted(int requestCode, List<String> list)
    {
        a_2.b("Lib 获取权限");
    }

    // 权限被拒绝
    @Override public void onPermissionsDenied(int requestCode, List<String> list)
    {
        // The settings dialog is offered only when the user has chosen not to be asked again;
        // after a plain denial nothing happens until the next scan attempt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list))
        {
            // The dialog reuses code 101 as its request code, so coming back from settings lands
            // in the 101 branch of onActivityResult.
            new AppSettingsDialog.Builder(this, "扫码功能需要申请照相机权限，需要打开设置么？").setTitle("权限申请")
                    .setPositiveButton("确认").setNegativeButton("取消", null)
                    .setRequestCode(101).build().show();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A scan result arrives only with this request code and non-null data; 101 is the return
        // from the settings screen. Any other result is ignored.
        if (requestCode == 111 && data != null)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null)
            {
                // Only result type 1 is handled; a bundle with any other type is ignored.
                if (bundle.getInt("result_type") == 1)
                {
                    String result = bundle.getString("result_string");
                    a_2.b("Lib 解析结果:" + result);
                    // Line breaks become spaces so that every value ends with a space, which the
                    // regex uses as its end marker.
                    result = result.replace("\r\n", " ");
                    // The regex captures the shortest text between a full-width colon plus space
                    // and the next space. Each match overwrites result, so the last labelled value
                    // wins: "A： x\r\nB： TP312\r\n" becomes "A： x B： TP312 ", which matches "x" and
                    // then "TP312", so the key is "TP312". With no match, the whole string is the
                    // key.
                    Pattern p = Pattern.compile("\\： (.+?) ");
                    Matcher m = p.matcher(result);
                    while (m.find())
                    {
                        result = m.group(1);
                    }
                    a_2.b("Lib 解析结果2:" + result);
                    // A final copy is needed for the anonymous subscriber, which shows it in a
                    // toast if the lookup fails.
                    final String searchText = result;
                    Map<String, String> params = buildSearchParams(result);
                    // Shared by onNext, which fills it, and onCompleted, which passes it on; both
                    // run on the main thread because of observeOn.
                    final Bundle extras = new Bundle();
                    // The search runs through openLink on Schedulers.io, and the response body is
                    // read and parsed there too, before results cross to the main thread.
                    LibraryApi.ApiFactory.opac().openLink(params)
                            .map(new Func1<ResponseBody, SearchBookBean>()
                            {
                                @Override public SearchBookBean call(ResponseBody responseBody)
                                {
                                    SearchBookBean bean = null;
                                    try
                                    {
                                        String html = responseBody.string();
                                        bean = parseBookHtml(html);
                                    }
                                    catch (IOException e)
                                    {
                                        // Wraps the checked IOException in an unchecked one so it
                                        // can leave call and end the stream in onError.
                                        throw Exceptions.propagate(e);
                                    }
                                    return bean;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<SearchBookBean>()
                            {
                                @Override public void onNext(SearchBookBean bean)
                                {
                                    fillBookExtras(bean);
                                }

                                @Override public void onCompleted()
                                {
                                    // The detail screen opens only after the stream completes
                                    // normally, with whatever onNext stored; after onError it does
                                    // not open.
                                    BookDetailActivity.start(MainActivity.this, extras);
                                }

                                @Override public void onError(Throwable e)
                                {
                                    // Shows the key that was searched, so the user sees which
                                    // scanned text failed.
                                    Toast.makeText(getApplicationContext(), searchText, Toast.LENGTH_LONG).show();
                                    a_2.b("Lib Scan扫描出错：" + e.toString());
                                }

                                private void fillBookExtras(SearchBookBean bean)
                                {
                                    extras.putString("BookName", bean.getBookName());
                                    extras.putString("Number", bean.getNumber());
                                    extras.putString("Author", bean.getAuthor());
                                    extras.putString("Publish", bean.getPublish());
                                    extras.putString("CollectionNum", bean.getCollectionNum());
                                    extras.putString("RemainNum", bean.getRemainNum());
                                    extras.putString("Href", bean.getHref());
                                }
                            });
                }
            }
        }
        else if (requestCode == 101)
        {
            Toast.makeText(this, "从设置页面返回...", Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull private Map<String, String> buildSearchParams(String key)
    {
        Map<String, String> params = new HashMap<>();
        // Searches by call number for the key, 10 results per page in list mode, newest catalogue
        // entries first.
        params.put("strSearchType", "callno");
        params.put("historyCount", "1");
        params.put("strText", key);
        params.put("doctype", "ALL");
        params.put("with_ebook", "on");
        params.put("displaypg", "10");
        params.put("showmode", "list");
        params.put("sort", "CATA_DATE");
        params.put("orderby", "desc");
        return params;
    }

    private SearchBookBean parseBookHtml(String html)
    {
        // Each br tag, in any case and with any attributes, becomes the marker "br2n" so that the
        // line breaks survive Jsoup's text extraction and can be split on below.
        html = html.replaceAll("(?i)<br[^>]*>", "br2n");
        Element doc = Jsoup.parse(html);
        // Takes the first book_list_info entry inside search_book_list. If either element is
        // missing, the exception thrown here goes through map into the subscriber's onError.
        Element tag = doc.getElementById("search_book_list").getElementsByClass("book_list_info").first();
        SearchBookBean bean = new SearchBookBean();
        Element tagA = tag.select("h3 a").first();
        bean.setBookName(tagA.text());
        bean.setHref(tagA.attr("href"));
        Element tagNum = tag.select("h3").first();
        // ownText leaves out the text of the child link read just above, so the h3's own text
        // becomes the number.
        bean.setNumber(tagNum.ownText());
        Element tagP = tag.select("p").first();
        String authorAndPublish = tagP.ownText();
        // The paragraph's own text is expected to hold two marker-separated parts: "Smith br2n
        // Press" splits into author "Smith " and publisher " Press". With fewer than two parts,
        // the index on ss[1] throws and the stream ends in onError.
        String[] ss = authorAndPublish.split("br2n");
        bean.setAuthor(ss[0]);
        bean.setPublish(ss[1]);
        bean.setAuthorAndPublish(ss[0] + " " + ss[1]);
        Element tagSpan = tag.select("p span").first();
        String borrowInfo = tagSpan.text();
        // The span splits the same way: the first part is the collection count and the second,
        // trimmed, is the remaining count.
        ss = borrowInfo.split("br2n");
        bean.setCollectionNum(ss[0]);
        bean.setRemainNum(ss[1].trim());
        bean.setBorrowInfo(ss[0] + " " + ss[1]);
        a_2.b("Lib 解析Html：" + bean);
        return bean;
    }

    public static void start(Activity activity, Bundle extras)
    {
        Intent intent = new Intent(activity, MainActivity.class);
        if (extras != null)
        {
            // Stored under "bundle", the key initViewPager reads; with null extras the library
            // page is built without arguments.
            intent.putExtra("bundle", extras);
        }
        activity.startActivity(intent);
    }

    @Override public void onBackPressed()
    {
        long currentTime = System.currentTimeMillis();
        // Two presses more than 2000 ms apart only show the hint. For example, a press at 10000 ms
        // shows it and stores 10000, and a press at 11500 ms (a 1500 ms gap) finishes the
        // activity.
        if (currentTime - lastBackPressTime > 2000)
        {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        }
        else
        {
            CloudReaderApplication.instance = null;
            finish();
        }
    }
}
