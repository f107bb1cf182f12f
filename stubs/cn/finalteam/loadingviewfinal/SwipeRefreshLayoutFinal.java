// Stand-in for LoadingViewFinal's SwipeRefreshLayoutFinal (cn.finalteam.loadingviewfinal, not served): pull to
// refresh over AndroidX's SwipeRefreshLayout.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {

    private OnRefreshListener listener;

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener);
    }

    /** Refreshes as a pull does. */
    public void autoRefresh() {
        setRefreshing(true);
        if (listener != null) listener.onRefresh();
    }

    /** The refresh is done. */
    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
