// Stand-in for LoadingViewFinal's OnLoadMoreListener (cn.finalteam.loadingviewfinal, not served).
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}
