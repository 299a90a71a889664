/*
 * Gives typed access to a base layout with a header, built around a custom nested scroll view.
 * Inside it sit a header container, a content container, error and progress blocks, and a title
 * container. One mapBindings call fills a nine-slot array from the view tree, each field takes its
 * slot, and the root receives this binding before invalidateAll requests the first rebind. The
 * binding holds no variables and observes no fields, so executeBindings never changes a view; it
 * resets the dirty flag that hasPendingBindings reads.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.ysu_library.R;
import com.example.ysu_library.view.YsuNestedScrollView;

public class ActivityBaseHeaderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Each id's registered index picks its slot: ynsv_base is slot 1 and becomes scrollView, while
     * rl_title_container is slot 8 and becomes titleContainer.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout containerLayout;
    public final ImageView errorImage;
    public final LinearLayout errorRefreshLayout;
    public final RelativeLayout headerContainer;
    private long mDirtyFlags = -1;
    public final ProgressBar progressImage;
    public final LinearLayout progressLayout;
    public final FrameLayout root;
    public final YsuNestedScrollView scrollView;
    public final RelativeLayout titleContainer;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ynsv_base, 1);
        sViewsWithIds.put(R.id.rl_header_container, 2);
        sViewsWithIds.put(R.id.rl_container, 3);
        sViewsWithIds.put(R.id.ll_error_refresh, 4);
        sViewsWithIds.put(R.id.iv_img_err, 5);
        sViewsWithIds.put(R.id.ll_progress_bar, 6);
        sViewsWithIds.put(R.id.img_progress, 7);
        sViewsWithIds.put(R.id.rl_title_container, 8);
    }

    public ActivityBaseHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: slot 0 is the frame root, and slots 1 to 8 are the ids registered above.
        Object[] objects = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.root = (FrameLayout) objects[0];
        this.root.setTag(null);
        this.progressImage = (ProgressBar) objects[7];
        this.errorImage = (ImageView) objects[5];
        this.errorRefreshLayout = (LinearLayout) objects[4];
        this.progressLayout = (LinearLayout) objects[6];
        this.containerLayout = (RelativeLayout) objects[3];
        this.headerContainer = (RelativeLayout) objects[2];
        this.titleContainer = (RelativeLayout) objects[8];
        this.scrollView = (YsuNestedScrollView) objects[1];
        setRootTag(root);
        // Called last, so every final field is assigned before requestRebind can lead to
        // executeBindings.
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
        // No variable id is recognised, so every call reports false and changes nothing.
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

    public static ActivityBaseHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against binding a view inflated from a different layout; any other tag, including
        // none, throws.
        if ("layout/activity_base_header_0".equals(view.getTag())) {
            return new ActivityBaseHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
