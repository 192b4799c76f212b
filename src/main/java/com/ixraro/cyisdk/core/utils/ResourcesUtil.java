package com.ixraro.cyisdk.core.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, through the context handed to init.
 */
public class ResourcesUtil {
    private static Context context;

    public static void init(Context context) {
        ResourcesUtil.context = context.getApplicationContext();
    }

    public static int getString(String name) {
        return getId(name, "string");
    }

    public static int getMipmap(String name) {
        return getId(name, "mipmap");
    }

    public static String getMessage(String name) {
        return context.getString(getString(name));
    }

    private static int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
