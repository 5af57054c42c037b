package com.home.renthouse.model;

/**
 * All fields start empty. houseId and roomId must be set before sending, because the note forbids
 * empty values there.
 */
public class UnionPayRequest
{
/*
  【请求】

  |--orderDesc	string	是	商品描述
  |--txnAmt	string	是	交易金额
  |--houseId	string	是	不能为空string
  |--roomId	string	是	不能为空string
  |--renttype	string	是	房屋类型*/

  public String  orderDesc="";//	否 	商品描述
  public String  payTypeid="";//	否 	订单类型
  public String  token="";//	否 	用户token
  public String  txnAmt="";//	否 	交易金额
  public String  houseId="";//	否 	不能为空string
  public String  roomId="";/*不能为空string*/
  public String  renttype="";//	否 	房屋类型
  public String  customerNo="";/*客户号*/
  public String  payType="";/*支付方式*/
  public String  payUnit="";/*付款单位*/
  public String  payPeriod="";/*付款周期*/



}
