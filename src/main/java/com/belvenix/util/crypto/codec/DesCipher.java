/*
 * Encrypts and decrypts bytes with DES under a key built from a string, and offers Base64 string
 * forms of both. Each call derives a fresh SecretKey from the stored key bytes and builds a fresh
 * Cipher. The string methods convert text with the platform default charset and use Base64Encoder
 * and Base64Decoder for the text form.
 */
package com.belvenix.util.crypto.codec;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
	private byte[] key;


	public DesCipher(String securityKey){
		// The key is stored as default-charset bytes. DESKeySpec uses only the first 8 of them and
		// throws InvalidKeyException when there are fewer.
		this.key = securityKey.getBytes();
	}


	public byte[] encrypt(byte[] clearText) throws Exception {
		SecureRandom sr = new SecureRandom();
		// The bytes are copied here because the local SecretKey below shadows the key field.
		byte[] rawKeyData = key;

		DESKeySpec dks = new DESKeySpec(rawKeyData);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		// "DES" alone leaves mode and padding to the provider's default, so both directions must
		// run under the same provider.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key, sr);
		byte[] encryptedData = cipher.doFinal(clearText);

		return encryptedData;

	}


	public byte[] decrypt(byte[] cipherText) throws Exception {
		SecureRandom sr = new SecureRandom();
		byte[] rawKeyData = key;

		DESKeySpec dks = new DESKeySpec(rawKeyData);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key, sr);
		byte[] decryptedData = cipher.doFinal(cipherText);

		return decryptedData;
	}

	public String encryptToString(String data) throws Exception {
		return encodeBase64(encrypt(data.getBytes()));
	}

	public String decryptFromString(String data) throws Exception {
		byte[] data1 = decodeBase64(data);
		return new String(decrypt(data1));
	}
	/**
	 * 二进制数据编码为BASE64字符串
	 */
	public static String encodeBase64(byte[] bytes) {
		String encoder = null;
		if(bytes == null){
			return null;
		}

		Base64Encoder encode = new Base64Encoder();
		encoder = encode.encodeToString(bytes);

		return encoder;
	}

	/**
	 * 将BASE64字符串恢复为二进制数据
	 */
	public static byte[] decodeBase64(String base64String) throws IOException {
		byte[] bytes = null;
		if(null==base64String){
			return null;
		}
		Base64Decoder base64Decoder = new Base64Decoder();
		bytes = base64Decoder.decodeString(base64String);
		return bytes;
	}
}
