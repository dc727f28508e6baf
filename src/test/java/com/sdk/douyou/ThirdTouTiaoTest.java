/*
 * Starts each generation of the ad plug-in the way the host does and checks the lines that the ad
 * SDK classes and BaLeApi log. Each test first sets the meta-data and the backend reply, then
 * loads the plug-in. It then sends events through the DouYou singleton: code 39 for a
 * registration, code 41 after a role is stored, pay code 10, then pause and resume. The open value
 * chooses the reporter, as the tests expect: 1 for AppLog and GameReportHelper, 2 for TurboAgent,
 * 3 for GDTAction and ActionUtils, and 4 for BaiduAction. Tests that loop call ShadowLog.clear()
 * on each pass, so each pass reads only its own lines.
 */
package com.sdk.douyou;

import static com.sdk.douyou.HostExample.DRAROTIA;
import static com.sdk.douyou.HostExample.FUN;
import static com.sdk.douyou.HostExample.loadPlugin;
import static com.sdk.douyou.HostExample.logged;
import static com.sdk.douyou.HostExample.setMetaData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.data.DouYouDataCollection;
import com.sdk.douyou.util.net.BaLeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Both generations of the plug-in, started as the host starts them, checked by what the ad SDK stand-ins logged. */
@RunWith(RobolectricTestRunner.class)
public class ThirdTouTiaoTest {
    /**
     * The fun tests pay 6 yuan but expect the ad SDKs to get these amounts instead. TouTiao gets
     * report_money 68.8 as 68, KuaiShou gets float_report_money as 0.53, and GDT and Baidu get
     * 0.53 as 53 fen.
     */
    private static final String REPORT = "{\"is_report\":1,\"report_money\":\"68.8\",\"float_report_money\":\"0.53\"}";
    /**
     * The amounts are the same as in REPORT, but with is_report 0 the fun tests expect no purchase
     * or other event to reach an ad SDK.
     */
    private static final String NO_REPORT = "{\"is_report\":0,\"report_money\":\"68.8\",\"float_report_money\":\"0.53\"}";
    /**
     * These are the BaLeApi lines expected from a fun run, in order: 0 at load, 1 for the
     * registration, 3 for the role update and 2 for the payment, which carries the order id set in
     * pay.
     */
    private static final List<String> ALL_REPORTS =
            Arrays.asList("channelReport 0  ", "channelReport 1  ", "channelReport 3  ", "channelReport 2 order-1 ");
    /**
     * BaLeApi is left out, so adCalls counts only calls to the ad SDKs.
     */
    private static final String[] AD_TAGS = {"AppLog", "GameReportHelper", "TurboAgent", "GDTAction", "ActionUtils", "BaiduAction"};

    /**
     * The meta-data and the reply are set before loadPlugin because the plug-in is started inside
     * it.
     */
    private static Activity start(String generation, int open, String reply) {
        setMetaData(open, 10001, "demo", "test");
        BaLeApi.getInstance().setReply(reply);
        return loadPlugin(generation);
    }

    /**
     * Both money fields get the same string, and xxx is the order id that appears in the expected
     * "channelReport 2 order-1 " line.
     */
    private static void pay(String money) {
        OrderInfoBean order = new OrderInfoBean();
        order.setTrue_money(money);
        order.setCpOrderMoney(money);
        order.setProductName("gems");
        order.setProductId("p1");
        order.setXxx("order-1");
        DouYou.getInstance().onPayResult(10, order);
    }

    /**
     * The role goes into DouYouDataCollection first, because code 41 carries only an empty
     * message. The level is the string "7", which the reporters are expected to log as the number
     * 7.
     */
    private static void role(int type) {
        RoleInfoBean role = new RoleInfoBean();
        role.setType(type);
        role.setId("role-1");
        role.setNickname("hero");
        role.setLevel("7");
        DouYouDataCollection.getInstance().setRoleInfoBean(role);
        DouYou.getInstance().onResult(41, "");
    }

