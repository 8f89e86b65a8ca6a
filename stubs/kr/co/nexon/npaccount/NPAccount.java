// Stand-in for the sign-in SDK: signs nobody in; logs each call under the tag "NPAccount".
package kr.co.nexon.npaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class NPAccount {
    public static NPAccount getInstance(Context context) {
        return new NPAccount();
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("NPAccount", "onActivityCreated");
    }

    public void onNewIntent(Intent intent) {
        Log.d("NPAccount", "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("NPAccount", "onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("NPAccount", "onRequestPermissionsResult " + requestCode);
    }
}
