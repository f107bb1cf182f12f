/*
 * A focusable full-width popup of share targets built from popup_share. Each of its four items
 * forwards a tap to the matching listener method, and the popup never dismisses itself, so the
 * listener must.
 */
package com.bravarex.wallet.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bravarex.wallet.R;

/**
 * 分享: where to share to, from the bottom of the screen.
 */
public class SharedPopWindow extends PopupWindow {

    public interface ClickShareListener {
        void clickWeChatShare();

        void clickCircleShare();

        void clickQQ();

        void clickCancle();
    }

    /**
     * The listener must not be null, since every click calls it without a check.
     */
    public SharedPopWindow(Context context, ClickShareListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.tv_wechat).setOnClickListener(v -> listener.clickWeChatShare());
        view.findViewById(R.id.tv_circle).setOnClickListener(v -> listener.clickCircleShare());
        view.findViewById(R.id.tv_qq).setOnClickListener(v -> listener.clickQQ());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> listener.clickCancle());
    }
}
