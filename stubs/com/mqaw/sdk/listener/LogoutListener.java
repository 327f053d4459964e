// Stand-in for the publisher SDK's listener of the same name (outside code, not shipped here).
package com.mqaw.sdk.listener;

public interface LogoutListener
{
    void onSuccess();

    void onFailed(String msg);
}
