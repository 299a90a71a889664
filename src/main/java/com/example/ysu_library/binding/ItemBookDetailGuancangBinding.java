/*
 * Binds an item layout for one holding record of a book: label and value text pairs for call
 * number, barcode, volume, location and status, plus a divider line. Construction follows the same
 * path as the other bindings, mapping twelve slots and scheduling a first pass, but the base class
 * is told about one observed local field. A change reported for that slot with field id 0 sets a
 * dirty bit, so hasPendingBindings turns true until executeBindings clears the flags. No view text
 * is set here.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ysu_library.R;
import com.example.ysu_library.bean.GuanCangBean;

public class ItemBookDetailGuancangBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Label ids pair with value ids: tv_book_suoshuhao at slot 1 becomes callNumberLabel, and
     * book_suoshuhao at slot 2 becomes callNumberValue.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView barcodeLabel;
    public final TextView barcodeValue;
    public final View divider;
    public final TextView callNumberLabel;
    public final TextView callNumberValue;
    public final TextView locationLabel;
    public final TextView locationValue;
    private long mDirtyFlags = -1;
    public final RelativeLayout root;
    public final TextView statusLabel;
    public final TextView statusValue;
    public final TextView volumeValue;
    public final TextView volumeLabel;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_book_suoshuhao, 1);
        sViewsWithIds.put(R.id.book_suoshuhao, 2);
        sViewsWithIds.put(R.id.tv_book_tiaoma, 3);
        sViewsWithIds.put(R.id.book_tiaoma, 4);
        sViewsWithIds.put(R.id.tv_book_nianjuanqi, 5);
        sViewsWithIds.put(R.id.book_nianjuanqi, 6);
        sViewsWithIds.put(R.id.tv_book_guancangdi, 7);
        sViewsWithIds.put(R.id.book_guancangdi, 8);
        sViewsWithIds.put(R.id.tv_book_zhuangtai, 9);
        sViewsWithIds.put(R.id.book_zhuangtai, 10);
        sViewsWithIds.put(R.id.view_line11, 11);
    }

    public ItemBookDetailGuancangBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument 1 reserves one observed-field slot, the localFieldId 0 handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        Object[] objects = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.locationValue = (TextView) objects[8];
        this.root = (RelativeLayout) objects[0];
        this.root.setTag(null);
        this.volumeValue = (TextView) objects[6];
        this.callNumberValue = (TextView) objects[2];
        this.barcodeValue = (TextView) objects[4];
        this.statusValue = (TextView) objects[10];
        this.locationLabel = (TextView) objects[7];
        this.volumeLabel = (TextView) objects[5];
        this.callNumberLabel = (TextView) objects[1];
        this.barcodeLabel = (TextView) objects[3];
        this.statusLabel = (TextView) objects[9];
        this.divider = (View) objects[11];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation and is kept apart from bit 1, which
            // onGuanCangChanged sets. The assignment overwrites a pending bit 1, so 1 becomes 2,
            // but the value stays nonzero and a rebind is still pending.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed slot; the object is cast to GuanCangBean, so another
                // type there would throw ClassCastException.
                return onGuanCangChanged((GuanCangBean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onGuanCangChanged(GuanCangBean guanCang, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // The OR keeps any pending invalidation: after invalidateAll the flags are 2,
                    // and this makes them 3.
                    this.mDirtyFlags |= 1;
                }
                // True tells the base class the change needs a rebind; other field ids return
                // false and set nothing.
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemBookDetailGuancangBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_book_detail_guancang_0".equals(view.getTag())) {
            return new ItemBookDetailGuancangBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
