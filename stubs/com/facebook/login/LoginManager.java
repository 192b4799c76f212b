package com.facebook.login;

/**
 * Stand-in for Facebook sign-in, which can't be had here: it signs in the profile that the system
 * property "facebook.profile" names; with none named the sign-in is cancelled.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** The signed-in profile's name, or null when the sign-in was cancelled. */
    public String logIn() {
        return System.getProperty("facebook.profile");
    }
}
