/*
 * Shows one of two library borrowing lists for the signed-in user, chosen by the "borrow" extra
 * that start() sets: 14 loads the current loans page and 15 the loan history. Each request sends
 * the cookie saved under "my_lib_cookie" and turns the reply body into one String. The first
 * element matched by "table_line" is then parsed with Jsoup, one table row per record. Row 0
 * becomes a header item and the later rows fill currentItems or historyItems. A BorrowAdapter
 * built from that list goes into adapterList, and adapterList is given to the DelegateAdapter set
 * on the RecyclerView when the request completes.
 */
package com.melnelio.ysulibrary.ui.library.child;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import b.ad;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.a.g;
import com.melnelio.ysulibrary.R;
import com.melnelio.ysulibrary.adapter.BorrowAdapter;
import com.melnelio.ysulibrary.bean.BookItem;
import com.melnelio.ysulibrary.base.BaseActivity;
import com.melnelio.ysulibrary.databinding.MyLibBorrowBinding;
import com.melnelio.ysulibrary.http.ApiClient;
import com.melnelio.ysulibrary.utils.PreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Keeps the parsed rows and the header row separately for each list; onCreate starts at most one
 * load, so only one pair is filled per launch.
 */
public class MyLibBorrowActivity extends BaseActivity<MyLibBorrowBinding> {
    /**
     * Data rows of the current-loans table in page order, without the header; created empty in
     * initRecycler and only ever appended to.
     */
    private List<BookItem> currentItems;
    private List<BookItem> historyItems;
    /**
     * Built from row 0 of the current-loans table and passed to the adapter as its header; stays
     * null when no table is found.
     */
    private BookItem currentFirst;
    private BookItem historyFirst;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter adapter;
    /**
     * Receives the BorrowAdapter that a load builds; it is handed to adapter only when the request
     * completes.
     */
    private List<DelegateAdapter.Adapter> adapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lib_borrow);
        // initRecycler has to run before either load, because both loads write into the lists and
        // into adapterList that it creates.
        initRecycler();
        // -1 is the value when the extra is missing, and it falls into the else branch: the error
        // view is shown and the activity closes.
        int p = getIntent().getIntExtra("borrow", -1);
        if (p == 14) {
            setTitle("当前借阅");
            // Current loans go through loadRecords, which parses the page and builds the adapter
            // in onNext.
            loadRecords("book_lst.php");
        } else if (p == 15) {
            setTitle("历史借阅");
            // History goes through loadRecordsByType with type "all"; getBorrowHistory receives
            // only the type, and "book_hist.php" only selects the history parser and list.
            loadRecordsByType("book_hist.php", "all");
        } else {
            showError();
            finish();
        }
    }

    private void initRecycler() {
        layoutManager = new VirtualLayoutManager(this);
        bindingView.recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        bindingView.recyclerView.setRecycledViewPool(viewPool);
        // View type 0 keeps up to 10 recycled views in the shared pool.
        viewPool.setMaxRecycledViews(0, 10);
        adapter = new DelegateAdapter(layoutManager, true);
        adapterList = new LinkedList<>();
        currentItems = new ArrayList<>();
        historyItems = new ArrayList<>();
        // Gives every item an inset of 4 pixels on each side.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                VirtualLayoutManager.LayoutParams vlayoutParams = (VirtualLayoutManager.LayoutParams) view.getLayoutParams();
                vlayoutParams.f();
                int left = 4;
                int right = 4;
                int top = 4;
                int bottom = 4;
                outRect.set(top, left, bottom, right);
            }
        };
        bindingView.recyclerView.addItemDecoration(itemDecoration);
    }

    //当前借阅
    private void loadRecords(final String que) {
        // The stored cookie is sent with the page name; an empty string is sent when no cookie was
        // saved.
        e.j_2 subscribe = ApiClient.ApiService.getLibraryService().getBorrowPage(PreferenceUtil.getString("my_lib_cookie", ""), que)
                .c(new e.c.f<ad, String>() {
                    @Override
                    public String call(ad body) {
                        return readBody(body);
                    }

                    // Returns the whole body as one String; no parsing happens here.
                    public String readBody(ad body) {
                        String string = "";
                        try {
                            // A failed read is passed on as an error, so onError reports it.
                            string = body.string();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        return string;
                    }
                })
                .b(e.h.a_2.b())
                .a(e.a.b.a_2.a())
                .a(new e.d_2<String>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the list is attached once, holding the
                        // BorrowAdapter that onNext added, or no adapter at all when the page had
                        // no table.
                        bindingView.recyclerView.requestLayout();
                        bindingView.recyclerView.setAdapter(adapter);
                        adapter.b(adapterList);
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.b.a.a_2.b("MY LIB 获取借阅错误 ： " + e.toString());
                        Toast.makeText(MyLibBorrowActivity.this, "获取借阅失败，请重试", Toast.LENGTH_SHORT).show();
                        showError();
                    }

                    @Override
                    public void onNext(String htmlString) {
                        // A page without the text "table_line" has no loan table, so only a toast
                        // is shown and nothing is added; onCompleted still attaches adapter and
                        // shows the content view.
                        if (htmlString.contains("table_line")) {
                            if (TextUtils.equals("book_lst.php", que)) {
                                parseCurrent(htmlString);
                            } else if (TextUtils.equals("book_hist.php", que)) {
                                parseHistory(htmlString);
                            }
                            // loadRecords is only called with "book_lst.php", so the first branch
                            // builds the adapter; the size passed is the count of data rows,
                            // header excluded.
                            BorrowAdapter borrowAdapter = null;
                            if (TextUtils.equals("book_lst.php", que)) {
                                borrowAdapter = new BorrowAdapter(MyLibBorrowActivity.this, new g(), currentItems.size(), 13);
                                borrowAdapter.setList(currentItems);
                                borrowAdapter.setHeader(currentFirst);
                            } else if (TextUtils.equals("book_hist.php", que)) {
                                borrowAdapter = new BorrowAdapter(MyLibBorrowActivity.this, new g(), historyItems.size(), 13);
                                borrowAdapter.setList(historyItems);
                                borrowAdapter.setHeader(historyFirst);
                            }
                            adapterList.add(borrowAdapter);
                        } else {
                            Toast.makeText(MyLibBorrowActivity.this, "当前没有借阅书籍", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Unlike loadRecords, onNext here only parses and onCompleted builds the adapter. An adapter
     * is therefore added even when the page holds no table, with an empty list and a null header.
     */
    private void loadRecordsByType(String que, String type) {
        e.j_2 subscription = ApiClient.ApiService.getLibraryService().getBorrowHistory(PreferenceUtil.getString("my_lib_cookie", ""), type)
                .c(new e.c.f<ad, String>() {
                    @Override
                    public String call(ad body) {
                        return readBody(body);
                    }

                    public String readBody(ad body) {
                        String string = "";
                        try {
                            string = body.string();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        return string;
                    }
                })
                .b(e.h.a_2.b())
                .a(e.a.b.a_2.a())
                .a(new e.d_2<String>() {
                    @Override
                    public void onCompleted() {
                        // onCreate passes "book_hist.php" as que, so the history branch runs.
                        BorrowAdapter borrowAdapter = null;
                        if (TextUtils.equals("book_lst.php", que)) {
                            borrowAdapter = new BorrowAdapter(MyLibBorrowActivity.this, new g(), currentItems.size(), 13);
                            borrowAdapter.setList(currentItems);
                            borrowAdapter.setHeader(currentFirst);
                        } else if (TextUtils.equals("book_hist.php", que)) {
                            borrowAdapter = new BorrowAdapter(MyLibBorrowActivity.this, new g(), historyItems.size(), 13);
                            borrowAdapter.setList(historyItems);
                            borrowAdapter.setHeader(historyFirst);
                        }
                        adapterList.add(borrowAdapter);
                        bindingView.recyclerView.requestLayout();
                        bindingView.recyclerView.setAdapter(adapter);
                        adapter.b(adapterList);
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.b.a.a_2.b("MY LIB 获取借阅错误 ： " + e.toString());
                        // Unlike loadRecords, no toast is shown here; only the log entry and the
                        // error view.
                        showError();
                    }

                    @Override
                    public void onNext(String htmlString) {
                        if (TextUtils.equals("book_lst.php", que)) {
                            parseCurrent(htmlString);
                        } else if (TextUtils.equals("book_hist.php", que)) {
                            parseHistory(htmlString);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Row 0 holds the column titles and becomes historyFirst. Every later row becomes a BookItem
     * appended to historyItems, which is never cleared, so a second call would add the rows again.
     */
    private void parseHistory(String htmlString) {
        org.jsoup.nodes.Document doc = Jsoup.a(htmlString);
        org.jsoup.nodes.Element table = doc.k("table_line").first();
        // Without a matching table nothing is parsed, leaving historyItems empty and historyFirst
        // null.
        if (table == null) {
            return;
        }
        Elements items = table.c("tr");
        // For a table with 4 rows, i = 0 fills historyFirst and i = 1 to 3 add three items, so
        // historyItems.size() passed to the adapter is 3.
        for (int i = 0; i < items.size(); i++) {
            Element item = items.get(i);
            Elements column = item.c("td");
            Element n2 = column.first();
            String sequence = n2.v(); //序号
            com.b.a.a_2.b("My Lib 序号： " + sequence);
            Element n3 = n2.r();
            String barcode = n3.v(); //条码号
            com.b.a.a_2.b("My Lib 条码号： " + barcode);
            Element n4 = n3.r();
            String name = n4.v(); //提名
            com.b.a.a_2.b("My Lib 提名： " + name);
            Element n5 = n4.r();
            String author = n5.v(); //责任者
            com.b.a.a_2.b("My Lib 责任者： " + author);
            Element n6 = n5.r();
            String startTime = n6.v(); //借阅日期
            com.b.a.a_2.b("My Lib 借阅日期： " + startTime);
            Element n7 = n6.r();
            String endTime = n7.v(); //归还日期
            com.b.a.a_2.b("My Lib 归还日期： " + endTime);
            Element n8 = n7.r();
            String bookLib = n8.v(); //馆藏地
            com.b.a.a_2.b("My Lib 馆藏地： " + bookLib);
            //第一行为表头，其余为借阅记录
            if (i == 0) {
                // The header gets no link and no sequence; those two are read only for data rows.
                historyFirst = new BookItem();
                historyFirst.setBarcode(barcode);
                historyFirst.setName(name);
                historyFirst.setStartTime(startTime);
                historyFirst.setEndTime(endTime);
                historyFirst.setAuthor(author);
                historyFirst.setBookLib(bookLib);
            } else {
                BookItem book = new BookItem();
                book.setBarcode(barcode);
                book.setName(name);
                // Each data row needs an anchor in its title cell: Jsoup's first() returns null
                // when nothing matches, and the chained call would then throw and end the stream
                // through onError.
                String link = n4.c("a").first().u("href");
                com.b.a.a_2.b("My Lib 链接： " + link);
                book.setLink(link);
                book.setStartTime(startTime);
                book.setEndTime(endTime);
                book.setAuthor(author);
                book.setBookLib(bookLib);
                book.setSequence(sequence);
                historyItems.add(book);
            }
        }
    }

    /**
     * Uses the same row scheme as parseHistory: row 0 becomes currentFirst and each later row a
     * BookItem in currentItems. Its columns are ordered differently, and data rows also yield a
     * check value read from a control in the cell after the attachment column.
     */
    private void parseCurrent(String htmlString) {
        org.jsoup.nodes.Document doc = Jsoup.a(htmlString);
        org.jsoup.nodes.Element table = doc.k("table_line").first();
        if (table == null) {
            return;
        }
        Elements items = table.c("tr");
        for (int i = 0; i < items.size(); i++) {
            Element item = items.get(i);
            Elements column = item.c("td");
            Element n1 = column.first();
            String barcode = n1.v(); //条码号
            com.b.a.a_2.b("My Lib 条码号： " + barcode);
            Element n2 = n1.r();
            String name = n2.v(); //提名/责任者
            com.b.a.a_2.b("My Lib 提名/责任者： " + name);
            Element n3 = n2.r();
            String startTime = n3.v(); //借阅日期
            com.b.a.a_2.b("My Lib 借阅日期： " + startTime);
            Element n4 = n3.r();
            String endTime = n4.v(); //归还日期
            com.b.a.a_2.b("My Lib 归还日期： " + endTime);
            Element n5 = n4.r();
            String continueTimes = n5.v(); //续借量
            com.b.a.a_2.b("My Lib 续借量： " + continueTimes);
            Element n6 = n5.r();
            String bookLib = n6.v(); //馆藏地
            com.b.a.a_2.b("My Lib 馆藏地： " + bookLib);
            Element n7 = n6.r();
            String other = n7.v(); //附件
            com.b.a.a_2.b("My Lib 附件： " + other);
            //第一行为表头，其余为借阅记录
            if (i == 0) {
                currentFirst = new BookItem();
                currentFirst.setBarcode(barcode);
                currentFirst.setName(name);
                currentFirst.setStartTime(startTime);
                currentFirst.setEndTime(endTime);
                currentFirst.setContinueTimes(continueTimes);
                currentFirst.setBookLib(bookLib);
                currentFirst.setAttachment(other);
            } else {
                BookItem book = new BookItem();
                // That next cell is searched with the row index as text, for example "2" when i is
                // 2, and the first input found must carry an onclick attribute.
                Element n8 = n7.r();
                String xtt = String.valueOf(i);
                Element n9 = n8.j(xtt);
                Elements n10 = n9.c("input");
                String checkString = n10.first().u("onclick");
                com.b.a.a_2.b("My Lib 获取check： " + checkString);
                String check = "";
                // Captures the shortest text between ",'" and "',". For onclick text
                // f('a','X1','b') the single match is X1. When there are several matches the loop
                // keeps the last one, and with none, check stays empty.
                String regEx = ",'(.+?)',";
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(checkString);
                while (matcher.find()) {
                    check = matcher.group(1);
                    com.b.a.a_2.b("My Lib 获取check：" + check);
                }
                book.setCheck(check);
                book.setBarcode(barcode); //条码号
                book.setName(name); //提名/责任者
                // The title cell of a data row must hold an anchor, for the same reason as in
                // parseHistory.
                String link = n2.c("a").first().u("href");
                com.b.a.a_2.b("My Lib 链接： " + link);
                book.setLink(link);
                book.setStartTime(startTime);
                book.setEndTime(endTime);
                book.setContinueTimes(continueTimes);
                book.setBookLib(bookLib);
                book.setAttachment(other);
                currentItems.add(book);
            }
        }
    }

    /**
     * i should be 14 or 15; any other value makes onCreate show the error view and finish.
     */
    public static void start(Activity activity, int i) {
        Intent intent = new Intent(activity, MyLibBorrowActivity.class).putExtra("borrow", i);
        activity.startActivity(intent);
    }
}
