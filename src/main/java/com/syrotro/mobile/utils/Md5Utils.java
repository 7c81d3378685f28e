/*
 * Hashes strings with MD5 into lowercase hex, and checks whether a string hashes to a given hex
 * value, ignoring case.
 */
package com.syrotro.mobile.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5加密解密工具
 *
 */
public class Md5Utils {
	/**
	 * 利用Md5加密方式加密字符串
	 * @param str
	 * @return
	 */
	public static String encryption(String str) {
		MessageDigest md5 = null;
		String pwd = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text hashes according to
			// that encoding.
			byte[] bs = str.getBytes();
			md5.update(bs);
			bs = md5.digest();
			pwd = byte2hex(bs);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return pwd;
	}

	/**
	 * 解密MD5加密的字符串
	 * @param first 要解密的字符串
	 * @param last 已加密的密码
	 * @return 解密结果
	 */
	public static boolean decryption(String first, String last) {
		MessageDigest md5 = null;
		boolean flag = false;
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] bs = first.getBytes();
			md5.update(bs);
			bs = md5.digest();
			flag = byte2hex(bs).equalsIgnoreCase(last);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		return flag;
	}

	private static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF maps negative bytes to 0–255, and one-digit values are padded
			// (0x0A gives "0a"), so a 16-byte digest always yields 32 characters.
			stmp = Integer.toHexString(b[n] & 0xFF);
			hs += stmp.length() == 1 ? "0" + stmp : stmp;
		}
		return hs;
	}
}
