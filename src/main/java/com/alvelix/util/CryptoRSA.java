/*
 * Loads an RSA key pair from a PKCS#12 file in the app's assets. It encrypts with the public key
 * and decrypts with the private key, splitting data across several RSA blocks when it is too long
 * for one. Init must succeed first, and both crypto methods return null on any exception.
 */
package com.alvelix.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.alvelix.MLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Enumeration;

import javax.crypto.Cipher;

public class CryptoRSA extends CryptoBase {

	private RSAPublicKey pubKey;
	private PrivateKey priKey;

	/**
	 * Plaintext chunk size for Encrypt; each chunk becomes one ciphertext block of modulus size.
	 */
	private final int ENCRYPT_BLOCK_SIZE = 80;
	/**
	 * Ciphertext block size used by Decrypt. Init resets it to the key's modulus length in bytes,
	 * so a 2048-bit key gives 256.
	 */
	private int DECRYPT_BLOCK_SIZE = 128;

	@Override
	public boolean Init(Context context, String fileCert, String keyPassword) {

		boolean retValue = true;
		try {

			AssetManager assets = context.getAssets();
			BufferedInputStream bis = new BufferedInputStream(
					assets.open(fileCert));

			KeyStore keyStore = KeyStore.getInstance("pkcs12");
			keyStore.load(bis, keyPassword.toCharArray());
			bis.close();

			// prefer the shorter of the first two aliases
			Enumeration<String> enums = keyStore.aliases();
			// An empty keystore makes nextElement throw, so Init returns false.
			String alias = enums.nextElement();
			String tmp = enums.hasMoreElements() ? enums.nextElement() : null;
			if (tmp != null && tmp.length() < alias.length()) {
				alias = tmp;
			}

			Certificate cert = keyStore.getCertificate(alias);
			pubKey = (RSAPublicKey) cert.getPublicKey();

			MLog.d("alias", alias);
			if (pubKey == null) {
				MLog.e("pubKey", alias);
			}

			priKey = (PrivateKey) keyStore.getKey(alias,
					keyPassword.toCharArray());

			// A null public key throws here, which also makes Init return false.
			DECRYPT_BLOCK_SIZE = pubKey.getModulus().bitLength()/8;
		} catch (Exception e) {
			e.printStackTrace();
			retValue = false;
		}

		return retValue;
	}

	@Override
	public byte[] Encrypt(byte[] source) {

		byte[] encodeEncryp = null;
		try {

			Cipher enCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			enCipher.init(Cipher.ENCRYPT_MODE, pubKey);

			if ( source.length < ENCRYPT_BLOCK_SIZE)
			{
				encodeEncryp = enCipher.doFinal(source);
			}
			else
			{			
				ByteArrayOutputStream baos = new ByteArrayOutputStream();			
				// For example, 200 bytes become chunks of 80, 80 and 40, each encrypted alone.
				// With a 1024-bit key the result is three 128-byte blocks, 384 bytes in all.
				for (int i = 0; i < source.length; i += ENCRYPT_BLOCK_SIZE) {
					int rang = source.length - i;
					if (rang > ENCRYPT_BLOCK_SIZE)
					{
						rang = ENCRYPT_BLOCK_SIZE;
					}					
					baos.write(enCipher.doFinal(source, i, rang));
				}
				baos.close();
				encodeEncryp = baos.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encodeEncryp;
	}

	@Override
	public byte[] Decrypt(byte[] source) {

		byte[] decodeEncryp = null;
		try {

			Cipher deCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			deCipher.init(Cipher.DECRYPT_MODE, priKey);

			if ( source.length <= DECRYPT_BLOCK_SIZE)
			{
				decodeEncryp = deCipher.doFinal(source);
			}
			else
			{
				// The output buffer takes the ciphertext length, which is enough because each
				// decrypted chunk is shorter than its block; it is trimmed to pos afterwards.
				decodeEncryp = new byte[source.length];
				int pos = 0;
				for (int i = 0; i < source.length; i += DECRYPT_BLOCK_SIZE) {
					int rang = source.length - i;
					if (rang > DECRYPT_BLOCK_SIZE)
					{
						rang = DECRYPT_BLOCK_SIZE;
					}					
					byte[] tmp = deCipher.doFinal(source, i, rang);
					System.arraycopy(tmp, 0, decodeEncryp, pos, tmp.length);					
					pos += tmp.length;
				}
				if (pos < decodeEncryp.length) {
					decodeEncryp = Arrays.copyOf(decodeEncryp, pos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decodeEncryp;
	}

}
