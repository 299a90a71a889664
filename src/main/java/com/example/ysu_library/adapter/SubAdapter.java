/*
 * Acts as one section of a vlayout DelegateAdapter page that shows the user's library account:
 * profile info, a menu, a scrolling notice bar, section titles, or borrowed-book rows. Each
 * instance is built with one viewType and a fixed itemCount. Every position reports that type, and
 * onCreateViewHolder turns the type into a matching holder class. The caller must set data through
 * the setters before binding. Types 10 to 12 read indexBean, and type 13 reads borrowList for
 * values and borrowBean for the labels in front of them. Borrow rows can renew a book with a
 * network request, then update their own button and show the server's message.
 */
package com.example.ysu_library.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.example.ysu_library.R;
import com.example.ysu_library.binding.ItemIndexAutoTvBinding;
import com.example.ysu_library.binding.ItemIndexBorrowBinding;
import com.example.ysu_library.binding.ItemMyLibIndexItemBinding;
import com.example.ysu_library.binding.ItemMyLibIndexTitleBinding;
import com.example.ysu_library.app.CloudReaderApplication;
import com.example.ysu_library.bean.LibMyBorrowBean;
import com.example.ysu_library.bean.LibMyIndexBean;
import com.example.ysu_library.http.LibraryApi.ApiFactory;
import com.example.ysu_library.utils.ColorUtils;
import com.example.ysu_library.utils.DisplayUtils;
import com.example.ysu_library.utils.PrefUtil;
import com.example.ysu_library.ui.library.child.BookDetailActivity;
import com.example.ysu_library.ui.library.child.MyHomePageActivity;
import com.example.ysu_library.ui.library.child.MyLibBorrowActivity;

