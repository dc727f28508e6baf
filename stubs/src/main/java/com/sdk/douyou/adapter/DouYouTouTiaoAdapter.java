// Stand-in for the host game SDK's base class of the ad plug-in: both starts do nothing until
// overridden.
package com.sdk.douyou.adapter;

import android.app.Activity;
import android.app.Application;

public class DouYouTouTiaoAdapter {
    public void init(Activity activity) {
    }

    public void initBDSDK(Application application, String medium) {
    }
}
