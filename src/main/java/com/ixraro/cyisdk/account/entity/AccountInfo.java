package com.ixraro.cyisdk.account.entity;

/**
 * An account: its CYID and the email and Facebook name bound to it, null where none is.
 */
public class AccountInfo {
    private String cyid;
    private String emailName;
    private String fbName;

    public AccountInfo(String cyid) {
        this.cyid = cyid;
    }

    /** Takes all the values of another account. */
    public void take(AccountInfo other) {
        cyid = other.cyid;
        emailName = other.emailName;
        fbName = other.fbName;
    }

    public String getCyid() {
        return cyid;
    }

    public boolean isBindEmail() {
        return emailName != null;
    }

    public String getEmailName() {
        return emailName;
    }

    public void setEmailName(String emailName) {
        this.emailName = emailName;
    }

    public boolean isBindFb() {
        return fbName != null;
    }

    public String getFbName() {
        return fbName;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    @Override
    public String toString() {
        return "AccountInfo{cyid=" + cyid + ", emailName=" + emailName + ", fbName=" + fbName + "}";
    }
}
