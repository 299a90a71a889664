/*
 * Holds typed references to the main screen's drawer, navigation view and included app bar
 * binding, all found in one walk over the inflated tree. The constructor fills the fields from
 * slots, links the app bar binding as a child, then marks itself dirty. invalidateAll,
 * hasPendingBindings and executeBindings each forward to appBar, so parent and child act as one
 * unit. With no variables or observed fields, a rebind only clears the flag and runs the app bar's
 * pending work.
 */
package com.example.ysu_library.binding;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.example.ysu_library.R;

/**
 * Views of the main screen: the drawer, its navigation view and the included app bar (appBar).
 * There are no variables and no observed fields.
 */
public class ActivityMainBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array that mapBindings returns; nav_view goes to slot 2,
     * next to the root (0) and the include (1).
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include is a direct child of the root (slot 0) and takes slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"app_bar_main"}, new int[] {1},
                new int[] {R.layout.app_bar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
    }
    // views
    public final AppBarMainBinding appBar;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    
    /**
     * All bits set until the constructor's invalidateAll sets it to 1; any nonzero value means a
     * rebind is pending.
     */
    private long dirtyFlags = -1;
    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the total slot count (root, app bar include, nav_view) and must be the highest slot
        // plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.appBar = (AppBarMainBinding) bindings[1];
        // Links the included binding to this one, so its rebinds run from this binding's
        // executeBindings.
        setContainedBinding(this.appBar);
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clears the layout tag that bind checked, so calling bind again on the same view throws.
        this.drawerLayout.setTag(null);
        this.navView = (NavigationView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Also invalidates the child, so a full rebind refreshes the app bar as well.
        appBar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included app bar counts as pending work here.
        return appBar.hasPendingBindings();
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
            // Reset under the lock, so an invalidateAll arriving after this point sets a fresh
            // flag and gets its own pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(appBar);
    }
    public static ActivityMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_main carries this tag; any other view throws here
        // instead of failing later in the casts.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
