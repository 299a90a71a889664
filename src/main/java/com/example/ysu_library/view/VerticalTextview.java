/*
 * A TextSwitcher that shows a list of strings one line at a time and moves on to the next line at
 * a fixed interval. setTextList replaces the lines, setTextStyle, setAnimTime and setTextStillTime
 * set how they look and move, and startAutoScroll starts the cycle. The cycle is the next
 * runnable, which shows the following line and posts itself again on the view's message queue.
 * setFactory creates both children in the constructor from the style fields, so setTextStyle must
 * restyle those existing children itself.
 */
package com.example.ysu_library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的公告栏：逐行显示 setTextList 的内容，每行停留 stillTime 毫秒后向上切换到下一行，循环往复。
 */
public class VerticalTextview extends TextSwitcher {

    private List<String> textList = new ArrayList<>();
    /**
     * -1 so the first run shows index 0.
     */
    private int currentIndex = -1;
    private long stillTime = 3000L;
    private float textSize = 14f;
    /**
     * 0 px until setTextStyle sets it.
     */
    private int padding;
    private int textColor = 0xFF000000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three lines the index goes 0, 1, 2, 0 and so on; textList must be
            // non-empty whenever this runs, or the modulo divides by zero.
            currentIndex = (currentIndex + 1) % textList.size();
            setText(textList.get(currentIndex));
            // Posts itself again, so the cycle continues until removeCallbacks(next) is called.
            postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory calls makeView twice right away, so both children exist once the constructor
        // returns.
        setFactory(new ViewFactory() {
            @Override
            public TextView makeView() {
                TextView t = new TextView(getContext());
                t.setMaxLines(1);
                // Reads the fields at creation, so both children start with the defaults (no
                // padding, black, 14 sp).
                t.setPadding(padding, padding, padding, padding);
                t.setTextColor(textColor);
                t.setTextSize(textSize);
                return t;
            }
        });
    }

    public void setTextList(List<String> texts) {
        textList.clear();
        textList.addAll(texts);
        // The next run restarts at the first line; a cycle already running isn't stopped and moves
        // on to the new list at its next tick.
        currentIndex = -1;
    }

    /**
     * 文字大小（sp）、内边距（px）和颜色，作用于两行文字。
     */
    public void setTextStyle(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // The children already exist, so changing the fields alone would not reach them.
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            t.setPadding(padding, padding, padding, padding);
            t.setTextColor(textColor);
            t.setTextSize(textSize);
        }
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * 切换动画：新的一行自下而上进入，旧的一行向上移出。
     */
    public void setAnimTime(long animDuration) {
        // Y goes from 1 (one own height below) to 0, while the out animation goes from 0 to -1, so
        // the old line leaves upward as the new one enters.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 显示第一行并开始轮播；列表为空时不做任何事。
     */
    public void startAutoScroll() {
        // Removing first keeps repeated calls from running two cycles at once.
        removeCallbacks(next);
        if (!textList.isEmpty()) {
            // post runs next on the next message-loop pass, so the first line shows at once rather
            // than after stillTime.
            post(next);
        }
    }
}
