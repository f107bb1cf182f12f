/*
 * A contact as Gson reads or writes it. The SerializedName annotations map the keys id, username,
 * mobile and address_info onto netId, nickName, phone and addressList. Each Address maps id and
 * name onto netId and cointype, and keeps platform and address under their own names.
 */
package com.bravarex.wallet.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人, with the addresses it has on each chain.
 */
public class Contacts implements Serializable {

    @SerializedName("id")
    private long netId;
    @SerializedName("username")
    private String nickName;
    @SerializedName("mobile")
    private String phone;
    @SerializedName("address_info")
    private List<Address> addressList = new ArrayList<>();

    public long getNetId() {
        return netId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the list itself, so adding to or removing from it changes the contact.
     */
    public List<Address> getAddressList() {
        return addressList;
    }

    /**
     * Serializable because Contacts is Serializable and holds a list of these. Java serialization
     * needs every element to be serializable too.
     */
    public static class Address implements Serializable {
        @SerializedName("id")
        private long netId;
        @SerializedName("name")
        private String cointype;
        private String platform;
        private String address;

        /**
         * This is the only constructor, so an address built in code keeps netId at 0. Only
         * deserialization sets netId.
         */
        public Address(String cointype, String platform, String address) {
            this.cointype = cointype;
            this.platform = platform;
            this.address = address;
        }

        public long getNetId() {
            return netId;
        }

        public String getCointype() {
            return cointype;
        }

        public String getPlatform() {
            return platform;
        }

        public String getAddress() {
            return address;
        }
    }
}
