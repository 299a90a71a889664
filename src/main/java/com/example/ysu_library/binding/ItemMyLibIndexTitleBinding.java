/*
 * Holds the header views of a personal library index: start time, end time, email and name text
 * under a relative root. One mapBindings pass fills five slots, the fields take them, the root
 * gets this binding and invalidateAll schedules the first pass. The binding has no variables or
 * observed fields, so the dirty flag only records whether that pass is still pending.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

public class ItemMyLibIndexTitleBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Slots follow this table, not the field order: tv_index_name is slot 4, which is read into
     * nameText below.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView emailText;
    public final TextView endTimeText;
    private long mDirtyFlags = -1;
    public final TextView nameText;
    public final RelativeLayout root;
    public final TextView startTimeText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_index_start_time, 1);
        sViewsWithIds.put(R.id.tv_index_end_time, 2);
        sViewsWithIds.put(R.id.tv_index_email, 3);
        sViewsWithIds.put(R.id.tv_index_name, 4);
    }

    public ItemMyLibIndexTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four registered ids at 1 to 4.
        Object[] objects = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (RelativeLayout) objects[0];
        // Clears the layout tag once mapping has used it.
        this.root.setTag(null);
        this.emailText = (TextView) objects[3];
        this.endTimeText = (TextView) objects[2];
        this.nameText = (TextView) objects[4];
        this.startTimeText = (TextView) objects[1];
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
        // This layout declares no variables, so any id is refused.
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

    public static ItemMyLibIndexTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout by comparing its tag; a null tag also
        // throws.
        if ("layout/item_my_lib_index_title_0".equals(view.getTag())) {
            return new ItemMyLibIndexTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
