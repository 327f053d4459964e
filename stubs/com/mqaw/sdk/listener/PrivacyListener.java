// Stand-in for the publisher SDK's listener of the same name (outside code, not shipped here).
package com.mqaw.sdk.listener;

public interface PrivacyListener
{
    void onAgree();

    void onExit();
}
