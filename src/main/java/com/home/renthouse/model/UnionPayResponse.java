/*
 * UnionPay payment reply: result carries the transaction number, response code and message, time
 * and pay number; code sits beside it.
 */
package com.home.renthouse.model;

import java.io.Serializable;

public class UnionPayResponse
{
  public class Result implements Serializable
  {
    public String tn;/* 交易流水号*/
    public String respCode;/* 应答码*/

    public String txnTime;/* 交易时间*/

    public String respMsg;/* 应答信息*/

    public String pay_no;/* 支付单号*/

  }

  public Result result;


  public String code;
}
