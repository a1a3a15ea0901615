package com.belratix.newssdk.tools;

import android.content.Context;

/**
 * Finds a resource of the context's package by type and name, for hosts whose R the SDK can't name.
 */
public class ResourceHelper {

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
