/*
 * Forwards app start, registration, role creation, level-up and purchase events to GDTAction and
 * ActionUtils. initSDK stores the Activity and reads the app ID, name and channel from metadata as
 * strings. init then starts GDTAction, installs a privacy controller, logs START_APP and registers
 * a DouYou listener. That listener maps result code 39 to a registration report, 41 to a role
 * report built from DouYouDataCollection's current role, and pay code 10 to a purchase report. The
 * activity field must be set before init runs, because the init call and the privacy controller
 * both read it.
 */
package com.drarotia.advert.channel;

import android.app.Activity;
import android.util.Log;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.adapter.DouYouSDKListenerAdapter;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.data.DouYouDataCollection;
import com.sdk.douyou.util.DeviceUtil;
import com.sdk.douyou.util.DouYouSDKTools;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

public class GdtManagement {

    /**
     * Set by initSDK and read by the privacy controller each time GDTAction asks it for a device
     * ID.
     */
    private Activity activity;
    private String APPName;
    private String APPID;
    private String Channel;
    private static GdtManagement instance;


    public GdtManagement() {
    }

    public static GdtManagement getInstance() {
        if (instance == null) {
            instance = new GdtManagement();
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
        Log.d("DouYou", "gdt-APPID: " + APPID);
        Log.d("DouYou", "gdt-APPName: " + APPName);
        Log.d("DouYou", "gdt-Channel: " + Channel);
    }

    /**
     * 正常初始化
     */
    private void init(Activity baLe_activity) {
        Log.d("DouYou", "gdt- sdk-V1.8.8 init: start ");
        // Passes the activity field rather than the parameter; after initSDK both hold the same
        // object.
        GDTAction.init(activity, APPID, APPName, Channel);


        // Denies phone-state access and returns the Android ID where GDTAction asks for an IMEI.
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

        // Logged once per initSDK call, so calling initSDK twice reports START_APP twice.
        GDTAction.logAction("START_APP");
        Log.d("DouYou", "gdt-  sdk init: end");

        DouYou.getInstance().setSDKListener(new DouYouSDKListenerAdapter() {

            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 39:
                        Log.d("DouYou", "gdt- register success");
                        setRegister("wechat", true);
                        Log.d("DouYou", "gdt- register success");
                        break;
                    case 41:
                        Log.d("DouYou", "gdt- extra data");

                        // Passes the role the collection holds when the callback fires; a null
                        // bean would throw inside setUpdateLevel when getType is called.
                        setUpdateLevel(DouYouDataCollection.getInstance().getRoleInfoBean());
                        Log.d("DouYou", "gdt- extra data");
                        break;
                }
            }

            @Override
            public void onPayResult(int code, OrderInfoBean params) {
                switch (code) {
                    case 10:

                        Log.d("DouYou", "gdt- pay success");
                        purchase(params, true);
                        Log.d("DouYou", "gdt- pay success");
                        break;
                }
            }

        });

    }

    /**
     * 注册上报
     */
    private void setRegister(String method, boolean is_success) {
        // Reports the fixed method string bale with success true, whatever arguments are passed.
        ActionUtils.onRegister("bale", true);

    }


    /**
     * 支付上报
     */
    private void purchase(OrderInfoBean params, boolean is_success) {
        String report_money_str = params.getTrue_money(); //单位：￥
        // The amount is sent in fen, rounded to the nearest fen; for example 6.0 reports 600.
        float report_money = Double.valueOf(report_money_str).floatValue();
        Log.d("DouYou", "report_money=" + report_money);
        ActionUtils.onPurchase(
                params.getProductName(),
                params.getProductName(),
                params.getProductName(),
                1, // 数量
                "支付", // 支付方式
                "CNY", // 货币代码
                Math.round(report_money * 100), // 支付金额（分）
                true); // 支付结果

    }


    /**
     * 更新等级
     */
    private void setUpdateLevel(RoleInfoBean data) {
        Log.d("DouYou", "gdt- setUpdateLevel");
        Log.d("DouYou", "gdt- dataType: " + data.getType());
        if (data.getType() == 0) {
            return;
        }
        if (data.getType() == 2) {
            ActionUtils.onCreateRole(data.getNickname());
        } else if (data.getType() == 3) {
            ActionUtils.onUpdateLevel(Integer.parseInt(data.getLevel()));

        }
        // Sends a channel report with the literal type string "3" and DouYou's ad ID; the response
        // body is ignored and failures are only logged.
        BaLeApi.getInstance().channelReport("3", "", DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
            }

            @Override
            public void Fail(String error) {
                Log.d("DouYou", error);
            }
        });


    }

}
