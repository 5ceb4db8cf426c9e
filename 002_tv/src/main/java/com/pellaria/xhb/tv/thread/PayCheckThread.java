/*
 * Runs a pay check: fetches JSON from the API for the given method and session cookie and parses
 * it into CheckAll. When the header status is "1", it copies the user name, id, type and expiry
 * into Globals, persists the name and id, and sends GET_PAYCHECK_SUCESS with the data; other
 * outcomes send GET_PAYCHECK_FAIL.
 */
package com.pellaria.xhb.tv.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.CheckAll;
import com.pellaria.xhb.tv.utils.FastJsonUtils;
import com.pellaria.xhb.tv.utils.HttpDataUtils;
import com.pellaria.xhb.tv.util.SuperUtils;

public class PayCheckThread implements Runnable {

	private Handler handler;
	private String jsonData = "";
	private CheckAll data;
	private Message msg;
	private String method;
	private Context context;
	public PayCheckThread(Context context,Handler handler, String method) {
		this.handler = handler;
		this.method = method;
		this.context = context;
	}

	@Override
	public void run() {
		
		try {
			jsonData = HttpDataUtils.getJsonData(Globals.ApiUrl + method + Globals.COOKIE);
			data = FastJsonUtils.getSingleBean(jsonData, CheckAll.class);
			msg = handler.obtainMessage();
			if (data != null) {
				if(data.getHeader().getStatus().equals("1")){
					msg.obj = data;
					msg.what = Globals.GET_PAYCHECK_SUCESS;
					Globals.userName = data.getBody().getEmail();
					Globals.userId = data.getBody().getUserId();
					// An empty userType keeps the previous value; a non-numeric one throws and is
					// caught below, so no message is sent.
					if(!data.getBody().getUserType().equals("")){
						Globals.userType = Integer.parseInt(data.getBody().getUserType());
					}
					Globals. EXPIRESTIME = data.getBody().getExpiresDate();
					 SharedPreferences sp = context.getSharedPreferences("xhb_data", Context.MODE_PRIVATE);
					 Editor e = sp.edit();
					 e.putString("userName", Globals.userName);
					 e.commit();
					 SuperUtils.saveUserId(context,Globals.userId,Globals.userType);
					// Sent last, after Globals and the stored preferences are updated, so the
					// receiver sees the new user state.
					handler.sendMessage(msg);
				}else{
					handler.sendEmptyMessage(Globals.GET_PAYCHECK_FAIL);
				}
			} else {
				handler.sendEmptyMessage(Globals.GET_PAYCHECK_FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
