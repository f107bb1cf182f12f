/*
 * Carries the fields of a sell order: a sell id, a private key, a note, token symbol and quantity,
 * an address, an amount, a board lot count and a Util. They are stored in a native object behind
 * refnum, and each getter and setter crosses to it. equals, hashCode and toString read all nine
 * fields through those getters, so the results follow the native state and cost nine native calls
 * each.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

/**
 * 卖币
 */
public final class WalletTrade implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    WalletTrade(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Compares the nine fields in declaration order and stops at the first difference. Strings and
     * Util are compared null-safely with equals, tokenNum and amount with the double == operator,
     * and boardlotCnt as an int.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof WalletTrade))
            return false;
        WalletTrade that = (WalletTrade)other;
        String sellId = this.getSellId();
        String thatSellId = that.getSellId();
        if (sellId == null) { if (thatSellId != null) return false; }
        else if (!sellId.equals(thatSellId)) return false;
        String privkey = this.getPrivkey();
        String thatPrivkey = that.getPrivkey();
        if (privkey == null) { if (thatPrivkey != null) return false; }
        else if (!privkey.equals(thatPrivkey)) return false;
        String note = this.getNote();
        String thatNote = that.getNote();
        if (note == null) { if (thatNote != null) return false; }
        else if (!note.equals(thatNote)) return false;
        String tokenSymbol = this.getTokenSymbol();
        String thatTokenSymbol = that.getTokenSymbol();
        if (tokenSymbol == null) { if (thatTokenSymbol != null) return false; }
        else if (!tokenSymbol.equals(thatTokenSymbol)) return false;
        double tokenNum = this.getTokenNum();
        double thatTokenNum = that.getTokenNum();
        if (!(tokenNum == thatTokenNum)) return false;
        String address = this.getAddress();
        String thatAddress = that.getAddress();
        if (address == null) { if (thatAddress != null) return false; }
        else if (!address.equals(thatAddress)) return false;
        double amount = this.getAmount();
        double thatAmount = that.getAmount();
        if (!(amount == thatAmount)) return false;
        int boardlotCnt = this.getBoardlotCnt();
        int thatBoardlotCnt = that.getBoardlotCnt();
        if (!(boardlotCnt == thatBoardlotCnt)) return false;
        Util util = this.getUtil();
        Util thatUtil = that.getUtil();
        if (util == null) { if (thatUtil != null) return false; }
        else if (!util.equals(thatUtil)) return false;
        return true;
    }
    
    public int hashCode() {
        // Boxes the two doubles and the int with valueOf so they fit in the Object array for
        // Arrays.hashCode, keeping the same field order as equals.
        return Arrays.hashCode(new Object[]{this.getSellId(), this.getPrivkey(), this.getNote(), this.getTokenSymbol(), Double.valueOf(this.getTokenNum()), this.getAddress(), Double.valueOf(this.getAmount()), Integer.valueOf(this.getBoardlotCnt()), this.getUtil()});
    }
    
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Prints all nine fields, each followed by a comma; doubles are appended in Java's double
     * form, so an amount of 2 shows as Amount:2.0.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletTrade").append("{");
        b.append("SellId:").append(this.getSellId()).append(",");
        b.append("Privkey:").append(this.getPrivkey()).append(",");
        b.append("Note:").append(this.getNote()).append(",");
        b.append("TokenSymbol:").append(this.getTokenSymbol()).append(",");
        b.append("TokenNum:").append(this.getTokenNum()).append(",");
        b.append("Address:").append(this.getAddress()).append(",");
        b.append("Amount:").append(this.getAmount()).append(",");
        b.append("BoardlotCnt:").append(this.getBoardlotCnt()).append(",");
        b.append("Util:").append(this.getUtil()).append(",");
        return b.append("}").toString();
    }
    
    public WalletTrade() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getSellId();
    public final native void setSellId(String v);
    
    public final native String getPrivkey();
    public final native void setPrivkey(String v);
    
    public final native String getNote();
    public final native void setNote(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    /**
     * Quantity held as a double, so a decimal such as 0.1 is stored only approximately.
     */
    public final native double getTokenNum();
    public final native void setTokenNum(double v);
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    public final native double getAmount();
    public final native void setAmount(double v);
    
    /**
     * Whole number of board lots, a plain int unlike the two double quantities.
     */
    public final native int getBoardlotCnt();
    public final native void setBoardlotCnt(int v);
    
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
}
