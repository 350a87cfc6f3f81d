/*
 * Splash screen that sets Main.isWelcomeShowing while its window is attached and clears it in
 * onDestroy. On creation it refreshes online configuration, sets up statistics with an app key and
 * channel, and starts a background thread that waits two seconds before leaving. When leaving, it
 * opens Main with the launch intent's extras, unless the intent carried "isSecond", and then
 * finishes. The back key is ignored, so only the timer ends the screen.
 */
package com.garretix.googleplay;

import acore.tools.ChannelUtil;

import amodule.activity.main.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.garretix.googlepaly.R;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.onlineconfig.OnlineConfigAgent;

import third.umeng.OnLineParems;

public class Welcome extends Activity {

    private ViewGroup splashLayout;
    private TextView skipView;
    private boolean focusHandled;
    private boolean jumped = false;
    private boolean fromSecondLaunch = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Main.isWelcomeShowing = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_welcome);
        initViews();
        // When "isSecond" is true, jumpToMain only finishes this activity and does not start Main.
        fromSecondLaunch = getIntent().getBooleanExtra("isSecond", false);
        OnlineConfigAgent.getInstance().updateOnlineConfig(getApplicationContext());

        StatConfig.setDebugEnable(true);
        StatConfig.setAppKey(OnLineParems.getMtaId(this));
        StatConfig.setInstallChannel(this, ChannelUtil.getChannel(this));
        StatConfig.setSendPeriodMinutes(1);

        StatService.setContext(getApplication());
        startSplashTimer();
    }

    private void initViews() {
        splashLayout = (ViewGroup) findViewById(R.id.relativelalyout);
        skipView = (TextView) findViewById(R.id.skip);
    }

    private void startSplashTimer() {
        ShareSDK.initSDK(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Leaves only if jumped is still false when the two seconds are up.
                if (!jumped) {
                    jumpToMain();
                }
            }
        }).start();
    }

    private void jumpToMain() {
        try {
            if (!fromSecondLaunch) {
                Intent intent = new Intent(Welcome.this, Main.class);
                // Forwards every extra from the launch intent to Main.
                intent.putExtras(getIntent());
                startActivity(intent);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // focusHandled makes this run only on the first focus gain of each instance, which
        // refreshes the online configuration a second time off the main thread.
        if (hasFocus && !focusHandled) {
            focusHandled = true;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    OnlineConfigAgent.getInstance().updateOnlineConfig(getApplicationContext());
                };

            }.start();
        }
    }

    @Override
    public void onBackPressed() {
        //启动页面获取返回键禁用
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Main.isWelcomeShowing = false;
    }
}
