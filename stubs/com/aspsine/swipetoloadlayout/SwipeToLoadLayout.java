// Stand-in for Aspsine's SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not served): pull to refresh around
// its child, over AndroidX's SwipeRefreshLayout. Loading more is only a setting here.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeToLoadLayout extends SwipeRefreshLayout {

    private boolean loadMoreEnabled;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener::onRefresh);
    }

    public boolean isRefreshEnabled() {
        return isEnabled();
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
