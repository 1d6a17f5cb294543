/*
 * Round-trip checks under Robolectric for both CryptoBase ciphers. AES keyed by a short string
 * must decrypt only with that same string. RSA initialised from "cert.p12" with its password must
 * return 5-byte and 100-byte messages unchanged. A wrong password must make Init return false.
 */
package com.alvelix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aesWithAShortKeyDecryptsOnlyWithThatKey() {
		byte[] text = "purchase of 100 gems".getBytes();
		CryptoBase sender = new CryptoAES();
		assertTrue(sender.Init(context, "short", "aes"));
		byte[] secret = sender.Encrypt(text);

		CryptoBase receiver = new CryptoAES();
		// A fresh instance given the same Init arguments must decrypt the data, so the key depends
		// on those arguments alone.
		receiver.Init(context, "short", "aes");
		assertArrayEquals(text, receiver.Decrypt(secret));

		CryptoBase other = new CryptoAES();
		other.Init(context, "another", "aes");
		// Any result other than the original text passes, including null.
		assertFalse(Arrays.equals(text, other.Decrypt(secret)));
	}

	@Test
	public void rsaFromAssetRoundTripsShortAndLongMessages() {
		CryptoBase rsa = new CryptoRSA();
		assertTrue(rsa.Init(context, "cert.p12", "secret"));

		byte[] shortText = "hello".getBytes();
		assertArrayEquals(shortText, rsa.Decrypt(rsa.Encrypt(shortText)));

		byte[] longText = new byte[100];
		Arrays.fill(longText, (byte) 'x');
		assertArrayEquals(longText, rsa.Decrypt(rsa.Encrypt(longText)));
	}

	@Test
	public void rsaInitFailsWithAWrongPassword() {
		assertFalse(new CryptoRSA().Init(context, "cert.p12", "wrong"));
	}
}
