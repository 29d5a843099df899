/*
 * Sends HTTP GET, form POST and multipart upload requests and returns the response body as UTF-8
 * text, and streams a download to a file while reporting percent progress. Every request starts
 * from open, which sets the same timeout for connecting and for reading. The text methods all
 * finish in readBody, which drains the response, closes its stream and disconnects. download
 * catches IOException itself and returns false, while the other methods pass the exception to the
 * caller.
 */
package com.altania.algecalculator.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HTTP requests and file downloads over HttpURLConnection, texts in UTF-8.
 */
public class FileDownloader {
	/**
	 * Milliseconds, applied to both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * Copies to end of stream in 8 KB chunks; closing either stream is left to the caller.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1)
			out.write(buf, 0, n);
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		// The finally block closes the stream and disconnects even if copying fails; decoding runs
		// afterwards on the bytes already buffered.
		try {
			copy(in, out);
		} finally {
			in.close();
			conn.disconnect();
		}
		return out.toString("UTF-8");
	}

	public static String httpGet(String url) throws IOException {
		return readBody(open(url));
	}

	public static String httpPost(String url, List<NameValuePair> params) throws IOException {
		// Joins the pairs as name=value with '&', each name and value URL-encoded as UTF-8; an
		// empty list sends an empty body.
		StringBuilder body = new StringBuilder();
		for (NameValuePair p : params) {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// The body has to be written and the stream closed before readBody asks for the response.
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return readBody(conn);
	}

	// Sends the file as multipart/form-data under the field name.
	public static String uploadFile(String filePath, String url, String field) throws IOException {
		// The time-based boundary only has to be absent from the file bytes it separates.
		String boundary = "----altania" + System.currentTimeMillis();
		File file = new File(filePath);
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\""
				+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		// The closing boundary, with its trailing "--", ends the single part after the raw file
		// bytes.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		return readBody(conn);
	}

	/**
	 * Saves url to dir+name. The percent is taken from size, or from the Content-Length when size <= 0.
	 * True when the whole file arrived.
	 */
	public static boolean download(String url, String dir, String name, DownloadProgressCallback callback, int size) {
		try {
			HttpURLConnection conn = open(url);
			InputStream in = conn.getInputStream();
			// When size <= 0 and the server sends no Content-Length, total is -1, so no progress
			// is reported.
			long total = size > 0 ? size : conn.getContentLength();
			OutputStream out = new FileOutputStream(dir + name);
			long read = 0;
			int percent = -1;
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					read += n;
					// Fires only when the whole percent changes; with total 20000, reads of 8192
					// bytes report 40, 81 and then 100.
					if (total > 0 && read * 100 / total != percent) {
						percent = (int) (read * 100 / total);
						callback.onProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			// With an unknown length any read that completes counts as success; otherwise the
			// counts must match, so passing size 5000 when 4000 bytes arrive returns false.
			return total < 0 || read == total;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
