/*
 * Calls ApiClient's static requests and reads element 0 of the returned array as the result code
 * and element 1 as the handed-on payload. One test checks that an install report is answered with
 * 0 and appended as a JSON line in the server's data folder. The other points the HTTP proxy port
 * at a local server with a scripted body to reach the non-JSON and payload cases. It then clears
 * the proxy to reach the cases where the name cannot be resolved, including login against the
 * saved account. Both proxy properties are restored in finally.
 */
package com.altania.algecalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altania.algecalculator.App;
import com.altania.algecalculator.AppTestBase;
import com.altania.algecalculator.util.AppInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** ApiClient's answers and error codes. */
public class ApiClientTest extends AppTestBase
{
	@Test
	public void reportInstallIsAnsweredAndRecorded() throws Exception
	{
		// The device id is unique per run, so the last line of installs.jsonl can be matched to
		// this call even when the file holds records from earlier runs.
		String device = "AC_" + System.currentTimeMillis();
		assertEquals("0", ApiClient.reportInstall("13800000000", "02:00:00:00:00:00", device, "Robo Phone", "A", "15", "official", "1", "1.0", "35", "1920x1080")[0]);
		// Reads the folder named by the server.data system property; the newest record is taken as
		// the file's last line.
		List<String> lines = Files.readAllLines(new File(System.getProperty("server.data"), "installs.jsonl").toPath());
		String last = lines.get(lines.size() - 1);
		assertTrue(last, last.contains("\"device_id\":\"" + device + "\"") && last.contains("\"model\":\"Robo Phone\""));
	}

	private static String login(String user, String pwd)
	{
		return ApiClient.login(user, pwd, "", "", "AC_1", "Robo", "A", "15", "official", "1", "35", "1920x1080")[0];
	}

	@Test
	public void errorCodes() throws Exception
	{
		// Saved first because the test rewrites and then clears both properties; the finally block
		// puts them back for later tests in the same JVM.
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		String[] reply = {"under maintenance"};
		// Port 0 lets the system pick a free port. The handler answers every path with status 200
		// and whatever reply[0] holds at that moment; the one-element array lets the test change
		// the body between calls.
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		plain.createContext("/", x -> {
			byte[] b = reply[0].getBytes();
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		plain.start();
		try
		{
			// Only the port changes, so requests still go to the proxy host, which is now this
			// local server; the plain-text body gives -103.
			System.setProperty("http.proxyPort", "" + plain.getAddress().getPort());
			assertEquals("-103", ApiClient.checkUpdate("u", "p", "1", "1.0", "official")[0]);

			// the reply's data is handed on, else its num, else its text; an update without a size has size 0
			reply[0] = "{\"error\":0,\"data\":{\"version\":\"1.2\"}}";
			AppInfo info = new AppInfo(ApiClient.checkUpdate("u", "p", "1", "1.0", "official")[1]);
			assertEquals("1.2", info.getVersion());
			assertEquals(0, info.getFileSize());
			reply[0] = "{\"error\":0,\"num\":\"3\",\"text\":\"\"}";
			assertEquals("3", ApiClient.checkUpdate("u", "p", "1", "1.0", "official")[1]);

			// no proxy: the server's name must be resolved, and it is unknown
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			assertEquals("-102", ApiClient.checkUpdate("u", "p", "1", "1.0", "official")[0]);
			// With no server reachable, a login whose name and password match the saved user gives
			// -104; a different password gives -102.
			App.userInfo.setName("saved");
			App.userInfo.setPassword("pw");
			assertEquals("-104", login("saved", "pw"));
			assertEquals("-102", login("saved", "other"));
			assertEquals("网络不可用，已使用本地账号", ApiClient.getErrorMessage(app, -104));
			assertEquals("未知错误", ApiClient.getErrorMessage(app, 7));
		}
		finally
		{
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", port);
			plain.stop(0);
		}
	}
}
