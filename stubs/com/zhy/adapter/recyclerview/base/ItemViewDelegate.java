// Stand-in for ItemViewDelegate of hongyang's base-rvadapter (com.zhy, not served): one kind of item and its layout.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate {
    int getItemViewLayoutId();
}
