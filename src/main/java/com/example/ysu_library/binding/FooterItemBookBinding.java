/*
 * Holds direct references to the two views of the footer_item_book layout, a ProgressBar and a
 * TextView under a RelativeLayout root. The constructor asks mapBindings to find each view by id
 * and keeps them in public final fields. It then stores the binding on the root with setRootTag
 * and schedules one rebind. The layout has no variables, so setVariable and onFieldChange always
 * refuse, and executeBindings only clears the dirty flag.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

public class FooterItemBookBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number in this map indexes the array that mapBindings returns. Slot 0 is
        // always the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.tv_load_prompt, 2);
    }
    // views
    public final ProgressBar progressBar;
    public final RelativeLayout rootLayout;
    public final TextView tvLoadPrompt;
    
    /**
     * Starts as -1, which sets every bit. The constructor's invalidateAll replaces it with 0x1,
     * and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;
    public FooterItemBookBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for three slots: 0 for the root and 1 and 2 for the two ids mapped above. A slot
        // whose view is not found stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.progressBar = (ProgressBar) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, the one bind checks, so bind would now reject this same
        // root view.
        this.rootLayout.setTag(null);
        this.tvLoadPrompt = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        // The lock keeps this write apart from executeBindings, which reads and clears the flag
        // under the same lock. requestRebind then schedules that pass.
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
    public static FooterItemBookBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's string exactly. A null or different
        // tag throws before any field is set.
        if (!"layout/footer_item_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FooterItemBookBinding(bindingComponent, view);
    }
}
