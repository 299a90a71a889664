/*
 * Wraps a one-view item layout whose only child is a custom vertical text view, found by id and
 * exposed as indexText. Construction maps two slots, stores the root and the text view, attaches
 * itself to the root and calls invalidateAll to schedule a binding pass. With no variables or
 * observed fields, that pass only resets the dirty flag.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ysu_library.R;
import com.example.ysu_library.view.VerticalTextview;

public class ItemIndexAutoTvBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Only vtv_index_lib_text is registered, at slot 1; the root fills slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    public final VerticalTextview indexText;
    private long mDirtyFlags = -1;
    private final LinearLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vtv_index_lib_text, 1);
    }

    public ItemIndexAutoTvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] objects = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) objects[0];
        // Clears the layout tag read during mapping.
        this.root.setTag(null);
        this.indexText = (VerticalTextview) objects[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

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
        // No variables are declared, so this always returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

    public static ItemIndexAutoTvBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag spells the layout name as it stands in this string, which differs from
        // the class name; a view tagged with any other string throws.
        if ("layout/item_index_atuto_tv_0".equals(view.getTag())) {
            return new ItemIndexAutoTvBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
