/*
 * Keeps the deposit login, cached through CacheManager, in line with the local wallet rows of type
 * 3. Logout clears the cached login and user, removes those wallets and posts LogoutEvent. Login
 * caches the bean and replaces the type-3 wallet, except for app type 70, then posts events for
 * subscribers.
 */
package com.bravarex.wallet.manager;

import android.content.Context;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.wallet.R;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.deposit.event.LoginEvent;
import com.bravarex.wallet.deposit.event.LogoutEvent;
import com.bravarex.wallet.event.MyWalletEvent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 存管manager
 */
public class DepositManager {

    /**
     * Created lazily on the first getInstance call.
     */
    public static DepositManager instance;

    /**
     * 获取DepositManager实例
     * @return DepositManager
     */
    public static DepositManager getInstance() {
        if (instance == null) {
            synchronized (DepositManager.class) {
                if (instance == null) {
                    instance = new DepositManager();
                }
            }
        }
        return instance;
    }

    /**
     * 退出登录
     *
     * @param context context
     */
    public void logout(Context context) {
        CacheManager.newInstance().putLogin(context, null);
        CacheManager.newInstance().putUser(context, "");

        // Removes every stored wallet of type 3, the kind that login creates.
        LitePal.deleteAll(PWallet.class, "type = ? ", String.valueOf(3));
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * 登录
     *
     * @param context context
     * @param login   登录bean
     */
    public void login(Context context, DepositLogin login) {
        CacheManager.newInstance().putLogin(context, login);
        // App type 70 only removes the deposit wallets and announces the login; no replacement
        // wallet is created.
        if (WalletDifferent.getAppType() == 70) {
            LitePal.deleteAll(PWallet.class, "type = ? ", String.valueOf(3));
            EventBus.getDefault().post(new LoginEvent(login));
        } else {
            // Deleting before saving leaves this path with a single type-3 wallet, which then
            // becomes the one in use.
            LitePal.deleteAll(PWallet.class, "type = ? ", String.valueOf(3));
            PWallet wallet = new PWallet();
            wallet.setType(3);
            wallet.setName(context.getString(R.string.deposit_wallet));
            wallet.save();
            PWallet.setUsingWallet(wallet);
            // LoginEvent is posted before MyWalletEvent, so login subscribers run before the
            // wallet switch is announced.
            EventBus.getDefault().post(new LoginEvent(login));
            EventBus.getDefault().post(new MyWalletEvent(wallet));
        }
    }

    /**
     * 获取登录用户
     *
     * @return 存管用户
     */
    public DepositLogin getLogin(Context context) {
        return CacheManager.newInstance().getLogin(context);
    }
}
