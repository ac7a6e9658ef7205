/*
 * Static HTTP helper built on one shared AsyncHttpClient, which the static block configures. Each
 * request starts from the base map returned by getURLParameter. getFinalUrl signs the base and
 * request parameters together, then puts only the base values and the sign into the query string.
 * The request parameters travel in the POST body. Callers set the token, location and city list as
 * static values, and the request builders read the location from them. downloadFile is a separate,
 * blocking download to a file.
 */
package com.calrenor.norsatia.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.bean.CityAreaBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.beanxx.ResponseJson;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.util.LogUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.Sha1Util;
import com.calrenor.norsatia.util.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.client.CookieStore;

import io.bugtags.agent.instrumentation.HttpInstrumentation;
import org.apache.commons.codec.binary.Hex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求类 包含 上传图片的多文件请求功能
 */
public class HttpUtil {

	/**
	 * One client serves every call, so cookies, headers and the user agent set through the static
	 * setters apply to all later requests.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Connect timeout in milliseconds, used by downloadFile.
	 */
	public static final int CONNECTION_TIME_OUT = 10 * 1000;

	private static List<CityAreaBean> cityAreaList = new ArrayList<CityAreaBean>();
	/**
	 * Only getHttpPerParas_Old reads this value. getURLParameter sends HttpConfig.APPTOKEN
	 * instead.
	 */
	private static String autoToken = "";
	/**
	 * Empty until set. An empty value is still sent as a query pair such as `latitude=`.
	 */
	private static String latitude = "";
	private static String longtitude = "";

	public static List<CityAreaBean> getCityAreaList() {
		return cityAreaList;
	}

	public static void setCityAreaList(List<CityAreaBean> cityAreaList) {
		HttpUtil.cityAreaList = cityAreaList;
	}

	public static String getAutoToken() {
		return autoToken;
	}

	public static void setAutoToken(String autoToken) {
		HttpUtil.autoToken = autoToken;
	}

	public static String getLatitude() {
		return latitude;
	}

	public static void setLatitude(String latitude) {
		HttpUtil.latitude = latitude;
	}

	public static String getLongtitude() {
		return longtitude;
	}

	public static void setLongtitude(String longtitude) {
		HttpUtil.longtitude = longtitude;
	}

	/**
	 * Allows 5 concurrent connections and a 10 s timeout, with up to 5 retries spaced 1500 ms
	 * apart.
	 */
	public static class HttpClientConfig {

		private static final int DEFAULT_MAX_CONNECTIONS = 5;
		private static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;
		private static final int DEFAULT_MAX_RETRIES = 5;
		private static final int DEFAULT_RETRY_SLEEP_TIME_MILLIS = 1500;

		public static void initConfig(AsyncHttpClient asyncHttpClient) {
			asyncHttpClient.setMaxConnections(DEFAULT_MAX_CONNECTIONS);
			asyncHttpClient.setTimeout(DEFAULT_SOCKET_TIMEOUT);
			asyncHttpClient.setMaxRetriesAndTimeout(DEFAULT_MAX_RETRIES, DEFAULT_RETRY_SLEEP_TIME_MILLIS);
		}
	}

	static {
		HttpClientConfig.initConfig(client);
	}

	private HttpUtil() {
	}

	/**
	 * Cancels requests registered for this context, with `true` letting the client interrupt
	 * requests that are running.
	 */
	public static void cancel(Context context) {
		client.cancelRequests(context, true);
	}

	public static Map<String,String> getURLParameter(){
		Map<String,String> map =  new HashMap<String,String> ();
		map.put("app_key",HttpConfig.APPKey);
		// The timestamp is in milliseconds since the epoch, so the sign changes on every call.
		map.put("timestamp",String.valueOf(new Date().getTime()));
		// Placeholder only: getSign skips the `sign` key, and getFinalUrl replaces this value with
		// the real signature.
		map.put("sign","");
		map.put("platform","Android");
		map.put("version",NorsatiaApplication.versionName);
		map.put("token",HttpConfig.APPTOKEN);
		map.put("longitude",longtitude);
		map.put("latitude",latitude);
		map.put("app", NorsatiaApplication.app);
		return map;
	}

