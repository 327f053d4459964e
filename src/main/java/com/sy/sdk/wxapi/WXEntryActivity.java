/*
 * Adds no code; all behavior is inherited from MQAWWXEntryActivity under this class name.
 */
package com.sy.sdk.wxapi;

import com.mqaw.sdk.sub.weixin.activity.MQAWWXEntryActivity;

public class WXEntryActivity extends MQAWWXEntryActivity {
}