import okhttp3.ResponseBody;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    /**
     * This is the single type for the whole section, and it is returned for every position.
     */
    private int viewType;
    private LibMyIndexBean indexBean;
    /**
     * This bean supplies label text for borrow rows, not data for one book: each line shows its
     * field, then "：", then the value from borrowList.
     */
    private LibMyBorrowBean borrowBean;
    private List<LibMyBorrowBean> borrowList;


    public SubAdapter(Activity activity, LayoutHelper layoutHelper, int itemCount, int viewType) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
        this.viewType = viewType;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 10) {
            ItemMyLibIndexTitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_my_lib_index_title, parent, false);
            holder = new InfoHolder(binding.getRoot());
        } else if (viewType == 11) {
            ItemMyLibIndexItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_my_lib_index_item, parent, false);
            holder = new MenuHolder(binding.getRoot());
        } else if (viewType == 12) {
            ItemIndexAutoTvBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_index_atuto_tv, parent, false);
            holder = new CarouselHolder(binding.getRoot());
        } else if (viewType == 14) {
            ItemMyLibIndexItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_my_lib_index_item, parent, false);
            holder = new TitleHolder(binding.getRoot(), "当前借阅");
        } else if (viewType == 15) {
            ItemMyLibIndexItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_my_lib_index_item, parent, false);
            holder = new TitleHolder(binding.getRoot(), "借阅历史");
        } else if (viewType == 13) {
            ItemIndexBorrowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_index_borrow, parent, false);
            holder = new BorrowHolder(binding.getRoot(), true);
        }
        return holder != null ? holder : onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int type) {
        if (holder instanceof InfoHolder) {
            ((InfoHolder) holder).bindInfo(indexBean);
        } else if (holder instanceof MenuHolder) {
            ((MenuHolder) holder).bindMenu(indexBean, position);
        } else if (holder instanceof CarouselHolder) {
            ((CarouselHolder) holder).bindCarousel(indexBean);
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bindTitle();
        } else if (holder instanceof BorrowHolder) {
            ((BorrowHolder) holder).bindBorrow(this, borrowList, position);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    /**
     * Must be set before info, menu or carousel rows are bound, because their bind methods read
     * this bean directly.
     */
    public void setIndexBean(LibMyIndexBean indexBean) {
        this.indexBean = indexBean;
    }


    /**
     * Must be set, together with setBorrowBean, before borrow rows are bound. Each row reads the
     * item at its own position.
     */
    public void setBorrowList(List<LibMyBorrowBean> borrowList) {
        this.borrowList = borrowList;
    }

    public void setBorrowBean(LibMyBorrowBean borrowBean) {
        this.borrowBean = borrowBean;
    }

    //  个人信息
    class InfoHolder extends RecyclerView.ViewHolder {
        ItemMyLibIndexTitleBinding binding;

        public InfoHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        void bindInfo(LibMyIndexBean indexBean) {
            binding.nameText.setText(indexBean.getName());
            binding.startTimeText.setText(indexBean.getStartTime());
            binding.endTimeText.setText(indexBean.getEndTime());
            binding.emailText.setText(indexBean.getEmail());
        }
    }

    //  我的面板
    class MenuHolder extends RecyclerView.ViewHolder {
        ItemMyLibIndexItemBinding binding;

        /**
         * The menu has three fixed labels, so a menu section's itemCount must be at most 3 or
         * labels.get fails.
         */
        List<String> labels = new ArrayList<>();

        public MenuHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);

            labels.add("证件信息");
            labels.add("当前借阅");
            labels.add("借阅历史");

        }


        void bindMenu(LibMyIndexBean indexBean, final int position) {
            binding.itemText.setText(labels.get(position));
            binding.root.setBackgroundColor(ColorUtils.getItemColor());

            binding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.b.a.a_2.b("my lib点击了 " + binding.itemText.getText() + "-" + position);
                    // Positions 1 and 2 open the borrow screen with 14 and 15, the same codes this
                    // adapter uses for the "当前借阅" and "借阅历史" title rows.
                    switch (position) {
                        case 0:
                            Log.d("----", "转跳");
                            MyHomePageActivity.start(activity);
                            break;
                        case 1:
                            MyLibBorrowActivity.start(activity, 14);
                            break;
                        case 2:
                            MyLibBorrowActivity.start(activity, 15);
                            break;
                        default:
                            Toast.makeText(activity, "暂未开放，敬请期待！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    //  公告栏
    class CarouselHolder extends RecyclerView.ViewHolder {

        /**
         * The list is built only once per holder, so rebinding the same holder neither duplicates
         * entries nor restarts the scroll.
         */
        private ArrayList<String> texts = new ArrayList<>();
        ItemIndexAutoTvBinding binding;

        public CarouselHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        void bindCarousel(LibMyIndexBean indexBean) {
            if (texts == null || texts.size() == 0) {
                // Entries pair getTexts() and getBiggers() by index, with the count taken from
                // getBiggers(), so getTexts() must have at least as many items. Example: 2 biggers
                // and 1 infobox entry give 3 scrolling lines.
                for (int i = 0; i < indexBean.getBiggers().size(); i++) {
                    texts.add(indexBean.getTexts().get(i).text() + " " + indexBean.getBiggers().get(i).text());
                }
                for (int i = 0; i < indexBean.getInfoboxDatas().size(); i++) {
                    texts.add(indexBean.getInfoboxDatas().get(i).text());
                }

                binding.indexText.setTextList(texts);
                // The text size is 6.5 dp converted to pixels, with 0 dp as the second value. Each
                // line stays 3000 ms and animates for 300 ms.
                binding.indexText.setTextStyle(DisplayUtils.dpToPx(6.5f),
                        DisplayUtils.dpToPx(0f),
                        ColorUtils.getColor(R.color.colorTheme));
                binding.indexText.setTextStillTime(3000L);
                binding.indexText.setAnimTime(300L);
                binding.indexText.startAutoScroll();
            }
        }
    }

    //  标题
    class TitleHolder extends RecyclerView.ViewHolder {
        ItemMyLibIndexItemBinding binding;

        private String title;

        TitleHolder(View view, String title) {
            super(view);
            binding = DataBindingUtil.bind(view);
            this.title = title;

        }

        void bindTitle() {
            binding.itemText.setText(title);
            binding.itemText.setGravity(Gravity.LEFT);
            binding.itemText.setTextColor(ColorUtils.getColor(R.color.colorTheme));
        }
    }

    //  当前借阅、历史借阅条目
    class BorrowHolder extends RecyclerView.ViewHolder {
        ItemIndexBorrowBinding binding;
        boolean showRenew = false;
        /**
         * The button's original background is saved here, because a successful renewal replaces it
         * with a flat colour and a rebind restores it.
         */
        Drawable renewBackground;


        public BorrowHolder(View view, boolean showRenew) {
            super(view);
            binding = DataBindingUtil.bind(view);
            this.showRenew = showRenew;
            renewBackground = binding.renewButton.getBackground();
        }

        /**
         * The label bean decides which parts are shown: an empty affix label hides the renew
         * controls, and an empty author label hides the author and key text. Values always come
         * from data at this position.
         */
        void bindBorrow(SubAdapter adapter, List<LibMyBorrowBean> data, final int position) {
            if (TextUtils.isEmpty(borrowBean.getAffix())) {
                binding.affixText.setVisibility(View.GONE);
                binding.renewButton.setVisibility(View.GONE);
                binding.renewCountText.setVisibility(View.GONE);
            } else {
                binding.affixText.setVisibility(View.VISIBLE);
                binding.renewButton.setVisibility(View.VISIBLE);
                binding.renewCountText.setVisibility(View.VISIBLE);
                // A recycled row may come from a renewed one: its button and captcha are reset.
                binding.captchaInput.setVisibility(View.VISIBLE);
                binding.captchaImage.setVisibility(View.VISIBLE);
                binding.renewButton.setEnabled(true);
                binding.renewButton.setBackground(renewBackground);
                binding.renewCountText.setText(borrowBean.getRenewCount() + "：" + data.get(position).getRenewCount());
                binding.affixText.setText(borrowBean.getAffix() + "：" + data.get(position).getAffix());
                binding.renewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captcha is read from the application-wide field at tap time, not at
                        // bind time, so it uses whatever value is current when the user taps.
                        renewBook(data.get(position).getNumber(), data.get(position).getCheck(), CloudReaderApplication.globalCaptcha);
                    }
                });
            }
            if (TextUtils.isEmpty(borrowBean.getAuthor())) {
                binding.authorText.setVisibility(View.GONE);
                binding.keyText.setVisibility(View.GONE);
            } else {
                binding.authorText.setVisibility(View.VISIBLE);
                binding.keyText.setVisibility(View.VISIBLE);
                binding.keyText.setText(data.get(position).getKey());
                binding.authorText.setText(borrowBean.getAuthor() + "：" + data.get(position).getAuthor());
            }
            // These five lines are always shown. Each one joins the label from borrowBean and the
            // value from the row's item.
            binding.backDateText.setText(borrowBean.getBackDate() + "：" + data.get(position).getBackDate());
            binding.borrowDateText.setText(borrowBean.getBorrowDate() + "：" + data.get(position).getBorrowDate());
            binding.collectionText.setText(borrowBean.getCollection() + "：" + data.get(position).getCollection());
            binding.titleText.setText(borrowBean.getTitle() + "：" + data.get(position).getTitle());
            binding.numberText.setText(borrowBean.getNumber() + "：" + data.get(position).getNumber());

            binding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row opens the book detail screen, passing the item's title as
                    // "BookName" and its link as "Href".
                    String href = data.get(position).getHref();
                    Bundle bundle = new Bundle();
                    bundle.putString("BookName", data.get(position).getTitle());
                    bundle.putString("Href", href);
                    BookDetailActivity.start(activity, bundle);
                }
            });
        }

        //	续借图书
        private void renewBook(String barCode, String check, String captcha) {
            // The form fields bar_code, check and captcha are sent together with the cookie stored
            // under "my_lib_cookie", or "" if none is stored.
            Map<String, String> data = new HashMap<>();
            data.put("bar_code", barCode);
            data.put("check", check);
            data.put("captcha", captcha);

            com.b.a.a_2.b("My Lib 续借：" + data);
            ApiFactory.reader().renew(PrefUtil.getString("my_lib_cookie", ""), data)
                    .map(new Func1<ResponseBody, String>() {
                        @Override
                        public String call(ResponseBody responseBody) {
                            return readBody(responseBody);
                        }

                        // A body that cannot be read goes on to the error action.
                        public String readBody(ResponseBody responseBody) {
                            String result = "";
                            try {
                                result = responseBody.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                throw Exceptions.propagate(e);
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String result) {
                            showResult(result);
                        }

                        public void showResult(String result) {
                            // A reply containing "成功" locks the row: the captcha is hidden, the
                            // button is disabled and greyed, and the count text is set to 1. A
                            // reply containing "续借量" locks the row the same way but leaves the
                            // count text as it is.
                            if (result.contains("成功")) {
                                binding.captchaInput.setVisibility(View.INVISIBLE);
                                binding.captchaImage.setVisibility(View.INVISIBLE);
                                binding.renewButton.setEnabled(false);
                                binding.renewButton.setBackgroundColor(ColorUtils.getColor(R.color.normal));
                                binding.renewCountText.setText("续借量：1");
                            } else if (result.contains("续借量")) {
                                binding.captchaInput.setVisibility(View.INVISIBLE);
                                binding.captchaImage.setVisibility(View.INVISIBLE);
                                binding.renewButton.setEnabled(false);
                                binding.renewButton.setBackgroundColor(ColorUtils.getColor(R.color.normal));

                            }
                            // The loop keeps only the last text found between '>' and '<'. For
                            // example, "<b>ok</b>" shows "ok". If nothing matches, the whole reply
                            // is shown.
                            Pattern pattern = Pattern.compile(">(.+?)<");
                            Matcher matcher = pattern.matcher(result);

                            while (matcher.find()) {
                                result = matcher.group(1);
                                com.b.a.a_2.b("My Lib 获取check：" + result);
                            }
                            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
