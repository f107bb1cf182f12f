package com.bravarex.wallet.bean.invite;

/**
 * 邀请奖励: what one invitee earned the account.
 */
public class RewardListBean {

    public String coin;
    public String amount;
    public String created_at;
}
