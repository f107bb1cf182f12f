/*
 * Holds eight transfer-style values in a native object reached through refnum: amount, receiver,
 * asset and bridge contract addresses, execer, chain ID, decimal and fee. Each getter and setter
 * crosses to that object, so no value is cached in Java. equals, hashCode and toString all read
 * the eight fields through those getters, so each call makes several native calls.
 */
package walletapi;

import go.Seq;

public final class LockParam implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    /**
     * Key of the native object; it is final, so a proxy stays bound to one native object for its
     * whole life.
     */
    private final int refnum;
    
    /**
     * Adds a native-side reference for this proxy and returns the key, so the object can be handed
     * across the boundary.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Creates a new native object with default field values and tracks this proxy against it.
     */
    public LockParam(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    /**
     * Adopts an existing native object by its key; it is package-private, so only walletapi code
     * can wrap a refnum.
     */
    LockParam(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native double getAmount();
    public final native void setAmount(double v);
    
    public final native String getEthReceiverAddr();
    public final native void setEthReceiverAddr(String v);
    
    public final native String getAssetContractAddr();
    public final native void setAssetContractAddr(String v);
    
    public final native String getBridgeBankContractAddr();
    public final native void setBridgeBankContractAddr(String v);
    
    public final native String getExecer();
    public final native void setExecer(String v);
    
    public final native int getChainID();
    public final native void setChainID(int v);
    
    public final native long getDecimal();
    public final native void setDecimal(long v);
    
    public final native double getFee();
    public final native void setFee(double v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof LockParam)) {
            return false;
        }
        LockParam that = (LockParam)o;
        // Fields are checked in declaration order and the first mismatch returns false. Primitives
        // use ==, and strings use null-safe equals, where two nulls match.
        if (this.getAmount() != that.getAmount()) {
            return false;
        }
        String r0 = this.getEthReceiverAddr();
        String r1 = that.getEthReceiverAddr();
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        String r2 = this.getAssetContractAddr();
        String r3 = that.getAssetContractAddr();
        if (r2 == null) {
        if (r3 != null)
            return false;
        } else if (!r2.equals(r3))
        return false;
        String r4 = this.getBridgeBankContractAddr();
        String r5 = that.getBridgeBankContractAddr();
        if (r4 == null) {
        if (r5 != null)
            return false;
        } else if (!r4.equals(r5))
        return false;
        String r6 = this.getExecer();
        String r7 = that.getExecer();
        if (r6 == null) {
        if (r7 != null)
            return false;
        } else if (!r6.equals(r7))
        return false;
        if (this.getChainID() != that.getChainID()) {
            return false;
        }
        if (this.getDecimal() != that.getDecimal()) {
            return false;
        }
        if (this.getFee() != that.getFee()) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode boxes the primitives and folds them left to right as 31*h+e, starting
        // from 1, so the field order changes the result.
        return java.util.Arrays.hashCode(new Object[]{getAmount(), getEthReceiverAddr(), getAssetContractAddr(), getBridgeBankContractAddr(), getExecer(), getChainID(), getDecimal(), getFee()});
    }
    
    @Override public String toString() {
        // The output looks like LockParam{Amount:1.5,...,Fee:0.01,}, with a trailing comma before
        // the closing brace.
        StringBuilder b = new StringBuilder();
        b.append("LockParam").append("{");
        b.append("Amount:").append(getAmount()).append(",");
        b.append("EthReceiverAddr:").append(getEthReceiverAddr()).append(",");
        b.append("AssetContractAddr:").append(getAssetContractAddr()).append(",");
        b.append("BridgeBankContractAddr:").append(getBridgeBankContractAddr()).append(",");
        b.append("Execer:").append(getExecer()).append(",");
        b.append("ChainID:").append(getChainID()).append(",");
        b.append("Decimal:").append(getDecimal()).append(",");
        b.append("Fee:").append(getFee()).append(",");
        return b.append("}").toString();
    }
}
