/*
 * Binds the navigation drawer header inside a nested scroll root. It holds a header background
 * with avatar and username, then rows for scan-download, help, about, setting and exit, with a
 * divider between them. The constructor maps ten slots, stores each view, attaches itself to the
 * root and calls invalidateAll to schedule a first pass. It accepts one variable, a MainActivity
 * set through setVariable or setActivity, but no view is bound from it and executeBindings only
 * clears the flags.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ysu_library.BR;
import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;

public class NavHeaderMainBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Nine ids map to slots 1 to 9; ll_nav_exit is slot 9 and becomes exitNav.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout aboutNav;
    public final ImageView avatarImage;
    public final LinearLayout exitNav;
    public final View divider;
    public final LinearLayout headerBackground;
    public final LinearLayout helpNav;
    public final LinearLayout scanDownloadNav;
    public final LinearLayout settingNav;
    /**
     * -1 marks every bit dirty until invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;
    private final NestedScrollView scrollView;
    public final TextView usernameText;
    private MainActivity activity;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header_bg, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_username, 3);
        sViewsWithIds.put(R.id.ll_nav_scan_download, 4);
        sViewsWithIds.put(R.id.ll_nav_help, 5);
        sViewsWithIds.put(R.id.ll_nav_about, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.ll_nav_setting, 8);
        sViewsWithIds.put(R.id.ll_nav_exit, 9);
    }

    public NavHeaderMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the scroll root at 0 plus nine registered views.
        Object[] objects = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) objects[2];
        this.divider = (View) objects[7];
        this.headerBackground = (LinearLayout) objects[1];
        this.aboutNav = (LinearLayout) objects[6];
        this.exitNav = (LinearLayout) objects[9];
        this.helpNav = (LinearLayout) objects[5];
        this.scanDownloadNav = (LinearLayout) objects[4];
        this.settingNav = (LinearLayout) objects[8];
        this.scrollView = (NestedScrollView) objects[0];
        // Clears the root's layout tag after mapping.
        this.scrollView.setTag(null);
        this.usernameText = (TextView) objects[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2, which leaves the flags nonzero, so hasPendingBindings returns true until
            // executeBindings resets them.
            this.mDirtyFlags = 2;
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

    /**
     * Only stores the reference. The dirty flags are left unchanged, and executeBindings() does not
     * read this field.
     */
    public void setActivity(MainActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the id BR.activity is handled. The value is cast to MainActivity, so another type
        // throws ClassCastException, and every other id returns false.
        if (variableId == BR.activity) {
            setActivity((MainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static NavHeaderMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact layout tag throws RuntimeException naming its tag.
        if ("layout/nav_header_main_0".equals(view.getTag())) {
            return new NavHeaderMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
