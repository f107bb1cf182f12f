// Stand-in for LoadingViewFinal's RecyclerViewFinal (cn.finalteam.loadingviewfinal, not served): a
// RecyclerView that reports taps on its items.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewFinal extends RecyclerView {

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
}
