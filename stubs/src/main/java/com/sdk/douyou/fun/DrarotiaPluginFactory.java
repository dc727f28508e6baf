// Stand-in for the host game SDK's plug-in factory: only its reading of the application meta-data.
package com.sdk.douyou.fun;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DrarotiaPluginFactory {
    private static DrarotiaPluginFactory instance;

    public static DrarotiaPluginFactory getInstance() {
        if (instance == null) {
            instance = new DrarotiaPluginFactory();
        }
        return instance;
    }

    public Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
