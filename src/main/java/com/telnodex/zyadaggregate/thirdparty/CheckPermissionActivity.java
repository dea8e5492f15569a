/*
 * Startup activity that creates the flavor adapter by reflection from the class name in
 * BuildConfig, initializes its platforms and the online-parameter client, and then checks a fixed
 * list of runtime permissions. If every permission is already granted, or a check throws, initApp
 * runs at once. Otherwise a request is sent, and onRequestPermissionsResult calls initApp whether
 * or not the user granted them. initApp shows a splash layout and, 1500 ms later, starts
 * SplashActivity and finishes this activity. The online-parameter fetch starts after the
 * permission check, and its result is only logged.
 */
package com.telnodex.zyadaggregate.thirdparty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.SYzongYi.popstar.vivo.R;
import com.umeng.analytics.MobclickAgent;
import com.telnodex.Popstar_HX.nearme.gamecenter.BuildConfig;
import com.telnodex.zylib.ZYParamCall;
import com.telnodex.zylib.ZYParamOnline;
import com.solritra.SolriTra;

import java.util.ArrayList;
import java.util.Map;

public class CheckPermissionActivity extends Activity {
    /**
     * Built in onCreate from BuildConfig.FLAVOR_ADAPTER_CLASS_NAME; it initializes the ad
     * platforms and supplies the key passed to ZYParamOnline.
     */
    private SolriTra _flavorAdapter;
    /**
     * 申请权限的回调函数
     * @param requestCode 请求码
     * @param permissions 申请的权限名
     * @param grantResults 申请的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first result that is not granted shows a toast and still calls initApp, so the app
        // goes on with partial permissions. An empty grantResults array skips the loop and counts
        // as success.
        for (int gr : grantResults)
        {
            if(gr != PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(CheckPermissionActivity.this, "申请权限错误", Toast.LENGTH_LONG).show();
                initApp();
                return;//失败则直接返回
            }
        }

        initApp();//成功
    }
    /**
     * 检查是否需要请求权限
     *
     * @return true-已经有所有权限，不需要再申请，false-申请结果可能是拒绝或者允许部分权限
     * (also true when a permission check throws, since no request can then be sent)
     */
    public boolean checkPermissions(ArrayList<String> requestPermissions) {
        // ret stays false when a request is sent; the answer then comes through
        // onRequestPermissionsResult, which calls initApp itself.
        boolean ret = false;
        ArrayList<String> notGrantedPermissions = new ArrayList<String>();

        for(String rp : requestPermissions)
        {
            int checkRet;
            try {
                checkRet = ActivityCompat.checkSelfPermission(this,rp);
            } catch (RuntimeException e) {
                Log.e("CheckPermissionActivity", "RuntimeException:" + e.getMessage());
                // If any permission check throws, no request is sent and true is returned, so
                // onCreate goes on to initApp, as it does after a denial.
                return true;
            }
            if(checkRet != PackageManager.PERMISSION_GRANTED)//只要有一个权没有通过就申请
                notGrantedPermissions.add(rp);
        }

        // Only the missing permissions are requested, all in one request with code 0, which the
        // result callback does not check. For example, if only READ_CONTACTS is missing, the array
        // holds that single entry.
        if(notGrantedPermissions.size() > 0)
        {
            //有权限没有通过，需要申请
            String[] permissionsToRequest = new String[notGrantedPermissions.size()];
            notGrantedPermissions.toArray(permissionsToRequest);
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest,
                    0);
        }else
        {
            //请求的所有权限均已通过
            ret = true;
        }

        return ret;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // This needs a public no-argument constructor on the named class; each of the three
            // caught exceptions is only printed.
            Class flavorAdapterClass =
                    Class.forName(BuildConfig.FLAVOR_ADAPTER_CLASS_NAME);
            _flavorAdapter = (SolriTra)flavorAdapterClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();


        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        _flavorAdapter.initZYAGPlatforms(this);
        new ZYParamOnline(this, _flavorAdapter.getZYKey());
        /**判断各个权限是否申请通过*/
        {

            ArrayList<String> permissions = new ArrayList<String>();
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.READ_CONTACTS);
            //vivo发送短信权限
            permissions.add(Manifest.permission.SEND_SMS);
            // On API 28 the list holds six permissions; on API 29 and above it holds five.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)//Q以下系统才需要从权限列表里添加该权限申请
                permissions.add(Manifest.permission.READ_PHONE_STATE);

            // true means initApp runs now; false means a request is pending and initApp will run
            // from the result callback.
            if(checkPermissions(permissions))//查看权限是否通过
                initApp();
        }

        // The callback only logs the returned map, and errors are ignored.
        ZYParamOnline.getInstance().initParam(new ZYParamCall() {
            @Override
            public void paramCallBack(Map<String, String> paramDict) {
                Log.d("在线参数", "返回参数" + paramDict);
            }

            @Override
            public void paramErrorCallback(String errorMessage) {
            }
        });
    }

    void initApp() {
        setContentView(R.layout.activity_splash_one);

        // The Handler is bound to the main thread's looper. finish() removes this activity, so
        // Back from the splash does not return here.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(CheckPermissionActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }


        }, 1500);

    }


    @Override
    protected void  onPause(){
        super.onPause();
        // Reports pause and resume to the Umeng analytics agent, paired with onResume below.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void  onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
