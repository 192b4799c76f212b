package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player, which isn't rebuilt here: it only holds the running
 * game activity, as plug-ins read it.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
