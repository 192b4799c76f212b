package com.ixraro.cyisdk.account.server;

import android.util.Log;

import com.ixraro.cyisdk.account.entity.AccountInfo;
import com.ixraro.cyisdk.core.exception.ISDKException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the SDK maker's account server, which can't be had here: it keeps the accounts in
 * memory, in this process. A code is "mailed" as a log line (tag AccountServer); a refusal is an
 * ISDKException whose message is the short error key.
 */
public class AccountServer {
    public static final int ERR_REFUSED = 1;
    private static final String TAG = "AccountServer";
    private static final AccountServer instance = new AccountServer();

    private final Map<String, AccountInfo> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new SecureRandom();

    public static AccountServer getInstance() {
        return instance;
    }

    public synchronized AccountInfo find(String cyid) {
        return accounts.get(cyid);
    }

    public synchronized AccountInfo guest() {
        String cyid;
        do {
            cyid = String.valueOf(100000000 + random.nextInt(900000000));
        } while (accounts.containsKey(cyid));
        AccountInfo account = new AccountInfo(cyid);
        accounts.put(cyid, account);
        return account;
    }

    public synchronized void sendCode(String email) throws ISDKException {
        if (email.indexOf('@') < 1) {
            throw new ISDKException(ERR_REFUSED, "email_invalid");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(email, code);
        Log.i(TAG, "mail to " + email + ": code " + code);
    }

    public synchronized AccountInfo bindEmail(String cyid, String email, String code) throws ISDKException {
        useCode(email, code);
        AccountInfo owner = byEmail(email);
        if (owner != null && !owner.getCyid().equals(cyid)) {
            throw new ISDKException(ERR_REFUSED, "email_bound");
        }
        AccountInfo account = accounts.get(cyid);
        account.setEmailName(email);
        return account;
    }

    public synchronized AccountInfo loginByEmail(String email, String code) throws ISDKException {
        useCode(email, code);
        AccountInfo owner = byEmail(email);
        if (owner == null) {
            throw new ISDKException(ERR_REFUSED, "email_notbound");
        }
        return owner;
    }

    public synchronized AccountInfo bindFacebook(String cyid, String fbName) {
        AccountInfo account = accounts.get(cyid);
        account.setFbName(fbName);
        return account;
    }

    /** A code is good once, for the address it was mailed to. */
    private void useCode(String email, String code) throws ISDKException {
        if (code == null || !code.equals(codes.get(email))) {
            throw new ISDKException(ERR_REFUSED, "code_wrong");
        }
        codes.remove(email);
    }

    private AccountInfo byEmail(String email) {
        for (AccountInfo account : accounts.values()) {
            if (email.equals(account.getEmailName())) {
                return account;
            }
        }
        return null;
    }
}
