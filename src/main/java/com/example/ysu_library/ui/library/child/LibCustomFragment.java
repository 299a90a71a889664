/*
 * One tab of the library screen, chosen by the title argument. The hot-books title loads a list of
 * links from the catalogue's top-lend page. Any title other than the hot-books and my-books ones
 * is used as a title search keyword, with results fetched ten per page. loadBooks builds the
 * request, parseBooks scrapes the HTML on the IO thread and records totalCount, and showBooks
 * replaces or adds rows on the main thread. page, totalCount and the adapter's load state are
 * shared by loadBooks, showBooks and the scroll listener, which asks for the next page when the
 * last row comes into view.
 */
package com.example.ysu_library.ui.library.child;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.b.a.a_2;
import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;
import com.example.ysu_library.adapter.LibraryAdapter;
import com.example.ysu_library.adapter.SearchResultAdapter;
import com.example.ysu_library.base.BaseFragment;
import com.example.ysu_library.bean.IndexBookBean;
import com.example.ysu_library.bean.SearchBookBean;
import com.example.ysu_library.binding.FragmentLibCustomBinding;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.utils.ColorUtils;
import com.example.ysu_library.utils.DebouncedClickListener;

import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 *  非首页图书馆信息展示
 */
public class LibCustomFragment extends BaseFragment<FragmentLibCustomBinding> {
    /**
     * Set in onAttach by a cast, so the fragment must be attached to a MainActivity.
     */
    private MainActivity mainActivity;
    /**
     * Set at the end of onActivityCreated. loadData does nothing until it is true.
     */
    private boolean viewCreated;
    /**
     * Tab title from the param argument. It picks the tab's behaviour and is the search keyword
     * for search tabs.
     */
    private String title;
    private SearchResultAdapter searchAdapter;
    /**
     * Page last requested, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page=1;
    /**
     * Cleared by showBooks once page 1 is shown; after that, loadData starts no further search.
     */
    private boolean firstLoad=true;//第一次加载
    /**
     * Hit count scraped from the page as text and parsed with Integer.valueOf wherever paging is
     * decided. It stays "0" until a first page is parsed.
     */
    private String totalCount="0";
    /**
     * Created in onActivityCreated. The scroll listener reads the last visible position and item
     * count from it.
     */
    private LinearLayoutManager layoutManager;

