/*
 * A NestedScrollView that adds no behaviour of its own: each of its three constructors hands the
 * context, the XML attributes and the default style attribute straight to the superclass, so it
 * can be inflated from a layout like the base class.
 */
package com.example.ysu_library.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * activity_base_header 的滚动容器。
 */
public class YsuNestedScrollView extends NestedScrollView {

    public YsuNestedScrollView(Context context) {
        super(context);
    }

    public YsuNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YsuNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
