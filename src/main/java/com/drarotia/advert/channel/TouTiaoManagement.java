/*
 * Sets up AppLog with an ID and channel taken from metadata, then reports registrations, purchases
 * and page resume and pause through it. initSDK runs getParams to fill the fields, and init builds
 * an InitConfig and starts AppLog. init then registers two DouYou hooks: an SDK listener that maps
 * result code 39 to a registration event and pay code 10 to a purchase event, and an activity
 * callback that forwards resume and pause for the Activity given to initSDK.
 */
package com.drarotia.advert.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.adapter.DouYouSDKListenerAdapter;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.listen.DouyouActivityCallback;
import com.sdk.douyou.util.DouYouSDKTools;

public class TouTiaoManagement {
    private String APPName;
    private String APPID;
    private String Channel;
    private static TouTiaoManagement instance;


    public TouTiaoManagement() {
    }

    public static TouTiaoManagement getInstance() {
        if (instance == null) {
            instance = new TouTiaoManagement();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void initSDK(Activity baLe_activity) {
        getParams(baLe_activity);
        init(baLe_activity);
    }

    /**
     * 初始化参数
     */
    private void getParams(Activity baLe_activity) {
        APPID = DouYouSDKTools.getMetaData(baLe_activity, "DY_TOUTIAO_APP_ID");
        APPName = DouYouSDKTools.getMetaData(baLe_activity, "DY_TOUTIAO_APP_NAME");
        Channel = DouYouSDKTools.getMetaData(baLe_activity, "DY_TOUTIAO_CHANNEL");

        Log.e("DYTouTiao", "APPID: " + APPID);
        Log.e("DYTouTiao", "APPName: " + APPName);
        Log.e("DYTouTiao", "Channel: " + Channel);

    }

    /**
     * 正常初始化
     */
    private void init(Activity baLe_activity) {
        Log.e("DYTouTiao", "toutiao  sdk-V6.14.3 init: start ");
        // InitConfig takes only the ID and channel, so getParams must have run first or both are
        // null here.
        InitConfig config = new InitConfig(APPID, Channel);
        config.setUriConfig(0);
        // Routes AppLog's internal messages to logcat under the DYTouTiao tag; the throwable is
        // not logged.
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.e("DYTouTiao", "s:" + s);
            }
        });
        config.setEnablePlay(true);
        config.setAbEnable(true);  // 是否开启Ab实验
        config.setAutoStart(true);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(true);


        //数据加密配置
        AppLog.setEncryptAndCompress(true);
        AppLog.init(baLe_activity, config);
        Log.e("DYTouTiao", "toutiao sdk init: end");
        DouYou.getInstance().setSDKListener(new DouYouSDKListenerAdapter() {
            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 39:
                        Log.e("DYTouTiao", "register success");
                        setRegister("wechat", true);
                        Log.e("DYTouTiao", "toutiao register success");
                        break;
                }
            }

            @Override
            public void onPayResult(int code, OrderInfoBean params) {
                switch (code) {
                    case 10:

                        Log.e("DYTouTiao", "pay success");
                        purchase(params, true);
                        Log.e("DYTouTiao", "toutiao pay success");
                        break;
                }
            }
        });

        // The callback captures the Activity passed to initSDK, so resume and pause are reported
        // against that Activity even if another one is in front.
        DouYou.getInstance().setActivityCallback(new DouyouActivityCallback() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

                Log.e("DYTouTiao", "onResume: ");
                AppLog.onResume(baLe_activity);
            }

            @Override
            public void onPause() {
                Log.e("DYTouTiao", "onPause: ");
                AppLog.onPause(baLe_activity);
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onCreate(Bundle savedInstanceState) {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onNewIntent(Intent newIntent) {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onSaveInstanceState(Bundle paramBundle) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            }


        });
    }


    /**
     * 注册上报
     */
    private void setRegister(String method, boolean is_success) {
        // Uses the fixed method string wechat and passes is_success through; the listener always
        // calls this with true.
        GameReportHelper.onEventRegister("wechat", is_success);
    }


    /**
     * 支付上报
     */
    private void purchase(OrderInfoBean params, boolean is_success) {
        String report_money_str = params.getTrue_money(); //单位：￥
        // report_money is only logged; the reported amount is parsed again from the string below.
        float report_money = Double.valueOf(report_money_str).floatValue();
        Log.d("DouYou", "report_money=" + report_money);

        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {

                Log.e("DYTouTiao", "头条自己生成的oaid : " + oaid.id);
            }
        });
        GameReportHelper.onEventPurchase(
                params.getProductName(),
                params.getProductName(),
                params.getProductId(),
                1, // 数量
                null, // 支付方式
                "¥", is_success, // 支付结果
                Double.valueOf(params.getTrue_money()).intValue()); // 支付金额


    }


}
