/*
 * Exposes the views of a base activity layout as final fields: a toolbar, a content container, an
 * error-retry block and a progress block, all inside a frame root. The constructor resolves all
 * nine views in one mapBindings pass over the root, then tags the root with this binding and
 * schedules a first binding pass with invalidateAll. Since setVariable and onFieldChange both
 * return false, nothing but invalidateAll sets dirty bits, and executeBindings only clears them.
 * Callers create it through bind, which checks the root's layout tag first.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

public class ActivityBaseBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * View id to array slot; slots 1 to 8 are listed here and slot 0 is the root itself, which is
     * why mapBindings is asked for 9 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout containerLayout;
    public final LinearLayout errorRefreshLayout;
    public final ImageView errorImage;
    public final TextView errorText;
    private long mDirtyFlags = -1;
    public final ProgressBar progressImage;
    public final LinearLayout progressLayout;
    public final FrameLayout root;
    public final LinearLayout rootLayout;
    public final Toolbar toolbar;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_root, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.ll_error_refresh, 4);
        sViewsWithIds.put(R.id.img_err, 5);
        sViewsWithIds.put(R.id.tv_error, 6);
        sViewsWithIds.put(R.id.ll_progress_bar, 7);
        sViewsWithIds.put(R.id.img_progress, 8);
    }

    public ActivityBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] objects = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.containerLayout = (RelativeLayout) objects[3];
        this.errorRefreshLayout = (LinearLayout) objects[4];
        this.errorImage = (ImageView) objects[5];
        this.progressImage = (ProgressBar) objects[8];
        this.progressLayout = (LinearLayout) objects[7];
        this.rootLayout = (LinearLayout) objects[1];
        this.root = (FrameLayout) objects[0];
        // The root's plain layout tag is cleared once mapping has consumed it.
        this.root.setTag(null);
        this.toolbar = (Toolbar) objects[2];
        this.errorText = (TextView) objects[6];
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
        // Returns false for every id, since this layout declares no binding variables.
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

    public static ActivityBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this string is accepted; a null or different tag falls
        // through to the exception, whose message includes the tag that was found.
        if ("layout/activity_base_0".equals(view.getTag())) {
            return new ActivityBaseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
