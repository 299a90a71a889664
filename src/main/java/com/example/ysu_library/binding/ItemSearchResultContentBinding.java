/*
 * Exposes the views of a search result row: book name, author and publisher, borrow info, location
 * and number text, plus a divider line, under a relative root. The constructor resolves them from
 * a seven-slot mapBindings array, attaches the binding to the root and calls invalidateAll to
 * request a first pass. No variable or field drives any view, so executeBindings just resets the
 * dirty flag read by hasPendingBindings.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

public class ItemSearchResultContentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * view_line sits at slot 2, between the name at 1 and the author at 3, and is read as a plain
     * View into divider.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView authorPublishText;
    public final TextView bookNameText;
    public final TextView borrowInfoText;
    public final View divider;
    public final TextView locationText;
    private long mDirtyFlags = -1;
    public final TextView numberText;
    public final RelativeLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_book_name, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.tv_author_publish, 3);
        sViewsWithIds.put(R.id.tv_borrow_info, 4);
        sViewsWithIds.put(R.id.tv_location, 5);
        sViewsWithIds.put(R.id.tv_number, 6);
    }

    public ItemSearchResultContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six registered ids.
        Object[] objects = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.root = (RelativeLayout) objects[0];
        // Clears the root's layout tag after mapping.
        this.root.setTag(null);
        this.authorPublishText = (TextView) objects[3];
        this.bookNameText = (TextView) objects[1];
        this.borrowInfoText = (TextView) objects[4];
        this.locationText = (TextView) objects[5];
        this.numberText = (TextView) objects[6];
        this.divider = (View) objects[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the only dirty bit this binding uses; executeBindings resets it to 0.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so changes never mark this binding dirty.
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

    public static ItemSearchResultContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the tag for this layout is accepted; a different or missing tag throws.
        if ("layout/item_search_result_content_0".equals(view.getTag())) {
            return new ItemSearchResultContentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
