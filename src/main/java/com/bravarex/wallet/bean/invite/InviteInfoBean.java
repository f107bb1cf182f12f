package com.bravarex.wallet.bean.invite;

/**
 * 邀请信息 of the account.
 */
public class InviteInfoBean {
}
