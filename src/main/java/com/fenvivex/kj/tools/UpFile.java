/*
 * Uploads a profile picture as a multipart POST and returns the picture address from the reply.
 * uploadHead sets the static URL from the stored base address, builds the query with user id and
 * MD5 token, then calls getUC, which reads that URL, so the order matters. getUC adds signature
 * headers built from a fixed key and the current formatted time. The reply is read whole by
 * InputStreamTOString and parsed as JSON; every failure path yields "0".
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.util.Log;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.http.MD5Encrypt;
import com.fenvivex.kj.http.NetworkControl;
import com.fenvivex.kj.http.TimeConverter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.Date;

import org.json.JSONObject;

/**
 * 文件上传
 * 
 */
public class UpFile {
	public static final String port = "8089";

	private static final String TAG = "UploadUtil";
	/**
	 * Chunk size used when reading the reply in InputStreamTOString.
	 */
	static final int BUFFER_SIZE = 4096;
	/**
	 * Endpoint written by uploadHead and read by getUC; it is static, so it is shared by all
	 * callers.
	 */
	private static String URL;

	// 静态操作使用值
	private static String staticStr = "YOUR_STATIC_SIGN_KEY";
	private static String dynamicStr="";
		

/**
 * 上传头像
 * @param userId 用户id
 * @param photoPath 上传的文件
 * @param context	环境
 * @param fileName 文件名,仅用于日志
 * @return 成功时返回头像地址,失败返回"0"
 */
	public static String uploadHead(String userId,File photoPath,Context context,String fileName,String xiaoxirid,String uptype) {
		Log.i(TAG,"文件"+fileName);
		// Query part that getUC appends to URL; it must begin with "?".
		String urlstr = "?";
		// Stays "0" unless the server answers code 1 with a userpic value.
		String reid = "0";
		URL=PreferenceUtils.getPrefString(context, PreferenceConstants.BASE_API_URL,"")+"/api/curriculum/center/editPic";
		String token = MD5.md5(userId+"YOUR_VERIFICATION_SALT").toLowerCase();
		urlstr =  urlstr+"userId=" + userId+"&verification="+token;

		Log.i(TAG, URL+urlstr);
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		DataOutputStream ds;

		HttpURLConnection uc = getUC(context, urlstr);
		uc.setDoInput(true);
		uc.setDoOutput(true);
		uc.setUseCaches(false);
		try {
			uc.setRequestMethod("POST");
			uc.setRequestProperty("Connection", "Keep-Alive");
			uc.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			uc.setRequestProperty("Charset", "UTF-8");

			ds = new DataOutputStream(uc.getOutputStream());
			// Body layout: a "--" boundary line, the part header for field userpic, a blank line,
			// the raw file bytes, a CRLF, then the closing "--" boundary "--" line.
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; name=\"userpic\""+ end);
			ds.writeBytes(end);

			// A missing file throws FileNotFoundException, caught as IOException below, so the
			// result is "0".
			FileInputStream fStream = new FileInputStream(photoPath);

			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			while ((length = fStream.read(buffer)) > 0) {
				ds.write(buffer, 0, length);
			}

			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			fStream.close();
			ds.flush();
			// Getting the input stream sends the request and waits for the reply; HTTP error
			// statuses throw IOException here.
			DataInputStream dis = new DataInputStream(uc.getInputStream());

			try {
				String back;
				back = InputStreamTOString(dis);
				System.out.println(back);
				JSONObject jsonObject = new JSONObject(back);
				// The code is read as text and parsed; a non-numeric value is caught below and
				// returns "0", while any value other than 1 leaves reid at "0".
				String status = jsonObject.getString("code").toString();
				if (Integer.parseInt(status) == 1) {
					// data holds a nested object, which is parsed again to read userpic.
					JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
					reid = dataObject.getString("userpic").toString();
					System.out.println(reid);
				}

			} catch (Exception e) {
				e.printStackTrace();
				close(dis);
				return "0";
			}

			dis.close();

		} catch (ProtocolException e) {
			e.printStackTrace();
			reid = "0";
		} catch (IOException e) {
			e.printStackTrace();
			reid = "0";
		}
		return reid;
	}

	/**
	 * Reads to end of stream in BUFFER_SIZE chunks and decodes the bytes as UTF-8; the caller
	 * keeps ownership of the stream.
	 */
	public static String InputStreamTOString(InputStream in) throws Exception {

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
			outStream.write(data, 0, count);

		return new String(outStream.toByteArray(), "UTF-8");
	}

	public static HttpURLConnection getUC(Context context, String urlstr) {
		HttpURLConnection httpConn = null;
		// Each call overwrites dynamicStr with the current formatted time; its MD5 together with
		// the fixed key goes in one header and the raw time in another.
		dynamicStr = TimeConverter.getFormatTime(new Date());
		String combinationStr = staticStr + dynamicStr;
		try {
			URL url = new URL(URL + urlstr);
			NetworkControl.NetType net = NetworkControl.getNetType(context);
			// On a WAP network the connection goes through the HTTP proxy host and port that
			// NetworkControl reports.
			if (net != null && net.isWap()) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						net.getProxy(), net.getPort()));
				httpConn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				httpConn = (HttpURLConnection) url.openConnection();
			}

			httpConn.addRequestProperty("combinationStr",
					MD5Encrypt.EncodingMD5(combinationStr));
			httpConn.addRequestProperty("dynamicStr", dynamicStr);

			// 200000 ms, a 200-second connect timeout.
			httpConn.setConnectTimeout(200000); 
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		// Null when building or opening the URL fails, since those exceptions are only logged.
		return httpConn;
	}

	/**
	 * Ignores null and only logs close errors, so callers never see an exception.
	 */
	public static void close(InputStream is) {
		try {
			if (is != null)
				is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void close(OutputStream out) {
		try {
			if (out != null)
				out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
