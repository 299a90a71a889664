/*
 * Holds the views of one borrowed-book row: number, title, author, borrow and return dates,
 * renewal count, collection, affix and key text, plus a captcha image, a captcha input and a renew
 * button. The constructor collects all of them from a thirteen-slot mapBindings array, attaches
 * the binding to the root and schedules a first pass. No values are bound here, because
 * setVariable and onFieldChange refuse everything. executeBindings only resets the dirty flag.
 */
package com.example.ysu_library.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ysu_library.R;

public class ItemIndexBorrowBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Twelve ids map to slots 1 to 12, for example btn_index_renew to 11, which becomes
     * renewButton; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView affixText;
    public final TextView authorText;
    public final TextView backDateText;
    public final TextView borrowDateText;
    public final EditText captchaInput;
    public final ImageView captchaImage;
    public final TextView collectionText;
    private long mDirtyFlags = -1;
    public final TextView keyText;
    public final TextView numberText;
    public final Button renewButton;
    public final TextView renewCountText;
    public final LinearLayout root;
    public final TextView titleText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_index_number, 1);
        sViewsWithIds.put(R.id.tv_index_title, 2);
        sViewsWithIds.put(R.id.tv_index_author, 3);
        sViewsWithIds.put(R.id.tv_index_borrow_date, 4);
        sViewsWithIds.put(R.id.tv_index_back_date, 5);
        sViewsWithIds.put(R.id.tv_index_renew_count, 6);
        sViewsWithIds.put(R.id.tv_index_collection, 7);
        sViewsWithIds.put(R.id.tv_index_affix, 8);
        sViewsWithIds.put(R.id.et_renew_captcha, 9);
        sViewsWithIds.put(R.id.iv_renew_captcha, 10);
        sViewsWithIds.put(R.id.btn_index_renew, 11);
        sViewsWithIds.put(R.id.tv_index_key, 12);
    }

    public ItemIndexBorrowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 is one more than the highest registered slot, 12, so every index above fits the
        // array.
        Object[] objects = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.renewButton = (Button) objects[11];
        this.captchaInput = (EditText) objects[9];
        this.captchaImage = (ImageView) objects[10];
        this.root = (LinearLayout) objects[0];
        // Removes the root's layout tag after mapping.
        this.root.setTag(null);
        this.affixText = (TextView) objects[8];
        this.authorText = (TextView) objects[3];
        this.backDateText = (TextView) objects[5];
        this.borrowDateText = (TextView) objects[4];
        this.collectionText = (TextView) objects[7];
        this.keyText = (TextView) objects[12];
        this.numberText = (TextView) objects[1];
        this.renewCountText = (TextView) objects[6];
        this.titleText = (TextView) objects[2];
        setRootTag(root);
        // Runs after every field is assigned, so the binding is complete before a rebind is
        // requested.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit. requestRebind() runs after the synchronized block, so this method
     * never calls it while holding the lock.
     */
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
        // No variable ids exist for this layout, so nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever marks the binding dirty.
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

    public static ItemIndexBorrowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; otherwise it throws with the actual tag in
        // the message.
        if ("layout/item_index_borrow_0".equals(view.getTag())) {
            return new ItemIndexBorrowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
