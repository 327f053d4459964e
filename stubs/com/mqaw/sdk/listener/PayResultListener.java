// Stand-in for the publisher SDK's listener of the same name (outside code, not shipped here).
package com.mqaw.sdk.listener;

public interface PayResultListener
{
    void onSuccess(String msg);

    void onFailed(String msg);
}
