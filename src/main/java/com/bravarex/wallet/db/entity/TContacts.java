/*
 * Pairs an address with the name of the contact it belongs to. Gson fills nickName from the
 * username key and address from its own name.
 */
package com.bravarex.wallet.db.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The contact an address belongs to.
 */
public class TContacts {

    private String address;
    @SerializedName("username")
    private String nickName;

    public String getAddress() {
        return address;
    }

    public String getNickName() {
        return nickName;
    }
}
