/*
 * Shows one physical book's catalogue entry, with header fields from the launching Intent's extras
 * and the rest from the book's detail page at href, fetched and scraped with Jsoup. onCreate reads
 * the extras, strips a leading sequence number from the title, builds one BookDetailBean and binds
 * it to the header, then calls loadBookDetail. That method fetches the page on the IO scheduler
 * and parses it on the main thread. Parsing fills the abstract and any of number, publish or
 * author that the extras left null, and passes the holdings rows to updateCopyList. The header and
 * content bindings share the same bean object, and onRefresh repeats the whole fetch.
 */
package com.example.ysu_library.ui.library.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import okhttp3.ResponseBody;

import com.b.a.a_2;
import com.example.ysu_library.R;
import com.example.ysu_library.adapter.GuanCangAdapter;
import com.example.ysu_library.base.BaseHeaderActivity;
import com.example.ysu_library.bean.BookDetailBean;
import com.example.ysu_library.bean.GuanCangBean;
import com.example.ysu_library.binding.ActivityBookDetailBinding;
import com.example.ysu_library.binding.HeaderSlideShapeBinding;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.utils.ColorUtils;

import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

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
 * 实体书搜索详情
 */
public class BookDetailActivity extends BaseHeaderActivity<HeaderSlideShapeBinding, ActivityBookDetailBinding> {
    /**
     * Read from the Intent extras in onCreate. number, author and publish stay null when their
     * extra is absent, which is what lets parseDocument fill them from the page.
     */
    private String number;
    private String author;
    private String publish;
    private String collectionNum;
    /**
     * The one bean shared by the header binding and, after parsing, the content binding.
     * parseDocument changes it in place rather than building a new one.
     */
    private BookDetailBean bean;
    private String bookName;
    private String remainNum;
    /**
     * Detail page address from the Href extra. loadBookDetail posts to it on every load and
     * refresh.
     */
    private String href;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        Bundle bundle = getIntent().getExtras();
        // The Intent must carry extras: bundle is used with no null check, and start supplies them
        // through putExtras.
        href=bundle.getString("Href");
        bookName = bundle.getString("BookName");
        try {
            number = bundle.getString("Number");
            author = bundle.getString("Author");
            publish = bundle.getString("Publish");
            collectionNum = bundle.getString("CollectionNum");
            remainNum=bundle.getString("RemainNum");
            // The pattern is anchored at both ends, so find matches at most once. For example
            // "12.Data Structures" becomes "Data Structures", and a title with no digits-and-dot
            // prefix is left as it was.
            Pattern pattern = Pattern.compile("^\\d+\\.(.+?)$");//去掉标题前面的数字序号，正则
            Matcher matcher = pattern.matcher(bookName);
            while (matcher.find()) {
                bookName = matcher.group(1);
            }

        } catch (Exception e) {
            // Any exception here is only printed, including the one Pattern.matcher throws when
            // BookName is absent. Extras read before it keep their values and onCreate carries on.
            e.printStackTrace();
        }
        // initHeader gets a null image URL from setHeaderImgUrl and the header's ivBg view.
        initHeader(setHeaderImgUrl(), setHeaderImageView());//设置标题栏效果
        setTitle(bookName);
        setSubTitle(author);
        // Built from the extras alone, so the header has data at once, before the network result
        // arrives.
        bean = new BookDetailBean(bookName, number, author, publish, collectionNum, remainNum,href);
        headerBinding.setBook(bean);
        headerBinding.executePendingBindings();
        loadBookDetail();
    }

    /**
     * 加载图书详细信息
     */
    private void loadBookDetail() {
        // postUrl(href) supplies the body. The map step reads it into a String on the IO thread,
        // and the subscriber then runs on the main thread, where it is allowed to touch the
        // bindings.
        addSubscription(LibraryApi.ApiFactory.opacCached()
                .postUrl(href)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return readString(responseBody);
                    }

                    // A body that can't be read goes on to onError, which shows the error view.
                    public String readString(ResponseBody responseBody) {
                        String s = "";
                        try {
                            s = responseBody.string();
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
                    public void onNext(String html) {
                        // onNext runs before onCompleted, so the bindings are filled before
                        // showContentView reveals them.
                        parseDocument(html);
                    }

                    @Override
                    public void onCompleted() {
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError();
                        e.printStackTrace();
                    }

                    public void parseDocument(String html) {
                        Document document = Jsoup.parse(html);
                        // Each dl.booklist pairs a dt label with a dd value. Labels are compared
                        // as exact text, colon included.
                        Elements dls = document.select("dl.booklist");
                        for (Element dl : dls) {
                            Element dt = dl.select("dt").first();
                            // The abstract is always taken from the page, so a refresh replaces
                            // it.
                            if ("提要文摘附注:".equals(dt.text())) {
                                Element dd = dl.select("dd").first();
                                bean.setBookAbstract(dd.text());
                                a_2.a(dt.text()+" ====== "+dd.text());
                            }
                            // These three fields are filled only when still null. A value passed
                            // in the extras wins over the page, and a value filled on the first
                            // load is not overwritten by a refresh.
                            if (number == null && "中图法分类号:".equals(dt.text())) {
                                Element dd = dl.select("dd").first();
                                number = dd.text();
                                bean.setNumber(number);
                            }
                            if (publish == null && "出版发行项:".equals(dt.text())) {
                                Element dd = dl.select("dd").first();
                                publish = dd.text();
                                bean.setPublish(publish);
                            }
                            if (author == null && "个人责任者:".equals(dt.text())) {
                                Element dd = dl.select("dd").first();
                                author=dd.text();
                                bean.setAuthor(author);
                            }
                        }
                        List<GuanCangBean> list = new ArrayList<>();
                        // Each tr.whitetext row is one holding. Its cells are read in order as
                        // call number, barcode, volume, place and state, each one the next sibling
                        // of the cell before.
                        Elements trs = document.select("tr.whitetext");
                        for (Element tr : trs) {
                            GuanCangBean guanCangBean = new GuanCangBean();
                            Element td1 = tr.select("td").first();
                            guanCangBean.setCallNumber(td1.text());//索书号
                            Element td2=td1.nextElementSibling();
                            guanCangBean.setBarCode(td2.text());//条形码
                            Element td3=td2.nextElementSibling();
                            guanCangBean.setVolume(td3.text());//卷期次
                            Element td4=td3.nextElementSibling();
                            guanCangBean.setPlace(td4.text());
                            Element td5=td4.nextElementSibling();
                            guanCangBean.setState(td5.text());//状态
                            list.add(guanCangBean);
                        }
                        // Binding the same bean to the content layout publishes the fields set
                        // above. executePendingBindings applies them now rather than on the next
                        // frame.
                        contentBinding.setBook(bean);
                        contentBinding.executePendingBindings();
                        showCopies(list);
                    }
                }));
    }

    private void showCopies(final List<GuanCangBean> copies) {
        // The list goes through a new thread only to be posted back with runOnUiThread, so
        // updateCopyList touches the views on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCopyList(copies);
                    }
                });
            }
        }).start();
    }

    private void updateCopyList(List<GuanCangBean> copies) {
        contentBinding.tvEmptyNotice.setVisibility(View.GONE);
        contentBinding.xrvCast.setVisibility(View.VISIBLE);
        // A new adapter replaces the old one on each load, so a refresh shows only the newest
        // rows. The empty notice is hidden even when copies is empty.
        contentBinding.xrvCast.setAdapter(new GuanCangAdapter(BookDetailActivity.this, R.layout.item_book_detail_guancang, copies));
        ColorUtils.runLayoutAnimation(contentBinding.xrvCast);
    }

    /**
     * 继承方法
     */
    @Override
    protected void onRefresh() {
        // Repeats the whole fetch; see parseDocument for which fields a second load replaces.
        loadBookDetail();

    }

    @Override
    protected int setHeaderLayout() {
        return R.layout.header_slide_shape;
    }

    @Override
    protected String setHeaderImgUrl() {
        return null;
    }

    @Override
    protected ImageView setHeaderImageView() {
        return headerBinding.ivBg;
    }

    /**
     * The caller's bundle becomes the extras. It needs at least Href and BookName, which onCreate
     * reads.
     */
    public static void start(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, BookDetailActivity.class).putExtras(bundle));
    }

}
