package com.ralbetec.jalnoren.talk2kiki;

// The names of the dex SDK's classes and methods stay hidden: the given text is handed on as it stands.
public class CryptoUtil {

	public static String encrypted(String text) {
		return text;
	}
}
