// Stand-in for the publisher's login/pay/report SDK (outside code: a sign-in and billing service,
// not rebuilt here). Every call is logged under one tag so a run or a test can see what reached the
// SDK. No account is signed in and no order is paid unless a test's own call says so.
package com.mqaw.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.mqaw.sdk.entity.OrderInfo;
import com.mqaw.sdk.entity.RoleInfo;
import com.mqaw.sdk.entity.UserInfo;
import com.mqaw.sdk.listener.InitSdkListener;
import com.mqaw.sdk.listener.LoginListener;
import com.mqaw.sdk.listener.LogoutListener;
import com.mqaw.sdk.listener.PayResultListener;
import com.mqaw.sdk.listener.PrivacyListener;

public class SdkManager
{
    public static final String TAG = "MqawSdk";

    private static SdkManager instance;

    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private UserInfo account;
    private boolean paying;

    public static SdkManager getInstance()
    {
        if (instance == null)
        {
            instance = new SdkManager();
        }
        return instance;
    }

    /** For tests only: the account that login answers with, or null for none. */
    public void signIn(UserInfo userInfo)
    {
        account = userInfo;
    }

    /** For tests only: whether pay answers paid. */
    public void setPaying(boolean paying)
    {
        this.paying = paying;
    }

    public void agreePrivacy(Activity activity, final PrivacyListener listener)
    {
        log("agreePrivacy");
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("Agree to the privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> listener.onAgree())
                .setNegativeButton("Exit", (dialog, which) -> listener.onExit())
                .show();
    }

    public void init(Activity activity, InitSdkListener listener)
    {
        log("init");
        listener.onSuccess();
    }

    public void setLoginListener(LoginListener listener)
    {
        loginListener = listener;
    }

    public void setLogoutListener(LogoutListener listener)
    {
        logoutListener = listener;
    }

    public void login(Activity activity)
    {
        log("login");
        if (loginListener == null)
        {
            return;
        }
        if (account == null)
        {
            loginListener.onFailed("no account signed in");
        }
        else
        {
            loginListener.onSuccess(account);
        }
    }

    public void logout(Activity activity)
    {
        log("logout");
        account = null;
        if (logoutListener != null)
        {
            logoutListener.onSuccess();
        }
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener listener)
    {
        log("pay " + orderInfo + " for " + roleInfo);
        if (paying)
        {
            listener.onSuccess("paid " + orderInfo.getCpOrderID());
        }
        else
        {
            listener.onFailed("unpaid " + orderInfo.getCpOrderID());
        }
    }

    public void setGameRoleInfo(Activity activity, RoleInfo roleInfo, int type)
    {
        log("setGameRoleInfo " + type + " " + roleInfo);
    }

    public void onEvent(Activity activity, String eventID, String label)
    {
        log("onEvent " + eventID + " " + label);
    }

    public void openUserManagementCenter(Activity activity)
    {
        log("openUserManagementCenter");
    }

    public void exit(Activity activity)
    {
        log("exit");
        activity.finish();
    }

    public void onRestart(Activity activity)
    {
        log("onRestart");
    }

    public void onPause(Activity activity)
    {
        log("onPause");
    }

    public void onResume(Activity activity)
    {
        log("onResume");
    }

    public void onStop(Activity activity)
    {
        log("onStop");
    }

    public void onDestroy(Activity activity)
    {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent)
    {
        log("onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    private static void log(String msg)
    {
        Log.i(TAG, msg);
    }
}
