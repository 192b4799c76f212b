package com.ixraro.cyisdk.account.ui_manager.ui;

/**
 * The kind of email screen: binding an email to the current account, or switching to the
 * account bound to an email.
 */
public enum DialogTypeEnum {
    BIND_EMAIL, SWITCH_EMAIL
}
