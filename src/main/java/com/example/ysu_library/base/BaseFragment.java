/*
 * Frames a page's layout with a progress view and an error view and toggles between them, as
 * BaseActivity does for screens. Here the layout comes from getLayoutId, and loading is triggered
 * by visibility. onCreateView builds both bindings and starts in the loading state.
 * setUserVisibleHint records visibility and calls loadData whenever the page becomes visible. The
 * show methods read both bindings, so they work only after onCreateView.
 */
package com.example.ysu_library.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.ysu_library.R;
import com.example.ysu_library.binding.FragmentBaseBinding;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 页面基类：把 getLayoutId() 的布局（binding）放进 fragment_base 的容器，提供加载中、内容、出错三种状态。
 * 在 ViewPager 中变为可见时调用 loadData()（懒加载），点击出错页调用 refreshData()。
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected B binding;
    /**
     * 当前是否对用户可见（由 setUserVisibleHint 更新）
     */
    protected boolean visible;
    private FragmentBaseBinding baseBinding;
    private CompositeSubscription subscriptions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame uses the real container for its layout params but is not attached to it; the
        // returned root is what the fragment shows.
        baseBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_base, container, false);
        // The content is inflated without a parent, so its MATCH_PARENT params are set by hand
        // before it joins the frame's container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false);
        binding.getRoot().setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseBinding.container.addView(binding.getRoot());
        baseBinding.llErrorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading shows first, so refreshData only needs to end in showContentView or
                // showError.
                showLoading();
                refreshData();
            }
        });
        showLoading();
        return baseBinding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // visible is read back from getUserVisibleHint rather than copied from the argument.
        // loadData runs on every call that leaves it true, not just the first, so a page that is
        // swiped back to loads again.
        visible = getUserVisibleHint();
        if (visible) {
            loadData();
        }
    }

    /**
     * 页面布局
     */
    public abstract int getLayoutId();

    /**
     * 变为可见时调用
     */
    protected void loadData() {
    }

    /**
     * 点击出错页时调用
     */
    protected void refreshData() {
    }

    protected void showLoading() {
        baseBinding.llProgressBar.setVisibility(View.VISIBLE);
        baseBinding.llErrorRefresh.setVisibility(View.GONE);
        binding.getRoot().setVisibility(View.GONE);
    }

    protected void showContentView() {
        baseBinding.llProgressBar.setVisibility(View.GONE);
        baseBinding.llErrorRefresh.setVisibility(View.GONE);
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    protected void showError() {
        baseBinding.llProgressBar.setVisibility(View.GONE);
        baseBinding.llErrorRefresh.setVisibility(View.VISIBLE);
        binding.getRoot().setVisibility(View.GONE);
    }

    public void addSubscription(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
