/*
 * Finds the search screen's views and exposes them as fields, with no variables or expressions.
 * setVariable and onFieldChange always return false, and executeBindings only clears the dirty
 * flag. The constructor maps the root to slot 0 and the four views with ids to slots 1 to 4, then
 * invalidates once.
 */
package com.example.ysu_library.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.ysu_library.R;
import com.xw.repo.XEditText;

/**
 * Views of the book search screen: back and search buttons around the search box, and the
 * history list.
 */
public class ActivityBookSearchBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_search_back, 1);
        sViewsWithIds.put(R.id.xet_search, 2);
        sViewsWithIds.put(R.id.ib_search, 3);
        sViewsWithIds.put(R.id.rv_search_history, 4);
    }
    // views
    public final ImageButton ibSearch;
    public final ImageButton ibSearchBack;
    private final LinearLayout llRoot;
    public final RecyclerView rvSearchHistory;
    public final XEditText xetSearch;
    
    /**
     * Starts at -1 until invalidateAll sets the single bit 0x1. Since no expression reads it,
     * hasPendingBindings is true only from construction until the first executeBindings.
     */
    private long dirtyFlags = -1;
    public ActivityBookSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ibSearch = (ImageButton) bindings[3];
        this.ibSearchBack = (ImageButton) bindings[1];
        this.llRoot = (LinearLayout) bindings[0];
        // Only the root carried a binding tag. Clearing it before setRootTag leaves the root tied
        // to this binding, so binding the same root again fails the tag check in bind.
        this.llRoot.setTag(null);
        this.rvSearchHistory = (RecyclerView) bindings[4];
        this.xetSearch = (XEditText) bindings[2];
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
            this.dirtyFlags = 0;
        }
    }
    public static ActivityBookSearchBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without exactly this layout's tag, whether it comes from another layout or is
        // already bound, throws instead of getting a binding built over the wrong views.
        if (!"layout/activity_book_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookSearchBinding(bindingComponent, view);
    }
}
