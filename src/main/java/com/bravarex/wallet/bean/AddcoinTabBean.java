/*
 * Pairs a name with a list of Coin items. name has only a getter, so outside this class it can be
 * set only by reflection.
 */
package com.bravarex.wallet.bean;

import com.bravarex.wallet.db.entity.Coin;

import java.util.ArrayList;

public class AddcoinTabBean {

    private String name;

    private ArrayList<Coin> items;

    public ArrayList<Coin> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setItems(ArrayList<Coin> items) {
        this.items = items;
    }

}
