// Stand-in for the host game SDK's listener base class: both events do nothing until overridden.
package com.sdk.douyou.adapter;

import com.sdk.douyou.bean.OrderInfoBean;

public class DouYouSDKListenerAdapter {
    public void onResult(int code, String msg) {
    }

    public void onPayResult(int code, OrderInfoBean order) {
    }
}
