package com.bravarex.wallet.ui.widget.popwindow;

/**
 * A filter picked in a popup: the level ("" any) and the position of the month picked (0 any).
 */
public interface OnPopwindowClickListener {
    void onClick(String level, int position);
}
