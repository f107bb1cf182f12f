/*
 * Holds a total balance and a list of balances per address, each tied to a wallet id, and both
 * classes are Serializable. Entries compare by balance, so sorting the list orders it from the
 * smallest balance to the largest.
 */
package com.bravarex.wallet.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AddressMoneys implements Serializable{
    /**
     * Raw double value; getTotalBalance gives its truncated text form.
     */
    private double total_balance ;//余额
    private List<AddressMoney> list;

    public List<AddressMoney> getList() {
        return list;
    }

    public String getTotalBalance(){
        // Truncates toward zero to 4 decimals: 1.23456 gives "1.2345" and -1.23456 gives
        // "-1.2345". BigDecimal.valueOf scales the double's shortest decimal text, so 0.3 gives "0.3000".
        return BigDecimal.valueOf(total_balance).setScale(4, BigDecimal.ROUND_DOWN).toString();
    }

    public double getTotal_balance() {
        return total_balance;
    }

    public void setList(List<AddressMoney> list) {
        this.list = list;
    }

    public void setTotal_balance(double total_balance) {
        this.total_balance = total_balance;
    }

    public static class AddressMoney implements Serializable ,Comparable<AddressMoney>{

        private double balance ; //余额
        private String address ; //地址
        private long uid;            //钱包id

        public String getAddress() {
            return address;
        }

        public double getBalance() {
            return balance;
        }

        public long getUid() {
            return uid;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        /**
         * Compares by balance alone, so two entries with different addresses but equal balances
         * compare as 0. Because it uses plain comparisons, a NaN balance also compares equal to
         * every entry.
         */
        @Override
        public int compareTo(@NonNull AddressMoney address) {
            if (this.balance > address.getBalance()) {
                return 1;
            } else if (this.balance < address.getBalance()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
