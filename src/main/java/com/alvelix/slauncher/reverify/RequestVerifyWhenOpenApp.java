/*
 * Resends every queued purchase record to the server and deletes each record from the local table
 * once its request completes. Rows come from DBHelper.getDataResquest, and each request carries a
 * callback that holds that row's number.
 */
package com.alvelix.slauncher.reverify;

import android.content.Context;
import android.os.Bundle;

import com.alvelix.network.RequestResult;
import com.alvelix.slauncher.android.network.Connection;

import java.util.List;

public class RequestVerifyWhenOpenApp {
	
	private Context context;
	public RequestVerifyWhenOpenApp(Context context) {
		this.context = context;
	}
	
	public void makeRequest(List<List<String>> listData) {
		if (!listData.isEmpty()) {
			for (List<String> data : listData) {
				Bundle bundle = new Bundle();
				 bundle.putString("purchase", data.get(8));
				 bundle.putString("sign", data.get(9));
				 // Fields are taken by position: 1 userid, 2 username, 3 gameid, 4 partnerid, 5
				 // refcode, 6 serverid and 7 apiname, while 8 and 9 go into the bundle.
				 Connection.SendPaymentRequestWhenOpenApp(Integer.parseInt(data.get(1)), 
						data.get(2), 
						Integer.parseInt(data.get(3)),
						Integer.parseInt(data.get(4)), 
						Integer.parseInt(data.get(5)), 
						Integer.parseInt(data.get(6)), 
						data.get(7), 
						bundle, 
						new CallBackSendResquest(Integer.parseInt(data.get(0))), false);
			}
		}
	}
	
	public class CallBackSendResquest implements Connection.IRequestHandler {
		
		private int number;
		public CallBackSendResquest(int number) {
			this.number = number;
		}
		
		@Override
		public void onError(com.alvelix.slauncher.android.lang.Error error, String url) {

		}

		@Override
		public void onComplete(RequestResult result) {
			// The condition holds for any non-null message, so every completed request removes its
			// row, while onError leaves the row queued for the next pass.
			if (result.message.contains("")) {
				DBHelper.getInstance(context).clearCurrentData(number);
			}
		}
	}
}
