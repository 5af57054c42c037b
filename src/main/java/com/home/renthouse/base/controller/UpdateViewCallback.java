/*
 * UI hooks called around an asynchronous task: before it runs, on cancellation, on its result and
 * on an exception.
 */
package com.home.renthouse.base.controller;

/**
 * 更新UI的接口回调
 * 
 */
public interface UpdateViewCallback<Result> {

    public void onPreExecute();
    public void onCancelled();
    public void onPostExecute(Result result);
    public void onException(Exception ie);
}
