/*
 * Binds the fragment_net_online layout: a TextView, a ListView and a Button under a private
 * LinearLayout root. The same three ids also appear in the fragment_net binding, but here they are
 * resolved only within this layout's root. The constructor fills the fields, stores the binding on
 * the root and schedules one rebind, and executeBindings only clears the dirty flag.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ysu_library.R;

public class FragmentNetOnlineBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_user_title, 1);
        sViewsWithIds.put(R.id.lv_online_devices, 2);
        sViewsWithIds.put(R.id.btn_kick_all, 3);
    }
    // views
    public final Button btnKickAll;
    public final ListView lvOnlineDevices;
    private final LinearLayout llRoot;
    public final TextView tvUserTitle;
    
    private long dirtyFlags = -1;
    public FragmentNetOnlineBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then tv_user_title, lv_online_devices and btn_kick_all at 1
        // to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnKickAll = (Button) bindings[3];
        this.lvOnlineDevices = (ListView) bindings[2];
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the root's plain tag, so bind will reject this root if called again.
        this.llRoot.setTag(null);
        this.tvUserTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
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
        // Always returns false; this layout has no variable for a caller to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the super call registered 0 observable fields, so no change can
        // arrive.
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
    public static FragmentNetOnlineBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_net_online_0".equals(view.getTag())) {
            // A wrong or null tag throws here before any cast runs.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNetOnlineBinding(bindingComponent, view);
    }
}
