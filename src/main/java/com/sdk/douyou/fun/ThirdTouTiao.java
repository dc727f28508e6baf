/*
 * Picks one attribution reporter from the DY_TOUTIAO_OPEN meta-data value and starts it by
 * reflection. "1" loads TouTiaoManagement, "2" KuaiShouManagement and "3" GdtManagement; any other
 * value, including an absent one, starts none.
 */
package com.sdk.douyou.fun;

import android.app.Activity;

import com.sdk.douyou.adapter.DouYouTouTiaoAdapter;
import com.sdk.douyou.util.DouYouSDKTools;
import com.sdk.douyou.util.LogUtil;

import java.lang.reflect.Method;

public class ThirdTouTiao extends DouYouTouTiaoAdapter {

    public ThirdTouTiao() {
    }

    public ThirdTouTiao(Activity context) {

        if ("1".equals(DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_OPEN"))) {
            initSDK(context, "com.sdk.douyou.fun.TouTiaoManagement");
        } else if ("2".equals(DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_OPEN"))) {
            initSDK(context, "com.sdk.douyou.fun.KuaiShouManagement");
        } else if ("3".equals(DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_OPEN"))) {
            initSDK(context, "com.sdk.douyou.fun.GdtManagement");
        }

    }

    private void initSDK(Activity context, String medium) {

        try {
            Class<?> channelClass = null;
            try {
                // The named class needs a public no-arg constructor and a public
                // initSDK(Activity). A missing class or method, or an exception thrown inside
                // initSDK, is caught and only logged. newInstance creates a fresh object, so the
                // class's static getInstance singleton is not the one initialised.
                channelClass = Class.forName(medium);
                Method method = channelClass.getMethod("initSDK", Activity.class);
                method.invoke(channelClass.newInstance(), context);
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
