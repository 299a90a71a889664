/*
 * Binds nine views of the fragment_lib_my layout by id: two LinearLayouts, two XEditText inputs,
 * an EditText, an ImageView, a CheckBox, a Button and a RecyclerView. mapBindings fills ten slots
 * from the id table. The constructor keeps the root private, stores the binding on the root and
 * requests a first rebind. Nothing is data-bound, so executeBindings only takes and clears the
 * dirty flag under the instance lock.
 */
package com.example.ysu_library.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ysu_library.R;
import com.xw.repo.XEditText;

public class FragmentLibMyBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_login_lib, 1);
        sViewsWithIds.put(R.id.xet_user, 2);
        sViewsWithIds.put(R.id.xet_pwd, 3);
        sViewsWithIds.put(R.id.et_captcha, 4);
        sViewsWithIds.put(R.id.iv_captcha, 5);
        sViewsWithIds.put(R.id.cb_remember_pwd, 6);
        sViewsWithIds.put(R.id.btn_login, 7);
        sViewsWithIds.put(R.id.ll_index_lib, 8);
        // Slots 1 to 9 follow the order of the ids here, and the constructor's casts use the same
        // numbers. Moving an id to another slot means changing both places.
        sViewsWithIds.put(R.id.rv_index_lib, 9);
    }
    // views
    public final Button btnLogin;
    public final CheckBox cbRememberPwd;
    public final EditText etCaptcha;
    public final ImageView ivCaptcha;
    public final LinearLayout llIndexLib;
    public final LinearLayout llLoginLib;
    public final RecyclerView rvIndexLib;
    /**
     * XEditText comes from the com.xw.repo library. The casts below require the views with ids
     * xet_pwd and xet_user to be of that type.
     */
    public final XEditText xetPwd;
    public final XEditText xetUser;
    private final LinearLayout llRoot;
    
    private long dirtyFlags = -1;
    public FragmentLibMyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus the nine ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnLogin = (Button) bindings[7];
        this.cbRememberPwd = (CheckBox) bindings[6];
        this.etCaptcha = (EditText) bindings[4];
        this.ivCaptcha = (ImageView) bindings[5];
        this.llIndexLib = (LinearLayout) bindings[8];
        this.llLoginLib = (LinearLayout) bindings[1];
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the root's plain tag after lookup, so a later bind call on this root fails its
        // tag check.
        this.llRoot.setTag(null);
        this.rvIndexLib = (RecyclerView) bindings[9];
        this.xetPwd = (XEditText) bindings[3];
        this.xetUser = (XEditText) bindings[2];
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
        // Returns false because this binding watches no observable fields; the super call passes 0
        // as the count of such fields.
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
    public static FragmentLibMyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_lib_my passes; any other tag throws before construction.
        if (!"layout/fragment_lib_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLibMyBinding(bindingComponent, view);
    }
}
