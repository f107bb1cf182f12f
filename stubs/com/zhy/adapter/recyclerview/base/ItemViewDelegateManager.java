// Stand-in for ItemViewDelegateManager of hongyang's base-rvadapter (com.zhy, not served): here every item is of
// the one kind that the adapter's layout makes.
package com.zhy.adapter.recyclerview.base;

public class ItemViewDelegateManager {

    private final ItemViewDelegate delegate;

    public ItemViewDelegateManager(int layoutId) {
        delegate = () -> layoutId;
    }

    public ItemViewDelegate getItemViewDelegate(int viewType) {
        return delegate;
    }
}
