/*
 * Binds a list item layout with a single text view under a linear root. The constructor pulls both
 * views from a two-slot mapBindings array, attaches itself to the root and calls invalidateAll so
 * a binding pass is scheduled. Nothing is bound from data: there are no variables and no observed
 * fields, and executeBindings only clears the flag.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

public class ItemMyLibIndexItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * tv_index_item takes slot 1 and becomes itemText.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView itemText;
    private long mDirtyFlags = -1;
    public final LinearLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_index_item, 1);
    }

    public ItemMyLibIndexItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] objects = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) objects[0];
        // Clears the root's layout tag after mapping.
        this.root.setTag(null);
        this.itemText = (TextView) objects[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is enough because only the full invalidation can mark this
            // binding dirty.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings() clears the flag. Both methods take the same
     * lock, so a reset and an invalidation never interleave.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemMyLibIndexItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the matching layout tag yields a binding; any other value throws.
        if ("layout/item_my_lib_index_item_0".equals(view.getTag())) {
            return new ItemMyLibIndexItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
