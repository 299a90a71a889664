/*
 * Lists book search results in a RecyclerView between a header row and a load-state footer, with
 * an item count of results plus two. Position 0 is the header (-3), the last position is the
 * footer (-2), and content position p shows books[p - 1]. Results arrive through setBooks for a
 * new search and addBooks for a further page; neither notifies RecyclerView, while setLoadState
 * stores the state and calls notifyDataSetChanged, which also shows any appended books. The
 * footer's text and visibility follow loadState, and tapping a result opens BookDetailActivity
 * with the book's fields in a Bundle.
 */
package com.example.ysu_library.adapter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;
import com.example.ysu_library.binding.FooterItemBookBinding;
import com.example.ysu_library.binding.HeaderItemBookBinding;
import com.example.ysu_library.binding.ItemSearchResultContentBinding;
import com.example.ysu_library.bean.SearchBookBean;
import com.example.ysu_library.utils.ColorUtils;
import com.example.ysu_library.ui.library.child.BookDetailActivity;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍搜索结果RecyclerViewAdapter
 */

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MainActivity activity;

    /**
     * Read by the footer on each bind: 0 shows the loading prompt, 1 the pull-up-for-more prompt,
     * 2 the end-of-list prompt, 3 hides the footer; any other value leaves the footer views
     * unchanged.
     */
    private int loadState = 1;
    private List<SearchBookBean> books;             //当前已经加载的书籍

    public SearchResultAdapter(MainActivity mainActivity) {
        this.activity = mainActivity;
        books = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return -3;
        // Example with 10 results: the count is 12, so position 11 is the footer and positions 1
        // to 10 are results.
        return (position + 1 == getItemCount()) ? -2 : -4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case -3:
                HeaderItemBookBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.header_item_book, parent, false);
                holder = new HeaderViewHolder(headerBinding.getRoot());
                break;
            case -4:
                ItemSearchResultContentBinding contentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_search_result_content, parent, false);
                holder = new ResultViewHolder(contentBinding.getRoot());
                break;
            default:
                FooterItemBookBinding footerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.footer_item_book, parent, false);
                holder = new FooterViewHolder(footerBinding.getRoot());
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindHeader();
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindLoadState();
        } else if (holder instanceof ResultViewHolder) {
            ResultViewHolder contentHolder = (ResultViewHolder) holder;
            if ((books != null) && (books.size() > 0))
                contentHolder.bindBook(books.get(position - 1), position - 1);
        }

    }


    @Override
    public int getItemCount() {
        return books.size() + 2;
    }

    public void setBooks(List<SearchBookBean> books) {
        // The previous list is emptied unless it is the one passed again.
        if (this.books != books) this.books.clear();
        this.books = books;
    }

    public void addBooks(List<SearchBookBean> newBooks) {
        // Appends to whatever list setBooks last stored, which grows the caller's list as well;
        // the new rows appear once setLoadState or another notify call refreshes the adapter.
        this.books.addAll(newBooks);
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Every row is refreshed, not only the footer, so books appended by addBooks show at the
        // same time.
        notifyDataSetChanged();
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Content ViewHolder
     */
    private class ResultViewHolder extends RecyclerView.ViewHolder {
        ItemSearchResultContentBinding binding;

        public ResultViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        private void bindBook(final SearchBookBean book, final int position) {
            //动画效果
            ViewHelper.setScaleX(itemView,0.8f);
            // Each bind starts the row at 80% scale on both axes and animates each axis back to
            // full size over 350 ms with an overshoot, so rows pop in as they scroll into view.
            ViewHelper.setScaleY(itemView,0.8f);
            ViewPropertyAnimator.animate(itemView).scaleX(1f).setDuration(350L).setInterpolator(new OvershootInterpolator()).start();
            ViewPropertyAnimator.animate(itemView).scaleY(1f).setDuration(350L).setInterpolator(new OvershootInterpolator()).start();

            binding.bookNameText.setText(book.getBookName());
            binding.numberText.setText(book.getNumber());
            binding.authorPublishText.setText(book.getAuthorAndPublish());
            binding.borrowInfoText.setText(book.getBorrowInfo());
            binding.divider.setBackgroundColor(ColorUtils.getRandomColor());

            // A new listener is set on each bind and captures this book, so a recycled row opens
            // the book it currently shows.
            binding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Author and publisher are passed separately under their own keys, while the
                    // row itself shows them combined through getAuthorAndPublish.
                    Bundle bundle = new Bundle();
                    bundle.putString("BookName", book.getBookName());
                    bundle.putString("Number", book.getNumber());
                    bundle.putString("Author", book.getAuthor());          //作者
                    bundle.putString("Publish", book.getPublish());        //出版
                    bundle.putString("CollectionNum", book.getCollectionNum());
                    bundle.putString("RemainNum", book.getRemainNum());    //可借册数
                    bundle.putString("Href", book.getHref());              //跳转连接

                    BookDetailActivity.start(activity, bundle);
                }
            });

        }


    }

    /**
     * Header ViewHolder
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderItemBookBinding binding;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        private void bindHeader() {
        }

    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterItemBookBinding binding;

        FooterViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Gravity is set once at creation because it does not depend on the load state.
            binding.rootLayout.setGravity(Gravity.CENTER);
        }

        private void bindLoadState() {

            // Each visible state sets both the progress bar and the prompt and makes the row
            // visible again, since a recycled footer may have been hidden by state 3.
            switch (loadState) {
                case 2:
                    com.b.a.a_2.b("Lib LOAD_NONE----");
                    binding.progressBar.setVisibility(View.GONE);
                    binding.tvLoadPrompt.setText("你好，我是底线");
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.tvLoadPrompt.setText("正在加载...");
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.progressBar.setVisibility(View.GONE);
                    binding.tvLoadPrompt.setText("上拉加载更多");
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Only the footer view is hidden; the row still counts in getItemCount.
                    itemView.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }



}
