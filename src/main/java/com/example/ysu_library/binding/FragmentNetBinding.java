/*
 * Binds eleven views of the fragment_net layout by id: two LinearLayouts, two XEditText inputs, a
 * Spinner, a CheckBox, a TextView, a ListView and three Buttons. The constructor casts each slot
 * into a field, keeps the LinearLayout root private, stores the binding on the root and requests
 * one rebind. No variables are declared, so setVariable and onFieldChange return false, and
 * executeBindings only consumes the dirty flag.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ysu_library.R;
import com.xw.repo.XEditText;

public class FragmentNetBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Several ids here, such as xet_user, btn_login and lv_online_devices, also appear in
        // other bindings. mapBindings searches only under this binding's root, so the shared ids
        // do not clash.
        sViewsWithIds.put(R.id.ll_login_net, 1);
        sViewsWithIds.put(R.id.xet_user, 2);
        sViewsWithIds.put(R.id.xet_pwd, 3);
        sViewsWithIds.put(R.id.spinner, 4);
        sViewsWithIds.put(R.id.cb_remember_pwd, 5);
        sViewsWithIds.put(R.id.btn_login, 6);
        sViewsWithIds.put(R.id.ll_online_devices, 7);
        sViewsWithIds.put(R.id.tv_user_title, 8);
        sViewsWithIds.put(R.id.lv_online_devices, 9);
        sViewsWithIds.put(R.id.btn_kick_all, 10);
        // The highest slot is 11, which is why mapBindings below asks for 12 entries.
        sViewsWithIds.put(R.id.btn_back_login, 11);
    }
    // views
    public final Button btnBackLogin;
    public final Button btnKickAll;
    public final Button btnLogin;
    public final CheckBox cbRememberPwd;
    public final LinearLayout llLoginNet;
    public final LinearLayout llOnlineDevices;
    public final ListView lvOnlineDevices;
    private final LinearLayout llRoot;
    public final Spinner spinner;
    public final TextView tvUserTitle;
    public final XEditText xetPwd;
    public final XEditText xetUser;
    
    private long dirtyFlags = -1;
    public FragmentNetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the actual view type at that slot. For example, slot 4, id
        // spinner, must be a Spinner or construction throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnBackLogin = (Button) bindings[11];
        this.btnKickAll = (Button) bindings[10];
        this.btnLogin = (Button) bindings[6];
        this.cbRememberPwd = (CheckBox) bindings[5];
        this.llLoginNet = (LinearLayout) bindings[1];
        this.llOnlineDevices = (LinearLayout) bindings[7];
        this.lvOnlineDevices = (ListView) bindings[9];
        this.llRoot = (LinearLayout) bindings[0];
        // Clearing the root's plain tag means bind rejects this root afterwards.
        this.llRoot.setTag(null);
        this.spinner = (Spinner) bindings[4];
        this.tvUserTitle = (TextView) bindings[8];
        this.xetPwd = (XEditText) bindings[3];
        this.xetUser = (XEditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this binding uses; hasPendingBindings stays true until
                // executeBindings zeroes it.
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
        // No variable id is accepted, so every call returns false and changes nothing.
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
    public static FragmentNetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_net_0".equals(view.getTag())) {
            // Guards the casts in the constructor by accepting only a root tagged for
            // fragment_net.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNetBinding(bindingComponent, view);
    }
}
