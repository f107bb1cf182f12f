package com.bravarex.base.deposit;

import java.io.Serializable;

/**
 * 存管用户. is_setpaypasswd is 1 once a pay password is set.
 */
public class DepositUser implements Serializable {

    public long id;
    public String username;
    public String mobile;
    public String email;
    public String avatar_url;
    public int is_setpaypasswd;
    public boolean isSetPassword;
}
