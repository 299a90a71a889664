/*
 * Data-binding class for a layout whose root LinearLayout holds one TextView, exposed as
 * indexText. The constructor maps the views through mapBindings using sViewsWithIds, which puts
 * R.id.tv_index_item in slot 1 with the root in slot 0, then marks everything dirty. No variables
 * are declared, so setVariable rejects every id and executeBindings only clears the dirty flags.
 * The static bind checks the root's tag before wrapping a view.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

public class IndexItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dirty bits guarded by synchronized(this): nonzero means a rebind is pending; invalidateAll
     * sets 1 and executeBindings resets to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout container;
    public final TextView indexText;

    static {
        sViewsWithIds.put(R.id.tv_index_item, 1);
    }

    public IndexItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 2 is the slot count: the root plus the one view mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.indexText = (TextView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable can be set on this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static IndexItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not "layout/item_0" is rejected with a RuntimeException naming the
        // tag it has.
        if (!"layout/item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IndexItemBinding(bindingComponent, view);
    }
}
