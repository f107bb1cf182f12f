// Stand-in for Tencent Soter (com.tencent.soter, not served): a signature made with a fingerprint, by its id.
package com.tencent.soter.core.model;

public class SoterSignatureResult {

    private final String fid;

    public SoterSignatureResult(String fid) {
        this.fid = fid;
    }

    public String getFid() {
        return fid;
    }
}
