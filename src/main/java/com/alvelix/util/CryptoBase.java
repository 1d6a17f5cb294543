/*
 * Cipher contract: Init prepares a key, then Encrypt and Decrypt transform byte arrays.
 */
package com.alvelix.util;

import android.content.Context;

public abstract class CryptoBase {

	public abstract boolean Init(Context context, String source, String title);

	public abstract byte[] Encrypt(byte[] source);

	public abstract byte[] Decrypt(byte[] source);

}
