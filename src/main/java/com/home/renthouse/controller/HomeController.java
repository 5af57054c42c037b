/*
 * Loads the home page data asynchronously by wrapping HomeManager.getHomeResonponse in an
 * anonymous task and passing it, with the token, to the inherited doAsyncTask.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.manager.HomeManager;
import com.home.renthouse.model.HomeResponse;

public class HomeController extends BaseController {

  private HomeManager manager = new HomeManager();

  /**
   * 首页获取接口
   */
  public void getHomeResponse(CommonUpdateViewCallback<HomeResponse> updateViewCallback,String token) {
    doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object, HomeResponse>() {
      @Override
      public HomeResponse doAsyncTask(Object... params) throws Exception {
        // The token is the only trailing argument, so it is read back as params[0].
        return manager.getHomeResonponse((String) params[0]);
      }
    }, token);
  }
}
