package com.bravarex.wallet.ui.widget.swipe.helper;

import com.bravarex.wallet.ui.widget.swipe.SwipeMenuView;

/**
 * Makes the menus that a swipe of a row reveals: a new pair for each row.
 */
public interface SwipeMenuBuilder {

    SwipeMenuView createLeft();

    SwipeMenuView createRight();
}
