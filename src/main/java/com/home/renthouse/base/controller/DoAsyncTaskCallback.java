package com.home.renthouse.base.controller;

/**
 * 执行异步任务的接口回调
 * 
 *
 */
public interface DoAsyncTaskCallback<Param, Result> {

    /**
     * 执行异步任务
     */
    public Result doAsyncTask(Param... params) throws Exception;
    
}
