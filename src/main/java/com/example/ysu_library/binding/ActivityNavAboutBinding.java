/*
 * Gives typed access to the about screen's logo, version text and three text entries, which
 * mapBindings finds by id in one pass over the inflated tree. The fields are named for their role
 * rather than their ids, so the slot table and the constructor's casts are the only link between
 * them. The dirty-flag cycle only tracks and clears a pending rebind.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

/**
 * Views of the about screen: the logo, the version line and three entries. There are no variables
 * and no observed fields.
 */
public class ActivityNavAboutBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_version, 2);
        sViewsWithIds.put(R.id.tv_rate, 3);
        sViewsWithIds.put(R.id.tv_update, 4);
        // Id to field and slot: iv_logo is logoImage (1), tv_version is versionText (2), tv_rate
        // is rateButton (3), tv_update is updateButton (4), tv_about is aboutButton (5).
        sViewsWithIds.put(R.id.tv_about, 5);
    }
    // views
    public final TextView aboutButton;
    public final ImageView logoImage;
    public final TextView rateButton;
    public final TextView updateButton;
    public final TextView versionText;
    private final LinearLayout llRoot;
    
    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;
    public ActivityNavAboutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root LinearLayout plus the five id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.aboutButton = (TextView) bindings[5];
        this.logoImage = (ImageView) bindings[1];
        this.rateButton = (TextView) bindings[3];
        this.updateButton = (TextView) bindings[4];
        this.versionText = (TextView) bindings[2];
        this.llRoot = (LinearLayout) bindings[0];
        // Removes the layout tag that bind checked, so the same view can't be bound twice.
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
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
        // No included layout, so only this binding's flag counts.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables; any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields; no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole rebind; no view takes a bound value.
            this.dirtyFlags = 0;
        }
    }
    public static ActivityNavAboutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_nav_about carries this tag; anything else is refused
        // before the casts.
        if (!"layout/activity_nav_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNavAboutBinding(bindingComponent, view);
    }
}
