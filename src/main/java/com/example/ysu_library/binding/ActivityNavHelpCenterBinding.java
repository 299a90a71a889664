/*
 * Gives typed access to the help center's collapsing toolbar, toolbar, share button and the
 * binding of the included contact part. The constructor fills the fields from slots, links the
 * included binding as a child, then marks everything dirty. invalidateAll, hasPendingBindings and
 * executeBindings forward to contactLayout, so the included layout refreshes along with this one.
 * There are no variables or observed fields, so a pass only clears the flag and runs the child's
 * pending work.
 */
package com.example.ysu_library.binding;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.example.ysu_library.R;

/**
 * Views of the help center: the collapsing title bar, the share button and the included contact
 * part (about_content_scrolling). There are no variables and no observed fields.
 */
public class ActivityNavHelpCenterBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include is a direct child of the root (slot 0) and takes slot 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"about_content_scrolling"}, new int[] {4},
                new int[] {R.layout.about_content_scrolling});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        // The ids take slots 1 to 3, leaving 0 for the root and 4 for the include; every cast in
        // the constructor depends on this numbering.
        sViewsWithIds.put(R.id.fab_share, 3);
    }
    // views
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * Binding of the included about_content_scrolling layout, not a View.
     */
    public final AboutContentScrollingBinding contactLayout;
    public final FloatingActionButton shareButton;
    public final Toolbar toolbar;
    private final CoordinatorLayout root;
    
    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;
    public ActivityNavHelpCenterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, three id'd views and the include.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.contactLayout = (AboutContentScrollingBinding) bindings[4];
        // Links the child so its rebinds are run from this binding's executeBindings.
        setContainedBinding(this.contactLayout);
        this.shareButton = (FloatingActionButton) bindings[3];
        this.toolbar = (Toolbar) bindings[2];
        this.root = (CoordinatorLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on this view throws.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Marks the child dirty as well, so a full rebind reaches the included layout.
        contactLayout.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included layout counts as pending here.
        return contactLayout.hasPendingBindings();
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
            // Reset under the lock, so an invalidateAll arriving later sets a fresh flag and gets
            // another pass.
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work in the same pass as this one.
        executeBindingsOn(contactLayout);
    }
    public static ActivityNavHelpCenterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Views not inflated from activity_nav_help_center are refused before any cast.
        if (!"layout/activity_nav_help_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNavHelpCenterBinding(bindingComponent, view);
    }
}
