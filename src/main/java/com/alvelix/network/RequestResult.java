/*
 * Holds the decoded text body of a 2xx server answer.
 */
package com.alvelix.network;

public class RequestResult {

	// the body of the server's answer
	public String message;

	public RequestResult(String message) {
		this.message = message;
	}
}
