/*
 * End-to-end checks of the resend path. Stored purchases are posted through Connection to a local
 * PaymentServer, which logs each request's path and decoded fields. Each purchase must leave the
 * store once an answer arrives, even an answer of "not verified". A second test points Connection
 * at a closed port and expects the error callback to receive the full URL.
 */
package com.alvelix.slauncher.reverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.alvelix.network.RequestResult;
import com.alvelix.slauncher.android.lang.Error;
import com.alvelix.slauncher.android.network.Connection;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class RequestVerifyWhenOpenAppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void sendsEachWaitingPurchaseAndClearsItOnAnswer() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Port 0 lets the system pick a free port; the auto-flushing PrintStream gathers the
		// server's log lines for the asserts.
		HttpServer server = PaymentServer.start(0, new PrintStream(log, true));
		try {
			// baseUrl is a static shared by every caller, so it is set before any request; the
			// trailing slash matters because the api name is appended directly.
			Connection.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			DBHelper db = DBHelper.getInstance(context);
			db.clearData();
			// The space in "order 1" checks that the value survives URL encoding and the server's
			// decoding.
			db.insertData(7, "alice", 2, 3, 4, 5, "verify", "order 1", "sign-1");
			db.insertData(new RecreateDataPurchase(8, "bob", 12, 13, 14, 15, "iap/check", "order-2", "sign-2"));

			// Returns before the posts finish, because Connection works on its own threads, so the
			// test polls the store below.
			new RequestVerifyWhenOpenApp(context).makeRequest(db.getDataResquest());

			// Polls every 50 ms for up to 10 s; the assert that follows catches a timeout.
			long deadline = System.currentTimeMillis() + 10000;
			while (!db.getDataResquest().isEmpty() && System.currentTimeMillis() < deadline) {
				Thread.sleep(50);
			}
			assertTrue(db.getDataResquest().isEmpty());
			String requests = log.toString();
			// The six fixed fields must follow the path in this exact order, while purchase and
			// sign are checked only for presence, not position.
			assertTrue(requests, requests.contains("/verify userid=7 username=alice gameid=2 partnerid=3 refcode=4 serverid=5 "));
			assertTrue(requests, requests.contains("/iap/check userid=8 username=bob gameid=12 partnerid=13 refcode=14 serverid=15 "));
			for (String field : new String[] { "purchase=order 1", "sign=sign-1", "purchase=order-2", "sign=sign-2" }) {
				assertTrue(requests, requests.contains(field));
			}
		} finally {
			// Stopping in finally frees the port even when an assert fails.
			server.stop(0);
		}
	}

	@Test
	public void reportsTheUrlWhenNothingListens() throws Exception {
		// Binding port 0 and then closing the socket leaves a port where nothing listens, so the
		// connection is refused, causing an IOException and then onError.
		ServerSocket socket = new ServerSocket(0);
		String base = "http://127.0.0.1:" + socket.getLocalPort() + "/";
		socket.close();
		Connection.baseUrl = base;
		// Hands the URL from the worker thread to the test thread.
		BlockingQueue<String> urls = new ArrayBlockingQueue<String>(1);

		Connection.SendPaymentRequestWhenOpenApp(7, "alice", 2, 3, 4, 5, "verify", new Bundle(),
				new Connection.IRequestHandler() {
					@Override
					public void onError(Error error, String url) {
						urls.add(url);
					}

					@Override
					public void onComplete(RequestResult result) {
					}
				}, false);

		// A null result means no callback arrived within 10 s.
		String url = urls.poll(10, TimeUnit.SECONDS);
		assertNotNull(url);
		assertEquals(base + "verify", url);
	}
}
