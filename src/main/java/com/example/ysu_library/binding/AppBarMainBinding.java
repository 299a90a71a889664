/*
 * Gives typed access to the main app bar: the status placeholder, the toolbar with its menu frame
 * and three title images, the pager and the floating button. ActivityMainBinding casts its include
 * slot to this type, so this binding is normally built as that child, and bind also allows
 * building it alone. The eight ids fill slots 1 to 8 and the root fills slot 0. With no variables
 * or observed fields, the dirty-flag cycle only tracks and clears a pending rebind.
 */
package com.example.ysu_library.binding;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.ysu_library.R;

/**
 * Views of the main screen's app bar (included in activity_main): the status-bar placeholder, the
 * title bar with the menu button and the three page tabs, the pager and the floating button.
 */
public class AppBarMainBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_status, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.fl_title_menu, 3);
        sViewsWithIds.put(R.id.iv_title_net, 4);
        sViewsWithIds.put(R.id.iv_title_lib, 5);
        sViewsWithIds.put(R.id.iv_title_sch, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
        // Each id's slot must match the index the constructor casts from; renumbering one entry
        // without its cast gives a ClassCastException or the wrong view.
        sViewsWithIds.put(R.id.fab, 8);
    }
    // views
    public final FloatingActionButton fab;
    public final FrameLayout flTitleMenu;
    public final ImageView ivTitleLib;
    public final ImageView ivTitleNet;
    public final ImageView ivTitleSch;
    /**
     * Private like the other roots; callers reach it through getRoot.
     */
    private final CoordinatorLayout root;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    public final View viewStatus;
    
    /**
     * All bits set until the constructor's invalidateAll sets it to 1; the parent's invalidateAll
     * also resets it.
     */
    private long dirtyFlags = -1;
    public AppBarMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fab = (FloatingActionButton) bindings[8];
        this.flTitleMenu = (FrameLayout) bindings[3];
        this.ivTitleLib = (ImageView) bindings[5];
        this.ivTitleNet = (ImageView) bindings[4];
        this.ivTitleSch = (ImageView) bindings[6];
        this.root = (CoordinatorLayout) bindings[0];
        // Removes the layout tag that bind checked, so this view can't be bound a second time.
        this.root.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.viewPager = (ViewPager) bindings[7];
        this.viewStatus = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // No includes of its own, so unlike its parent it forwards to no child.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The parent's hasPendingBindings returns this value when the parent's own flag is 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole rebind; the parent's executeBindingsOn lands here.
            this.dirtyFlags = 0;
        }
    }
    public static AppBarMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from app_bar_main is accepted.
        if (!"layout/app_bar_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarMainBinding(bindingComponent, view);
    }
}
