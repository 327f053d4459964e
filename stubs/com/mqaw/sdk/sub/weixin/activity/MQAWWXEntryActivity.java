// Stand-in for the publisher SDK's WeChat callback entry (outside code, not shipped here). With no
// WeChat SDK to hand the callback to, it finishes at once.
package com.mqaw.sdk.sub.weixin.activity;

import android.app.Activity;
import android.os.Bundle;

public class MQAWWXEntryActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        finish();
    }
}
