/*
 * Forwards game SDK events to the AppLog attribution SDK, and gates each event on a server reply
 * from BaLeApi.channelReport. initSDK reads the app id, name and channel from manifest meta-data
 * and builds an InitConfig. AppLog.init runs only when the activation reply has is_report equal to
 * 1, so the AppLog and GameReportHelper calls that follow depend on that reply. initSDK then
 * registers a DouYou listener that routes pay success, registration and role-data results to
 * purchase, setRegister and setUpdateLevel. It also registers an activity callback that forwards
 * pause and resume to AppLog.
 */
package com.sdk.douyou.fun;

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
 * 头条上报类
 */
public class TouTiaoManagement {


    /**
     * Created on the first getInstance call. ThirdTouTiao builds its own instance with the no-arg
     * constructor instead of calling getInstance.
     */
    private static TouTiaoManagement instance;
    private Activity activity;

    private String APPID;
    private String APPName;
    private String Channel;
    /**
     * Device, install and session ids read back from AppLog. init reads them before AppLog.init
     * has run, and setRegister and purchase refresh them.
     */
    private String did;
    private String iid;
    private String ssid;

    public static TouTiaoManagement getInstance() {
        if (instance == null) {
            instance = new TouTiaoManagement();
        }
        return instance;
    }


    /**
     * 初始化头条 SDK
     */
    public void initSDK(final Activity context) {

        activity = context;
        getParams(context);
        init(context);
    }

    private void getParams(Activity context) {
        // Same meta-data keys that KuaiShouManagement reads. APPName is only logged here, because
        // InitConfig takes just the id and channel.
        APPID = DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_APP_ID");
        APPName = DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_APP_NAME");
        Channel = DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_CHANNEL");
        Log.e("DYTouTiao", "APPID: " + APPID);
        Log.e("DYTouTiao", "APPName: " + APPName);
        Log.e("DYTouTiao", "Channel: " + Channel);
    }

