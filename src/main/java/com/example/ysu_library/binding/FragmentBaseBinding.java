/*
 * Gives typed access to six views of the fragment_base layout: two RelativeLayouts, two
 * LinearLayouts, an ImageView and a ProgressBar, all under a LinearLayout root. The constructor
 * resolves seven slots through mapBindings and the id table. It then registers the binding on the
 * root and requests one rebind. No variables exist, so setVariable and onFieldChange return false,
 * and executeBindings just takes and zeroes the dirty flag.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.ysu_library.R;

public class FragmentBaseBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_content_part, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.ll_error_refresh, 3);
        sViewsWithIds.put(R.id.img_err, 4);
        sViewsWithIds.put(R.id.ll_progress_bar, 5);
        // The view with id img_progress fills slot 6. The constructor casts it to ProgressBar and
        // stores it in progressBar, so that view must be a ProgressBar or construction fails with
        // a ClassCastException.
        sViewsWithIds.put(R.id.img_progress, 6);
    }
    // views
    public final RelativeLayout container;
    public final ImageView imgErr;
    public final ProgressBar progressBar;
    public final LinearLayout llErrorRefresh;
    public final LinearLayout llProgressBar;
    public final RelativeLayout rlContentPart;
    public final LinearLayout llRoot;
    
    private long dirtyFlags = -1;
    public FragmentBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the ids at 1 to 6. The array length must be larger than
        // the highest slot number in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[2];
        this.imgErr = (ImageView) bindings[4];
        this.progressBar = (ProgressBar) bindings[6];
        this.llErrorRefresh = (LinearLayout) bindings[3];
        this.llProgressBar = (LinearLayout) bindings[5];
        this.llRoot = (LinearLayout) bindings[0];
        // Once this tag is cleared, bind on the same root view no longer matches and throws.
        this.llRoot.setTag(null);
        this.rlContentPart = (RelativeLayout) bindings[1];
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
            // Any nonzero value counts. After executeBindings clears the flag, this returns false
            // until invalidateAll runs again.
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
    public static FragmentBaseBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check fails on a wrong layout tag and also on a root whose tag an earlier
        // construction already cleared.
        if (!"layout/fragment_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaseBinding(bindingComponent, view);
    }
}
