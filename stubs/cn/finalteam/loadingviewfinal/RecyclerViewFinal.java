// Stand-in for LoadingViewFinal's RecyclerViewFinal (cn.finalteam.loadingviewfinal, not served): a
// RecyclerView; the app only uses what RecyclerView has.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewFinal extends RecyclerView {

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
