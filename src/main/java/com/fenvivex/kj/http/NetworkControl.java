/*
 * Reports whether a network is connected. For mobile data with a system default proxy host, it
 * marks the result as wap and records that host and port.
 */
package com.fenvivex.kj.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;

/**
 * 当前网络类型：移动网络经 APN 代理（WAP）时给出代理地址与端口
 */
public class NetworkControl {

	/** 无网络时返回 null */
	public static NetType getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager, no active network, or a network not yet connected all
		// return null, so callers must check for null.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return null;
		}
		NetType net = new NetType();
		ProxyInfo proxy = cm.getDefaultProxy();
		// Wi-Fi, or mobile data without a proxy host, keeps the defaults: wap false, proxy null,
		// port 0.
		if (info.getType() == ConnectivityManager.TYPE_MOBILE && proxy != null && proxy.getHost() != null) {
			net.wap = true;
			net.proxy = proxy.getHost();
			net.port = proxy.getPort();
		}
		return net;
	}

	public static class NetType {
		private boolean wap;
		private String proxy;
		private int port;

		public boolean isWap() {
			return wap;
		}

		public String getProxy() {
			return proxy;
		}

		public int getPort() {
			return port;
		}
	}
}
