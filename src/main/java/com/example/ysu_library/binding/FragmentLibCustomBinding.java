/*
 * Binds the fragment_lib_custom layout: a SwipeRefreshLayout, a RecyclerView and a
 * FloatingActionButton, all under a FrameLayout root. The constructor maps four slots by id. It
 * keeps the root private and the three other views public, stores the binding on the root and
 * schedules one rebind. With no variables, setVariable and onFieldChange refuse everything, and
 * executeBindings only resets the dirty flag.
 */
package com.example.ysu_library.binding;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.example.ysu_library.R;

public class FragmentLibCustomBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_lib, 1);
        sViewsWithIds.put(R.id.rv_lib, 2);
        sViewsWithIds.put(R.id.fab_search, 3);
    }
    // views
    public final FloatingActionButton fabSearch;
    /**
     * The root stays private here; outside code can reach it through getRoot from the base class.
     */
    private final FrameLayout flRoot;
    public final RecyclerView rvLib;
    public final SwipeRefreshLayout srlLib;
    
    private long dirtyFlags = -1;
    public FragmentLibCustomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 for the root, then 1 to 3 for srl_lib, rv_lib and fab_search in table
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.fabSearch = (FloatingActionButton) bindings[3];
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.rvLib = (RecyclerView) bindings[2];
        this.srlLib = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        // 0x1 is the only bit this binding uses, since it has no variables to track.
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
        // Returns false for every id, because this layout declares no variable to set.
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
    public static FragmentLibCustomBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag throws here, so a view from another layout never reaches the casts
        // in the constructor.
        if (!"layout/fragment_lib_custom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLibCustomBinding(bindingComponent, view);
    }
}
