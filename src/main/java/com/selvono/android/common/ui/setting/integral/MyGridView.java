/*
 * GridView that measures tall enough to lay out every row and consumes drag moves, so it never
 * scrolls itself.
 */
package com.selvono.android.common.ui.setting.integral;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView
{
    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyGridView(Context context)
    {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    /**
     * 高度按 AT_MOST 取 Integer.MAX_VALUE>>2 测量,使 GridView 展开全部内容。
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The maximum is Integer.MAX_VALUE >> 2, which is 2^29 − 1; it fits in the size bits
        // because MeasureSpec keeps the mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true; // 拦截移动事件,禁止 GridView滑动
        }
        // Down and up events still pass through, so item taps keep working.
        return super.dispatchTouchEvent(ev);
    }
}
