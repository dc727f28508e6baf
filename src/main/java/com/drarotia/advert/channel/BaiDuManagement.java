/*
 * Reports app activation, registration and purchase events through BaiduAction, starting from an
 * Application rather than an Activity. initSDK first reads the app ID, name and channel from
 * manifest metadata and registers a DouYou SDK listener. It then reads an agreement flag from
 * shared preferences to pick one of two init paths, whose BaiduAction calls differ only in the
 * privacy status they set. From then on, result code 39 becomes a REGISTER action and pay result
 * code 10 becomes a PURCHASE action carrying the amount in fen.
 */
package com.drarotia.advert.channel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.adapter.DouYouSDKListenerAdapter;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.fun.DrarotiaPluginFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuManagement {
    private String APPName;
    /**
     * Read from metadata as an int, unlike the other channel classes, which read their IDs as
     * strings.
     */
    private int APPID;
    private String Channel;
    private static BaiDuManagement instance;
    private Boolean isInit = false;
    public BaiDuManagement() {
    }
    /**
     * Returns the shared instance and creates it on first call; ThirdTouTiao instead builds a
     * fresh object reflectively with newInstance, so that instance is not this one.
     */
    public static BaiDuManagement getInstance() {
        if (instance == null) {
            instance = new BaiDuManagement();
        }
        return instance;
    }
    /**
     * 初始化
     */
    public void initSDK(Application baLe_application) {
        getParams(baLe_application);
        Context context = baLe_application.getApplicationContext();
        // The preferences file name is the package name followed by DouYou's getAd value, so the
        // flag is read per that value; a missing flag reads as false and selects the
        // not-yet-agreed path through initBD.
        SharedPreferences sharedPreferences = context.getSharedPreferences
                (context.getApplicationContext().getPackageName() + DouYou.getInstance().getAd(baLe_application.getApplicationContext()), Context.MODE_PRIVATE);
        Boolean agreed = sharedPreferences.getBoolean(Constant.IsFirstTTAgree, false);
        Log.d("DouYou", "initBD-aBoolean: " + agreed);
        if(!agreed){
            initBD(baLe_application);
        }else{
            init(baLe_application);
        }
    }

    // 用户尚未同意隐私政策时初始化sdk
    private void initBD(Application baLe_application) {
        // Reads the same three metadata values that getParams has just stored, so the fields keep
        // identical values.
        APPID = DrarotiaPluginFactory.getInstance().getMetaData(baLe_application).getInt("DY_TOUTIAO_APP_ID");
        APPName = DrarotiaPluginFactory.getInstance().getMetaData(baLe_application).getString("DY_TOUTIAO_APP_NAME");
        Channel = DrarotiaPluginFactory.getInstance().getMetaData(baLe_application).getString("DY_TOUTIAO_CHANNEL");
        Log.d("DouYou", "initBD-APPID: " + APPID);
        Log.d("DouYou", "initBD-APPName: " + APPName);
        Log.d("DouYou", "initBD-Channel: " + Channel);
        Log.d("DouYou", "initBD- active");
        BaiduAction.setPrintLog(true);  //true,sdk控制台输出日志
        BaiduAction.enableClip(false);

        BaiduAction.disenableMiit(true);
        BaiduAction.init(baLe_application, APPID, APPName);
        // 设置7天间隔
        BaiduAction.setActivateInterval(baLe_application, 7);
        // 隐私保护: 还没有获得合法权限之前视为未同意隐私政策
        BaiduAction.setPrivacyStatus(-1);
    }
    /**
     * 初始化参数
     */
    private void getParams(Application baLe_application) {
        APPID = DrarotiaPluginFactory.getInstance().getMetaData(baLe_application).getInt("DY_TOUTIAO_APP_ID");
        APPName = DrarotiaPluginFactory.getInstance().getMetaData(baLe_application).getString("DY_TOUTIAO_APP_NAME");
        Channel = DrarotiaPluginFactory.getInstance().getMetaData(baLe_application).getString("DY_TOUTIAO_CHANNEL");
        Log.d("DouYou", "baidu-APPID: " + APPID);
        Log.d("DouYou", "baidu-APPName: " + APPName);
        Log.d("DouYou", "baidu-Channel: " + Channel);

        // The listener turns DouYou callbacks into BaiduAction reports; result and pay codes other
        // than the ones in the switches are ignored.
        DouYou.getInstance().setSDKListener(new DouYouSDKListenerAdapter() {
            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 39:
                        Log.d("DouYou", "baidu- register success");
                        setRegister("wechat", true);
                        Log.d("DouYou", "baidu- register success");
                        break;
                }
            }

            @Override
            public void onPayResult(int code, OrderInfoBean params) {
                switch (code) {
                    case 10:

                        Log.d("DouYou", "baidu- pay success");
                        // The amount arrives as a decimal string and is trimmed before parsing; a
                        // null or non-numeric value throws out of this callback before anything is
                        // reported.
                        payment(Double.valueOf(params.getTrue_money().trim()).doubleValue());
                        Log.d("DouYou", "baidu- pay success");
                        break;
                }
            }

        });
    }
    /**
     * 正常初始化
     */
    private void init(Application baLe_application) {
        Log.d("DouYou", "baidu- sdk-V2.6.5 init: start ");
        BaiduAction.setPrintLog(true);
        BaiduAction.enableClip(false);
        BaiduAction.disenableMiit(true);
        BaiduAction.init(baLe_application, APPID, APPName);
        BaiduAction.setActivateInterval(baLe_application, 7);
        // 已经得到用户合规授权
        BaiduAction.setPrivacyStatus(1);
        Log.d("DouYou", "baidu-  sdk init: end");

    }

    /**
     * 注册上报
     */
    private void setRegister(String method, boolean is_success) {
        Log.d("DouYou", "baidu- sdk-V2.6.5 setRegister: start ");
        BaiduAction.logAction("REGISTER");
    }

    /**
     * 支付上报
     */
    private void payment(double true_money) {
        Log.d("DouYou", "baidu- sdk-V2.6.5 purchase: start ");
        Log.d("DouYou", "true_money=" + true_money);

        JSONObject actionParam = new JSONObject();

        try {
            // Converts yuan to fen, rounded to the nearest fen, so 19.99 gives 1999.
            actionParam.put("purchase_money", Math.round(true_money * 100));  //金额单位使用分
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        BaiduAction.logAction("PURCHASE", actionParam);

    }

}
