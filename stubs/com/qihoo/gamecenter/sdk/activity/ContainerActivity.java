// Stand-in for the Qihoo 360 game-center SDK, which no registry serves: only the members this project calls (see README).
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
