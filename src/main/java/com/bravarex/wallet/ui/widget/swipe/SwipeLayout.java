package com.bravarex.wallet.ui.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * A list that is pulled to refresh and loads more at its end, until a page comes back empty: then it has no
 * more to load until its owner says it has again.
 */
public class SwipeLayout extends SwipeToLoadLayout {

    private boolean noMore;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void noMore(boolean noMore) {
        this.noMore = noMore;
        setLoadMoreEnabled(!noMore);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        super.setLoadMoreEnabled(enabled && !noMore);
    }
}