	/**
	 * Sorts every key except `sign`, concatenates each key with its value, appends the secret and
	 * hashes the result with SHA-1 in hex. For example, {b=2, a=1, sign=x} with secret S hashes
	 * the string "a1b2S".
	 */
	public static String getSign(Map<String,String> parameter,String secret){

		Set<String> set = parameter.keySet();
		Iterator<String> itea = set.iterator();
		List<String> keylist = new ArrayList<String>();
		while (itea.hasNext()){
			String key = itea.next();
			if(!key.equals("sign")){
				keylist.add(key);
			}

		}
		Collections.sort(keylist);

		StringBuilder query = new StringBuilder();
		for (String key : keylist) {

			String value = parameter.get(key);
			// A pair that fails the StringUtils check is left out of the signed string, though its
			// key still stays in the sorted list.
			if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(value)) {//将key做为排序的MAP的key

				query.append(key).append(value);
			}
		}
		query.append(secret);
		return SHA1(query.toString());
	}

	//SHA-1 摘要
    public static String SHA1(String data) {
    	String result ="";
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			//获取字节数据
			digest.update(data.getBytes());

			byte[] messageDigest = digest.digest();
			// If SHA-1 is unavailable, the catch below returns an empty string instead.
			result = encodeHex(messageDigest);
		} catch (NoSuchAlgorithmException e) {
			result ="";
			e.printStackTrace();
		}
		return result;
      
    }

	public static String encodeHex(byte[] input) {

		return Hex.encodeHexString(input);
	}

	/**
	 * Side effect: `sign` is added to the caller's baseParameter. The signature covers base and
	 * request parameters merged, with request values winning on duplicate keys, but only
	 * baseParameter goes into the URL.
	 */
	public static String getFinalUrl(String serviceUrl,String methodName,Map baseParameter,Map param){

		Map<String,String> parameter = new HashMap<String,String>();
		parameter.putAll(baseParameter);
		if(param != null &&  param.size()>0){
			parameter.putAll(param);
		}
		String sign = getSign(parameter,HttpConfig.APPSecret);
		baseParameter.put("sign", sign);

		String requesturl = serviceUrl + methodName + "?";
		Set<String> set = baseParameter.keySet();
		Iterator<String> itea = set.iterator();

		while(itea.hasNext()){
			String key = itea.next();
			// Order follows the HashMap's iteration, not the sorted order used for signing.
			requesturl = requesturl +key +"=" +String.valueOf(baseParameter.get(key)) + "&";
		}
		// Drops the trailing separator, so ".../m?a=1&b=2&" becomes ".../m?a=1&b=2".
		return requesturl.substring(0,requesturl.length()-1);
	}



	public static String getErrorMsg(RequestResultBean resultInfo) {
		return resultInfo.getJsonObj().getString("errorMsg");
	}
	

	/**
	 * 获得参数(旧版本不用)
	 */
	public static String getHttpPerParas_Old(){
		String url = "";
		long time = System.currentTimeMillis();//获得当前时间
		List<String> ss = new ArrayList<String>();
		ss.add(time+"");
		ss.add(HttpConfig.APPKey);
		ss.add(HttpConfig.APPTOKEN);
		Collections.sort(ss);
		StringBuilder sb = new StringBuilder();
		for(String s : ss){
			sb.append(s);
		}
		String signature = Sha1Util.SHA1(sb.toString());//加密字符串
		url += "?appkey="+HttpConfig.APPKey+"&timestamp="+time+"&signature="+signature;//拼接appkey和signature
		if(!TextUtils.isEmpty(getAutoToken()))
			url += "&token="+getAutoToken();
		return url;
	}


	/**
	 * 不带参数的请求
	 *
	 * @param apitag
	 * @param requestListener
	 */
	public static void exec(String apitag, RequestListener requestListener) {
		exec(apitag, null, requestListener);
	}

	/**
	 * 普通post请求
	 *
	 * @param apitag
	 * @param paramMap
	 * @param requestListener
	 */
	public static void exec(String apitag, Map<String, String> paramMap, RequestListener requestListener) {

		// A null map is replaced by an empty one, so getFinalUrl and RequestParams always receive
		// a map.
		if (paramMap == null) {
			paramMap = ObjectUtil.newHashMap();
			System.out.print("zuizhongde" + paramMap);
		}

		Map<String,String> baseParameter = getURLParameter();

		try {
			
			String realurl = getFinalUrl(HttpConfig.SERVERURL,apitag,baseParameter,paramMap);
			
			LogUtil.i("最终的url:" + realurl);
			LogUtil.i("请求参数:" + JSON.toJSONString(paramMap));

			// With no parameters, the request is posted without body fields.
			if (paramMap == null || paramMap.isEmpty()) {
				client.post(realurl,new ResponseJson(requestListener));
			} else {
				RequestParams params = new RequestParams(paramMap);
				client.post(realurl,params,new ResponseJson(requestListener));
			}

		} catch (Exception e) {
			// Exceptions are only printed, and the listener is not notified.
			e.printStackTrace();
		}
		
	}

	/***
	 * 上传图片接口
	 *
	 * @param apitag
	 *            接口tag
	 * @param paramMap
	 *            接口参数
	 * @param imgPara
	 *            图片接口用来获取图片的参数
	 * @param file
	 *            上传的图片
	 * @param requestListener
	 *            回调接口
	 */
	public static void execImage(String apitag, Map<String, String> paramMap, String imgPara, File file,
								 RequestListener requestListener) {

		if (paramMap == null) {
			paramMap = ObjectUtil.newHashMap();
		}

		Map<String,String> baseParameter = getURLParameter();

		try {

			String realurl = getFinalUrl(HttpConfig.SERVERURL,apitag,baseParameter,paramMap);

			RequestParams params = new RequestParams(paramMap);
			// The file is attached only if it exists; otherwise the request is still posted
			// without it.
			if (file != null && file.exists()) {
				params.put(imgPara, file);
			}
			client.post(realurl,params,new ResponseJson(requestListener));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void setCookieStore(Context context) {
		// The cookie store keeps cookies across app restarts.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		setCookieStore(myCookieStore);
	}

	public static void setCookieStore(CookieStore cookieStore) {
		client.setCookieStore(cookieStore);
	}

	public static void setUserAgent(String userAgent) {
		client.setUserAgent(userAgent);
	}

	public static void addHeader(String header, String value) {
		client.addHeader(header, value);
	}

	public static final int READ_TIME_OUT = 10 * 1000;

	/**
	 * Blocks the calling thread. It returns true after the whole body has been copied to
	 * targetPath, and false on an IOException, which is logged. A file that was partly written may
	 * remain after a failure.
	 */
	public static boolean downloadFile(String url, String targetPath) {
		HttpURLConnection connection = null;
		try {
			// 处理url
			URL downloadUrl = new URL(url);

			// The connection is passed through the instrumentation wrapper before it is used.
			connection = (HttpURLConnection) HttpInstrumentation.openConnection(downloadUrl.openConnection());
			connection.setReadTimeout(READ_TIME_OUT);
			connection.setConnectTimeout(CONNECTION_TIME_OUT);
			InputStream is = connection.getInputStream();

			File file = new File(targetPath);
			int len;
			byte[] buff = new byte[1024];

			OutputStream output = new FileOutputStream(file);
			try {
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((len = is.read(buff)) != -1) {
					output.write(buff, 0, len);
				}
				output.flush();
			} finally {
				if (output != null) {
					output.close();
				}
				// The input stream is closed here, while the outer finally disconnects the
				// connection on both success and failure.
				is.close();
			}

			return true;
		} catch (IOException e) {
			LogUtil.e("linfeng", "downloadFile: " + "\n" + e + "\n" + url);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return false;
	}

}
