// A stand-in for the payment server, which is not rebuilt here. It listens on 127.0.0.1, prints each
// request's path and form fields, and answers every purchase, with status 200, that it is not verified.
// Start it with: java stubs/PaymentServer.java PORT
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class PaymentServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), System.out);
		System.out.println("payment stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	public static HttpServer start(int port, PrintStream log) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			StringBuilder line = new StringBuilder(exchange.getRequestURI().getPath());
			for (String field : body.split("&")) {
				line.append(' ').append(URLDecoder.decode(field, StandardCharsets.UTF_8));
			}
			log.println(line);
			byte[] answer = "not verified".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return server;
	}
}
