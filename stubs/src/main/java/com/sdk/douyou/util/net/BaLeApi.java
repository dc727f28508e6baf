// Stand-in for the host game SDK's client of its backend, which is not rebuilt here. channelReport
// logs what it was given and answers with the reply that setReply set (the host's part), or fails
// when none is set.
package com.sdk.douyou.util.net;

import android.util.Log;

public class BaLeApi {
    private static BaLeApi instance;
    private String reply;

    public static BaLeApi getInstance() {
        if (instance == null) {
            instance = new BaLeApi();
        }
        return instance;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void channelReport(String type, String xxx, String adId, DouYouPostAsyncTask.HttpGetDataListener listener) {
        Log.d("BaLeApi", "channelReport " + type + " " + xxx + " " + adId);
        if (reply == null) {
            listener.Fail("channelReport " + type + ": no reply");
        } else {
            listener.getData(reply);
        }
    }
}