    /**
     * 返回主页面的上下文对象
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    /**
     * 控件初始化完成且可见时，首次加载数据
     */
    @Override
    protected void loadData() {
        a_2.b("Lib  -----loadData");
        if (viewCreated && visible) {//控件已经初始化,并且当前可见
            if(firstLoad){
                // The hot-books and my-books tabs load from onActivityCreated instead. Only search
                // tabs start here: the spinner is shown and the search runs 500 ms later.
                if (!"热门书籍".equals(title) && !"我的图书".equals(title)) {
                    binding.srlLib.setRefreshing(true);
                    binding.srlLib.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            a_2.b("lib loadSearchWord执行");
                            loadBooks(false);
                        }
                    }, 500);
                }
                a_2.b("Lib  -----setRefreshing");
            }
        }
    }


    /**
     * The title is stored in the arguments under param, and onCreate reads it back from there.
     */
    public static LibCustomFragment newInstance(String title) {
        LibCustomFragment fragment = new LibCustomFragment();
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
            a_2.b("Lib 接收的标题："+title);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContentView();
        layoutManager = new LinearLayoutManager(getActivity());
        binding.rvLib.setLayoutManager(layoutManager);
        // Pull-to-refresh starts disabled and is turned on only for search tabs below, or by
        // refreshData.
        binding.srlLib.setEnabled(false);

        if ("热门书籍".equals(title)) {
            loadHotBooks();
        } else if ("我的图书".equals(title)) {
            loadBorrowedBooks();
        } else {//空的新标签或搜索结果
            binding.srlLib.setEnabled(true);
            binding.srlLib.setColorSchemeColors(ColorUtils.getColor(R.color.colorAccent));
            binding.srlLib.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    a_2.b("Lib onRefresh1");
                    // A pull resets to page 1 so showBooks replaces the list rather than adding to
                    // it. The search then runs one second later.
                    page=1;
                    binding.srlLib.setColorSchemeColors(ColorUtils.getRandomColor());
                    binding.rvLib.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBooks(false);
                        }
                    }, 1000);
                }
            });
            setupScrollListener();
        }
        binding.fabSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {//防止快速点击
                BookSearchActivity.start(mainActivity);
            }
        });
        // viewCreated must be set before loadData, which checks it. This call starts the first
        // search for a tab that is already visible when its views are ready.
        viewCreated = true;
        loadData();
    }

    /**
     * With loadMore false, this fetches page 1 by title search. With true, it fetches the next
     * page using the paged parameters, which carry the current totalCount.
     */
    private void loadBooks(final boolean loadMore) {
        final Map<String, String> params;
        if (loadMore) {
            // The last page is (totalCount + 9) / 10, where 10 matches displaypg. For example, 25
            // results give 3 pages, and no request is sent past page 3.
            if (page >= (Integer.valueOf(totalCount) + 9) / 10) {
                return;
            }
            // page is raised before the request so buildPagedParams asks for the new page. onError
            // lowers it again on failure.
            page++;
            params = buildPagedParams(title, String.valueOf(page), totalCount);

        } else{
            params = buildSearchParams(title);

        }
        a_2.b("lib 页数："+page+"-总数："+totalCount);

        // The IO thread reads and parses the body, and parseBooks also writes totalCount there.
        // showBooks and the error handling run on the main thread.
        addSubscription(LibraryApi.ApiFactory.opac()
                .openLink(params)
                .map(new Func1<ResponseBody, List<SearchBookBean>>() {
                    @Override
                    public List<SearchBookBean> call(ResponseBody responseBody) {
                        return parseResponse(responseBody);
                    }

                    public List<SearchBookBean> parseResponse(ResponseBody responseBody) {
                        String result = "";
                        try {
                            result = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read failure is rethrown unchecked and arrives at onError.
                            throw Exceptions.propagate(e);
                        }
                        return parseBooks(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchBookBean>>() {

                    @Override
                    public void onNext(List<SearchBookBean> books) {
                            // Rows are shown in onNext; the spinner is stopped later in
                            // onCompleted.
                            showBooks(books);

                    }

                    @Override
                    public void onCompleted() {
                        showContentView();
                        if (binding.srlLib.isRefreshing()) {
                            binding.srlLib.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.b("Lib 搜索图书出错:"+e.toString());
                        showContentView();
                        if (binding.srlLib.isRefreshing()) {
                            binding.srlLib.setRefreshing(false);
                        }
                        if (loadMore) {//加载更多失败，退回原页，可再加载
                            page--;
                            // State 1 lets the scroll listener try the same page again.
                            searchAdapter.setLoadState(1);
                        }
                        // A NullPointerException from parsing is treated as the no-results case: a
                        // toast is shown and the search screen is opened again.
                        if(e instanceof NullPointerException){//没有书籍的错误
                            Toast.makeText(mainActivity,"本馆没有您检索的图书,请重新搜索",Toast.LENGTH_SHORT).show();
                            BookSearchActivity.start(mainActivity);
                        }else if (e instanceof ConnectException) {
                            Toast.makeText(mainActivity, "请检查网络", Toast.LENGTH_SHORT).show();
                            showError();
                        }else{
                            showError();
                        }
                    }

                    /**
                     * 展示图书信息到界面
                     */
                    public void showBooks(List<SearchBookBean> searchBookBeans) {
                        // Page 1 replaces the adapter's rows and attaches the adapter, creating it
                        // on the first load. Later pages add to the same adapter, which page 1 has
                        // already created.
                        if (page == 1) {
                            if (searchAdapter == null) {
                                searchAdapter = new SearchResultAdapter(mainActivity);
                            }
                            searchAdapter.setBooks(searchBookBeans);
                            searchAdapter.notifyDataSetChanged();
                            binding.rvLib.setAdapter(searchAdapter);
                            firstLoad=false;
                        } else {//加载更多
                            searchAdapter.addBooks(searchBookBeans);
                            searchAdapter.notifyDataSetChanged();
                        }
                        //加载状态：0 正在加载，1 加载完成，2 加载结束
                        if((Integer.valueOf(totalCount) < 10 && searchAdapter.getLoadState() != 2)
                                ||((Integer.valueOf(totalCount) + 9) / 10<=page)) {
                            searchAdapter.setLoadState(2);
                        } else {
                            if (searchAdapter != null) {
                                searchAdapter.setLoadState(1);
                            }
                        }
                    }
                }));
    }


    /**
     * 加载我的图书
     */
    private void loadBorrowedBooks() {
    }

    /**
     * 加载热门图书
     */
    private void loadHotBooks() {
        // Loads a fixed relative page. Every a element becomes an IndexBookBean holding its text
        // and href, in document order.
        addSubscription(LibraryApi.ApiFactory.opac()
                .fetchUrl("ajax_top_lend_shelf.php")
                .map(new Func1<ResponseBody, List<IndexBookBean>>() {
                    @Override
                    public List<IndexBookBean> call(ResponseBody responseBody) {
                        return parseIndexBooks(responseBody);
                    }

                    public List<IndexBookBean> parseIndexBooks(ResponseBody responseBody) {
                        List<IndexBookBean> indexBooks = new ArrayList<>();
                        try {
                            String html = responseBody.string();
                            Document document = Jsoup.parse(html);
                            Elements elements = document.getElementsByTag("a");
                            for (Element element : elements) {
                                String href = element.attr("href");
                                String title = element.text();
                                indexBooks.add(new IndexBookBean(title, href));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read failure goes on to onError, which shows the error view.
                            throw Exceptions.propagate(e);
                        }
                        return indexBooks;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IndexBookBean>>() {


                    @Override
                    public void onNext(List<IndexBookBean> indexBooks) {
                        showIndexBooks(indexBooks);

                    }

                    @Override
                    public void onCompleted() {
                        showContentView();
                    }


                    @Override
                    public void onError(Throwable e) {
                        showContentView();
                        a_2.b("Lib 获取主页错误："+e.toString());
                        showError();
                    }

                    public void showIndexBooks(List<IndexBookBean> indexBooks) {
                        // A new adapter is made on each load. An empty or null list leaves the
                        // current adapter in place.
                        LibraryAdapter indexAdapter = new LibraryAdapter(mainActivity);
                        if (indexBooks != null && indexBooks.size() > 0) {
                            indexAdapter.setBooks(indexBooks);
                            indexAdapter.notifyDataSetChanged();
                            binding.rvLib.setAdapter(indexAdapter);
                        }
                    }

                }));
    }

    /**
     * RecycleView上拉滚动加载更多
     */
    public void setupScrollListener() {
        a_2.b( "lib 执行scrollRecycleView");
        // lastVisiblePosition is refreshed on every scroll and again when scrolling stops. Only
        // the idle state can start a load.
        binding.rvLib.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // No result page has been shown yet, so there is nothing to page.
                    if (searchAdapter == null) {
                        return;
                    }
                    //已是最后一页，设为加载结束
                    if (page >= (Integer.valueOf(totalCount) + 9) / 10) {
                        searchAdapter.setLoadState(2);
                    }else if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {//如果为最后一条,加载更多
                        // State 0 marks a load in flight. Repeated idle events at the bottom queue
                        // nothing more until showBooks or onError sets the state to 1 or 2.
                        if (searchAdapter.getLoadState() != 0) {
                            searchAdapter.setLoadState(0);
                            //延时一段时间加载
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    a_2.b("Lib scrollRecycleView==上滑刷新==="+layoutManager.getItemCount());
                                    if (Integer.valueOf(totalCount) < 10) {
                                        loadBooks(false);
                                    } else {
                                        loadBooks(true);
                                    }
                                }
                            }, 1000);
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 解析一页数据（此处为解析成字符串且含br2n）
     * <p/>
     * li/class=book_article/red,number
     * div/class=search_book_list
     * li/class=book_list_info/h3 a/href
     * (in class=book_list_info)h3 a,BookName
     * (in class=book_list_info)h3,number
     * (in class=book_list_info)p,[0] authorand,[1] publish
     * (in class=book_list_info)p span,[0]collectionnum,[1]remainnum
     */
    private List<SearchBookBean> parseBooks(String html) {
        List<SearchBookBean> searchBookBeans = new ArrayList<>();
        // The break tags become the br2n marker before parsing, so the line breaks survive as text
        // that split can cut on.
        html = html.replaceAll("(?i)<br[^>]*>", "br2n");//将<br>,<BR>,<br />换为br2n
        Document document = Jsoup.parse(html);
        Element article = document.getElementsByClass("book_article").first();
        // The first .red element inside .book_article holds the total hit count, kept as text.
        totalCount=article.getElementsByClass("red").first().text();
        a_2.b("Lib 总条数="+totalCount);
        Element bookList = document.getElementById("search_book_list");
        Elements elements = bookList.getElementsByClass("book_list_info");
        SearchBookBean searchBookBean;
        for (Element ele : elements) {
            searchBookBean = new SearchBookBean();
            Element book = ele.select("h3 a").first();
            String bookName = book.text();
            searchBookBean.setBookName(bookName);
            String href = book.attr("href");
            searchBookBean.setHref(href);
            // ownText of the h3 leaves out the link's text, so only the rest of the heading
            // becomes number.
            String number = ele.select("h3").first().ownText();
            searchBookBean.setNumber(number);
            Element authorAndPublish = ele.select("p").first();
            // The paragraph's own text is cut at the marker: part 0 is the author and part 1 the
            // publisher. The span's text is cut the same way into the collection count and the
            // remaining count, with the remaining count trimmed.
            String[] strings = authorAndPublish.ownText().split("br2n");
            searchBookBean.setAuthor(strings[0]);
            searchBookBean.setPublish(strings[1]);
            searchBookBean.setAuthorAndPublish(strings[0]+" "+strings[1]);
            Element collectionAndRemain = ele.select("p span").first();
            String[] sArray = collectionAndRemain.text().split("br2n");
            searchBookBean.setCollectionNum(sArray[0]);
            searchBookBean.setRemainNum(sArray[1].trim());
            searchBookBean.setBorrowInfo(sArray[0]+" "+sArray[1]);
            searchBookBeans.add(searchBookBean);
        }
        return searchBookBeans;
    }
    //图书检索
    private Map<String, String> buildSearchParams(String keyword) {
        // First-page request: a title search for keyword, 10 per page, sorted by CATA_DATE in
        // descending order.
        Map<String, String> params = new HashMap<>();
        params.put("strSearchType", "title");
        params.put("historyCount", "1");
        params.put("strText", keyword);
        params.put("doctype", "ALL");
        params.put("with_ebook", "on");
        params.put("displaypg", "10");
        params.put("showmode", "list");
        params.put("sort", "CATA_DATE");
        params.put("orderby", "desc");
        params.put("location", "ALL");
        params.put("match_flag", "forward");
        return params;
    }
    //图书批量传输
    private Map<String, String> buildPagedParams(String keyword, String page, String totalCount) {
        // Later-page request. It carries the known totalCount as count plus the page number, and
        // keeps displaypg at 10 so the page arithmetic in loadBooks and showBooks still holds.
        Map<String, String> params = new HashMap<>();
        params.put("count", totalCount);
        params.put("title", keyword);
        params.put("doctype", "ALL");
        params.put("with_ebook", "on");
        params.put("displaypg", "10");
        params.put("showmode", "list");
        params.put("sort", "CATA_DATE");
        params.put("orderby", "DESC");
        params.put("location", "ALL");
        params.put("lang_code", "ALL");
        params.put("match_flag", "forward");
        params.put("onlylendable", "no");
        params.put("page", page);
        return params;
    }



    @Override
    protected void refreshData() {
        a_2.b("Lib onRefresh2");
        // Search tabs reload from page 1 so the list is replaced. The spinner is enabled and
        // shown before the request starts. The hot-books tab loads its list again.
        if (!"热门书籍".equals(title) && !"我的图书".equals(title)) {
            page=1;
            binding.srlLib.setRefreshing(true);
            binding.srlLib.setEnabled(true);
            loadBooks(false);
        } else if ("热门书籍".equals(title)) {
            loadHotBooks();
        }
    }

    @Override
    public int getLayoutId() {
        a_2.b("Lib setContent()");
        return R.layout.fragment_lib_custom;
    }
}
