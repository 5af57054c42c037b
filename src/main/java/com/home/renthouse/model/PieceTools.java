package com.home.renthouse.model;

import java.io.Serializable;

public class PieceTools implements Serializable
{
  /**
   * Only the three ints are set. The string fields start empty, while tn and payResultMsg stay
   * null and payResultType stays 0 until a payment reply fills them.
   */
  public PieceTools(int titleId, int drawableId, int type)
  {

    this.titleId=titleId;

    this.drawableId=drawableId;

    this.type=type;
  }


  /**0 银联  １　微信 ２ 支付宝   3  易支付    4 恒生*/

  public int titleId;
  public int drawableId;
  public int type;//type==1的支付  公司    type==2的支付水电



  public String company="";

  public String money="";//	否 	交易金额

  public String customerNumber="";//	否 	客户号

  public String endTime="";//	否 	截止时间


  public String  orderDesc="";//	否 	商品描述
  public String  houseId="";//	否 	不能为空string
  public String  roomId="";/*不能为空string*/
  public String  renttype="";//	否 	房屋类型


  //===================================服务器返回的
  public String  tn;/* 交易流水号*/
  public String  payResultMsg;/* 银联返回支付结果*/

  public int  payResultType;/* 支付结果*/


}
