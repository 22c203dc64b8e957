/*
 * Hands every hostname check to the platform default verifier, captured once at class load, and
 * returns exactly its answer.
 */
package com.fenvivex.kj.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

//使用系统默认验证  
public class MyHostnameVerifier implements HostnameVerifier {  
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	public boolean verify(String hostname, SSLSession session) {  
		return DEFAULT_VERIFIER.verify(hostname, session);  
	}  
}
