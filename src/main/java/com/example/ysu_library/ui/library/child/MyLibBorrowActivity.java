/*
 * Shows the signed-in reader's library loans, either current or history, chosen by the int extra
 * "borrow" read in onCreate. A request is sent with the cookie saved under "my_lib_cookie", and
 * the response body is read into a String on the io thread. On the main thread, Jsoup parses the
 * HTML table into LibMyBorrowBean objects. Row 0 of the table goes into a single bean and later
 * rows go into a list; both are handed to a SubAdapter. That adapter is appended to the shared
 * adapters list, which onCompleted installs on the DelegateAdapter before showing the content.
 * setupRecyclerView must run before any load, because it creates the lists and the adapter
 * container that the callbacks fill.
 */
package com.example.ysu_library.ui.library.child;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.b.a.a_2;
import com.example.ysu_library.R;
import com.example.ysu_library.binding.ActivityMyLibBorrowBinding;
import com.example.ysu_library.adapter.SubAdapter;
import com.example.ysu_library.base.BaseActivity;
import com.example.ysu_library.bean.LibMyBorrowBean;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.utils.PrefUtil;

import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The layout manager, adapters and parsed rows are fields so the anonymous Rx subscribers, running
 * on the main thread, can fill them and then bind them to rvBorrow.
 */
public class MyLibBorrowActivity extends BaseActivity<ActivityMyLibBorrowBinding>{
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Each successful load appends one SubAdapter here, and the whole list is passed to
     * delegateAdapter.setAdapters in onCompleted.
     */
    private List<DelegateAdapter.Adapter> adapters;

    /**
     * Holds the fields of table row 0. It is kept apart from the list and given to SubAdapter
     * through setBorrowBean, so it is not part of the count passed to the adapter.
     */
    private LibMyBorrowBean currentBorrow;
    private LibMyBorrowBean historyBorrow;

