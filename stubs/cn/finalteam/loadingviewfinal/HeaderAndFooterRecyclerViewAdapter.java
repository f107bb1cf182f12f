// Stand-in for LoadingViewFinal's HeaderAndFooterRecyclerViewAdapter (cn.finalteam.loadingviewfinal, not
// served): only its item click listener is used.
package cn.finalteam.loadingviewfinal;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderAndFooterRecyclerViewAdapter {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
