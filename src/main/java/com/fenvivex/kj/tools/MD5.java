/*
 * Turns a string into its MD5 digest, written as lowercase hexadecimal. The text is encoded as
 * UTF-8 first, so a given text always gives the same 32-character result.
 */
package com.fenvivex.kj.tools;

import java.security.MessageDigest;

/**
 * MD5 摘要（十六进制）
 */
public class MD5 {

	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask makes each byte unsigned, and %02x pads it to two digits. A byte of -1
				// becomes 255, which gives "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked exceptions from the digest lookup or the encoding are rethrown unchecked, so
			// callers need no try block.
			throw new RuntimeException(e);
		}
	}
}
