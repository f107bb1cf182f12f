package com.bravarex.wallet.ui.widget.swipe;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The menu on one side of a row: its items side by side, under the row until a swipe reveals them.
 */
public class SwipeMenuView extends LinearLayout {

    public SwipeMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
