/*
 * Compares two coin lists for RecyclerView's DiffUtil. Items are matched by net id, and their
 * contents by several text fields and three numeric values. DiffUtil reads both sizes first, then
 * calls areItemsTheSame, and calls areContentsTheSame only for pairs it has matched as the same
 * item. Both lists are typed as BaseCoin, but every element is cast to Coin, so any other subtype
 * throws ClassCastException.
 */
package com.bravarex.wallet.utils;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.bravarex.wallet.db.entity.BaseCoin;
import com.bravarex.wallet.db.entity.Coin;

import java.util.List;

public class WalletAdapterDiffCallBck extends DiffUtil.Callback{

    private List<? extends BaseCoin> oldList;
    private List<? extends BaseCoin> newList;

    public WalletAdapterDiffCallBck(List<? extends BaseCoin> oldList,List<? extends BaseCoin> newList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        Coin oc = (Coin) oldList.get(oldItemPosition);
        Coin nc = (Coin) newList.get(newItemPosition);

        // A text field counts as changed only when both sides are non-empty and differ. If either
        // side is null or empty, the check is skipped, so a balance going from "1.5" to "" still
        // counts as unchanged.
        if(!TextUtils.isEmpty(oc.getBalance()) && !TextUtils.isEmpty(nc.getBalance())){
            if(!oc.getBalance().equals(nc.getBalance())){
                return false;
            }
        }

        if(!TextUtils.isEmpty(oc.getIcon()) && !TextUtils.isEmpty(nc.getIcon())){
            if(!oc.getIcon().equals(nc.getIcon())){
                return false;
            }
        }

        if(!TextUtils.isEmpty(oc.getUIName()) && !TextUtils.isEmpty(nc.getUIName())){
            if(!oc.getUIName().equals(nc.getUIName())){
                return false;
            }
        }

        if(!TextUtils.isEmpty(oc.getNickname()) && !TextUtils.isEmpty(nc.getNickname())){
            if(!oc.getNickname().equals(nc.getNickname())){
                return false;
            }
        }

        if(!TextUtils.isEmpty(oc.getChain()) && !TextUtils.isEmpty(nc.getChain())){
            if(!oc.getChain().equals(nc.getChain())){
                return false;
            }
        }

        if(!TextUtils.isEmpty(oc.getPlatform()) && !TextUtils.isEmpty(nc.getPlatform())){
            if(!oc.getPlatform().equals(nc.getPlatform())){
                return false;
            }
        }

        if(!TextUtils.isEmpty(oc.getAddress()) && !TextUtils.isEmpty(nc.getAddress())){
            if(!oc.getAddress().equals(nc.getAddress())){
                return false;
            }
        }

        // Unlike the text fields, these three values have no empty-value skip, so any difference
        // between old and new ends the check with false.
        if(oc.getRmb() != nc.getRmb()){
            return false;
        }
        if(oc.getUsd() != nc.getUsd()){
            return false;
        }
        if(oc.getCountryRate() != nc.getCountryRate()){
            return false;
        }
        return true;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Coin oc = (Coin) oldList.get(oldItemPosition);
        Coin nc = (Coin) newList.get(newItemPosition);
        // Two items match only when both are non-null and their net ids are non-empty and equal. A
        // coin without a net id matches nothing, so DiffUtil treats it as removed and inserted
        // rather than changed.
        if (oc != null && nc != null && !TextUtils.isEmpty(oc.getNetId()) && !TextUtils.isEmpty(nc.getNetId())) {
            return oc.getNetId().equals(nc.getNetId());
        }
        return false;
    }

    @Override
    public int getNewListSize() {
        // A null list is reported as size 0, so DiffUtil sees it as empty and never indexes into
        // it.
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }
}
