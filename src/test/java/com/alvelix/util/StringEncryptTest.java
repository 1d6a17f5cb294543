/*
 * Pins StringEncrypt's outputs: lower-case hex digests of "abc" for MD5, SHA-1 under two names,
 * SHA-256 and SHA-512. It also checks that hex parsing skips white space but returns null for an
 * odd digit count or a non-hex character.
 */
package com.alvelix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringEncryptTest {

	@Test
	public void digestsGiveLowerCaseHex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", StringEncrypt.md5Encode("abc"));
		// SHAEncode and SHA1Encode must give the same SHA-1 digest.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", StringEncrypt.SHAEncode("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", StringEncrypt.SHA1Encode("abc"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				StringEncrypt.SHA256Encode("abc"));
		assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
				+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f",
				StringEncrypt.SHA512Encode("abc"));
	}

	@Test
	public void hexSkipsWhiteSpaceBetweenPairsAndRoundTrips() {
		// The space and the CRLF between pairs are skipped and upper-case digits are accepted;
		// output is always lower case, so the round trip turns "FF" into "ff".
		byte[] bytes = StringEncrypt.convertHexToBytes("0a FF\r\n10");
		assertArrayEquals(new byte[] { 0x0a, (byte) 0xff, 0x10 }, bytes);
		assertEquals("0aff10", StringEncrypt.byteArrayToHexString(bytes));
	}

	@Test
	public void hexWithALoneDigitOrABadCharacterIsNull() {
		// A lone trailing digit gives null rather than a shorter array; the next two cases put the
		// bad character in the second and then the first position of a pair.
		assertNull(StringEncrypt.convertHexToBytes("0a1"));
		assertNull(StringEncrypt.convertHexToBytes("0g"));
		assertNull(StringEncrypt.convertHexToBytes("x0"));
	}
}