    /** Hands the reporter a registration, a role update to level 7 and a payment of the given yuan. */
    private static void registerRoleAndPay(String money) {
        // The call order matters: start, registration, role update, then payment. This matches the
        // order of ALL_REPORTS.
        DouYou.getInstance().onResult(39, "");
        role(3);
        pay(money);
    }

    /** Pauses and resumes the game, and gives the last two lines logged under a tag. */
    private static List<String> pauseAndResume(String tag) {
        DouYou.getInstance().onPause();
        DouYou.getInstance().onResume();
        List<String> messages = logged(tag);
        // This needs at least two lines under the tag; with fewer, subList gets a negative start
        // and throws.
        return messages.subList(messages.size() - 2, messages.size());
    }

    private static void agreeToPrivacy(Application application) {
        // The preferences file is named by the package name followed by whatever getAd returns.
        // commit() writes synchronously, so the consent flag is stored before loadPlugin reads it.
        application.getSharedPreferences(application.getPackageName() + DouYou.getInstance().getAd(application),
                Context.MODE_PRIVATE).edit().putBoolean(Constant.IsFirstTTAgree, true).commit();
    }

    /** Every ad SDK call logged, as "tag message". */
    private static List<String> adCalls() {
        // The calls are grouped by tag in AD_TAGS order, not by the time they were logged.
        List<String> calls = new ArrayList<>();
        for (String tag : AD_TAGS) {
            for (String message : logged(tag)) {
                calls.add(tag + " " + message);
            }
        }
        return calls;
    }

    @Test
    public void touTiaoReportsStartRegisterPaymentPauseAndResume() {
        Activity activity = start(DRAROTIA, 1, null);
        registerRoleAndPay("6.8");
        List<String> pausedAndResumed = pauseAndResume("AppLog");

        // The init line is the activity followed by the InitConfig text: appId 10001, channel
        // test, uriConfig 0, then enablePlay, abEnable, autoStart, imeiEnable, autoTrackEnabled
        // and logEnable.
        assertTrue(logged("AppLog").contains("init " + activity + " 10001 test 0 true true true false true true"));
        // The amount is an int, so a payment of 6.8 yuan is reported as 6.
        assertEquals(Arrays.asList("onEventRegister wechat true", "onEventPurchase gems gems p1 1 null ¥ true 6"),
                logged("GameReportHelper"));
        assertEquals(Arrays.asList("onPause " + activity, "onResume " + activity), pausedAndResumed);
    }

    @Test
    public void kuaiShouReportsStartRegisterPaymentPauseAndResume() {
        start(DRAROTIA, 2, null);
        registerRoleAndPay("6.5");
        pauseAndResume("TurboAgent");

        // No onGameUpgradeRole is expected from this generation, unlike the fun one. onPay logs
        // the float 6.5.
        assertEquals(Arrays.asList("init 10001 demo test true", "onAppActive", "onRegister", "onPay 6.5",
                "onPagePause", "onPageResume"), logged("TurboAgent"));
    }

    @Test
    public void gdtReportsStartRegisterRoleAndPaymentInFen() {
        Activity activity = start(DRAROTIA, 3, null);
        registerRoleAndPay("0.53");

        assertEquals("init " + activity + " 10001 demo test", logged("GDTAction").get(0));
        // START_APP is logged with the privacy controller's answers. The device id is the
        // ANDROID_ID that loadPlugin wrote.
        assertTrue(logged("GDTAction").contains("logAction START_APP false android-id"));
        // 0.53 yuan becomes 53 fen in onPurchase.
        assertEquals(Arrays.asList("onRegister bale true", "onUpdateLevel 7", "onPurchase gems gems gems 1 支付 CNY 53 true"),
                logged("ActionUtils"));
        // With a null reply, the only backend report in this generation is for the role update.
        assertEquals(Arrays.asList("channelReport 3  "), logged("BaLeApi"));
    }

