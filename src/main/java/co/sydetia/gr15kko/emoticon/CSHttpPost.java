package co.sydetia.gr15kko.emoticon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Form-encoded HTTP POST to the app's server. Callers run it off the UI thread.
 */
public class CSHttpPost
{
	private final StringBuilder body = new StringBuilder();

	public void AddValue(String name, String value)
	{
		try
		{
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(name, "UTF-8")).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void AddValue(String name, int value)
	{
		AddValue(name, String.valueOf(value));
	}

	/**
	 * Sends the fields and returns the reply body. A failed request returns "F", so the caller's
	 * split sees a failure reply and never a null.
	 */
	public String Send(String url)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				reply.write(buf, 0, n);
			in.close();
			return reply.toString("UTF-8");
		}
		catch (Exception e)
		{
			return "F";
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}
}
