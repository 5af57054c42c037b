package com.home.renthouse.model;

import java.util.ArrayList;

public class PaymentRespones extends BaseJsonModel
{
/*

|--paylog	object	否
|     ├──id	number	否 	ID
|     ├──userid	string	否 	用户ID
|     ├──customerno	string	否 	客服号
|     ├──outpayno	string	否 	商户订单号
|     ├──paytype	number	否 	支付方式
|     ├──amount	number	否 	交易金额
|     ├──paychannel	string	否 	交易渠道
|     ├──triadeno	string	否 	交易流水号
|     ├──operator	string	否 	操作员
|     ├--payperiodyear	string	否 	付款周期年
|     ├--payperiodmonth	string	否 	付款周期月
|     ├──triadetime	string	否 	交易时间YYYYMMDDHHMMSS
|     ├──status	number	否 	表示状态，＜0无效数据　=0 待支付　＝１支付处理中　＝２支付完成　=3出账完成
|     ├──posttime	string	否 	数据生成时间YYYYMMDDHHMMSS
|     ├──completetime	string	否 	数据结束时间为出矩阵完成时间为空*/


	/**
	 * {"data":{"payLogList":[]},"msg":"成功获取数据","code":"200"}
	 */
  public class Data
  {

    /**
     * Can be an empty list, as the sample reply shows, or null if the key is absent, so handle
     * both.
     */
    public ArrayList<PayRecord> payLogList;
  }

  public Data data;
}
