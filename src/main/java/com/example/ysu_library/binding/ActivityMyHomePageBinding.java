/*
 * Gives typed access to the home page's collapsing toolbar layout and toolbar, which mapBindings
 * finds by id in one pass over the inflated tree. There are no variables and no observed fields,
 * so the dirty-flag cycle only records that a rebind is pending and then clears it;
 * executeBindings sets nothing on any view.
 */
package com.example.ysu_library.binding;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.example.ysu_library.R;

/**
 * Views of the reader's home page: the collapsing title bar and its toolbar.
 */
public class ActivityMyHomePageBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        // These slot numbers must match the indexes the constructor reads: toolbar_layout is slot
        // 1, toolbar slot 2, and the root takes slot 0.
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    private final CoordinatorLayout root;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolbarLayout;
    
    /**
     * All bits set until the constructor's invalidateAll sets it to 1; executeBindings returns it
     * to 0.
     */
    private long dirtyFlags = -1;
    public ActivityMyHomePageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count 3 is the highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (CoordinatorLayout) bindings[0];
        // Removes the layout tag that bind checks, so the same view can't be passed to bind a
        // second time.
        this.root.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Nothing is included, so only this binding's own flag decides the answer.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables; every id is rejected.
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
            // Clearing the flag is the whole rebind, since no view takes a bound value.
            this.dirtyFlags = 0;
        }
    }
    public static ActivityMyHomePageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not inflated from activity_my_home_page is refused before the casts run.
        if (!"layout/activity_my_home_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyHomePageBinding(bindingComponent, view);
    }
}
