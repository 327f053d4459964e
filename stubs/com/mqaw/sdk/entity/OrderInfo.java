// Stand-in for the publisher SDK's order (outside code, not shipped here).
package com.mqaw.sdk.entity;

public class OrderInfo
{
    private double amount;
    private String goodsID;
    private String goodsName;
    private int count;
    private String cpOrderID;
    private String callBackInfo;

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public void setGoodsID(String goodsID)
    {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName)
    {
        this.goodsName = goodsName;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setCpOrderID(String cpOrderID)
    {
        this.cpOrderID = cpOrderID;
    }

    public String getCpOrderID()
    {
        return cpOrderID;
    }

    public void setCallBackInfo(String callBackInfo)
    {
        this.callBackInfo = callBackInfo;
    }

    @Override
    public String toString()
    {
        return cpOrderID + " " + goodsID + " (" + goodsName + ") x" + count + " amount " + amount + " extend " + callBackInfo;
    }
}
