/*
 * Shows a list of BaseCoin rows, filling each row's name, optional nickname, balance, converted
 * value and unit price, and loading the coin icon with Glide. onCreateViewHolder inflates the row
 * layout for the view type and wraps it in a SwipeMenuLayout. The layout's left and right menus
 * come from the fragment passed to the constructor, which must implement SwipeMenuBuilder. Taps
 * and long presses on the row's middle view go to the listener set through setItemClickListener,
 * along with the holder's current position; until a listener is set they are ignored.
 */
package com.bravarex.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bravarex.wallet.R;
import com.bravarex.wallet.db.entity.BaseCoin;
import com.bravarex.wallet.ui.widget.swipe.SwipeMenuLayout;
import com.bravarex.wallet.ui.widget.swipe.SwipeMenuView;
import com.bravarex.wallet.ui.widget.swipe.helper.SwipeMenuBuilder;
import com.bravarex.wallet.utils.CoinUtils;
import com.bravarex.wallet.utils.DecimalUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WalletAdapter extends CommonAdapter<BaseCoin> {
    /**
     * Builds the swipe menus for every new row; it is the fragment given to the constructor.
     */
    private SwipeMenuBuilder swipeMenuBuilder;
    /**
     * Null until setItemClickListener runs; the click handlers check it at click time, so it can
     * be set after rows already exist.
     */
    private ItemClickListener itemClickListener;

    public WalletAdapter(Context context, int layoutId, List<BaseCoin> dataList, Fragment mFragment) {
        super(context, layoutId, dataList);
        // Because the cast happens here, a fragment that does not implement SwipeMenuBuilder fails
        // with ClassCastException as soon as the adapter is built, not later when rows are
        // created.
        swipeMenuBuilder = (SwipeMenuBuilder) mFragment;
    }

    @Override
    protected void convert(final ViewHolder holder, BaseCoin coin, int position) {
        // This prefix, followed by the currency symbol, goes before both the converted amount and
        // the price.
        String equal = mContext.getString(R.string.equal);
        holder.setText(R.id.name, coin.getUIName());
        // A null or empty nickname leaves the field blank; otherwise it appears in parentheses, so
        // "Savings" becomes "(Savings)".
        holder.setText(R.id.nickName, TextUtils.isEmpty(coin.getNickname()) ? "" :
                "(" + coin.getNickname() + ")");
        holder.setText(R.id.balance, DecimalUtils.formatBalance(coin.getBalance()));
        String symbol = CoinUtils.getCurrencySymbol();
        // CoinUtils derives the converted value from the balance and the coin's country rate, and
        // it is shown with 2 decimals.
        holder.setText(R.id.money, equal + symbol + DecimalUtils.formatScale(
                CoinUtils.getCountryMoney(coin.getBalance(), coin.getCountryRate()), 2));
        holder.setText(R.id.price, equal + symbol + DecimalUtils.formatPrice(coin.getCountryRate()));

        // The small icon shows only when the coin qualifies and has a positive resource id. The
        // else branch hides it again, because a recycled holder may still show the previous coin's
        // icon.
        if (CoinUtils.isShowSmallIcon(coin) && CoinUtils.getSmallIconRes(coin) > 0) {
            holder.setVisible(R.id.smallIcon, true);
            holder.setImageResource(R.id.smallIcon, CoinUtils.getSmallIconRes(coin));
        } else {
            holder.setVisible(R.id.smallIcon, false);
        }

        ImageView imageView = holder.getView(R.id.icon);
        Glide.with(mContext).load(coin.getIcon()).into(imageView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base adapter's inflation steps are repeated here so the item view can be wrapped
        // before the ViewHolder is built.
        ItemViewDelegate delegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        int layoutId = delegate.getItemViewLayoutId();
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);

        // New menu views are built for each holder, since one view cannot be attached to more than
        // one parent.
        SwipeMenuView leftMenuView = swipeMenuBuilder.createLeft();
        SwipeMenuView rightMenuView = swipeMenuBuilder.createRight();

        // 用左右滑动菜单包裹条目布局
        SwipeMenuLayout swipeMenuLayout = new SwipeMenuLayout(itemView, rightMenuView, leftMenuView, new BounceInterpolator(), new LinearInterpolator());
        final ViewHolder holder = new ViewHolder(mContext, swipeMenuLayout);
        // Runs on the wrapper's convert view, so this hook sees the real root, the
        // SwipeMenuLayout.
        onViewHolderCreated(holder, holder.getConvertView());
        holder.setOnClickListener(R.id.middle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time rather than captured when the holder is
                    // created, because a recycled holder shows different rows; it can be
                    // RecyclerView.NO_POSITION while the item is being removed.
                    int position = holder.getAbsoluteAdapterPosition();
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.setOnLongClickListener(R.id.middle, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    int position = holder.getAbsoluteAdapterPosition();
                    itemClickListener.onItemLongClick(v, position);
                }
                // Returning false leaves the long press unconsumed, so lifting the finger can also
                // fire the click listener above.
                return false;
            }
        });
        return holder;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both callbacks receive the middle view that was touched and the adapter position read at
     * that moment.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }
}
