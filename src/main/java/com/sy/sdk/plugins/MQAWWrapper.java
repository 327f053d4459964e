/*
 * Bridges SdkManager login, logout, payment, role reporting and custom events to Unity.
 * Unity-facing methods take UnityPlayer.currentActivity and pass it to SdkManager. Outcomes come
 * back through listeners that call send2Unity with callback names such as OnLoginSuccess or
 * OnPaymentFailed. init registers the listeners that report login and logout, so login and logout
 * send no Unity message themselves. Activity lifecycle events reach SdkManager through the
 * overrides below, which Plugins invokes.
 */
package com.sy.sdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.mqaw.sdk.SdkManager;
import com.mqaw.sdk.entity.OrderInfo;
import com.mqaw.sdk.entity.RoleInfo;
import com.mqaw.sdk.entity.UserInfo;
import com.mqaw.sdk.listener.InitSdkListener;
import com.mqaw.sdk.listener.LoginListener;
import com.mqaw.sdk.listener.LogoutListener;
import com.mqaw.sdk.listener.PayResultListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MQAWWrapper extends APluginWrapper {

    /**
     * Shared instance; both getInstance and the constructor write it.
     */
    private static MQAWWrapper instance;

    /**
     * Creates an instance lazily only when none exists; otherwise it returns whatever the most
     * recent constructor call stored, such as the wrapper Plugins builds.
     */
    public static MQAWWrapper getInstance() {
        if (instance == null) {
            instance = new MQAWWrapper();
        }
        return instance;
    }

    /**
     * Sets the log tag and the receiving GameObject name used by send2Unity, and stores itself as
     * the shared instance, so the last construction is what getInstance returns.
     */
    public MQAWWrapper() {
        this.TAG = "MQAW_SDK_WRAPPER";
        this.UNITY_OBJECT = "QQMix_GameObject";
        instance = this;
    }

    /**
     * Only the empty base method runs; onCreate is not forwarded to SdkManager.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    /**
     * Forwards straight to SdkManager; pause, resume, stop, destroy and activity results below do
     * the same with their own arguments.
     */
    @Override
    public void onRestart(Activity activity) {
        SdkManager.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SdkManager.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SdkManager.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SdkManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SdkManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Only the Intent is forwarded; the Activity argument is not passed on.
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        super.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onBackPressed(Activity activity) {
        // A back press is answered with SdkManager.exit, the same call that exit() makes.
        SdkManager.getInstance().exit(activity);
    }

    /**
     * Starts SDK initialization and registers the login and logout listeners. Failure messages
     * reach Unity as the raw string payload, and init and logout success carry an empty payload.
     */
    public void init() {
        SdkManager.getInstance().init(UnityPlayer.currentActivity, new InitSdkListener() {
            @Override
            public void onSuccess() {
                send2Unity("OnInitSuccess", "");
            }

            @Override
            public void onFailed(String msg) {
                send2Unity("OnInitFailed", msg);
            }
        });

        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The success payload is a JSON object with userId, userName, timestamp and token,
                // or an empty string if toJson fails.
                send2Unity("OnLoginSuccess", toJson(userInfo));
            }

            @Override
            public void onFailed(String msg) {
                send2Unity("OnLoginFailed", msg);
            }
        });

        SdkManager.getInstance().setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                send2Unity("OnLogoutSuccess", "");
            }

            @Override
            public void onFailed(String msg) {
                send2Unity("OnLogoutFailed", msg);
            }
        });
    }

    /**
     * The result arrives through the listener registered in init, not from this call.
     */
    public void login() {
        SdkManager.getInstance().login(UnityPlayer.currentActivity);
    }

    public void logout() {
        SdkManager.getInstance().logout(UnityPlayer.currentActivity);
    }

    /**
     * Expects JSON such as
     * {"amount":"6","orderNo":..,"productId":..,"productName":..,"productCount":1,"extend":..,"roleInfo":{..}}.
     * Every key is required. A missing key or malformed text ends the call with OnPaymentFailed
     * before SdkManager.pay is reached.
     */
    public void pay(String params) {
        OrderInfo orderInfo;
        RoleInfo roleInfo;
        try {
            JSONObject jsonObject = new JSONObject(params);
            double amount = 0;
            try {
                // amount is read as a string and then parsed, so "6.00" becomes 6.0; text such as
                // "six" ends here with OnPaymentFailed carrying the parse message.
                amount = Double.parseDouble(jsonObject.getString("amount"));
            } catch (NumberFormatException e) {
                String errorMsg = "pay amount parse error: " + e.getMessage();
                logE(errorMsg);
                send2Unity("OnPaymentFailed", errorMsg);
                return;
            }
            String orderNo = jsonObject.getString("orderNo");
            String productId = jsonObject.getString("productId");
            String productName = jsonObject.getString("productName");
            int productCount = jsonObject.getInt("productCount");
            String extend = jsonObject.getString("extend");
            // roleInfo is a nested object of six string fields, read the same way in
            // reportGameInfo.
            JSONObject roleInfoJson = jsonObject.getJSONObject("roleInfo");
            String serverId = roleInfoJson.getString("serverId");
            String serverName = roleInfoJson.getString("serverName");
            String roleId = roleInfoJson.getString("roleId");
            String roleName = roleInfoJson.getString("roleName");
            String roleLevel = roleInfoJson.getString("roleLevel");
            String roleVipLevel = roleInfoJson.getString("roleVipLevel");

            orderInfo = new OrderInfo();
            orderInfo.setAmount(amount);
            orderInfo.setGoodsID(productId);
            orderInfo.setGoodsName(productName);
            orderInfo.setCount(productCount);
            // The caller's orderNo becomes the CP order ID and extend becomes the callback info.
            orderInfo.setCpOrderID(orderNo);
            orderInfo.setCallBackInfo(extend);

            roleInfo = new RoleInfo();
            roleInfo.setServerID(serverId);
            roleInfo.setServerName(serverName);
            roleInfo.setGameRoleID(roleId);
            roleInfo.setGameRoleName(roleName);
            roleInfo.setGameRoleLevel(roleLevel);
            roleInfo.setVipLevel(roleVipLevel);
        } catch (JSONException e) {
            String errorMsg = "pay json parse error: " + e.getMessage();
            logE(errorMsg);
            send2Unity("OnPaymentFailed", errorMsg);
            return;
        }
        // orderInfo and roleInfo are definitely assigned here because every failure path above
        // returns.
        SdkManager.getInstance().pay(UnityPlayer.currentActivity, orderInfo, roleInfo, new PayResultListener() {
            @Override
            public void onSuccess(String msg) {
                // Success drops the SDK message and sends OnPaymentCompleted with an empty
                // payload, while failure forwards the message.
                send2Unity("OnPaymentCompleted");
            }

            @Override
            public void onFailed(String msg) {
                send2Unity("OnPaymentFailed", msg);
            }
        });
    }

    /**
     * Role reports are sent only to SdkManager; empty input, parse errors and unknown event types
     * are only logged, and unlike pay, Unity gets no failure callback.
     */
    public void reportGameInfo(String params) {
        if (TextUtils.isEmpty(params)) {
            logE("reportGameInfo invalid params");
            return;
        }

        int eventType;
        RoleInfo roleInfo;
        try {
            JSONObject jsonObject = new JSONObject(params);
            eventType = jsonObject.getInt("eventType");
            JSONObject roleInfoJson = jsonObject.getJSONObject("roleInfo");
            String serverId = roleInfoJson.getString("serverId");
            String serverName = roleInfoJson.getString("serverName");
            String roleId = roleInfoJson.getString("roleId");
            String roleName = roleInfoJson.getString("roleName");
            String roleLevel = roleInfoJson.getString("roleLevel");
            String roleVipLevel = roleInfoJson.getString("roleVipLevel");

            roleInfo = new RoleInfo();
            roleInfo.setServerID(serverId);
            roleInfo.setServerName(serverName);
            roleInfo.setGameRoleID(roleId);
            roleInfo.setGameRoleName(roleName);
            roleInfo.setGameRoleLevel(roleLevel);
            roleInfo.setVipLevel(roleVipLevel);
        } catch (JSONException e) {
            String errorMsg = "reportGameInfo json parse error: " + e.getMessage();
            logE(errorMsg);
            return;
        }

        // Example: {"eventType":2,"roleInfo":{..}} takes the CREATE_ROLE branch; 1 means
        // ENTER_SERVER and 3 means LEVEL_UP.
        switch (eventType) {
            case 1:
                SdkManager.getInstance().setGameRoleInfo(UnityPlayer.currentActivity, roleInfo, RoleInfo.ENTER_SERVER);
                break;
            case 2:
                SdkManager.getInstance().setGameRoleInfo(UnityPlayer.currentActivity, roleInfo, RoleInfo.CREATE_ROLE);
                break;
            case 3:
                SdkManager.getInstance().setGameRoleInfo(UnityPlayer.currentActivity, roleInfo, RoleInfo.LEVEL_UP);
                break;
            default:
                logE("reportGameInfo eventType error");
                break;
        }
    }

    /**
     * Both strings must be non-empty; otherwise the event is logged and dropped.
     */
    public void reportBDCustomEvent(String eventID, String label) {
        if (eventID.isEmpty() || label.isEmpty()) {
            logE("reportBDCustomEvent invalid params");
            return;
        }

        SdkManager.getInstance().onEvent(UnityPlayer.currentActivity, eventID, label);
    }

    public void enterUserCenter(String params) {
        SdkManager.getInstance().openUserManagementCenter(UnityPlayer.currentActivity);
    }

    public void exit() {
        SdkManager.getInstance().exit(UnityPlayer.currentActivity);
    }

    /**
     * Reads the app's manifest meta-data and returns {"appId":..,"channelId":..} as a JSON string,
     * or an empty string if the package lookup or JSON building fails. A key missing from the
     * meta-data is left out, since JSONObject.put with a null value stores nothing.
     */
    public String getDataInfo() {
        ApplicationInfo app;
        try {
            app = UnityPlayer.currentActivity.getPackageManager().getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            Object appId = bundle.get("com.mqw.appid");
            Object channelId = bundle.get("com.mqw.channelid");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appId", appId);
                jsonObject.put("channelId", channelId);
                return jsonObject.toString();
            } catch (JSONException e) {
                logE("getDataInfo error: " + e.getMessage());
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            logE("getDataInfo error: " + e.getMessage());
            return "";
        }
    }

    public long getTotalDiskSpace() {
        // Measures the partition that holds the app data directory; the result is in bytes.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        return statFs.getTotalBytes();
    }

    /**
     * Bytes usable by apps on that same partition, which can be fewer than its free bytes.
     */
    public long getAvailableDiskSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        return statFs.getAvailableBytes();
    }

    /**
     * Returns an empty string rather than null on failure, so the login listener still sends
     * OnLoginSuccess, but with no user data.
     */
    private String toJson(UserInfo userInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userInfo.userId);
            jsonObject.put("userName", userInfo.userName);
            jsonObject.put("timestamp", userInfo.timestamp);
            jsonObject.put("token", userInfo.token);
            return jsonObject.toString();
        } catch (JSONException e) {
            logE("toJson error: " + e.getMessage());
            return "";
        }
    }
}