    private void init(final Activity context) {
        Log.e("DYTouTiao", "toutiao  sdk-V6.14.3 init: start ");
        // The activation callback below captures this config, so every setting must be applied
        // before channelReport is sent.
        final InitConfig config = new InitConfig(APPID, Channel);

        config.setUriConfig(0);

        //本地日志输出
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.e("DYTouTiao", "s:" + s);
            }
        });

        config.setEnablePlay(true);

        config.setAbEnable(true);

        config.setAutoStart(true);

        //关闭采集imei
        config.setImeiEnable(false);

        //开启全埋点
        config.setAutoTrackEnabled(true);

        //开启日志
        config.setLogEnable(true);

        //日志加密压缩
        AppLog.setEncryptAndCompress(true);

        // These ids are read before AppLog.init, which only happens later inside the server reply.
        ssid = AppLog.getSsid();
        did = AppLog.getDid();
        iid = AppLog.getIid();

        //active
        BaLeApi.getInstance().channelReport("0", "", DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {

                Log.e("DYTouTiao", "active");
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    int is_report = objdata.optInt("is_report", 0);

                    Log.e("DYTouTiao", "active-is_report: " + is_report);

                    // AppLog.init runs inside the reply. If is_report is missing or not 1, or the
                    // reply is not JSON, AppLog is not initialised here.
                    if(is_report == 1){
                        AppLog.init(context, config);//激活
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Fail(String error) {
                // A failed request is only logged, so AppLog.init is not called.
                LogUtil.debug(error);
            }
        });
        Log.e("DYTouTiao", "toutiao sdk init: end");


        // Codes not handled below are ignored. Registration always passes "wechat" and true,
        // whatever msg says.
        DouYou.getInstance().setSDKListener(new DouYouSDKListenerAdapter() {
            @Override
            public void onPayResult(int status, OrderInfoBean orderInfo) {
                switch (status) {
                    case 10: // 支付成功
                        Log.e("DYTouTiao", "pay success");
                        purchase(orderInfo, true);  //下单
                        Log.e("DYTouTiao", "toutiao pay success");
                        break;
                }
            }

            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 39: // 注册成功
                        Log.e("DYTouTiao", "register success");
                        setRegister("wechat", true);    //注册
                        Log.e("DYTouTiao", "toutiao register success");
                        break;
                    case 41: // 角色数据上报
                        Log.e("DYTouTiao", "extra data");
                        // Role data is read from the shared DouYouDataCollection when the 41
                        // result arrives.
                        setUpdateLevel(DouYouDataCollection.getInstance().getRoleInfoBean());   //上报角色信息
                        Log.e("DYTouTiao", "toutiao extra data");
                        break;
                }
            }
        });

        // Only pause and resume reach AppLog, and both pass the Activity given to initSDK,
        // captured as context.
        DouYou.getInstance().setActivityCallback(new DouyouActivityCallback() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {
                Log.e("DYTouTiao", "onPause: ");
                AppLog.onPause(context);
            }

            @Override
            public void onResume() {
                Log.e("DYTouTiao", "onResume: ");
                AppLog.onResume(context);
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
     * Refreshes the ids, then sends channel report "1". When is_report is 1,
     * GameReportHelper.onEventRegister is called with the literal "wechat", so method only appears
     * in the log.
     */
    private void setRegister(String method, boolean is_success) {
        ssid = AppLog.getSsid();
        did = AppLog.getDid();
        iid = AppLog.getIid();

        //register api
        BaLeApi.getInstance().channelReport("1", "", DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {

                Log.e("DYTouTiao", "setRegister");
                Log.e("DYTouTiao", "method: " + method);
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    int is_report = objdata.optInt("is_report", 0);

                    Log.e("DYTouTiao", "setRegister-is_report: " + is_report);

                    if(is_report == 1){
                        GameReportHelper.onEventRegister("wechat", is_success); //注册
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

    /**
     * Registers an OAID observer on every purchase that only logs the id, then sends channel
     * report "2" with params.getXxx(). The reply decides both whether the purchase event is sent
     * and its amount.
     */
    private void purchase(final OrderInfoBean params, final boolean is_success) {

        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                //toutiao oaid 异步回调
                Log.e("DYTouTiao", "头条自己生成的oaid : " + oaid.id);
            }
        });


        ssid = AppLog.getSsid();
        did = AppLog.getDid();
        iid = AppLog.getIid();
        //pay api
        BaLeApi.getInstance().channelReport("2", params.getXxx(),DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                Log.e("DYTouTiao", "purchase: " + is_success);
                // getCpOrderMoney must hold a number. It is trimmed, parsed and truncated for the
                // log, so "6.99" logs as 6元.
                Log.e("DYTouTiao", "price: " + (int) Double.valueOf(params.getCpOrderMoney().trim()).doubleValue() + "元");
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    int is_report = objdata.optInt("is_report", 0);
                    // Unlike the Kuaishou reporter this reads report_money; absent yields "" and a
                    // NumberFormatException, caught like bad JSON, so game_addiction is not sent.
                    String report_money_str = objdata.optString("report_money","");
                    // The amount is truncated to int before use, so "12.9" from the server gives
                    // 12 in the log and in onEventPurchase.
                    float report_money = Double.valueOf(report_money_str).floatValue();

                    LogUtil.debug("DYTouTiao- purchase-is_report: " + is_report);
                    LogUtil.debug("DYTouTiao- purchase-report_money: " + (int) report_money);

                    if (is_report == 1) {
                        // The product name is passed as both of the first two arguments, with
                        // quantity 1, null as the fifth argument and ¥ as the currency. The only
                        // caller passes true for is_success.
                        GameReportHelper.onEventPurchase(params.getProductName(), params.getProductName(), params.getProductId(), 1, null, "¥", is_success, (int) report_money); //下单
                    }

                    // This check runs regardless of is_report. The truncated order money must
                    // equal 30, so "30.00" and "30.9" send game_addiction while "29.99" does not.
                    if ((int) Double.valueOf(params.getCpOrderMoney().trim()).doubleValue() == 30) {
                        JSONObject paramsObj = new JSONObject();
                        try {
                            paramsObj.put("origin_event", "game_addiction");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppLog.onEventV3("game_addiction", paramsObj);  //防沉迷充值上报
                        Log.e("DYTouTiao", "game_addiction:" + paramsObj.toString());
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
     * Reports role events by RoleInfoBean type. Type 0 stops with no report; 2 sends
     * onEventCreateGameRole with the role id. Every other type, including 1 and 3, sends
     * onEventUpdateLevel with the parsed level before channel report "3" goes out.
     */
    private void setUpdateLevel(RoleInfoBean data) {
        Log.e("DYTouTiao", "setUpdateLevel");
        Log.e("DYTouTiao", "dataType: " + data.getType());
        if (data.getType() == 0) {
            return;
        } else if (data.getType() == 2) {
            GameReportHelper.onEventCreateGameRole(data.getId());  //创建角色事件
        } else {
            // getLevel must be a decimal integer string. Integer.parseInt throws otherwise, and
            // the channel report below is not sent.
            GameReportHelper.onEventUpdateLevel(Integer.parseInt(data.getLevel()));     //升级事件
        }

        //upgrade api
        BaLeApi.getInstance().channelReport("3", "",DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            // The reply is not read here, because the GameReportHelper event above was sent
            // without waiting for is_report.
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
