/*
 * Encrypts and decrypts whole files by streaming them through a cipher built by one shared helper,
 * so both directions derive the key the same way. Encryption writes the IV and then the
 * ciphertext; decryption reads those 16 bytes back before building its cipher, so a file decrypts
 * only if it came from encryptVoice with the same key text.
 */
package com.zxy.mlds.common.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-128/CBC file encryption; the key is derived from the given text by SHA-256 and the random IV heads the encrypted file. */
public class AESUtils {

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		// SHA-256 yields 32 bytes; copyOf keeps the first 16 as the 128-bit key.
		byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	public static void encryptVoice(String srcPath, String destPath, String key) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		try (InputStream in = new FileInputStream(srcPath); FileOutputStream out = new FileOutputStream(destPath)) {
			out.write(iv);
			copy(in, new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, key, iv)));
		}
	}

	public static void decryptFile(String srcPath, String destPath, String key) throws Exception {
		try (InputStream in = new FileInputStream(srcPath); FileOutputStream out = new FileOutputStream(destPath)) {
			byte[] iv = new byte[16];
			// A source shorter than 16 bytes is rejected before any cipher is built.
			if (in.read(iv) != 16)
				throw new java.io.IOException("not an encrypted file: " + srcPath);
			copy(in, new CipherOutputStream(out, cipher(Cipher.DECRYPT_MODE, key, iv)));
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[64 * 1024];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		// Closing the cipher stream writes the final padded block and closes the file stream;
		// without it the output would lack its last block.
		out.close();
	}
}
