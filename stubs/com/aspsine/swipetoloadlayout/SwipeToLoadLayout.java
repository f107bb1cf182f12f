// Stand-in for Aspsine's SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not served): pull to refresh around
// its child, over AndroidX's SwipeRefreshLayout, and loading more once a list child shows its end.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Refresh runs through SwipeRefreshLayout, whose enabled state is refresh enabled;
 * setOnLoadMoreListener needs a RecyclerView child already added and calls onLoadMore once at its
 * non-empty end until setLoadingMore(false).
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    private boolean loadMoreEnabled;
    private boolean loadingMore;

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

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        RecyclerView target = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) target = (RecyclerView) getChildAt(i);
        }
        target.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (loadMoreEnabled && !loadingMore && !view.canScrollVertically(1) && view.getChildCount() > 0) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }
}
