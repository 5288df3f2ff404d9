/*
 * Encrypts 200003 seeded random bytes with key k1, then checks that a 64-byte run of the plain
 * bytes is absent from the output, that k1 restores the exact bytes, and that k2 either throws or
 * yields different bytes.
 */
package com.zxy.mlds.common.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

public class AESUtilsTest {

	@Test
	public void fileRoundTripsOnlyWithItsKey() throws Exception {
		File dir = Files.createTempDirectory("aes").toFile(), plain = new File(dir, "a.mp4"), enc = new File(dir, "a.aes"), out = new File(dir, "b.mp4");
		byte[] data = new byte[200003];
		new Random(1).nextBytes(data);
		Files.write(plain.toPath(), data);
		AESUtils.encryptVoice(plain.getPath(), enc.getPath(), "k1");
		byte[] encrypted = Files.readAllBytes(enc.toPath());
		// ISO-8859-1 maps each byte to one char, so contains() searches the raw byte sequence.
		assertFalse(new String(encrypted, "ISO-8859-1").contains(new String(data, 1000, 64, "ISO-8859-1")));
		AESUtils.decryptFile(enc.getPath(), out.getPath(), "k1");
		assertArrayEquals(data, Files.readAllBytes(out.toPath()));
		try {
			AESUtils.decryptFile(enc.getPath(), out.getPath(), "k2");
			assertFalse(java.util.Arrays.equals(data, Files.readAllBytes(out.toPath())));
		} catch (Exception wrongKey) {
		}
	}
}
