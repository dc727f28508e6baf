package com.sdk.douyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.data.DouYouDataCollection;
import com.sdk.douyou.util.net.BaLeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The host game's part, as an example: it sets the game's meta-data, builds the game's Activity,
 * loads the plug-in as the host SDK does, then hands it a registration, a role update, a pause and
 * a resume, and prints what the stand-ins logged. It sends no payment. See the README for how to
 * run it; the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Package of each plug-in generation; loadPlugin treats any generation other than FUN as this
     * one.
     */
    public static final String DRAROTIA = "com.drarotia.advert.channel";
    public static final String FUN = "com.sdk.douyou.fun";

    /** Sets the game's application meta-data, as the game's manifest gives it. */
    public static Application setMetaData(int open, int appId, String appName, String channel) {
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putInt("DY_TOUTIAO_OPEN", open);
        metaData.putInt("DY_TOUTIAO_APP_ID", appId);
        metaData.putString("DY_TOUTIAO_APP_NAME", appName);
        metaData.putString("DY_TOUTIAO_CHANNEL", channel);
        // Robolectric's package info is what getApplicationInfo(..., GET_META_DATA) returns, so
        // the plug-in reads this bundle. Each call replaces the whole bundle, dropping keys set
        // before.
        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
        return application;
    }

    /** Builds the game's Activity and loads the plug-in of one generation (its package), as the host does. */
    public static Activity loadPlugin(String generation) {
        // A fixed ANDROID_ID, so the GDT tests can expect "android-id" in the START_APP line.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-id");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The FUN generation starts in its constructor, the other through its singleton's init.
        // Either way, the Baidu start below goes through the drarotia singleton, with the
        // generation's package in the medium name.
        if (FUN.equals(generation)) {
            new com.sdk.douyou.fun.ThirdTouTiao(activity);
        } else {
            com.drarotia.advert.channel.ThirdTouTiao.getInstance().init(activity);
        }
        com.drarotia.advert.channel.ThirdTouTiao.getInstance()
                .initBDSDK(activity.getApplication(), generation + ".BaiDuManagement");
        return activity;
    }

    /** The messages logged under a tag, oldest first. */
    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        // Robolectric keeps the log for the whole test, so a test that starts several times must
        // clear it between starts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void run() {
        // Echoes every logged call to the console as the run goes.
        ShadowLog.stream = System.out;
        // Each value can be overridden with a -D system property; a non-number for open or appId
        // throws NumberFormatException.
        setMetaData(Integer.parseInt(System.getProperty("open", "1")),
                Integer.parseInt(System.getProperty("appId", "10001")),
                System.getProperty("appName", "demo"), System.getProperty("channel", "test"));
        BaLeApi.getInstance().setReply(System.getProperty("reply", "{\"is_report\":1}"));
        // Only "fun" picks the FUN generation; an absent or other value loads DRAROTIA.
        loadPlugin("fun".equals(System.getProperty("generation")) ? FUN : DRAROTIA);

        DouYou.getInstance().onResult(39, "");
        RoleInfoBean role = new RoleInfoBean();
        role.setType(3);
        role.setId("role-1");
        role.setNickname("hero");
        role.setLevel("2");
        // The role is stored before code 41, whose message carries none of it.
        DouYouDataCollection.getInstance().setRoleInfoBean(role);
        DouYou.getInstance().onResult(41, "");
        // Pause and resume reach the plug-in only if it set an activity callback on DouYou;
        // otherwise they do nothing.
        DouYou.getInstance().onPause();
        DouYou.getInstance().onResume();
    }
}
