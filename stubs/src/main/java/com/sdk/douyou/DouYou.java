// Stand-in for the host game SDK's entry point (com.sdk.douyou.DouYou), a sign-in and billing SDK.
// It keeps the listener and activity callback set last and hands them the events that the host's
// part (a test or the example) passes in, if one is set; it sends no event by itself.
package com.sdk.douyou;

import android.content.Context;

import com.sdk.douyou.adapter.DouYouSDKListenerAdapter;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.listen.DouyouActivityCallback;

public class DouYou {
    private static DouYou instance;
    private DouYouSDKListenerAdapter listener;
    private DouyouActivityCallback activityCallback;
    private String adId = "";

    public static DouYou getInstance() {
        if (instance == null) {
            instance = new DouYou();
        }
        return instance;
    }

    public void setSDKListener(DouYouSDKListenerAdapter listener) {
        this.listener = listener;
    }

    public void setActivityCallback(DouyouActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onPayResult(int code, OrderInfoBean order) {
        if (listener != null) {
            listener.onPayResult(code, order);
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public String getAd(Context context) {
        return adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
