// Stand-in for the host game SDK's interface of the game Activity's lifecycle callbacks.
package com.sdk.douyou.listen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface DouyouActivityCallback {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onBackPressed();

    void onNewIntent(Intent newIntent);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle paramBundle);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);
}
