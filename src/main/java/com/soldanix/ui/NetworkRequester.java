/*
 * Sends Volley string requests for an activity and reports results through RequestCallback. Every
 * request is tagged with the activity's canonical class name so that cancle can drop them
 * together. The listener classes log each result, show an error toast through showErrorToast, then
 * call the callback.
 */
package com.soldanix.ui;

import android.app.Activity;

import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.simulatetrade.util.ToastUtils;

import java.util.Map;

public class NetworkRequester {
    
    public interface RequestCallback {
        void onSuccess(String response);
        void onError(com.android.volley.VolleyError error);
    }
 
	private Activity activity;
    private com.android.volley.RequestQueue requestQueue;
    String tag;
 
    public NetworkRequester(Activity context) {
    	this.activity = context;
        // The activity's Application must be MyApplication, whose getEngine supplies the request
        // queue.
        requestQueue = ((MyApplication) context.getApplication()).getEngine();
        tag = activity.getClass().getCanonicalName();
    }
 
    public void request(String url, RequestCallback callback) {
    	
    	LogUtil.log("==== "+tag+" ==请求==", "====  "+url+"  ===="); 
        // This StringRequest constructor sends a GET.
        com.android.volley.toolbox.StringRequest sr = new com.android.volley.toolbox.StringRequest(
                url, new TextResponseListener(this, callback),
                new RequestErrorListener(this, callback));
        
        // A 30 s timeout, one retry and a backoff multiplier of 1 allow at most two attempts of 30
        // s each.
        sr.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));
        sr.setTag(tag);
        requestQueue.add(sr);
 
    }	
    
    public void requestWithParams(final Map<String, String> parameters,  String url, RequestCallback callback) {
    	LogUtil.log("==== "+tag+" ==请求==", "===  "+url+"  "+"==="); 

    	// A POST whose body parameters come from ParamsStringRequest.getParams.
    	ParamsStringRequest param = new ParamsStringRequest(this, 
        		com.android.volley.Request.Method.POST, 
                url, new ParamsResponseListener(this, callback),
                new ParamsErrorListener(this, callback),parameters);
    	
        param.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));
        param.setTag(tag);
        requestQueue.add(param);
    }
    
    public void cancle() {
    	requestQueue.cancelAll(tag);
    }
    
    
    public void showErrorToast(com.android.volley.VolleyError error)
    {

    	// Each known error type gets its own toast. NoConnectionError, a NetworkError subclass,
    	// gets the network message, and any other VolleyError type shows no toast.
    	if (error instanceof com.android.volley.AuthFailureError) {
        	ToastUtils.showShortToast(activity,"请求失败-1");
        }

        else if (error instanceof com.android.volley.NetworkError) {
        	ToastUtils.showShortToast(activity,"网络不给力啊");
        }

        else if (error instanceof com.android.volley.ParseError) {
        	ToastUtils.showShortToast(activity,"请求失败-3");
        }

        else if (error instanceof com.android.volley.ServerError) {
        	ToastUtils.showShortToast(activity,"服务器响应错误");
        }

        else if (error instanceof com.android.volley.TimeoutError) {
        	ToastUtils.showShortToast(activity,"请求超时");
        }
    }
}
