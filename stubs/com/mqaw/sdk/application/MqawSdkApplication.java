// Stand-in for the publisher SDK's application class (outside code, not shipped here).
package com.mqaw.sdk.application;

import android.app.Application;

public class MqawSdkApplication extends Application
{
}
