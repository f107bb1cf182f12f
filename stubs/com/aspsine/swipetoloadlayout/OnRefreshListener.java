// Stand-in for SwipeToLoadLayout's OnRefreshListener (com.aspsine, not served).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