    /**
     * These lists hold rows from index 1 onward. They are created in setupRecyclerView, so they
     * are null until that runs.
     */
    private List<LibMyBorrowBean> currentBorrows;
    private List<LibMyBorrowBean> historyBorrows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lib_borrow);
        setupRecyclerView();
        // A missing extra yields -1, which falls through to the error branch below.
        int borrow = getIntent().getIntExtra("borrow", -1);
        // 14 loads the current-loan page through fetchUrlWithCookie. 15 loads history through
        // getBookHistory with type "all". Any other value shows the error view and closes the
        // activity.
        if (borrow==14) {
            setTitle("当前借阅");
            loadBorrows("book_lst.php");
        } else if (borrow==15) {
            setTitle("历史借阅");
            loadBorrowsWithType("book_hist.php","all");
        } else {
            showError();
            finish();
        }
    }

    private void setupRecyclerView() {
        layoutManager = new VirtualLayoutManager(this);
        bindingView.rvBorrow.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        bindingView.rvBorrow.setRecycledViewPool(viewPool);
        // Caps the shared pool at 10 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        delegateAdapter = new DelegateAdapter(layoutManager, true);

        adapters = new LinkedList<>();

        //借阅列表
        currentBorrows = new ArrayList<>();
        historyBorrows = new ArrayList<>();

        //设置边距
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets a 4 px inset on all four sides, so two neighbouring items end up
                // 8 px apart.
                outRect.set(4, 4, 4, 4);
            }
        };
        bindingView.rvBorrow.addItemDecoration(itemDecoration);
    }

    private void loadBorrows(final String page) {
        // If no cookie was saved, an empty string is sent. The network call and the body read run
        // on the io thread. handleResult, the parsing and all view changes run on the main thread.
        addSubscription(LibraryApi.ApiFactory.reader()
                .fetchUrlWithCookie(PrefUtil.getString("my_lib_cookie", ""), page)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        // If reading the body fails, the failure goes on to onError.
                        String str = "";
                        try {
                            // string() reads the whole body into memory and consumes it, so it can
                            // be read only once.
                            str = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Exceptions.propagate wraps the checked IOException in an unchecked
                            // one so Rx can route it to onError instead of letting it escape the
                            // Func1.
                            throw Exceptions.propagate(e);
                        }
                        return str;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // The call emits one response, so this runs once, before onCompleted.
                        handleResult(s);
                    }

                    @Override
                    public void onCompleted() {
                        bindingView.rvBorrow.requestLayout();
                        // Runs after handleResult has added any adapter. If the page had no table,
                        // adapters gets nothing from this load and only the toast from
                        // handleResult is shown.
                        bindingView.rvBorrow.setAdapter(delegateAdapter);
                        delegateAdapter.setAdapters(adapters);
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable t) {
                        a_2.b("MY LIB 获取借阅错误 ： " + t.toString());
                        // Reached on a network failure or a failed body read. The activity stays
                        // open, and onRefresh can retry the load.
                        Toast.makeText(MyLibBorrowActivity.this, "您还没有借书。", Toast.LENGTH_SHORT).show();
                        showError();
                    }

                    public void handleResult(String s) {
                        // The substring test checks that the loan table is present before parsing.
                        // Without it, no adapter is built for this load.
                        if (s.contains("table_line")) {
                            if (TextUtils.equals("book_lst.php",page)) {
                                parseCurrent(s);
                            } else if (TextUtils.equals("book_hist.php",page)) {
                                parseHistory(s);
                            }

                            SubAdapter adapter = null;
                            if (TextUtils.equals("book_lst.php",page)) {
                                // The item count comes from the list size taken after parsing. For
                                // example, a table with 4 rows gives 3 list items plus the
                                // separate row-0 bean.
                                adapter = new SubAdapter(MyLibBorrowActivity.this, new LinearLayoutHelper(), currentBorrows.size(),13);
                                adapter.setBorrowList(currentBorrows);
                                adapter.setBorrowBean(currentBorrow);
                            } else if (TextUtils.equals("book_hist.php",page)) {
                                adapter = new SubAdapter(MyLibBorrowActivity.this, new LinearLayoutHelper(), historyBorrows.size(),13);
                                adapter.setBorrowList(historyBorrows);
                                adapter.setBorrowBean(historyBorrow);
                            }
                            adapters.add(adapter);
                        } else {
                            Toast.makeText(MyLibBorrowActivity.this, "当前没有借阅书籍", Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    /**
     * Unlike loadBorrows, this adds an adapter in onCompleted whatever the response held. onError
     * shows the error view.
     */
    private void loadBorrowsWithType(final String page, String type) {
        // The request carries the cookie and type but not page. Here page only selects the parser
        // and which list and bean go to the adapter.
        addSubscription(LibraryApi.ApiFactory.reader()
                .getBookHistory(PrefUtil.getString("my_lib_cookie", ""), type)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        String str = "";
                        try {
                            str = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw Exceptions.propagate(e);
                        }
                        return str;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onCompleted() {
                        // No "table_line" check happens in this path. parseHistory returns early
                        // when the table is absent, and the adapter is then built from an empty
                        // list.
                        SubAdapter adapter = null;
                        if (TextUtils.equals("book_lst.php",page)) {
                            adapter = new SubAdapter(MyLibBorrowActivity.this, new LinearLayoutHelper(), currentBorrows.size(),13);
                            adapter.setBorrowList(currentBorrows);
                            adapter.setBorrowBean(currentBorrow);
                        } else if (TextUtils.equals("book_hist.php",page)) {
                            adapter = new SubAdapter(MyLibBorrowActivity.this, new LinearLayoutHelper(), historyBorrows.size(),13);
                            adapter.setBorrowList(historyBorrows);
                            adapter.setBorrowBean(historyBorrow);
                        }
                        adapters.add(adapter);
                        bindingView.rvBorrow.requestLayout();
                        bindingView.rvBorrow.setAdapter(delegateAdapter);
                        delegateAdapter.setAdapters(adapters);
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable t) {
                        a_2.b("MY LIB 获取借阅错误 ： " + t.toString());
                        showError();
                    }

                    // Parsing runs on the main thread because of observeOn, so the lists are
                    // filled on that thread before onCompleted reads them.
                    public void handleResult(String s) {
                        if (TextUtils.equals("book_lst.php",page)) {
                            parseCurrent(s);
                        } else if (TextUtils.equals("book_hist.php",page)) {
                            parseHistory(s);
                        }
                    }
                }));
    }

    private void parseHistory(String pageStr) {
        Document doc = Jsoup.parse(pageStr);
        // Only the first element with class "table_line" is used. Its tr rows supply every record.
        Element table = doc.getElementsByClass("table_line").first();
        // Returning early leaves historyBorrow and historyBorrows as they were.
        if (table == null) {//没有借阅历史
            return;
        }
        Elements trs = table.select("tr");
        // Each row is read by walking nextElementSibling from its first td. This fixes the order
        // of the seven columns: serial, barcode, title, author, borrow date, return date and
        // location.
        for (int i = 0; i < trs.size(); i++) {
            Elements tds = trs.get(i).select("td");
            //序号
            Element first = tds.first();
            String xuhao = first.text();
            a_2.b("My Lib 序号： " + xuhao);
            //条码
            Element number = first.nextElementSibling();
            String num = number.text();
            a_2.b("My Lib 条码号： " + num);
            //题名
            Element title = number.nextElementSibling();
            String bookName = title.text();
            a_2.b("My Lib 提名： " + bookName);
            //责任者
            Element author = title.nextElementSibling();
            String authorName = author.text();
            a_2.b("My Lib 责任者： " + authorName);
            //借阅日期
            Element borrowDate = author.nextElementSibling();
            String date = borrowDate.text();
            a_2.b("My Lib 借阅日期： " + date);
            //归还日期
            Element backDate = borrowDate.nextElementSibling();
            String backDateText = backDate.text();
            a_2.b("My Lib 归还日期： " + backDateText);
            //馆藏地
            Element place = backDate.nextElementSibling();
            String placeText = place.text();
            a_2.b("My Lib 馆藏地： " + placeText);

            // Row 0 fills historyBorrow with no href or key. Every later row also takes its link
            // from the first anchor in the title cell and uses the serial text as its key.
            if (i==0) {
                historyBorrow = new LibMyBorrowBean();
                historyBorrow.setNumber(num);
                historyBorrow.setTitle(bookName);
                historyBorrow.setBorrowDate(date);
                historyBorrow.setBackDate(backDateText);
                historyBorrow.setAuthor(authorName);
                historyBorrow.setCollection(placeText);
            } else {
                LibMyBorrowBean b = new LibMyBorrowBean();
                b.setNumber(num);
                b.setTitle(bookName);
                String href = title.select("a").first().attr("href");
                a_2.b("My Lib 链接： " + href);
                b.setHref(href);
                b.setBorrowDate(date);
                b.setBackDate(backDateText);
                b.setAuthor(authorName);
                b.setCollection(placeText);
                b.setKey(xuhao);
                historyBorrows.add(b);
            }
        }
    }

    private void parseCurrent(String pageStr) {
        Document doc = Jsoup.parse(pageStr);
        // Looked up the same way as in parseHistory. Rows are then read cell by cell in a fixed
        // order.
        Element table = doc.getElementsByClass("table_line").first();
        Elements trs = table.select("tr");
        // The cells are barcode, title/author, borrow date, return date, renew count, location and
        // affix. Rows after 0 also read an eighth cell.
        for (int i = 0; i < trs.size(); i++) {
            Elements tds = trs.get(i).select("td");
            //条码
            Element tdNumber = tds.first();
            String number = tdNumber.text();
            a_2.b("My Lib 条码号： " + number);
            //题名/责任者
            Element tdTitle = tdNumber.nextElementSibling();
            String title = tdTitle.text();
            a_2.b("My Lib 提名/责任者： " + title);
            //借阅日期
            Element tdBorrowDate = tdTitle.nextElementSibling();
            String borrowDate = tdBorrowDate.text();
            a_2.b("My Lib 借阅日期： " + borrowDate);
            //归还日期
            Element tdBackDate = tdBorrowDate.nextElementSibling();
            String backDate = tdBackDate.text();
            a_2.b("My Lib 归还日期： " + backDate);
            //续借量
            Element tdRenewCount = tdBackDate.nextElementSibling();
            String renewCount = tdRenewCount.text();
            a_2.b("My Lib 续借量： " + renewCount);
            //馆藏地
            Element tdCollection = tdRenewCount.nextElementSibling();
            String collection = tdCollection.text();
            a_2.b("My Lib 馆藏地： " + collection);
            //附件
            Element tdAffix = tdCollection.nextElementSibling();
            String affix = tdAffix.text();
            a_2.b("My Lib 附件： " + affix);

            if (i==0) {
                currentBorrow = new LibMyBorrowBean();
                currentBorrow.setNumber(number);
                currentBorrow.setTitle(title);
                currentBorrow.setBorrowDate(borrowDate);
                currentBorrow.setBackDate(backDate);
                currentBorrow.setRenewCount(renewCount);
                currentBorrow.setCollection(collection);
                currentBorrow.setAffix(affix);
            } else {
                LibMyBorrowBean b = new LibMyBorrowBean();
                // Inside the cell after the affix, this looks up the element whose id is the row
                // index as a string, for example id "2" for row 2. Its first input supplies the
                // onclick text.
                Element input = tdAffix.nextElementSibling().getElementById(String.valueOf(i)).select("input").first();
                String onclick = input.attr("onclick");
                a_2.b("My Lib 获取check： " + onclick);
                // Captures the shortest text between ",'" and "',". Since each match consumes its
                // trailing comma, onclick f('x','y','z') gives one match, "y". If there are
                // several matches, the loop keeps the last one.
                Pattern pattern = Pattern.compile(",'(.+?)',");
                Matcher matcher = pattern.matcher(onclick);
                // Stays empty when onclick has no match, and the bean then stores "" as its check.
                String check = "";
                while (matcher.find()) {
                    check = matcher.group(1);
                    a_2.b("My Lib 获取check：" + check);
                }
                b.setCheck(check);
                b.setNumber(number);
                b.setTitle(title);
                String href = tdTitle.select("a").first().attr("href");
                a_2.b("My Lib 链接： " + href);
                b.setHref(href);
                b.setBorrowDate(borrowDate);
                b.setBackDate(backDate);
                b.setRenewCount(renewCount);
                b.setCollection(collection);
                b.setAffix(affix);
                currentBorrows.add(b);
            }
        }
    }

    /**
     * 点击出错页，按 onCreate 所选的列表重新加载
     */
    @Override
    protected void onRefresh() {
        // Reads the same extra as onCreate. Any value other than 14 reloads the history page.
        if (getIntent().getIntExtra("borrow", -1)==14) {
            loadBorrows("book_lst.php");
        } else {
            loadBorrowsWithType("book_hist.php","all");
        }
    }

    /**
     * Puts type under the "borrow" extra. onCreate accepts only 14 (current) or 15 (history).
     */
    public static void start(Activity context, int type) {
        context.startActivity(new Intent(context, MyLibBorrowActivity.class).putExtra("borrow", type));
    }
}
