/*
 * Connects the GDT action library to the DouYou SDK for conversion reporting. initSDK keeps the
 * Activity and reads three manifest strings. init then starts GDT right away, installs a privacy
 * controller and asks the backend whether to log app start. It also registers a result listener
 * and an activity callback on the DouYou singleton. Registration and purchase go to the backend
 * first and reach GDT only when the reply's is_report is 1. Role creation and level changes go to
 * GDT at once, and the backend is notified afterward.
 */
package com.sdk.douyou.fun;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.adapter.DouYouSDKListenerAdapter;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.data.DouYouDataCollection;
import com.sdk.douyou.listen.DouyouActivityCallback;
import com.sdk.douyou.util.DeviceUtil;
import com.sdk.douyou.util.DouYouSDKTools;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtManagement {
    private String APPID;
    private String APPName;
    private String Channel;
    private static GdtManagement instance = null;
    /**
     * Created lazily on first use. Later calls return the same object, so the stored Activity and
     * metadata are shared.
     */
    public static GdtManagement getInstance() {
        if (instance == null) {
            instance = new GdtManagement();
        }
        return instance;
    }

    /**
     * The Activity must be stored before init runs, because GDTAction.init and the privacy
     * controller read the activity field, not the parameter.
     */
    public void initSDK(Activity context ){

        activity = context;

        getParams(context);
        init(context);
    }

    /**
     * DouYouSDKTools.getMetaData yields strings, so APPID is held as text here and passed to
     * GDTAction.init unchanged with the name and channel.
     */
    private void getParams(Activity context){
        APPID = DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_APP_ID") ;
        APPName = DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_APP_NAME") ;
        Channel = DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_CHANNEL");
        LogUtil.debug("gdt-APPID: "+ APPID);
        LogUtil.debug("gdt-APPName: "+ APPName);
        LogUtil.debug("gdt-Channel: "+ Channel);
    }
    /**
     * Kept for the singleton's lifetime. The privacy controller reads it each time GDT asks for a
     * device id.
     */
    private Activity activity;
    private void init(Activity context ){

        LogUtil.debug("gdt- sdk-V1.8.8 init: start ");

        // GDT starts unconditionally, before any backend reply. Only the START_APP action waits
        // for is_report.
        GDTAction.init(activity, APPID, APPName, Channel);
        // The controller refuses phone-state access and returns the Android ID from DeviceUtil
        // where GDT asks for an IMEI.
        GDTAction.setPrivateController(new PrivateController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getDevImei() {
                return DeviceUtil.getAndroidId(activity);
            }
        });

        // Event code "0" with an empty second argument. optInt gives 0 when is_report is absent,
        // and START_APP is then skipped.
        BaLeApi.getInstance().channelReport("0", "", DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                LogUtil.debug("gdt- active");
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    int is_report = objdata.optInt("is_report",0);
                    LogUtil.debug("gdt-active-is_report: "+is_report);
                    if (is_report == 1) {
                        GDTAction.logAction("START_APP");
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
        LogUtil.debug("gdt-  sdk init: end");

        // Installed after the activation request is sent. Pay result 10 leads to purchase, result
        // 39 to setRegister, and result 41 to setUpdateLevel with DouYouDataCollection's role
        // info. Other codes are ignored.
        DouYou.getInstance().setSDKListener(new DouYouSDKListenerAdapter() {
            @Override
            public void onPayResult(int result, OrderInfoBean params) {
                switch (result) {
                    case 10:
                        LogUtil.debug("gdt- pay success");
                        purchase(params, true);
                        LogUtil.debug("gdt- pay success");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onResult(int result, String data) {
                switch (result) {
                    case 39:
                        LogUtil.debug("gdt- register success");
                        setRegister("wechat", true);
                        LogUtil.debug("gdt- register success");
                        break;
                    case 41:
                        LogUtil.debug("gdt- extra data");
                        setUpdateLevel(DouYouDataCollection.getInstance().getRoleInfoBean());
                        LogUtil.debug("gdt- extra data");
                        break;
                    default:
                        break;
                }
            }
        }) ;

        // Only onPause and onResume act, and they only log. All other hooks are empty.
        DouYou.getInstance().setActivityCallback(new DouyouActivityCallback() {
            @Override
            public void onCreate(Bundle paramBundle) {

            }

            @Override
            public void onStart() {

            }
            @Override
            public void onPause() {
                LogUtil.debug("gdt- onPause: ");

            }

            @Override
            public void onResume() {
                LogUtil.debug("gdt- onResume: ");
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
     * Sends event code "1". On is_report 1, GDT receives a registration under the fixed name
     * "bale" with success true, whatever method string was passed; that string is only logged.
     */
    private void setRegister(String method, boolean is_success){
        BaLeApi.getInstance().channelReport("1","", DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                LogUtil.debug("gdt- setRegister");
                LogUtil.debug("gdt- method: " + method);
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    int is_report = objdata.optInt("is_report",0);
                    LogUtil.debug("gdt- setRegister-is_report: "+is_report);
                    if (is_report == 1) {
                        ActionUtils.onRegister("bale", true);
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
     * Event code "2" carries the order's getXxx value. The GDT amount comes from the reply's
     * float_report_money, not the order's own price. The price is only logged, truncated by
     * intValue, so "6.90" prints as 6.
     */
    private void purchase(OrderInfoBean params, boolean is_success){
        BaLeApi.getInstance().channelReport("2",params.getXxx(), DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                LogUtil.debug("gdt- purchase: " + is_success );
                // This parse runs before the try, so a null or non-numeric order money throws out
                // of the callback before the reply is read.
                LogUtil.debug("gdt- price: " + Double.valueOf(params.getCpOrderMoney().trim()).intValue() +"元");
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    int is_report = objdata.optInt("is_report",0);
                    // An empty or missing value makes Double.valueOf throw NumberFormatException,
                    // which the catch below handles like bad JSON.
                    String report_money_str = objdata.optString("float_report_money","");
                    float report_money = Double.valueOf(report_money_str).floatValue();
                    LogUtil.debug("gdt- purchase-is_report: "+is_report);
                    LogUtil.debug("gdt- purchase-report_money: "+Math.round(report_money*100));
                    if(is_report==1){
                        // The product name fills all three item fields. The amount is rounded to
                        // hundredths, so 12.34 becomes 1234.
                        ActionUtils.onPurchase(params.getProductName(), params.getProductName(),
                                params.getProductName(), 1, "支付", "CNY", Math.round(report_money*100), true);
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
     * Type 0 returns early. Type 2 reports role creation with the nickname, and type 3 reports a
     * level change. Any other nonzero type sends nothing to GDT but still sends backend code "3".
     */
    private  void setUpdateLevel(RoleInfoBean data){
        LogUtil.debug("gdt- setUpdateLevel");
        LogUtil.debug("gdt- dataType: "+  data.getType());
        if (data.getType()==0){
            return;
        }
        if(data.getType()==2){
            ActionUtils.onCreateRole(data.getNickname());
        } else if (data.getType()==3) {
            // Integer.parseInt throws NumberFormatException for a level such as "" or "12a".
            // Nothing here catches it, so the backend report below is then not sent.
            ActionUtils.onUpdateLevel(Integer.parseInt(data.getLevel()));
        }
        // The reply is ignored, and only a failure message is logged.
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
