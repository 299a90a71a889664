/*
 * Shows four text properties of a BookDetailBean (number, publish, collectionNum, remainNum) in
 * four TextViews, and keeps plain references to an ImageView, a LinearLayout and one more
 * TextView. setBook, directly or through setVariable, stores the bean, listens to it as local
 * field 0 and sets dirty bit 0. Property changes on the bean arrive through onFieldChange and
 * onChangeBook, which set one bit per property. executeBindings takes the accumulated bits under
 * the lock, calls only the getters whose bits are set and updates only the matching TextViews.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ysu_library.BR;
import com.example.ysu_library.R;
import com.example.ysu_library.bean.BookDetailBean;

public class HeaderSlideShapeBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_item_bg, 5);
        sViewsWithIds.put(R.id.ll_one_item, 6);
        // Slots 1 to 4 are not in this table; mapBindings fills them from the views' own binding
        // tags, which the constructor clears after lookup.
        sViewsWithIds.put(R.id.tv_one_genres, 7);
    }
    // views
    public final ImageView ivBg;
    public final LinearLayout llOneItem;
    public final TextView tvPublish;
    public final TextView tvRemainNum;
    public final TextView tvCollectionNum;
    public final TextView tvNumber;
    /**
     * No dirty bit covers tvOneGenres, and executeBindings never writes to it.
     */
    public final TextView tvOneGenres;
    private final RelativeLayout rootView;
    // variables
    private BookDetailBean mBook;
    
    // bit 0: book replaced, bits 1-4: single book properties changed, bit 5: full rebind
    private long dirtyFlags = -1;
    public HeaderSlideShapeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The argument 1 reserves one observable slot, local field id 0, under which setBook
        // registers the bean.
        super(bindingComponent, root, 1);
        // Eight slots: the root at 0, the bound TextViews at 1 to 4 and the id-only views at 5 to
        // 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivBg = (ImageView) bindings[5];
        this.llOneItem = (LinearLayout) bindings[6];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.tvPublish = (TextView) bindings[2];
        // Each bound view's tag is cleared after lookup. tvOneGenres is found by id only, and its
        // tag is left alone.
        this.tvPublish.setTag(null);
        this.tvRemainNum = (TextView) bindings[4];
        this.tvRemainNum.setTag(null);
        this.tvCollectionNum = (TextView) bindings[3];
        this.tvCollectionNum.setTag(null);
        this.tvNumber = (TextView) bindings[1];
        this.tvNumber.setTag(null);
        this.tvOneGenres = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit. Every mask in executeBindings includes it, so the
                // next pass reads and writes all four TextViews.
                dirtyFlags = 0x20L;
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
    public void setBook(BookDetailBean book) {
        // Moves the listener from any previous bean to this one under local field 0, so later
        // property changes of the new bean reach onFieldChange.
        updateRegistration(0, book);
        this.mBook = book;
        synchronized(this) {
            // Bit 0 alone satisfies all four masks (0x31, 0x29, 0x23, 0x25), so a new bean
            // refreshes every bound TextView.
            dirtyFlags |= 0x1L;
        }
        // Also tells observers of this binding that its book variable changed.
        notifyPropertyChanged(BR.book);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.book is accepted. The cast throws ClassCastException if the value is not a
        // BookDetailBean.
        if (variableId == BR.book) {
            setBook((BookDetailBean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, the bean registered in setBook; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBook((BookDetailBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBook(BookDetailBean callbackArg_0, int fieldId) {
        // Each field id sets one bit: number sets 0x2, publish 0x4, collectionNum 0x8 and
        // remainNum 0x10. _all sets bit 0 and refreshes all four.
        // Returning true reports the change.
        switch(fieldId) {
            case BR._all :
                {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
            case BR.collectionNum :
                {
                    synchronized(this) {
                            dirtyFlags |= 0x8L;
                    }
                    return true;
                }
            case BR.publish :
                {
                    synchronized(this) {
                            dirtyFlags |= 0x4L;
                    }
                    return true;
                }
            case BR.remainNum :
                {
                    synchronized(this) {
                            dirtyFlags |= 0x10L;
                    }
                    return true;
                }
            case BR.number :
                {
                    synchronized(this) {
                            dirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        // Other properties of the bean leave the flags untouched and report no change.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means a change arriving during this
        // pass sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String bookRemainNum = null;
        java.lang.String bookCollectionNum = null;
        java.lang.String bookNumber = null;
        // Reads mBook once, so the whole pass works on one bean even if setBook runs meanwhile.
        com.example.ysu_library.bean.BookDetailBean book = mBook;
        java.lang.String bookPublish = null;

        // 0x3f covers all six bits, so any dirty state enters. A null book leaves all four strings
        // null.
        if ((dirtyFlags & 0x3fL) != 0) {



                if (book != null) {
                    // For example, 0x31 is bits 0, 4 and 5. remainNum is read for a new book, a
                    // remainNum change or a full rebind, but not when only number changed (0x2).
                    if ((dirtyFlags & 0x31L) != 0) {
                        bookRemainNum = book.getRemainNum();
                    }
                    // A collectionNum change alone gives 0x8. 0x8 & 0x29 is 0x8, while 0x31, 0x23
                    // and 0x25 give 0, so only getCollectionNum runs.
                    if ((dirtyFlags & 0x29L) != 0) {
                        bookCollectionNum = book.getCollectionNum();
                    }
                    if ((dirtyFlags & 0x23L) != 0) {
                        bookNumber = book.getNumber();
                    }
                    if ((dirtyFlags & 0x25L) != 0) {
                        bookPublish = book.getPublish();
                    }
                }
        }
        // Each write mask repeats its read mask, so a view is written only in a pass that read its
        // value. With a null book, setText receives null, which TextView shows as empty text.
        if ((dirtyFlags & 0x25L) != 0) {

            this.tvPublish.setText(bookPublish);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.tvRemainNum.setText(bookRemainNum);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.tvCollectionNum.setText(bookCollectionNum);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.tvNumber.setText(bookNumber);
        }
    }
    public static HeaderSlideShapeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for header_slide_shape passes; any other tag throws before
        // construction.
        if (!"layout/header_slide_shape_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderSlideShapeBinding(bindingComponent, view);
    }
}
