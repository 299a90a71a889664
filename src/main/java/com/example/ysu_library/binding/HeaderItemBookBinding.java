/*
 * Binds the header_item_book layout: a TextView with id tv_load_prompt under a RelativeLayout
 * root, both public. The constructor fills two slots through mapBindings, registers the binding on
 * the root and requests one rebind. No variables exist, so the other overrides refuse or only
 * clear the dirty flag.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

public class HeaderItemBookBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The footer binding also uses tv_load_prompt, but at slot 2. Here it is slot 1 because
        // this table maps no other id.
        sViewsWithIds.put(R.id.tv_load_prompt, 1);
    }
    // views
    public final RelativeLayout rlRoot;
    public final TextView tvLoadPrompt;
    
    private long dirtyFlags = -1;
    public HeaderItemBookBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the TextView at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rlRoot = (RelativeLayout) bindings[0];
        // With its plain tag cleared, this root fails bind's check from now on.
        this.rlRoot.setTag(null);
        this.tvLoadPrompt = (TextView) bindings[1];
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
    public static HeaderItemBookBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for header_item_book passes; anything else throws.
        if (!"layout/header_item_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderItemBookBinding(bindingComponent, view);
    }
}
