/*
 * Holds typed references to the views of an about screen layout, a scrolling root with three text
 * views, found once at construction so callers skip repeated view lookups. The constructor maps
 * the tagged view tree into an array, copies the entries into fields, attaches the binding to the
 * root and calls invalidateAll, which schedules executeBindings through requestRebind. Instances
 * are normally made through bind, which rejects any view whose layout tag differs. No variables or
 * observed fields exist, so the dirty flag only tracks whether that first pass has run.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.example.ysu_library.R;

public class AboutContentScrollingBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array from mapBindings; tv_email goes to slot 2, so
     * objects[2] becomes emailText.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView emailText;
    public final TextView jianshuText;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public final TextView qqText;
    private final NestedScrollView scrollView;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_qq, 1);
        sViewsWithIds.put(R.id.tv_email, 2);
        sViewsWithIds.put(R.id.tv_jianshu, 3);
    }

    public AboutContentScrollingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers slot 0 for the root plus the three registered ids; a registered index
        // of 4 or more would need a larger count.
        Object[] objects = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.scrollView = (NestedScrollView) objects[0];
        this.scrollView.setTag(null);
        this.emailText = (TextView) objects[2];
        this.jianshuText = (TextView) objects[3];
        this.qqText = (TextView) objects[1];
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

    public static AboutContentScrollingBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/about_content_scrolling_0".equals(view.getTag())) {
            return new AboutContentScrollingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
