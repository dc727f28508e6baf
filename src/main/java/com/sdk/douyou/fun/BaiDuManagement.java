/*
 * Wires the Baidu action library into the DouYou SDK so that activation, registration, purchase
 * and role events reach Baidu. initSDK calls getParams first, which reads three manifest values
 * and installs a result listener and an activity callback on the DouYou singleton. It then picks a
 * start-up path from a stored agreement flag. Activation, register and purchase are each sent to
 * the backend through BaLeApi.channelReport with an event code, and the matching Baidu call runs
 * only when the JSON reply has is_report equal to 1. Role updates are logged to Baidu directly,
 * and the backend is told afterward.
 */
package com.sdk.douyou.fun;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.adapter.DouYouSDKListenerAdapter;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.data.DouYouDataCollection;
import com.sdk.douyou.listen.DouyouActivityCallback;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuManagement {
    /**
     * Filled from manifest metadata by getParams and again by initBD. APPID and APPName are later
     * passed to BaiduAction.init, and Channel is only logged.
     */
    private int APPID ;
    private  String APPName ;
    private String Channel;
    private Boolean isInit = false;

    /**
     * Created lazily on the first getInstance call. Later calls return the same object, so the
     * stored manifest values persist between calls.
     */
    private static BaiDuManagement instance = null;
    public static BaiDuManagement getInstance() {
        if (instance == null) {
            instance = new BaiDuManagement();
        }

        return instance;
    }

    /**
     * getParams must run first, because it fills the fields and registers the listeners that
     * either start-up path relies on. The preferences file name is the package name joined with
     * the DouYou ad value, so each ad value keeps its own flag. A missing key reads as false and
     * takes the initBD path.
     */
    public void initSDK(Application context ){
        getParams(context);

        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(context.getApplicationContext().getPackageName() + DouYou.getInstance().getAd(context.getApplicationContext()), Context.MODE_PRIVATE);
        Boolean agreed = preferences.getBoolean(Constant.IsFirstTTAgree, false);
        Log.d("DouYou", "initBD-aBoolean: "+agreed);
        if (!agreed){
            // privacy not yet agreed: initialize with privacy status unset
            initBD(context);
        }else {
            // Once the flag is set, Baidu is started only if the backend activation check in init
            // approves it.
            init(context);
        }

    }

    /**
     * Differs from init in two ways: it starts Baidu at once with no backend call, and it passes
     * -1 instead of 1 to setPrivacyStatus. It also re-reads the three metadata values that
     * getParams has already stored.
     */
    private void initBD(Application context){

        APPID = DrarotiaPluginFactory.getInstance().getMetaData(context).getInt("DY_TOUTIAO_APP_ID");
        APPName = DrarotiaPluginFactory.getInstance().getMetaData(context).getString("DY_TOUTIAO_APP_NAME");
        Channel = DrarotiaPluginFactory.getInstance().getMetaData(context).getString("DY_TOUTIAO_CHANNEL");
        Log.d("DouYou", "initBD-APPID: "+APPID);
        Log.d("DouYou", "initBD-APPName: "+APPName);
        Log.d("DouYou", "initBD-Channel: "+Channel);
        Log.d("DouYou", "initBD- active");

        BaiduAction.setPrintLog(true);
        BaiduAction.enableClip(false);
        BaiduAction.disenableMiit(true);
        BaiduAction.init(context, APPID, APPName);
        BaiduAction.setActivateInterval(context, 7);
        BaiduAction.setPrivacyStatus(-1);
    }

    /**
     * Besides reading metadata, this installs this class's SDK listener and activity callback on
     * the DouYou singleton, so they are installed on each initSDK call.
     */
    private void getParams(Application context){
        APPID = DrarotiaPluginFactory.getInstance().getMetaData(context).getInt("DY_TOUTIAO_APP_ID");
        APPName = DrarotiaPluginFactory.getInstance().getMetaData(context).getString("DY_TOUTIAO_APP_NAME");
        Channel = DrarotiaPluginFactory.getInstance().getMetaData(context).getString("DY_TOUTIAO_CHANNEL");
        LogUtil.debug("baidu-APPID: "+ APPID);
        LogUtil.debug("baidu-APPName: "+ APPName);
        LogUtil.debug("baidu-Channel: "+ Channel);

        DouYou.getInstance().setSDKListener(new DouYouSDKListenerAdapter() {
            @Override
            public void onPayResult(int result, OrderInfoBean params) {
                // Only pay result 10 leads to a purchase report; other results are ignored. The
                // success flag passed on is the literal true.
                switch (result) {
                    case 10:
                        LogUtil.debug("baidu- pay success");
                        purchase(params, true);
                        LogUtil.debug("baidu- pay success");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onResult(int result, String data) {
                // Result 39 reports a registration and result 41 a role update built from
                // DouYouDataCollection's current role info. Other codes are ignored. The "wechat"
                // string is only logged by setRegister.
                switch (result) {
                    case 39:
                        LogUtil.debug("baidu- register success");
                        setRegister("wechat", true);
                        LogUtil.debug("baidu- register success");
                        break;
                    case 41:
                        LogUtil.debug("baidu- extra data");
                        setUpdateLevel(DouYouDataCollection.getInstance().getRoleInfoBean());
                        LogUtil.debug("baidu- extra data");
                        break;
                    default:
                        break;
                }
            }
        }) ;

        // Only onPause and onResume do anything, and they only log. Every other lifecycle hook is
        // empty.
        DouYou.getInstance().setActivityCallback(new DouyouActivityCallback() {
            @Override
            public void onCreate(Bundle paramBundle) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {
                LogUtil.debug("baidu- onPause: ");

            }

            @Override
            public void onResume() {
                LogUtil.debug("baidu- onResume: ");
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
            public void onWindowFocusChanged(boolean hasFocus) {

            }
        });
    }

    /**
     * Sends event code "0" with an empty second argument and the DouYou ad id. Baidu is
     * initialised only inside the success callback when is_report is 1. If the request fails or
     * the reply holds another value, Baidu is not started on this path.
     */
    private void init(Application context ){
        LogUtil.debug("baidu- sdk-V2.6.5 init: start ");
        Log.d("DouYou", "baidu- sdk-V2.6.5 init: start ");

        BaLeApi.getInstance().channelReport("0", "", DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                LogUtil.debug("baidu- active");
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    // optInt returns 0 when is_report is absent, so a reply without the field
                    // never starts Baidu.
                    int is_report = objdata.optInt("is_report",0);
                    LogUtil.debug("baidu-active-is_report: "+is_report);
                    if (is_report == 1) {
                        BaiduAction.setPrintLog(true);
                        BaiduAction.enableClip(false);
                        BaiduAction.disenableMiit(true);
                        // Uses the Application captured from init's parameter and the APPID and
                        // APPName that getParams stored earlier.
                        BaiduAction.init(context, APPID, APPName);
                        BaiduAction.setActivateInterval(context, 7);
                        BaiduAction.setPrivacyStatus(1);
                        Log.d("DouYou", "百度初始化完毕");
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

        LogUtil.debug("baidu-  sdk init: end");
    }

    /**
     * Sends event code "1" with an empty second argument. The Baidu REGISTER action is logged only
     * when the reply has is_report 1, and a reply that is not JSON is only printed.
     */
    private void setRegister(String method, boolean is_success){
        BaLeApi.getInstance().channelReport("1","", DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                LogUtil.debug("baidu- setRegister");
                LogUtil.debug("baidu- method: " + method);
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    int is_report = objdata.optInt("is_report",0);
                    LogUtil.debug("baidu- setRegister-is_report: "+is_report);

                    if (is_report == 1) {
                        BaiduAction.logAction("REGISTER");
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
     * Sends event code "2" with the order's getXxx value. The amount Baidu receives comes from the
     * reply's float_report_money and not from the order's own price, which is only logged.
     */
    private void purchase(OrderInfoBean params, boolean is_success){
        BaLeApi.getInstance().channelReport("2",params.getXxx(), DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                LogUtil.debug("baidu- purchase: " + is_success );
                // This runs before the try, so a null or non-numeric order money throws out of the
                // callback before the reply is parsed. intValue truncates, so "6.90" logs as 6.
                LogUtil.debug("baidu- price: " + Double.valueOf(params.getCpOrderMoney().trim()).intValue() +"元");
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    int is_report = objdata.optInt("is_report",0);
                    // A missing field gives "", and Double.valueOf("") throws
                    // NumberFormatException, which the catch below handles like bad JSON.
                    String report_money_str = objdata.optString("float_report_money","");
                    float report_money = Double.valueOf(report_money_str).floatValue();
                    LogUtil.debug("baidu- purchase-is_report: "+is_report);
                    LogUtil.debug("baidu- purchase-report_money: "+Math.round(report_money*100));

                    if(is_report==1){
                        JSONObject actionParam = new JSONObject();
                        // purchase_money is in hundredths of the backend amount, rounded to the
                        // nearest: 12.34 gives 1234.
                        actionParam.put("purchase_money", Math.round(report_money*100));
                        BaiduAction.logAction("PURCHASE", actionParam);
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
     * Type 0 returns before anything is sent. For other types, the Baidu action name is the type
     * number as text: type 3 logs action "3" with the role id under cp_role_id. This happens
     * without waiting for the backend, and the reply to the code "3" report that follows is
     * ignored.
     */
    private  void setUpdateLevel(RoleInfoBean data){

        LogUtil.debug("baidu- setUpdateLevel");
        LogUtil.debug("baidu- dataType: "+  data.getType());
        if (data.getType()==0){
            return;
        }
        JSONObject ext = new JSONObject();
        try {
            ext.put("cp_role_id", data.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaiduAction.logAction(String.valueOf(data.getType()), ext);

        BaLeApi.getInstance().channelReport("3","", DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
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
