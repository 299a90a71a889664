/*
 * Binds the header_search layout, whose only referenced view is its RelativeLayout root. With no
 * id table, mapBindings fills just slot 0. The constructor then stores the binding on the root and
 * schedules one rebind, and executeBindings only clears the dirty flag.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class HeaderSearchBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is looked up by id, so mapBindings only places the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final RelativeLayout rlRoot;
    
    private long dirtyFlags = -1;
    public HeaderSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rlRoot = (RelativeLayout) bindings[0];
        // Clearing the root's plain tag makes any later bind call on this root throw.
        this.rlRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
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
    public static HeaderSearchBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not header_search's tag, including null.
        if (!"layout/header_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderSearchBinding(bindingComponent, view);
    }
}
