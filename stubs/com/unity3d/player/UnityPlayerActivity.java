// Stand-in for Unity's engine activity: the plug-in's activity extends it; it is a plain Activity here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
