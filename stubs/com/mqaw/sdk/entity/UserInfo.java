// Stand-in for the publisher SDK's signed-in account (outside code, not shipped here).
package com.mqaw.sdk.entity;

public class UserInfo
{
    public String userId;
    public String userName;
    public long timestamp;
    public String token;
}
