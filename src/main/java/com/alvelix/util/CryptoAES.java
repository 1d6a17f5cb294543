/*
 * Builds an AES encrypt and decrypt cipher pair from a text key in Init, then runs whole byte
 * arrays through them. Init must succeed before Encrypt or Decrypt is used.
 */
package com.alvelix.util;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoAES extends CryptoBase {

	private Cipher mCipherEncryt;
	private Cipher mCipherDescryt;
	
	@Override
	public boolean Init(Context context, String source, String title) { 
		boolean retValue = true;
		try {
			
			String key = source;
            // Short keys are padded by appending decimal indices, but the loop counts on i rather
            // than the growing key. For example, a 14-character key gains "14" and then "15", and
            // the cut to 16 keeps only "14".
            for (int i= key.length(); i< 16; i++)
            {
                key = key + Integer.toString(i);
            }
            
			byte[] raw = key.substring(0, 16).getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

			mCipherEncryt = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
			mCipherEncryt.init(Cipher.ENCRYPT_MODE, skeySpec);
			
			mCipherDescryt = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
			mCipherDescryt.init(Cipher.DECRYPT_MODE, skeySpec);
		} catch (Exception e) {
            e.printStackTrace();
            retValue = false;
		}
		
		return retValue;
	}

	@Override
	public byte[] Encrypt(byte[] bytes) {
		byte[] encodeEncryp = null;
		try {
			encodeEncryp = mCipherEncryt.doFinal(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encodeEncryp;
	}

	@Override
	public byte[] Decrypt(byte[] source) {
		// Both methods return null when the cipher throws, for example when Decrypt gets input
		// that is not a whole number of 16-byte blocks.
		byte[] dest = null;
		try {
			dest = mCipherDescryt.doFinal(source);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dest;
	}

}
