/*
 * Shows one book's details: a header filled from values the caller passes in the intent extras,
 * then a summary and the library holdings read from the book's detail page. onCreate reads the
 * extras, strips a list number from the title, builds the book field and binds it to the header,
 * then calls loadDetails. loadDetails fetches the page at href and turns the response into an HTML
 * string. The subscriber parses that string, fills in missing fields of the same BookInfo, and
 * builds a BookHolding list for the content view. onRefresh repeats the fetch and parse.
 */
package com.melnelio.ysulibrary.ui.library.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import b.ad;

import com.melnelio.ysulibrary.R;
import com.melnelio.ysulibrary.adapter.BookHoldingAdapter;
import com.melnelio.ysulibrary.base.BaseHeaderActivity;
import com.melnelio.ysulibrary.bean.BookHolding;
import com.melnelio.ysulibrary.bean.BookInfo;
import com.melnelio.ysulibrary.databinding.ActivityBookDetailBinding;
import com.melnelio.ysulibrary.databinding.BookDetailContentBinding;
import com.melnelio.ysulibrary.http.ApiClient;
import com.melnelio.ysulibrary.utils.RecyclerViewUtils;

import e.c.f;
import e.d_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 图书详情
 */


public class BookDetailActivity extends
        BaseHeaderActivity<ActivityBookDetailBinding, BookDetailContentBinding> {
    /**
     * Values from the intent extras. number, author and publisher are null when the caller leaves
     * them out; parseDetails then fills them from the page, and once set they stay set across
     * refreshes.
     */
    private String bookName, href,
            number, author, publisher, collectionNum, remainNum;
    /**
     * The one BookInfo bound to both the header and the content view; parseDetails updates it in
     * place.
     */
    private BookInfo book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        Bundle bundle = getIntent().getExtras();
        bookName = bundle.getString("BookName");
        href = bundle.getString("Href");

        try {
            number = bundle.getString("Number");
            author = bundle.getString("Author");
            publisher = bundle.getString("Publish");
            collectionNum = bundle.getString("CollectionNum");
            remainNum = bundle.getString("RemainNum");

            // 去掉书名前的序号
            Pattern pattern = Pattern.compile("^\\d+\\.(.+?)$");
            Matcher matcher = pattern.matcher(bookName);
            while (matcher.find()) {
                bookName = matcher.group(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        initHeader(getTitleText(), getHeaderImage());
        setTitle(bookName);
        setSubTitle(author);
        // author is passed here without a prefix; only a value taken from the page gets the 作者：
        // prefix in parseDetails.
        book = new BookInfo(bookName, number, author, publisher, collectionNum, remainNum, href);
        bindingHeaderView.setBook(book);
        bindingHeaderView.a();
        loadDetails();
    }

    private void loadDetails() {
        // The body is read to a String in the map step. An IOException goes to onError, which shows
        // the error view.
        addSubscription(ApiClient.ApiService.getLibraryApi()
                .getBookDetail(href)
                .c(new f() {
                    @Override
                    public Object call(Object response) {
                        String html = "";
                        try {
                            html = ((ad) response).string();
                        } catch (IOException e) {
                            // call cannot declare checked exceptions, so the IOException is
                            // wrapped to be rethrown unchecked.
                            throw new RuntimeException(e);
                        }
                        return html;
                    }
                })
                .b(e.h.a_2.b())
                .a(e.a.b.a_2.a())
                .a(new d_2() {
                    @Override
                    public void onCompleted() {
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object html) {
                        parseDetails((String) html);
                    }

                    public void parseDetails(String html) {
                        Document document = Jsoup.a(html);
                        //额外的信息：提要文摘附注、中图法分类号、出版发行项、个人责任者
                        Elements elements = document.c("dl.booklist");
                        // Each dl.booklist block pairs a dt label with a dd value. The summary is
                        // always taken. The classification number, publisher and author only fill
                        // values the extras left null, so values supplied by the caller take
                        // precedence.
                        for (Element element : elements) {
                            Element dt = element.c("dt").first();
                            if ("提要文摘附注:".equals(dt.v())) {
                                Element dd = element.c("dd").first();
                                book.setSummary(dd.v());
                                com.b.a.a_2.a(dt.v() + " ====== " + dd.v());
                            }
                            if (number == null) {
                                if ("中图法分类号:".equals(dt.v())) {
                                    Element dd = element.c("dd").first();
                                    number = dd.v();
                                    book.setNumber(number);
                                }
                            }
                            if (publisher == null) {
                                if ("出版发行项:".equals(dt.v())) {
                                    Element dd = element.c("dd").first();
                                    publisher = dd.v();
                                    book.setPublisher(publisher);
                                }
                            }
                            if (author == null) {
                                if ("个人责任者:".equals(dt.v())) {
                                    Element dd = element.c("dd").first();
                                    author = dd.v();
                                    book.setAuthor("作者：" + author);
                                }
                            }
                        }

                        //馆藏信息
                        List<BookHolding> holdings = new ArrayList<>();
                        Elements tableRows = document.c("tr.whitetext");
                        // Each tr.whitetext row is read as five cells in order, starting at the
                        // first td and stepping to each next sibling: call number, barcode,
                        // location, register and status.
                        for (Element row : tableRows) {
                            // This local book shadows the BookInfo field only inside the loop; the
                            // setBook call after the loop binds the field.
                            BookHolding book = new BookHolding();
                            Elements info = row.c("td");
                            Element callNum = info.first();
                            book.setCallNumber(callNum.v());
                            Element barcode = callNum.r();
                            book.setBarcode(barcode.v());
                            Element location = barcode.r();
                            book.setLocation(location.v());
                            Element register = location.r();
                            book.setRegister(register.v());
                            book.setStatus(register.r().v());
                            holdings.add(book);
                        }

                        bindingContentView.setBook(book);
                        bindingContentView.a();
                        showHoldings(holdings);
                    }
                }));
    }

    private void showHoldings(final List<BookHolding> holdings) {
        // The worker thread only posts back to the UI thread, so the list is filled in a later
        // main-thread step rather than inside the current callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayHoldings(holdings);
                    }
                });
            }
        }).start();
    }

    /**
     * Hides the progress bar, shows the holdings list and gives it a new adapter over the parsed
     * rows; an empty list still replaces the progress bar.
     */
    private void displayHoldings(List<BookHolding> holdings) {
        bindingContentView.progressBar.setVisibility(View.GONE);
        bindingContentView.holdingList.setVisibility(View.VISIBLE);
        bindingContentView.holdingList.setAdapter(
                new BookHoldingAdapter(this, R.layout.item_book_detail_guancang, holdings)
        );
        RecyclerViewUtils.updateLayout(bindingContentView.holdingList);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Refetches and reparses the page. number, publisher and author are re-read only if the
     * earlier parse left them null, while the summary and holdings are rebuilt each time.
     */
    @Override
    protected void onRefresh() {
        loadDetails();
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.header_slide_shape;
    }

    @Override
    protected ImageView getHeaderImage() {
        return bindingHeaderView.headerImage;
    }

    /**
     * The bundle must carry BookName and Href. Number, Author and Publish may be left out and are
     * then read from the page; CollectionNum and RemainNum come only from here.
     */
    public static void start2(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, BookDetailActivity.class).putExtras(bundle));
    }
}
