package com.home.renthouse.model;

/**
 * status arrives as a string; parse it as an int. Every negative value means invalid data, so test
 * status < 0 rather than equality with -1. Values 0 to 3 run from waiting for payment to settled.
 */
public class PayRecord
{
    /*【返回】
    ├──paylog	object	否
    │     ├──id	number	否 	ID
    │     ├──userid	string	否 	用户ID
    │     ├──customerno	string	否 	客服号
    │     ├──outpayno	string	否 	商户订单号
    │     ├──paytype	number	否 	支付方式
    │     ├──amount	number	否 	交易金额
    │     ├──paychannel	string	否 	交易渠道
    │     ├──triadeno	string	否 	交易流水号
    │     ├──operator	string	否 	操作员
    │     ├--payperiodyear	string	否 	付款周期年
    │     ├--payperiodmonth	string	否 	付款周期月
    │     ├──triadetime	string	否 	交易时间YYYYMMDDHHMMSS
    ├──status	number	否 	表示状态，＜0无效数据　=0 待支付　＝１支付处理中　＝２支付完成　=3出账完成
    ├──posttime	string	否 	数据生成时间YYYYMMDDHHMMSS
    ├──completetime	string	否 	数据结束时间为出矩阵完成时间为空*/

  public String status;
  public String customer_no;
  public String amount;
  public String paytype;
  public String pay_period_month;
  public String pay_period_year;
  public String pay_no;
  public String user_id;
  public String user_name;
  public String post_time;
  public String complete_time;
  public String unionpay_tn;
  public String remarks;




}
