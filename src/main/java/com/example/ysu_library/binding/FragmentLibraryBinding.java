/*
 * Binds the fragment_library layout, exposing its TabLayout and ViewPager under a private
 * LinearLayout root. The constructor maps three slots by id, stores the binding on the root and
 * schedules one rebind. With no variables, the other methods either refuse or just clear the dirty
 * flag.
 */
package com.example.ysu_library.binding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ysu_library.R;

public class FragmentLibraryBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_lib, 1);
        sViewsWithIds.put(R.id.vp_lib, 2);
    }
    // views
    public final TabLayout tabLib;
    public final ViewPager vpLib;
    private final LinearLayout llRoot;
    
    private long dirtyFlags = -1;
    public FragmentLibraryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, tab_lib at 1 and vp_lib at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        // Once this tag is cleared, the root no longer passes bind's tag check.
        this.llRoot.setTag(null);
        this.tabLib = (TabLayout) bindings[1];
        this.vpLib = (ViewPager) bindings[2];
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
        // Copies and zeroes the flag under the lock, so an invalidateAll running at the same time
        // is not lost between the read and the reset. The copy goes unused because no view here
        // depends on data.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static FragmentLibraryBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's tag, including a null tag.
        if (!"layout/fragment_library_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLibraryBinding(bindingComponent, view);
    }
}
