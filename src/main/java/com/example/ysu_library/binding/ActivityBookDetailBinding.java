/*
 * Binds the book detail layout to one BookDetailBean and writes its name, author and abstract into
 * three TextViews. setBook registers the bean under local field 0 and sets dirty bit 0. When the
 * bean notifies a property, onChangeBook turns the BR id into a dirty bit. executeBindings then
 * takes and clears the flags under the object's lock and writes only the texts whose bits call for
 * it. The holdings list and the empty notice are only located, never written, here.
 */
package com.example.ysu_library.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ysu_library.BR;
import com.example.ysu_library.R;
import com.example.ysu_library.bean.BookDetailBean;

/**
 * The book detail screen's content: the book's name, author and abstract follow the bound
 * BookDetailBean; below them the holdings list and the notice shown until it arrives.
 */
public class ActivityBookDetailBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression get the slots after the bound ones, 4
        // and 5 of the six slots that mapBindings fills.
        sViewsWithIds.put(R.id.tv_empty_notice, 4);
        sViewsWithIds.put(R.id.xrv_cast, 5);
    }
    // views
    public final TextView tvAuthor;
    public final TextView tvBookAbstract;
    public final TextView tvBookName;
    public final TextView tvEmptyNotice;
    public final ListView xrvCast;
    private final LinearLayout llRoot;
    // variables
    private BookDetailBean mBook;
    
    // bit 0: book replaced, bit 1: bookName, bit 2: author, bit 3: bookAbstract, bit 4: full rebind
    private long dirtyFlags = -1;
    public ActivityBookDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The book registers under local field id 0.
        super(bindingComponent, root, 1);
        // Slots 1 to 3 are the bound texts, found by their binding_N tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        // Clearing the layout tag and then calling setRootTag ties the root to this binding. A
        // second bind on the same root then fails its tag check.
        this.llRoot.setTag(null);
        this.tvAuthor = (TextView) bindings[2];
        this.tvAuthor.setTag(null);
        this.tvBookAbstract = (TextView) bindings[3];
        this.tvBookAbstract.setTag(null);
        this.tvBookName = (TextView) bindings[1];
        this.tvBookName.setTag(null);
        this.tvEmptyNotice = (TextView) bindings[4];
        this.xrvCast = (ListView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: bit 4 alone already makes executeBindings write all
                // three texts, so earlier bits need not be kept.
                dirtyFlags = 0x10L;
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
        // updateRegistration moves the listener from the previous bean to this one, so property
        // changes on a replaced bean no longer mark this binding dirty.
        updateRegistration(0, book);
        this.mBook = book;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.book);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.book) {
            setBook((BookDetailBean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBook(fieldId);
        }
        return false;
    }
    private boolean onChangeBook(int fieldId) {
        long bit;
        switch (fieldId) {
            case BR._all : bit = 0x1L; break;
            case BR.bookName : bit = 0x2L; break;
            case BR.author : bit = 0x4L; break;
            case BR.bookAbstract : bit = 0x8L; break;
            // Property ids other than these four leave the flags alone and return false, so no
            // rebind is scheduled for them.
            default : return false;
        }
        synchronized(this) {
            dirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock, so a change flagged while the texts
            // below are written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BookDetailBean book = mBook;
        // Each text is written when its bit, bit 0 (new book) or bit 4 (full rebind) is set.
        if ((dirtyFlags & 0x13L) != 0) {
            // For example, the bean notifies BR.author and onChangeBook sets 0x4. Then 0x4 & 0x13
            // is 0, so the name is skipped, while 0x4 & 0x15 is 4, so only the author is written.
            // A null book writes null, which clears the text.
            this.tvBookName.setText(book == null ? null : book.getBookName());
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.tvAuthor.setText(book == null ? null : book.getAuthor());
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.tvBookAbstract.setText(book == null ? null : book.getBookAbstract());
        }
    }
    public static ActivityBookDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_book_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookDetailBinding(bindingComponent, view);
    }
}
