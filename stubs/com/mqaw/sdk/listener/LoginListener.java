// Stand-in for the publisher SDK's listener of the same name (outside code, not shipped here).
package com.mqaw.sdk.listener;

import com.mqaw.sdk.entity.UserInfo;

public interface LoginListener
{
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);
}
