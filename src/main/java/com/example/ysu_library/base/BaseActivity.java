/*
 * Wraps a subclass's layout in a shared frame that holds a toolbar, a progress view and an error
 * view, and switches which of the three shows. setContentView builds the frame and the content
 * binding. showLoading, showContentView and showError may only run after it, since they read both
 * bindings. Subscriptions passed to addSubscription are collected and unsubscribed in onDestroy.
 */
package com.example.ysu_library.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.ysu_library.R;
import com.example.ysu_library.binding.ActivityBaseBinding;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 带 Toolbar 的界面基类：setContentView 把界面布局放进 activity_base 的容器（bindingView），
 * 并提供加载中、内容、出错三种状态。点击出错页重新加载（onRefresh）。
 */
public class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B bindingView;
    private ActivityBaseBinding baseBinding;
    private CompositeSubscription subscriptions;

    @Override
    public void setContentView(int layoutResID) {
        // Both layouts are inflated with no parent, so the content root gets its MATCH_PARENT
        // params set by hand before it is added to the frame's container.
        baseBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_base, null, false);
        // The subclass's B must be the binding class of layoutResID. The assignment is unchecked,
        // so a mismatch fails with a ClassCastException where the subclass uses B.
        bindingView = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        bindingView.getRoot().setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseBinding.containerLayout.addView(bindingView.getRoot());
        super.setContentView(baseBinding.getRoot());

        setSupportActionBar(baseBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        baseBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the error view switches to loading before onRefresh, so a subclass's reload only
        // has to end in showContentView or showError.
        baseBinding.errorRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onRefresh();
            }
        });
        // Every screen starts hidden behind the progress view until the subclass reports a result.
        showLoading();
    }

    protected void showLoading() {
        baseBinding.progressLayout.setVisibility(View.VISIBLE);
        baseBinding.errorRefreshLayout.setVisibility(View.GONE);
        bindingView.getRoot().setVisibility(View.GONE);
    }

    protected void showContentView() {
        baseBinding.progressLayout.setVisibility(View.GONE);
        baseBinding.errorRefreshLayout.setVisibility(View.GONE);
        bindingView.getRoot().setVisibility(View.VISIBLE);
    }

    protected void showError() {
        baseBinding.progressLayout.setVisibility(View.GONE);
        baseBinding.errorRefreshLayout.setVisibility(View.VISIBLE);
        bindingView.getRoot().setVisibility(View.GONE);
    }

    /**
     * 点击出错页时调用，子类重新加载。
     */
    protected void onRefresh() {
    }

    /**
     * The composite is created on first use, so a screen that adds nothing never allocates one,
     * and onDestroy skips it when it is null.
     */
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
