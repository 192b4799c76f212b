package com.ixraro.cyisdk.account.manager;

import android.content.Context;

import com.ixraro.cyisdk.account.entity.AccountInfo;
import com.ixraro.cyisdk.account.server.AccountServer;
import com.ixraro.cyisdk.core.exception.ISDKException;
import com.ixraro.cyisdk.core.utils.SPUtils;

/**
 * Keeps the current account. Its CYID is saved with SPUtils; the account object stays the same
 * and takes the values of whichever account is current, so every holder of it sees a switch.
 */
public class AccountManager {
    public enum LogoType {Cyou, GameBox, GameNuts}

    private static final AccountManager instance = new AccountManager();

    /** The brand whose logo the SDK screens show. */
    public LogoType logoType = LogoType.Cyou;
    private final AccountInfo account = new AccountInfo(null);
    private final AccountServer server = AccountServer.getInstance();

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * The account whose CYID is saved; without one, a new guest account from the server.
     */
    public AccountInfo getAccount(Context context) {
        String cyid = SPUtils.getCYIDSP(context);
        if (!cyid.equals(account.getCyid())) {
            AccountInfo known = server.find(cyid);
            setCurrent(context, known != null ? known : server.guest());
        }
        return account;
    }

    /** Has the server mail a verification code to the address. */
    public void sendCode(String email) throws ISDKException {
        server.sendCode(email);
    }

    public void bindEmail(Context context, String email, String code) throws ISDKException {
        setCurrent(context, server.bindEmail(getAccount(context).getCyid(), email, code));
    }

    /** Switches to the account bound to the address. */
    public void loginByEmail(Context context, String email, String code) throws ISDKException {
        setCurrent(context, server.loginByEmail(email, code));
    }

    public void bindFacebook(Context context, String fbName) {
        setCurrent(context, server.bindFacebook(getAccount(context).getCyid(), fbName));
    }

    private void setCurrent(Context context, AccountInfo values) {
        account.take(values);
        SPUtils.setCYIDSP(context, values.getCyid());
    }
}
