/*
 * Forwards game SDK events to the TurboAgent attribution SDK, and gates each event on a server
 * reply. initSDK reads the app id, name and channel from manifest meta-data and configures
 * TurboAgent with them. It then sends the activation report through BaLeApi.channelReport and
 * calls TurboAgent.onAppActive only if the JSON reply has is_report equal to 1. After that it
 * registers a DouYou listener that turns pay success, registration and role-data results into
 * purchase, setRegister and setUpdateLevel. It also registers an activity callback that forwards
 * pause and resume to TurboAgent. getParams must fill the config fields before init builds the
 * TurboConfig, which is why initSDK calls them in that order.
 */
package com.sdk.douyou.fun;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.adapter.DouYouSDKListenerAdapter;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.data.DouYouDataCollection;
import com.sdk.douyou.listen.DouyouActivityCallback;
import com.sdk.douyou.util.DouYouSDKTools;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快手上报类
 */
public class KuaiShouManagement {


    /**
     * Created on the first getInstance call. ThirdTouTiao does not go through getInstance; it
     * builds its own instance with the no-arg constructor.
     */
    private static KuaiShouManagement instance;
    private Activity activity;

    /**
     * Set by getParams from the same DY_TOUTIAO_APP_ID, DY_TOUTIAO_APP_NAME and DY_TOUTIAO_CHANNEL
     * meta-data keys that TouTiaoManagement reads, and read once when init builds the TurboConfig.
     */
    private String APPID;
    private String APPName;
    private String Channel;

    public static KuaiShouManagement getInstance() {
        if (instance == null) {
            instance = new KuaiShouManagement();
        }
        return instance;
    }


    /**
     * 初始化快手 SDK
     */
    public void initSDK(final Activity context) {

        activity = context;
        getParams(context);
        init(context);
    }

    private void getParams(Activity context) {
        APPID = DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_APP_ID");
        APPName = DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_APP_NAME");
        Channel = DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_CHANNEL");
        LogUtil.debug("kuaishou-APPID: " + APPID);
        LogUtil.debug("kuaishou-APPName: " + APPName);
        LogUtil.debug("kuaishou-Channel: " + Channel);
    }

    private void init(final Activity context) {
        LogUtil.debug("kuaishou- sdk-V1.0.14 init: start ");
        // TurboAgent is configured synchronously here, before the server check below, so only the
        // activation event depends on is_report, not the SDK setup.
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(APPID) // 设置 App Id
                .setAppName(APPName) // 设置 App Name
                .setAppChannel(Channel) // 设置发布渠道区分
                .setEnableDebug(true) // 开启调试模式
                .build());

        //active api
        BaLeApi.getInstance().channelReport("0", "",DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                LogUtil.debug("kuaishou- active");
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    // optInt falls back to 0 when is_report is missing or not numeric, so any
                    // reply without an explicit 1 skips activation. A reply that is not JSON at
                    // all throws JSONException and is only printed.
                    int is_report = objdata.optInt("is_report", 0);

                    LogUtil.debug("kuaishou-active-is_report: " + is_report);

                    if(is_report == 1){
                        TurboAgent.onAppActive(); //激活
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Fail(String error) {
                // A failed request is only logged. No TurboAgent event is sent and nothing
                // retries.
                LogUtil.debug(error);
            }
        });
        LogUtil.debug("kuaishou-  sdk init: end");