    @Test
    public void baiduWithConsentReportsStartRegisterAndPaymentInFen() {
        Application application = setMetaData(4, 10001, "demo", "test");
        // Consent is stored before the plug-in loads, so the expected privacy status is 1. Compare
        // -1 in baiduWithoutConsentStartsAtOnceWithPrivacyUnset.
        agreeToPrivacy(application);
        loadPlugin(DRAROTIA);
        registerRoleAndPay("19.99");

        // A payment of 19.99 yuan is expected as purchase_money 1999 fen.
        assertEquals(Arrays.asList("setPrintLog true", "enableClip false", "disenableMiit true",
                "init " + application + " 10001 demo", "setActivateInterval " + application + " 7", "setPrivacyStatus 1",
                "logAction REGISTER", "logAction PURCHASE {\"purchase_money\":1999}"), logged("BaiduAction"));
    }

    @Test
    public void funTouTiaoReportsToBackendThenToAppLog() {
        Activity activity = start(FUN, 1, REPORT);
        registerRoleAndPay("6");
        List<String> pausedAndResumed = pauseAndResume("AppLog");

        assertEquals(ALL_REPORTS, logged("BaLeApi"));
        assertTrue(logged("AppLog").contains("init " + activity + " 10001 test 0 true true true false true true"));
        assertEquals(Arrays.asList("onEventRegister wechat true", "onEventUpdateLevel 7",
                "onEventPurchase gems gems p1 1 null ¥ true 68"), logged("GameReportHelper"));
        assertEquals(Arrays.asList("onPause " + activity, "onResume " + activity), pausedAndResumed);
        // A payment of 6 sends no game_addiction event; the payment of 30 in the last test does.
        assertTrue(adCalls().stream().noneMatch(call -> call.contains("game_addiction")));
    }

    @Test
    public void funKuaiShouReportsToBackendThenToTurboAgent() {
        start(FUN, 2, REPORT);
        registerRoleAndPay("6");
        pauseAndResume("TurboAgent");

        assertEquals(ALL_REPORTS, logged("BaLeApi"));
        assertEquals(Arrays.asList("init 10001 demo test true", "onAppActive", "onRegister", "onGameUpgradeRole 7",
                "onPay 0.53", "onPagePause", "onPageResume"), logged("TurboAgent"));
    }

    @Test
    public void funGdtReportsToBackendThenToGdtInFen() {
        Activity activity = start(FUN, 3, REPORT);
        registerRoleAndPay("6");

        assertEquals(ALL_REPORTS, logged("BaLeApi"));
        assertEquals("init " + activity + " 10001 demo test", logged("GDTAction").get(0));
        assertTrue(logged("GDTAction").contains("logAction START_APP false android-id"));
        assertEquals(Arrays.asList("onRegister bale true", "onUpdateLevel 7", "onPurchase gems gems gems 1 支付 CNY 53 true"),
                logged("ActionUtils"));
    }

    @Test
    public void funBaiduWithConsentStartsAfterBackendThenReportsInFen() {
        Application application = setMetaData(4, 10001, "demo", "test");
        agreeToPrivacy(application);
        // The reply is set before load because, for the fun generation, Baidu is expected to start
        // only after the backend answers.
        BaLeApi.getInstance().setReply(REPORT);
        loadPlugin(FUN);
        registerRoleAndPay("6");

        assertEquals(ALL_REPORTS, logged("BaLeApi"));
        // The role update is logged as action 3 with the role id, which the other generation does
        // not do.
        assertEquals(Arrays.asList("setPrintLog true", "enableClip false", "disenableMiit true",
                "init " + application + " 10001 demo", "setActivateInterval " + application + " 7", "setPrivacyStatus 1",
                "logAction REGISTER", "logAction 3 {\"cp_role_id\":\"role-1\"}", "logAction PURCHASE {\"purchase_money\":53}"),
                logged("BaiduAction"));
    }

