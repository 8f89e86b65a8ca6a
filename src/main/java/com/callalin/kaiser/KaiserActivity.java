/*
 * Bridges the Unity player activity to native Android features. Lifecycle and result callbacks are
 * forwarded to the NPAccount singleton. A purchase-update receiver is registered on resume and
 * unregistered on destroy. Methods called from Unity request storage write permission and dim or
 * restore the window brightness. Each answer goes back to Unity through UnitySendMessage to the
 * PlatformManager NativeCall object, as a method name plus a status string. The system brightness
 * read in onCreate is the base that later sleep-mode dimming scales.
 */
package com.callalin.kaiser;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import kr.co.nexon.npaccount.NPAccount;

public class KaiserActivity extends UnityPlayerActivity implements PromoBroadcastReceiver.PromoBroadcastListener {
    /**
     * Static switch checked by PrintLog; when false, every log line from this class is dropped.
     */
    static boolean _logActive = true;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so both
     * sides must use this same value.
     */
    final int _PERMISSION_SCREENSHOT_ = 10;
    /**
     * The receiver holds this activity as its listener, so a matching broadcast ends in
     * receivedBroadcast.
     */
    public PromoBroadcastReceiver promoBroadcastReceiver = new PromoBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the creation event and saved state to the NPAccount singleton; the other callbacks
        // forward their events the same way.
        NPAccount.getInstance(this).onActivityCreated(this, savedInstanceState);

        // 밝기값 저장 
        try {
            // The setting runs from 0 to 255, so dividing gives a 0..1 window brightness; for
            // example 128 becomes about 0.502.
            defaultBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            defaultBrightness = 0.5f;
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NPAccount.getInstance(this).onNewIntent(intent);
    }

    // Listens for promotion purchase broadcasts while resumed.
    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume; only onDestroy unregisters it.
        this.registerReceiver(promoBroadcastReceiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
    }

    // OS의 백버튼 막아버림
    @Override public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(promoBroadcastReceiver);
    }

    @Override
    public void receivedBroadcast() {
        // Tells Unity that a purchase update arrived; no purchase data is passed along.
        UnityPlayer.UnitySendMessage("LNKClient.Platform.PlatformManager/NativeCall", "AndroidPromotion", "success");
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        NPAccount.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
    }

    // 권한 요청 관련
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // NPAccount sees every result first. Any request code other than the screenshot one falls
        // through the switch and is otherwise ignored.
        NPAccount.getInstance(this).onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        PrintLog("퍼미션 결과 왔음");
        switch (requestCode) {
            case _PERMISSION_SCREENSHOT_: {
                // An empty result array, as for an interrupted request, is reported as a user
                // cancel.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrintLog("실행하세요");
                    UnityPlayer.UnitySendMessage("LNKClient.Platform.PlatformManager/NativeCall", "AndroidWritePermission", "success");
                } else {
                    PrintLog("취소했네요");
                    UnityPlayer.UnitySendMessage("LNKClient.Platform.PlatformManager/NativeCall", "AndroidWritePermission", "usercancel");
                }
                return;
            }
        }
    }

    // Requests external storage write permission and reports the state to Unity.
    public void UnityRequestWritePermission() {
        PrintLog("UnityRequestWritePermission 호출");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            
            PrintLog("if 문 퍼미션 없음 안쪽");
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PrintLog("설명합니다 호출");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        _PERMISSION_SCREENSHOT_);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        _PERMISSION_SCREENSHOT_);
                PrintLog("노설명 호출");
            }
            // Sent right after the asynchronous request, so Unity first gets "fail" and later a
            // second message from onRequestPermissionsResult.
            UnityPlayer.UnitySendMessage("LNKClient.Platform.PlatformManager/NativeCall", "AndroidWritePermission", "fail");
        } else {
            PrintLog("if 문 퍼미션 있음 안쪽. 유니티 호출");
            // Permission has already been granted
            UnityPlayer.UnitySendMessage("LNKClient.Platform.PlatformManager/NativeCall", "AndroidWritePermission", "success");
        }
    }

    // 밝기 관련 변경 -----------------------------
    // 스크린세이버 모드 on 시, defaultBrightness * brightness 로 모드 off 시엔 원래 밝기로...
    public void SetBrightnessSleepMode(boolean enable, float brightness) {
        // Init computes the target value once, before the Runnable is posted.
        Runnable runnable = new Runnable() {
            float brightness = 0.1f;
                public Runnable Init(boolean enable, float brightness) {
                    if (enable == false) {
                        // Removing the window override lets the system brightness apply again.
                        this.brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    } else {
                        // Scales the saved system level and clamps it to 0.01..1; for example, 0.2
                        // with a default of 0.5 gives 0.1, and 0 gives 0.01.
                        this.brightness = Math.max(0.01f, Math.min(1f, brightness * defaultBrightness));
                    }
                    return this;
                }
                @Override
                public void run() {
                    WindowManager.LayoutParams tempLayout = getWindow().getAttributes();
                    tempLayout.screenBrightness = this.brightness;
                    PrintLog("SetBrightnessSleepMode enable: " + tempLayout.screenBrightness);
                    getWindow().setAttributes(tempLayout);
                }
            }.Init(enable, brightness);

        // Window attributes must be changed on the UI thread, so the work is posted there whatever
        // thread calls this.
        runOnUiThread(runnable);
    } //------------------------------------------------

    // For Debug Log
    static void PrintLog(String text) {
        if (_logActive) {
            Log.v("kaiser", text);
        }
    }

    /**
     * Base level in 0..1 that sleep-mode dimming multiplies; it stays 0.5 until onCreate reads the
     * setting.
     */
    float defaultBrightness = 0.5f;
}
