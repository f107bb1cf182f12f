// Stand-in for LoadingViewFinal's RecyclerViewFinal (cn.finalteam.loadingviewfinal, not served): a
// RecyclerView that reports taps on its items, and asks for more once its end shows while there is more.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Taps reach the item listener through click handlers set on each attached child; scrolling to the
 * bottom calls loadMore once, while setHasLoadMore allows it, until onLoadMoreComplete clears the
 * flag.
 */
public class RecyclerViewFinal extends RecyclerView {

    private boolean hasLoadMore;
    private boolean loadingMore;

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    ViewHolder holder = getChildViewHolder(v);
                    listener.onItemClick(holder, holder.getAdapterPosition());
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (hasLoadMore && !loadingMore && !canScrollVertically(1)) {
                    loadingMore = true;
                    listener.loadMore();
                }
            }
        });
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }
}
