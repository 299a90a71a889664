/*
 * Gives typed access to one hot-book row: the root RelativeLayout, a colour bar view and the book
 * name text. mapBindings finds them in one pass; no variables or observed fields exist, so callers
 * set the name and bar colour on the fields directly, and the dirty-flag cycle only tracks and
 * clears a pending rebind.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

/**
 * Views of one hot-book row: the clickable root, a colour bar and the book's name.
 */
public class ContentItemBookBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_line, 1);
        // view_line is slot 1 and tv_book_name slot 2, with the root in slot 0.
        sViewsWithIds.put(R.id.tv_book_name, 2);
    }
    // views
    public final RelativeLayout rlRoot;
    public final TextView tvBookName;
    public final View viewLine;
    
    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;
    public ContentItemBookBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root, colour bar and name text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rlRoot = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked; binding the same row view again throws.
        this.rlRoot.setTag(null);
        this.tvBookName = (TextView) bindings[2];
        this.viewLine = (View) bindings[1];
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
        // No includes, so only this binding's own flag counts.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables; any id is rejected.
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
            // Clearing the flag is the whole rebind; no view takes a bound value here.
            this.dirtyFlags = 0;
        }
    }
    public static ContentItemBookBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Views not inflated from content_item_book are refused.
        if (!"layout/content_item_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentItemBookBinding(bindingComponent, view);
    }
}
