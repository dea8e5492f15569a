/*
 * Activity that initializes the ad aggregator with an app key, registers the ad platforms and
 * shows the splash ad for the placement "开屏", passing AppActivity.class to showSplash. The Back
 * key is consumed, and pause and resume are forwarded to the splash under the same placement name.
 */
package com.telnodex.zyadaggregate.thirdparty;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telnodex.zyadaggregate.ZYAdAggregate;

import org.cocos2dx.cpp.AppActivity;

public class SplashActivity extends Activity {
    @Override
    protected  void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestSplashAd();
    }

    /**
     * The calls run in this order: the aggregator first, then the platforms, then the splash.
     * showSplash uses the same placement name that onPause and onResume pass on.
     */
    private  void requestSplashAd(){
        ZYAdAggregate.instance().init(this, "YOUR_ZY_APP_KEY");
        ZYAGInitializer.registerPlatforms(this);
        ZYAGInitializer.showSplash("开屏", this, AppActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽掉返回键和home键
        if (keyCode == KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so Back does nothing while the splash is showing.
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



    @Override
    protected void  onPause(){
        super.onPause();
        ZYAGInitializer.splashOnPause("开屏");
    }
    @Override
    protected void  onResume(){
        super.onResume();
        ZYAGInitializer.splashOnResume("开屏");
    }
}
