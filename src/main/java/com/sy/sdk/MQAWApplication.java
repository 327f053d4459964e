/*
 * Application class that inherits everything from MqawSdkApplication unchanged.
 */
package com.sy.sdk;

import com.mqaw.sdk.application.MqawSdkApplication;

public class MQAWApplication extends MqawSdkApplication
{
    
}
