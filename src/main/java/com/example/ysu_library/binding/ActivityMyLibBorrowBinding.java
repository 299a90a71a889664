/*
 * Gives typed access to the loans list on the borrow screen; mapBindings finds the RecyclerView by
 * id and places the root in slot 0. With no variables or observed fields, the dirty-flag cycle
 * only tracks and clears a pending rebind, and no view receives a value from it.
 */
package com.example.ysu_library.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ysu_library.R;

/**
 * Views of the loans screen's content: the list of loans.
 */
public class ActivityMyLibBorrowBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rv_borrow becomes slot 1, which the constructor reads for rvBorrow.
        sViewsWithIds.put(R.id.rv_borrow, 1);
    }
    // views
    private final LinearLayout llRoot;
    public final RecyclerView rvBorrow;
    
    private long dirtyFlags = -1;
    public ActivityMyLibBorrowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root LinearLayout and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on this view throws.
        this.llRoot.setTag(null);
        this.rvBorrow = (RecyclerView) bindings[1];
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
        // No includes, so there is no child binding to ask.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because this layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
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
    public static ActivityMyLibBorrowBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses views that weren't inflated from activity_my_lib_borrow.
        if (!"layout/activity_my_lib_borrow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyLibBorrowBinding(bindingComponent, view);
    }
}
