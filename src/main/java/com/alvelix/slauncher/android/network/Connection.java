/*
 * Sends one purchase request as a URL-encoded form POST to baseUrl plus an api name and reports
 * the outcome through an IRequestHandler. The public entry point builds the form on a new thread
 * from six fixed fields followed by every Bundle entry, and hands it to post. A 2xx answer reaches
 * onComplete with its body. A non-2xx status, or any IOException while encoding or connecting,
 * reaches onError with the full URL.
 */
package com.alvelix.slauncher.android.network;

import android.os.Bundle;

import com.alvelix.network.RequestResult;
import com.alvelix.slauncher.android.lang.Error;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Connection {

	// the payment server's base URL, set by the app; the api name is appended to it
	public static String baseUrl;

	/**
	 * Both callbacks run on the worker thread, never on the caller's thread.
	 */
	public interface IRequestHandler {
		void onError(Error error, String url);

		void onComplete(RequestResult result);
	}

	public static void SendPaymentRequestWhenOpenApp(int userid, String userName,
			int gameid, int partnerid, int refcode, int serverid, String apiName,
			Bundle bundle, IRequestHandler handler, boolean flag) {
		String url = baseUrl + apiName;

		// Android allows no network on the main thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder form = new StringBuilder();
					// Fixed fields always go first, in this order; bundle entries follow them.
					addField(form, "userid", userid);
					addField(form, "username", userName);
					addField(form, "gameid", gameid);
					addField(form, "partnerid", partnerid);
					addField(form, "refcode", refcode);
					addField(form, "serverid", serverid);
					// Each extra value is sent as its String.valueOf text, so a null value becomes
					// the word null, and a key equal to a fixed field name is sent twice.
					for (String key : bundle.keySet()) {
						addField(form, key, bundle.get(key));
					}
					post(url, form.toString(), handler);
				} catch (IOException e) {
					// Only IOExceptions are turned into onError; any other exception ends the
					// thread without a callback.
					handler.onError(new Error(e.toString()), url);
				}
			}
		}).start();
	}

	/**
	 * Only the value is URL-encoded and the name is appended as given; for example, value "order
	 * 1" becomes "order+1", and a pair is prefixed with & unless it is the first.
	 */
	private static void addField(StringBuilder form, String name, Object value)
			throws IOException {
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(name).append('=')
				.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
	}

	private static void post(String url, String form, IRequestHandler handler)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();

		// Blocks until the server answers; on a status outside 200–299 the body is never read.
		int status = conn.getResponseCode();
		if (status < 200 || status > 299) {
			handler.onError(new Error("HTTP status " + status), url);
			return;
		}
		// Collects every chunk before decoding, so a multi-byte UTF-8 character split across two
		// 4096-byte reads still decodes correctly.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		in.close();
		handler.onComplete(new RequestResult(body.toString("UTF-8")));
	}
}
