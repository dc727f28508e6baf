/*
 * Picks which channel reporter to start from the DY_TOUTIAO_OPEN metadata value and starts it by
 * reflection. init handles the Activity-based channels for values 1, 2 and 3. initBDSDK handles
 * value 4, using an Application and a class name supplied by the caller. Both paths look up a
 * public initSDK method on the named class, create a fresh instance through its no-argument
 * constructor and invoke the method on it, which bypasses the classes' own getInstance singletons.
 */
package com.drarotia.advert.channel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.sdk.douyou.adapter.DouYouTouTiaoAdapter;
import com.sdk.douyou.fun.DrarotiaPluginFactory;
import com.sdk.douyou.util.DouYouSDKTools;
import com.sdk.douyou.util.LogUtil;

import java.lang.reflect.Method;

public class ThirdTouTiao extends DouYouTouTiaoAdapter {
    private static ThirdTouTiao instance;


    public ThirdTouTiao() {
    }

    public static ThirdTouTiao getInstance() {
        if (instance == null) {
            instance = new ThirdTouTiao();
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        // The log reads the value as an int through DrarotiaPluginFactory, while the branches
        // compare it as a string from DouYouSDKTools; any value other than 1, 2 or 3 starts
        // nothing.
        Log.d("DouYou", "int ThirdTouTiao---------------------：" + DrarotiaPluginFactory.getInstance().getMetaData(activity).getInt("DY_TOUTIAO_OPEN"));
        if ("1".equals(DouYouSDKTools.getMetaData(activity, "DY_TOUTIAO_OPEN"))) {
            initSDK(activity, "com.drarotia.advert.channel.TouTiaoManagement");
        } else if ("2".equals(DouYouSDKTools.getMetaData(activity, "DY_TOUTIAO_OPEN"))) {
            initSDK(activity, "com.drarotia.advert.channel.KuaiShouManagement");
        } else if ("3".equals(DouYouSDKTools.getMetaData(activity, "DY_TOUTIAO_OPEN"))) {
            initSDK(activity, "com.drarotia.advert.channel.GdtManagement");
        }

    }

    @Override
    public void initBDSDK(Application baLe_application, String medium) {
        Log.d("DouYou", "int Baidu---------------------：");
        // Only value 4 starts the given class; medium must be a fully qualified class name that
        // has a public initSDK(Application) method.
        if (4 == DrarotiaPluginFactory.getInstance().getMetaData(baLe_application).getInt("DY_TOUTIAO_OPEN")) {
            try {
                Class<?> channelClass = null;
                try {
                    Log.d("DouYou", "init Third-medium ："+medium);
                    channelClass = Class.forName(medium);
                    Method  initMethod = channelClass.getMethod("initSDK" , Application.class);
                    initMethod.invoke(channelClass.newInstance(), baLe_application);
                } catch (Exception e) {
                    Log.d("DouYou", "init Third-medium 失败");
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Same reflective start as initBDSDK but for initSDK(Activity); the success log is written
     * only after invoke returns, and failures are logged through LogUtil and swallowed.
     */
    private void initSDK(Activity activity, String medium) {

        try {
            Class<?> channelClass = null;
            try {
                channelClass = Class.forName(medium);
                Method  initMethod = channelClass.getMethod("initSDK" , Activity.class);
                initMethod.invoke(channelClass.newInstance(), activity);
                LogUtil.debug("init Third-medium ："+medium);
            } catch (Exception e) {
                LogUtil.debug("init Third-medium 失败");
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
