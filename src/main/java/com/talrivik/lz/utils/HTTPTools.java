/*
 * Blocking HTTP helpers built on HttpURLConnection: a form-encoded POST, a GET, a bitmap download,
 * and query-string building. They block, so on Android they must run off the main thread.
 * doPostRequest builds the body with buildPostBody, configures the connection with httpset, writes
 * the bytes, and reads the reply through getReqResult. Callers of the two request methods get the
 * body on HTTP 200. They get "" for any other status or a read error, and the literal "Disconnet"
 * when an exception stops the call before a result is read.
 */
package com.talrivik.lz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HTTPTools {
	private static final String TAG = HTTPTools.class.getSimpleName();
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String IS_TRUE_GAME_V2 = "https://safeapi.sdk.example/gameusersdk/user/is_true_game_v2";
	public static final String GOOGLE_EG_NOTIFY = "https://server.pay.example/gamepaysdk/google/v3/google_pay_clear";
	public static final String GET_UPDATE = "https://safeapi.sdk.example/gameusersdk/user/get_update";
	public static final String GET_UPDATE_IMG = "https://safeapi.sdk.example/gameusersdk/user/get_update_img";

	public static final String TRUE_GAME_DOWNLOAD_URL = "https://cdn.download.example/download/EGSDKDemo-release.apk";


	/**
	 * reqParams must be non-null, because buildQueryString iterates it. The connection is
	 * disconnected in finally on every path.
	 */
	public static String doPostRequest(String url, Map<String, String> reqParams) {
		String res = "Disconnet";
		String postStr = buildPostBody(reqParams);
		byte[] postData = postStr.getBytes();
		HttpURLConnection conn = null;
		try {
			URL url2 = new URL(url);
			conn = (HttpURLConnection) url2.openConnection();
			// Content-Length is taken from this same postData array, so the header matches the
			// bytes written below.
			httpset(postData, conn);
			OutputStream outStream = conn.getOutputStream();
			outStream.write(postData);
			outStream.close();
			res = getReqResult(conn);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return (res != null ? res : "");
	}

	private static void httpset(byte[] postData, HttpURLConnection conn) throws ProtocolException {
		int timeOut = 15000;
		conn.setConnectTimeout(timeOut);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setRequestProperty("Content-Length", String.valueOf(postData.length));
	}

	/**
	 * Returns null when the URL is malformed, an IOException occurs, or BitmapFactory cannot
	 * decode the stream. The connection is not disconnected.
	 */
	public static Bitmap getBitmapForUrl(String url) {
		URL myFileUrl;
		Bitmap bitmap;
		HttpURLConnection conn;
		bitmap = null;
		try {
			myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(15000);
			conn.setUseCaches(false);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (MalformedURLException e) {
			System.out.println("[getNetWorkBitmap->]MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("[getNetWorkBitmap->]IOException");
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Non-200 codes return null without reading the body, and the callers turn that into "". A
	 * failed read also comes back as "".
	 */
	private static String getReqResult(HttpURLConnection conn) throws IOException {
		int responseCode = conn.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			return null;
		}
		String result = readStringFromStream(conn.getInputStream());

		if (result == null) {
			result = "";
		}
		return result;
	}

	/**
	 * Lines are joined with no separator, so "a\nb" becomes "ab". Returns null on IOException, and
	 * the reader is closed either way.
	 */
	public static String readStringFromStream(InputStream is) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeReader(br);
		}
		return sb.toString();
	}

	public static void closeReader(Reader r) {
		if (r == null) {
			return;
		}
		try {
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs follow the map's iteration order. Only values are URL-encoded; keys are added as
	 * given. A '?' goes only before the first pair of a GET: {a="1", b="x y"} gives "?a=1&b=x+y".
	 */
	private static String buildQueryString(Method encode, Map<String, String> params) {
		StringBuffer ps = new StringBuffer();
		int i = 0;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String value = urlEncode(entry.getValue());
			String key = entry.getKey();
			if (i == 0 && encode == Method.GET) {
				ps.append("?");
			} else {
				ps.append("&");
			}
			ps.append(key);
			ps.append("=");
			ps.append(value);
			i++;
		}

		return ps.toString();
	}

	public static String buildGetUrl(String url, Map<String, String> params) {
		return (new StringBuilder()).append(url).append(buildQueryString(Method.GET, params)).toString();
	}

	public static String buildPostBody(Map<String, String> params) {
		return buildQueryString(Method.POST, params);
	}

	/**
	 * Null or empty input gives "", and so does an encoding failure. UTF-8 form encoding turns a
	 * space into '+'.
	 */
	public static String urlEncode(String value) {
		if (value == null || value.equals("")) {
			return "";
		}
		try {
			String enc = "UTF-8";
			value = URLEncoder.encode(value, enc);
		} catch (Exception e) {
			value = "";
		}
		return value;

	}

	/**
	 * Unlike doPostRequest, this sets a read timeout as well, 15 s for both.
	 */
	public static String doGetRequest(String url) {
		String res = "Disconnet";
		HttpURLConnection conn = null;
		try {
			URL url2 = new URL(url);
			conn = (HttpURLConnection) url2.openConnection();
			conn.setRequestMethod("GET");
			int timeOut = 15000;
			conn.setConnectTimeout(timeOut);
			conn.setReadTimeout(timeOut);
			conn.connect();
			res = getReqResult(conn);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (res != null ? res : "");
	}

	public static enum Method {
		GET, POST
	}

}
