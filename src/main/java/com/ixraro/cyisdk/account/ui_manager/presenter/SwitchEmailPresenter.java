package com.ixraro.cyisdk.account.ui_manager.presenter;

/**
 * The switch email screen's presenter; BindEmailPresenter does its work (SWITCH_EMAIL).
 */
public class SwitchEmailPresenter {
}
