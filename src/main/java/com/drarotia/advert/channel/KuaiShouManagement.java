/*
 * Reports activation, registration, purchases and page resume and pause to TurboAgent. initSDK
 * stores the Activity and reads the app ID, name and channel from metadata. init then builds a
 * TurboConfig from those values, starts TurboAgent and reports the app as active at once. It also
 * registers a DouYou listener that maps result code 39 to a registration and pay code 10 to a
 * payment, plus an activity callback that forwards only resume and pause. getParams must run
 * before init, or the builder receives null fields.
 */
package com.drarotia.advert.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.adapter.DouYouSDKListenerAdapter;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.listen.DouyouActivityCallback;
import com.sdk.douyou.util.DouYouSDKTools;

public class KuaiShouManagement {

    private Activity activity;
    private String APPID;
    private String APPName;
    private String Channel;

    private static KuaiShouManagement instance;


    public KuaiShouManagement() {
    }

    public static KuaiShouManagement getInstance() {
        if (instance == null) {
            instance = new KuaiShouManagement();
        }
        return instance;
    }


    /**
     * 初始化
     */
    public void initSDK(Activity baLe_activity) {
        activity = baLe_activity;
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
        Log.d("DouYou", "kuaishou-APPID: " + APPID);
        Log.d("DouYou", "kuaishou-APPName: " + APPName);
        Log.d("DouYou", "kuaishou-Channel: " + Channel);
    }

    private void init(Activity baLe_activity) {
        Log.d("DouYou", "kuaishou- sdk-V1.0.14 init: start ");
        // The config carries the ID, name and channel read by getParams and enables debug mode;
        // every later TurboAgent call in this class depends on this init having run.
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(baLe_activity)
                .setAppId(APPID)
                .setAppName(APPName)

                .setAppChannel(Channel)
                .setEnableDebug(true)
                .build());
        // Reported right after init, once per initSDK call.
        TurboAgent.onAppActive();


        Log.d("DouYou", "kuaishou-  sdk init: end");
        DouYou.getInstance().setSDKListener(new DouYouSDKListenerAdapter() {


            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 39:
                        Log.d("DouYou", "kuaishou- register success");
                        setRegister("wechat", true);
                        Log.d("DouYou", "kuaishou- toutiao register success");
                        break;
                }
            }

            @Override
            public void onPayResult(int code, OrderInfoBean params) {
                switch (code) {
                    case 10:

                        Log.d("DouYou", "kuaishou- pay success");

                        purchase(params, true);
                        Log.d("DouYou", "kuaishou- pay success");
                        break;
                }
            }
        });


        // Of all the lifecycle hooks, only onResume and onPause do anything: they forward page
        // resume and page pause to TurboAgent, and every other hook is left empty.
        DouYou.getInstance().setActivityCallback(new DouyouActivityCallback() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

                Log.d("DouYou", "kuaishou- onResume: ");
                TurboAgent.onPageResume();
            }

            @Override
            public void onPause() {
                Log.d("DouYou", "kuaishou- onPause: ");
                TurboAgent.onPagePause();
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
        // Reports registration with no arguments; method and is_success are not passed on.
        TurboAgent.onRegister();
    }


    /**
     * 支付上报
     */
    private void purchase(OrderInfoBean params, boolean is_success) {
        String report_money_str = params.getTrue_money(); //单位：￥
        // Parses through Double and then narrows to float; a null or non-numeric string throws out
        // of the pay callback before onPay is reached.
        float report_money = Double.valueOf(report_money_str).floatValue();
        Log.d("DouYou", "report_money=" + report_money);
        TurboAgent.onPay(report_money);

    }


}
