/*
 * A list footer that switches between a loading spinner, an end-of-list message and a limit
 * message, and lets callers adjust its content's bottom margin or height. The constructor inflates
 * xlistview_footer and looks up the four child views, so every other method can rely on them being
 * set.
 */
package com.selvono.android.common.ui.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selvono.android.rrsy.R;

public class ListFooterView extends LinearLayout
{
    Context context;
    View contentView;
    View progressView;
    View endView;
    View limitView;

    public ListFooterView(Context context)
    {
        super(context);
        initView(context);
    }

    /**
     * 底部刷新状态
     * @param state 当前刷新状态
     */
    public void setFooterState(int state)
    {
        if (state == 3)
        {
            this.endView.setVisibility(View.VISIBLE);
            this.limitView.setVisibility(View.GONE);
            this.progressView.setVisibility(View.GONE);
        }
        else if (state == 4)
        {
            this.limitView.setVisibility(View.VISIBLE);
            this.endView.setVisibility(View.GONE);
            this.progressView.setVisibility(View.GONE);
        }
        else
        {
            this.limitView.setVisibility(View.GONE);
            this.endView.setVisibility(View.GONE);
            this.progressView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 设置底部边距
     * @param bottomMargin 底部边距，小于0时忽略
     */
    public void setBottomMargin(int bottomMargin) 
    {
      // A negative value leaves the margin as it was; for example, -5 changes nothing while 20
      // sets the margin to 20.
      if(bottomMargin >= 0)
      {
          // The cast relies on contentView's parent in the layout being a LinearLayout.
          LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)contentView.getLayoutParams();
          localLayoutParams.bottomMargin = bottomMargin;
          contentView.setLayoutParams(localLayoutParams);
      }
    }
    
    /**
     * 获取底部边距
     */
    public int getBottomMargin() 
    {
        // Uses the same cast as setBottomMargin, so the value read is the one that method wrote.
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)contentView.getLayoutParams();
        return localLayoutParams.bottomMargin;
    }

    /**
     * Unlike setFooterState(3), this leaves limitView untouched, so a visible limit message stays
     * shown.
     */
    public void showEndState() {
       this.progressView.setVisibility(View.GONE);
       this.endView.setVisibility(View.VISIBLE);
    }
    
    public void resetHeight()
    {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)contentView.getLayoutParams();
        // WRAP_CONTENT returns the content to its natural height after any fixed height was set.
        localLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(localLayoutParams);
    }
    
    private void initView(Context context)
    {
    	this.context = context;
    	// Inflated without a parent and then given full-width, wrap-height params explicitly,
    	// since inflating with a null parent drops the root's own layout params.
    	LinearLayout layout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
    	addView(layout);
    	layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	
        this.contentView = layout.findViewById(R.id.footer_contentview);
        this.progressView = layout.findViewById(R.id.loading_progress);
        this.endView = layout.findViewById(R.id.loading_end);
        this.limitView = layout.findViewById(R.id.strange_limit);
    }
}
