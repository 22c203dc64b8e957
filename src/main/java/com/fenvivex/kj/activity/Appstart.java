/*
 * Runs the launch screen: onCreate loads the saved login name and password, AppConfig writes and
 * reloads the server base URLs and makes working folders, then startwelcome waits one second and
 * opens Whatsnew when the stored app version differs from the running one, or else calls
 * ckeckuser. ckeckuser sends users lacking a uid, login name or password to LoginActivity and
 * posts the rest through postLogin. A successful login saves the returned profile into preferences
 * and opens MainActivity; a failed request or a non-1 code clears that profile and opens
 * LoginActivity. Three task methods fetch config.asp in different ways and store its android.uid.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.xiaoyuanstu.activity.LoginActivity;
import com.example.xiaoyuanstu.activity.MainActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.config.BaseConfig;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此模块用于应用程序启动时装载初始化参数 的页面
 * 
 */
public class Appstart extends BaseActivity {
	/**
	 * Loaded from preferences in onCreate with an empty default; postLogin sends both, and an
	 * empty or "null" value makes ckeckuser open the login screen instead.
	 */
	String loginname, password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appstart);
		loginname = PreferenceUtils.getPrefString(this,
				PreferenceConstants.LOGINNAME, "");
		password = PreferenceUtils.getPrefString(this,
				PreferenceConstants.PASSWORD, "");
		// AppConfig runs first so mBaseApiUrl is filled before the delayed login in startwelcome
		// builds its URL from it.
		AppConfig();
		startwelcome();
	}

	/**
	 * 检查字符串是否为空或null
	 */
	public String chknull(String str) {
		// Returns "" for null, "" or the literal text "null", and str itself otherwise:
		// chknull("null") gives "", chknull("abc") gives "abc". The literal-first equals calls
		// return false on null, so a null str reaches the null test without throwing.
		String tempstr = "";
		if (!"".equals(str) && str != null && !"null".equals(str)) {
			tempstr = str;
		}
		return tempstr;
	}

	/**
	 * 检查用户是否存在
	 */
	public void ckeckuser() {
		Log.i("ddd", "muid=" + muid);
		// If any of the three is missing, control goes straight to LoginActivity with no network
		// call; finish removes this screen so back does not return to it.
		if ("".equals(chknull(muid)) || "".equals(chknull(loginname))
				|| "".equals(chknull(password))) {
			// 跳转到登陆页面
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			postLogin();
		}

	}

	/**
	 * 版本变化时启动引导页，否则跳过引导页
	 */
	public void startwelcome() {
		// The Handler is created on the main thread, so the Runnable runs there after 1000 ms and
		// can start activities directly.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The empty default means a launch with no stored version differs from
				// mversionName, unless that is itself empty, and shows Whatsnew; matching versions
				// go on to the login check.
				if (!mApplication.mversionName.equals(PreferenceUtils
						.getPrefString(Appstart.this,
								PreferenceConstants.APP_VERSION, ""))) {
					// 版本变化时启动引导页
					Intent intent = new Intent();
					intent.setClass(Appstart.this, Whatsnew.class);
					startActivity(intent);
					// 关闭启动页
					finish();
				} else {
					ckeckuser();
				}
			}
		}, 1000);
	}

	@Override
	public void onResume() {
		// Each resume and pause is reported to JPush before the superclass handling.
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	// http协议 post方法(同步)
	public void http_post_type1_task() {
		// onPreExecute shows the loading dialog, doInBackground posts with no parameters, and
		// onPostExecute closes the dialog and parses the reply; the other two task methods follow
		// the same shape.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 弹出进度条
				showLoadingDialog("\u6b63\u5728\u767b\u5f55,\u8bf7\u7a0d\u540e...");
			}

			@Override
			protected Integer doInBackground(Void... voids) {
				// tag stays 0 when httpPost throws and becomes 1 only after it returns;
				// onPostExecute uses it to choose between parsing and the network-error alert.
				Integer tag = 0;
				try {
					SyncHttp syncHttp = new SyncHttp();

					retStr = syncHttp.httpPost(mBaseApiUrl + "/config.asp?",
							null);

					Log.i("fenvivex", "url=" + mBaseApiUrl + "/config.asp?");
					Log.i("fenvivex", "retStr=" + retStr);
					tag = 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return tag;
			}

			@Override
			protected void onPostExecute(Integer integer) {
				super.onPostExecute(integer);
				// 取消进度条
				dismissLoadingDialog();
				if (integer == 1) {
					// 解析数据
					try {
						retStr = tools.JSONTokener(retStr);
						// Expects a top-level object holding an android object with a uid; a
						// missing key throws, and the catch shows an alert without changing UID.
						JSONObject jsonReturn = new JSONObject(retStr);
						JSONObject jsonObject = jsonReturn
								.getJSONObject("android");
						Log.i("fenvivex", "retCode" + jsonObject);
						PreferenceUtils.setPrefString(Appstart.this,
								PreferenceConstants.UID,
								jsonObject.getString("uid"));
					} catch (Exception e) {
						e.printStackTrace();
						showAlert("\u767b\u5f55\u5931\u8d25", "\u672a\u77e5\u9519\u8bef,\u8bf7\u91cd\u8bd5\uff01", true);
					}
				} else {
					showAlert("\u767b\u5f55\u5931\u8d25", "\u7f51\u7edc\u901a\u8baf\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\uff01", true);
				}
			}
		});
	}

	// http协议 post方法(异步)
	private void postLogin() {
		String loginUrl = mBaseApiUrl + "/api/curriculum/login/postlogin";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", loginname);
		// Lowercase MD5 of the login name joined to a fixed salt; for one login name it is the
		// same on every request, so it does not vary per call.
		String verification = MD5.md5(loginname + "YOUR_VERIFICATION_SALT")
				.toLowerCase();
		// 服务端用校验码验证是否是合法请求
		params.addBodyParameter("verification", verification);
		params.addBodyParameter("password", password);
		// 采用HttpUtils_xUtils实现post请求服务端
		HttpUtils httpUtils = new HttpUtils();
		// send returns at once; startActivity and finish happen later in the callbacks, so this
		// screen stays up while the request runs.
		httpUtils
				.send(HttpRequest.HttpMethod.POST, loginUrl, params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								// Clears the same eleven profile keys as the non-success branch
								// below, but not LOGINNAME or PASSWORD, so the next launch retries
								// the same credentials.
								showCustomToastTrueFalse("\u7f51\u7edc\u901a\u8baf\u6545\u969c\uff01", false);
								// 获取登录信息失败，需要用户重新登录
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.UID, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.USERNAME, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.USERPIC, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.MOBILE, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.MAJOR, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.CLASS, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.COLLEGENAME, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.SCHOOLNAME, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.CLASSID, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.XUEHAO, "");
								PreferenceUtils.setPrefString(Appstart.this,
										PreferenceConstants.CLASSNAME, "");
								// 跳转到登陆页面
								Intent intent = new Intent(Appstart.this,
										LoginActivity.class);
								startActivity(intent);
								finish();

							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								Log.e("LoginActivity", responseInfo.result);
								System.out.println("appstart"
										+ responseInfo.result);
								// 获取json格式的返回数据
								int retCode;
								try {
									JSONObject jsonReturn = new JSONObject(
											responseInfo.result);
									// A missing or non-integer code throws JSONException and lands
									// in the catch below; only 1 counts as success.
									retCode = jsonReturn.getInt("code");
									if (1 == retCode) {// 成功
										// 解析数据
										// 将用户的部分资料放入配置文件，方便调用
										JSONObject jsonObject = jsonReturn
												.getJSONObject("data");
										// All eleven getString calls finish before any preference
										// is written, so a missing field throws first and leaves
										// the stored profile as it was.
										String userId = jsonObject
												.getString("userId");
										String username = jsonObject
												.getString("username");
										String userpic = jsonObject
												.getString("userpic");
										String mobile = jsonObject
												.getString("mobile");
										String major = jsonObject
												.getString("major");
										String mclass = jsonObject
												.getString("class");
										String collegeName = jsonObject
												.getString("collegeName");
										String schoolName = jsonObject
												.getString("schoolName");
										String classId = jsonObject
												.getString("classId");
										String xuehao = jsonObject
												.getString("xuehao");
										String className = jsonObject
												.getString("className");
										// ******存入配置文件********
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.UID,
												userId);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.USERNAME,
												username);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.USERPIC,
												userpic);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.MOBILE,
												mobile);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.MAJOR,
												major);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.CLASS,
												mclass);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.COLLEGENAME,
												collegeName);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.SCHOOLNAME,
												schoolName);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.CLASSID,
												classId);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.XUEHAO,
												xuehao);
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.CLASSNAME,
												className);
										// 跳转
										Intent intent = new Intent(
												Appstart.this, MainActivity.class);
										startActivity(intent);
										finish();
									} else {
										// A missing msg throws here before any key is cleared, so
										// the catch below handles it instead.
										showCustomToastTrueFalse(
												jsonReturn.getString("msg"),
												false);
										// 获取登录信息失败，需要用户重新登录
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.UID, "");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.USERNAME,
												"");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.USERPIC, "");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.MOBILE, "");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.MAJOR, "");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.CLASS, "");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.COLLEGENAME,
												"");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.SCHOOLNAME,
												"");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.CLASSID, "");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.XUEHAO, "");
										PreferenceUtils.setPrefString(
												Appstart.this,
												PreferenceConstants.CLASSNAME,
												"");
										// 跳转到登陆页面
										Intent intent = new Intent(
												Appstart.this,
												LoginActivity.class);
										startActivity(intent);
										finish();
									}
								} catch (JSONException e) {
									// This path opens LoginActivity without clearing the stored
									// profile, unlike onFailure and the non-success branch.
									e.printStackTrace();
									showCustomToastTrueFalse("登录失败,解析错误,请重试！", false);
									startActivity(new Intent(Appstart.this, LoginActivity.class));
									finish();
								}

							}

						});
	}

	// http协议 post方法(同步)
	public void http_post_type2_task() {
		// Same flow as http_post_type1_task, but it opens a URLConnection itself and posts a form
		// body built from the inherited muid and mskno.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 弹出进度条
				showLoadingDialog("\u6b63\u5728\u767b\u5f55,\u8bf7\u7a0d\u540e...");
			}

			@Override
			protected Integer doInBackground(Void... voids) {
				Integer tag = 0;
				try {
					URL url = new URL(mBaseApiUrl + "/config.asp?");
					Log.i("fenvivex", "url=" + mBaseApiUrl + "/config.asp?");
					URLConnection urlConnection = url.openConnection();
					// Output must be enabled before getOutputStream; for an HTTP URL, writing a
					// body also turns the request into a POST.
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");
					OutputStreamWriter wr = new OutputStreamWriter(
							urlConnection.getOutputStream());

					try {
						// The values are written as given, so with muid 7 and mskno abc the body
						// is uid=7&keyword=abc.
						wr.write("uid=" + muid); // 参数

						wr.write("&keyword=" + mskno); // 参数

						wr.flush();
					} finally {
						// Closing in finally releases the writer even when write throws, and the
						// body is complete before the response is read.
						wr.close();
					}

					// Reading the response completes the request; IOUtils.toString decodes it as
					// UTF-8 and the stream is closed in finally.
					InputStream is = urlConnection.getInputStream();

					try {
						retStr = IOUtils.toString(is, "UTF-8");
					} finally {
						is.close();
					}
					Log.i("fenvivex", "retStr=" + retStr);
					tag = 1;// 获取成功
				} catch (Exception e) {
					e.printStackTrace();
				}
				return tag;
			}

			@Override
			protected void onPostExecute(Integer integer) {
				super.onPostExecute(integer);
				// 取消进度条
				dismissLoadingDialog();
				if (integer == 1) {
					// 解析数据
					try {
						retStr = tools.JSONTokener(retStr);
						JSONObject jsonReturn = new JSONObject(retStr);
						JSONObject jsonObject = jsonReturn
								.getJSONObject("android");
						Log.i("fenvivex", "retCode" + jsonObject);
						PreferenceUtils.setPrefString(Appstart.this,
								PreferenceConstants.UID,
								jsonObject.getString("uid"));
					} catch (Exception e) {
						e.printStackTrace();
						showAlert("\u767b\u5f55\u5931\u8d25", "\u672a\u77e5\u9519\u8bef,\u8bf7\u91cd\u8bd5\uff01", true);
					}
				} else {
					showAlert("\u767b\u5f55\u5931\u8d25", "\u7f51\u7edc\u901a\u8baf\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\uff01", true);
				}
			}
		});
	}

	// https协议 get方法(同步)
	public void https_post_type3_task() {
		// Same flow again over HTTPS, as a GET with timeouts and no request body.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 弹出进度条
				showLoadingDialog("\u6b63\u5728\u767b\u5f55,\u8bf7\u7a0d\u540e...");
			}

			@Override
			protected Integer doInBackground(Void... voids) {
				Integer tag = 0;
				try {
					URL urlPost = new URL(mBaseApiUrl + "/config.asp?");
					// The cast below needs an https base URL; for any other scheme it throws
					// ClassCastException, the last catch logs it and tag stays 0.
					Log.i("fenvivex", "url=" + urlPost);
					// Return an HttpURLConnection instance
					HttpsURLConnection urlConnection = (HttpsURLConnection) urlPost
							.openConnection();
					// Connect and read each time out after 10000 ms, so a silent server fails
					// within about 10 s per phase and yields tag 0.
					urlConnection.setConnectTimeout(10000);
					urlConnection.setReadTimeout(10000);
					// With output off the request stays a GET; the content-type header is sent
					// with no body.
					urlConnection.setDoOutput(false);
					urlConnection.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");

					InputStream is = urlConnection.getInputStream();
					try {
						retStr = IOUtils.toString(is, "UTF-8");
					} finally {
						is.close();
					}
					tag = 1;
				} catch (MalformedURLException e) {
					// All three catches only log, so every failure ends with tag 0 and the
					// server-error alert.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return tag;
			}

			@Override
			protected void onPostExecute(Integer integer) {
				super.onPostExecute(integer);
				// 取消进度条
				dismissLoadingDialog();
				if (integer == 1) {
					// 返回结果
					Log.i("fenvivex", "retStr=" + retStr);
					// 解析数据
					try {
						// retStr is parsed as received, with no tools.JSONTokener step as in the
						// other two tasks.
						JSONObject jsonReturn = new JSONObject(retStr);
						JSONObject jsonObject = jsonReturn
								.getJSONObject("android");
						PreferenceUtils.setPrefString(Appstart.this,
								PreferenceConstants.UID,
								jsonObject.getString("uid"));
					} catch (Exception e) {
						e.printStackTrace();
						showAlert("\u64cd\u4f5c\u63d0\u793a", "\u89e3\u6790\u9519\u8bef\uff08201\uff09", true);
					}
				} else {
					showAlert("\u64cd\u4f5c\u63d0\u793a", "\u670d\u52a1\u5668\u9519\u8bef\uff08101\uff09", true);
				}
			}
		});
	}

	/**
	 * 应用程序配置初始化 1.写入配置文件 2.创建工作目录
	 */
	public void AppConfig() {
		// 写入配置文件
		PreferenceUtils.setPrefString(Appstart.this,
				PreferenceConstants.BASE_API_URL,
				"http://203.0.113.10");
		// Each launch overwrites the three URL keys with fixed values, so the reads below always
		// return these constants and any value stored earlier is replaced.
		PreferenceUtils.setPrefString(Appstart.this,
				PreferenceConstants.BASE_API_URL_B,
				"http://api.example/");
		PreferenceUtils.setPrefString(Appstart.this,
				PreferenceConstants.BASE_IMG_URL,
				"http://api.example/");

		// 装载配置文件信息
		mBaseApiUrl = PreferenceUtils.getPrefString(Appstart.this,
				PreferenceConstants.BASE_API_URL, "");
		mBaseApiUrl_b = PreferenceUtils.getPrefString(Appstart.this,
				PreferenceConstants.BASE_API_URL_B, "");
		mBaseImgUrl = PreferenceUtils.getPrefString(Appstart.this,
				PreferenceConstants.BASE_IMG_URL, "");
		// 创建文件夹
		File imgtemppath = new File(BaseConfig.imgtemppath);
		// exists() skips folders already present; mkdir creates only the last folder of each
		// BaseConfig path, so its parent must already exist.
		if (!imgtemppath.exists()) {
			imgtemppath.mkdir();
		}
		File downloadpath = new File(BaseConfig.downloadpath);
		if (!downloadpath.exists()) {
			downloadpath.mkdir();
		}
		File headpath = new File(BaseConfig.headpath);
		if (!headpath.exists()) {
			headpath.mkdir();
		}
	}

}
