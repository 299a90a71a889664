/*
 * Binds the fragment_school layout: ten LinearLayouts and one ImageView under a ScrollView root.
 * Eleven ids map to slots 1 to 11 and the root fills slot 0. The constructor stores each view in a
 * field, registers the binding on the root and requests one rebind. No data flows into these
 * views, so executeBindings just consumes the dirty flag.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.example.ysu_library.R;

public class FragmentSchoolBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_jian_jie, 1);
        sViewsWithIds.put(R.id.ll_yuan_xi, 2);
        sViewsWithIds.put(R.id.ll_zhu_ye, 3);
        sViewsWithIds.put(R.id.ll_xin_wen, 4);
        sViewsWithIds.put(R.id.ll_gong_gao, 5);
        sViewsWithIds.put(R.id.ll_huo_dong, 6);
        sViewsWithIds.put(R.id.ll_yan_jiu, 7);
        sViewsWithIds.put(R.id.imageView2, 8);
        sViewsWithIds.put(R.id.ll_ben_ke, 9);
        sViewsWithIds.put(R.id.ll_xiao_yuan_wang, 10);
        // Slot numbers follow this table's order, not the field order, so the constructor's
        // indexes look scattered but match one to one. For example, ll_xiao_li is slot 11 and is
        // read into llXiaoLi.
        sViewsWithIds.put(R.id.ll_xiao_li, 11);
    }
    // views
    public final ImageView imageView2;
    public final LinearLayout llBenKe;
    public final LinearLayout llGongGao;
    public final LinearLayout llHuoDong;
    public final LinearLayout llJianJie;
    public final LinearLayout llXiaoLi;
    public final LinearLayout llXiaoYuanWang;
    public final LinearLayout llXinWen;
    public final LinearLayout llYanJiu;
    public final LinearLayout llYuanXi;
    public final LinearLayout llZhuYe;
    /**
     * This private field has the same name as the constructor's parameter. Inside the constructor,
     * root means the View parameter and this.root means this ScrollView field.
     */
    private final ScrollView root;
    
    private long dirtyFlags = -1;
    public FragmentSchoolBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root at 0 plus the eleven ids, the highest being 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imageView2 = (ImageView) bindings[8];
        this.llBenKe = (LinearLayout) bindings[9];
        this.llGongGao = (LinearLayout) bindings[5];
        this.llHuoDong = (LinearLayout) bindings[6];
        this.llJianJie = (LinearLayout) bindings[1];
        this.llXiaoLi = (LinearLayout) bindings[11];
        this.llXiaoYuanWang = (LinearLayout) bindings[10];
        this.llXinWen = (LinearLayout) bindings[4];
        this.llYanJiu = (LinearLayout) bindings[7];
        this.llYuanXi = (LinearLayout) bindings[2];
        this.llZhuYe = (LinearLayout) bindings[3];
        // The cast requires the layout's root view to be a ScrollView.
        this.root = (ScrollView) bindings[0];
        this.root.setTag(null);
        // Here root is the View parameter, not the field. Both refer to the same root view,
        // because slot 0 is the root passed in.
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
    public static FragmentSchoolBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's exact tag throws before the constructor's casts.
        if (!"layout/fragment_school_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSchoolBinding(bindingComponent, view);
    }
}
