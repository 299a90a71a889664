/*
 * Holds the two views of a search-history row, the history text and its delete button, under a
 * linear root. The constructor maps three slots, stores them, attaches itself to the root and
 * requests an initial rebind. bind is the entry point, and it checks the root's layout tag first.
 * Because no variables or observed fields exist, the dirty flag only changes through invalidateAll
 * and executeBindings, and both take the instance lock.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

public class ItemHistorySearchBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * tv_history fills slot 1 and ib_delete_history slot 2; slot 0 is the root, which gives the
     * count of 3 used below.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton deleteButton;
    public final TextView historyText;
    private long mDirtyFlags = -1;
    public final LinearLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_history, 1);
        sViewsWithIds.put(R.id.ib_delete_history, 2);
    }

    public ItemHistorySearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] objects = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.deleteButton = (ImageButton) objects[2];
        this.root = (LinearLayout) objects[0];
        // Clears the root's layout tag once mapBindings has read it.
        this.root.setTag(null);
        this.historyText = (TextView) objects[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The flag is set under the lock before requestRebind() is called, so hasPendingBindings()
        // already reports true when requestRebind() runs.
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
        // Every variable id is refused with false.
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

    public static ItemHistorySearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or missing tag raises RuntimeException naming the tag that was found.
        if ("layout/item_history_search_0".equals(view.getTag())) {
            return new ItemHistorySearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