        // Status and result codes other than the ones handled below are ignored. Registration
        // always reports the method "wechat" with success true, whatever msg holds.
        DouYou.getInstance().setSDKListener(new DouYouSDKListenerAdapter() {
            @Override
            public void onPayResult(int status, OrderInfoBean orderInfo) {
                switch (status) {
                    case 10: // 支付成功
                        LogUtil.debug("kuaishou- pay success");
                        purchase(orderInfo, true);
                        LogUtil.debug("kuaishou- pay success");
                        break;
                }
            }
            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 39: // 注册成功
                        LogUtil.debug("kuaishou- register success");
                        setRegister("wechat", true);
                        LogUtil.debug("kuaishou- toutiao register success");
                        break;
                    case 41: // 角色数据上报
                        LogUtil.debug("kuaishou- extra data");
                        // Role data is taken from the shared DouYouDataCollection at the moment
                        // the 41 result arrives, not from msg.
                        setUpdateLevel(DouYouDataCollection.getInstance().getRoleInfoBean());
                        LogUtil.debug("kuaishou- toutiao extra data");
                        break;
                }
            }
        });

        // Only pause and resume are forwarded to TurboAgent page tracking; every other lifecycle
        // hook is an empty stub.
        DouYou.getInstance().setActivityCallback(new DouyouActivityCallback() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {
                LogUtil.debug("kuaishou- onPause: ");
                TurboAgent.onPagePause();
            }

            @Override
            public void onResume() {
                LogUtil.debug("kuaishou- onResume: ");
                TurboAgent.onPageResume();
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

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

            @Override
            public void onWindowFocusChanged(boolean paramBoolean) {

            }
        });
    }

    /**
     * Sends channel report "1" and calls TurboAgent.onRegister only when the reply's is_report is
     * 1. The method argument is only written to the log.
     */
    private void setRegister(String method, boolean is_success) {

        //register
        BaLeApi.getInstance().channelReport("1", "",DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                LogUtil.debug("kuaishou- setRegister");
                LogUtil.debug("kuaishou- method: " + method);

                try {
                    JSONObject objdata = new JSONObject(returnData);
                    int is_report = objdata.optInt("is_report", 0);

                    LogUtil.debug("kuaishou- setRegister-is_report: " + is_report);

                    if(is_report == 1){
                        TurboAgent.onRegister();    //注册
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Fail(String error) {
                LogUtil.debug(error);
            }
        });

    }


    //下单
    private void purchase(OrderInfoBean params, boolean is_success) {

        //pay api
        BaLeApi.getInstance().channelReport("2", params.getXxx(),DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                LogUtil.debug("kuaishou- purchase: " + is_success);
                // getCpOrderMoney must hold a number. It is trimmed, parsed as a double and
                // truncated for the log, so "6.99" logs as 6元.
                LogUtil.debug("kuaishou- price: " + (int) Double.valueOf(params.getCpOrderMoney().trim()).doubleValue() + "元");

                 try {
                     JSONObject objdata = new JSONObject(returnData);
                     int is_report = objdata.optInt("is_report", 0);  //0：关闭 1：开启
                     // The reported amount comes from the server reply's float_report_money, not
                     // from the order. It reaches onPay as a float without truncation, so "12.5"
                     // gives 12.5.
                     String report_money_str = objdata.optString("float_report_money","");
                     // An absent float_report_money yields "" and Double.valueOf throws
                     // NumberFormatException, which the catch below handles like bad JSON.
                     float report_money = Double.valueOf(report_money_str).floatValue();

                     LogUtil.debug("kuaishou- purchase-is_report: " + is_report);
                     LogUtil.debug("kuaishou- purchase-report_money: " + report_money);

                     if (is_report == 1) {
                         TurboAgent.onPay(report_money); // 支付
                     }

                 } catch (JSONException | NumberFormatException e) {
                     e.printStackTrace();
                 }



            }

            @Override
            public void Fail(String error) {
                LogUtil.debug(error);
            }
        });

    }

    /**
     * Reports role events by RoleInfoBean type. Type 0 stops before any report; 2 sends
     * onGameCreateRole with the nickname; 3 sends onGameUpgradeRole with the parsed level. Any
     * other type skips TurboAgent but still sends channel report "3".
     */
    private void setUpdateLevel(RoleInfoBean data) {

        LogUtil.debug("kuaishou- setUpdateLevel");
        LogUtil.debug("kuaishou- dataType: " + data.getType());

        if (data.getType() == 0) {
            return;
        } else if (data.getType() == 2) {
            TurboAgent.onGameCreateRole(data.getNickname()); // 创建角色
        } else if (data.getType() == 3) {
            // getLevel must be a decimal integer string. Integer.parseInt throws otherwise, before
            // the channel report below is reached.
            TurboAgent.onGameUpgradeRole(Integer.parseInt(data.getLevel()));  // 升级
        }

        //upgrade api
        BaLeApi.getInstance().channelReport("3", "",DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            // The reply is not read here, because TurboAgent was already called above without
            // waiting for is_report.
            @Override
            public void getData(String returnData) {

            }

            @Override
            public void Fail(String error) {
                LogUtil.debug(error);
            }
        });
    }


}
