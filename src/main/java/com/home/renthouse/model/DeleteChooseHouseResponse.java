package com.home.renthouse.model;

/**
 * No fields of its own: only msg and code are held, not the per-field errors shown above.
 */
public class DeleteChooseHouseResponse extends BaseJsonModel
{
/*

【返回】
{
  "data": "",
  "msg": "成功删除数据",
  "code": "200"
}


【错误码】
{
  "data": {
    "token": [
      "非法用户"
    ],
    "houseId": [
      "意见id不存在"
    ]
  },
  "msg": "啦啦啦",
  "code": "400"
}

*/
}