    @Test
    public void openOutsideOneToThreeStartsNoReporterAndOnlyFourStartsBaidu() {
        for (String generation : new String[] {DRAROTIA, FUN}) {
            for (int open : new int[] {2, 4, 5}) {
                ShadowLog.clear();
                start(generation, open, REPORT);
                // open 2 must start TurboAgent and nothing else, 4 must start Baidu, and 5 must
                // start no reporter.
                assertEquals(generation + " " + open, open == 2, !logged("TurboAgent").isEmpty());
                assertEquals(generation + " " + open, open == 4, !logged("BaiduAction").isEmpty());
                // The two counts must add up to every ad call logged, which shows that no other
                // SDK logged anything.
                assertEquals(generation + " " + open, logged("TurboAgent").size() + logged("BaiduAction").size(),
                        adCalls().size());
            }
        }
    }

    @Test
    public void baiduWithoutConsentStartsAtOnceWithPrivacyUnset() {
        for (String generation : new String[] {DRAROTIA, FUN}) {
            ShadowLog.clear();
            start(generation, 4, null);
            assertTrue(generation, logged("BaiduAction").contains("setPrivacyStatus -1"));
            // Without consent, no backend report is expected at load.
            assertTrue(generation, logged("BaLeApi").isEmpty());
        }
    }

    @Test
    public void funReportersCallNoAdSdkWhenBackendSaysNoOrFails() {
        // The three replies are: is_report 0 with amounts, no reply at all, and a bare is_report
        // 0.
        for (String reply : new String[] {NO_REPORT, null, "{\"is_report\":0}"}) {
            for (int open = 1; open <= 4; open++) {
                ShadowLog.clear();
                Application application = setMetaData(open, 10001, "demo", "test");
                agreeToPrivacy(application);
                BaLeApi.getInstance().setReply(reply);
                loadPlugin(FUN);
                DouYou.getInstance().onResult(39, "");
                pay("6");

                // The payment still reaches the backend even when the ad SDKs must stay silent.
                assertTrue(logged("BaLeApi").contains("channelReport 2 order-1 "));
                List<String> reported = new ArrayList<>(adCalls());
                // Only set-up calls that may be logged at load are dropped. A Baidu init or any
                // event left over fails the test.
                reported.removeIf(call -> call.startsWith("AppLog set") || call.startsWith("TurboAgent init")
                        || call.startsWith("GDTAction init") || call.startsWith("GDTAction setPrivateController"));
                assertEquals(reply + " " + open, new ArrayList<String>(), reported);
            }
        }
    }

    @Test
    public void roleTypeZeroReportsNothingAndTypeTwoReportsACreatedRole() {
        // Each row holds the generation, the open value and the single ad call expected for a
        // created role.
        String[][] reporters = {{DRAROTIA, "3", "ActionUtils onCreateRole hero"},
                {FUN, "1", "GameReportHelper onEventCreateGameRole role-1"}, {FUN, "2", "TurboAgent onGameCreateRole hero"},
                {FUN, "3", "ActionUtils onCreateRole hero"}, {FUN, "4", "BaiduAction logAction 2 {\"cp_role_id\":\"role-1\"}"}};
        for (String[] reporter : reporters) {
            start(reporter[0], Integer.parseInt(reporter[1]), REPORT);
            // The log is cleared after start, so only the role events below are seen.
            ShadowLog.clear();
            // A role of type 0 must reach neither the ad SDKs nor the backend.
            role(0);
            assertEquals(reporter[2], new ArrayList<String>(), adCalls());
            assertTrue(reporter[2], logged("BaLeApi").isEmpty());
            role(2);
            assertEquals(Arrays.asList(reporter[2]), adCalls());
            assertEquals(Arrays.asList("channelReport 3  "), logged("BaLeApi"));
        }
    }

    @Test
    public void funTouTiaoSendsGameAddictionForCpMoneyThirtyWhateverTheBackendSays() {
        start(FUN, 1, NO_REPORT);
        pay("30");

        List<String> appLog = logged("AppLog");
        // With NO_REPORT and cpOrderMoney 30, the last AppLog line must still be the
        // game_addiction event.
        assertEquals("onEventV3 game_addiction {\"origin_event\":\"game_addiction\"}", appLog.get(appLog.size() - 1));
    }
}
