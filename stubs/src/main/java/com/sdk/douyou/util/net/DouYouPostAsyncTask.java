// Stand-in for the host game SDK's HTTP task: only the listener type through which replies arrive.
package com.sdk.douyou.util.net;

public class DouYouPostAsyncTask {
    public interface HttpGetDataListener {
        void getData(String returnData);

        void Fail(String error);
    }
}
