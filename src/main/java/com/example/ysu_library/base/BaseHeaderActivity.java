/*
 * Builds a screen from three bindings: a frame, a header chosen by setHeaderLayout, and the
 * content layout. A Toolbar made in code fills the title area. setContentView must run before
 * setSubTitle or any show method, because those read the toolbar and the bindings it sets. The
 * content area switches among progress, content and error as in BaseActivity, while the header
 * container is never hidden by those switches. initHeader loads a header image through Glide when
 * given a non-empty address, and subscriptions from addSubscription are unsubscribed in onDestroy.
 */
package com.example.ysu_library.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.ysu_library.R;
import com.example.ysu_library.binding.ActivityBaseHeaderBinding;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 带头部的界面基类：setContentView 把头部布局（setHeaderLayout，headerBinding）和界面布局
 * （contentBinding）放进 activity_base_header，标题栏的 Toolbar 放在标题容器里。
 * 内容区有加载中、内容、出错三种状态，点击出错页重新加载（onRefresh）。
 */
public abstract class BaseHeaderActivity<H extends ViewDataBinding, C extends ViewDataBinding> extends AppCompatActivity {

    protected H headerBinding;
    protected C contentBinding;
    private ActivityBaseHeaderBinding baseBinding;
    private Toolbar toolbar;
    private CompositeSubscription subscriptions;

    @Override
    public void setContentView(int layoutResID) {
        baseBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_base_header, null, false);
        // setHeaderLayout is called from inside setContentView, so it must not depend on fields
        // the subclass sets after that call. H must be the binding class of the layout it returns.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), setHeaderLayout(), null, false);
        // The header takes its own height (WRAP_CONTENT), while the content fills its container
        // (MATCH_PARENT).
        baseBinding.headerContainer.addView(headerBinding.getRoot(), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        baseBinding.containerLayout.addView(contentBinding.getRoot(), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(baseBinding.getRoot());

        // The toolbar is created in code and added to the title container after the frame has
        // become the window content. setSupportActionBar then makes it the action bar, with an up
        // arrow that goes back.
        toolbar = new Toolbar(this);
        baseBinding.titleContainer.addView(toolbar, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        baseBinding.errorRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading shows before onRefresh, so the subclass's reload only needs to end in
                // showContentView or showError.
                showLoading();
                onRefresh();
            }
        });
        showLoading();
    }

    /**
     * 头部背景图：imgUrl 不为空时加载到 imageView。
     */
    protected void initHeader(String imgUrl, ImageView imageView) {
        // TextUtils.isEmpty is true for null as well as a zero-length string, so either leaves
        // imageView untouched and nothing is loaded.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(imageView);
        }
    }

    public void setSubTitle(CharSequence text) {
        // toolbar stays null until setContentView, so calling this earlier throws a
        // NullPointerException.
        toolbar.setSubtitle(text);
    }

    protected void showLoading() {
        baseBinding.progressLayout.setVisibility(View.VISIBLE);
        baseBinding.errorRefreshLayout.setVisibility(View.GONE);
        contentBinding.getRoot().setVisibility(View.GONE);
    }

    protected void showContentView() {
        baseBinding.progressLayout.setVisibility(View.GONE);
        baseBinding.errorRefreshLayout.setVisibility(View.GONE);
        contentBinding.getRoot().setVisibility(View.VISIBLE);
    }

    protected void showError() {
        baseBinding.progressLayout.setVisibility(View.GONE);
        baseBinding.errorRefreshLayout.setVisibility(View.VISIBLE);
        contentBinding.getRoot().setVisibility(View.GONE);
    }

    /**
     * 点击出错页时调用，子类重新加载。
     */
    protected void onRefresh() {
    }

    /**
     * 头部布局
     */
    protected abstract int setHeaderLayout();

    /**
     * 头部背景图地址，可为 null
     */
    protected abstract String setHeaderImgUrl();

    /**
     * 显示头部背景图的 ImageView
     */
    protected abstract ImageView setHeaderImageView();

    public void addSubscription(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
