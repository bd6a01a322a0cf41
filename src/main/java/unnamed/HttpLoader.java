/*
 * Fetches one URL on a thread that the constructor starts, then hands the result back to the
 * canvas. run routes the URL through a gateway and uses mode to pick the result. Mode 2 decodes
 * the body as text for BookCanvas.showMessage, and mode 3 passes the raw bytes and the request id
 * to onDataLoaded. fetchString and fetchBytes both open the link through openConnection, return
 * null on WML responses and read the body with readStream. cancel only sets a flag that is checked
 * between stages; once a check sees it, nothing more is delivered.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public final class HttpLoader implements Runnable
{
	/**
	 * 2 selects text and 3 selects bytes; any other value fetches nothing and delivers nothing.
	 */
	private int mode = 0;

	private BookCanvas callback;
	private Thread thread;

	/**
	 * Never changed in this class, so every http URL is routed through the gateway.
	 */
	private static boolean rewriteHost = true;

	private int requestId;

	private String url;
	private boolean cancelled;

	/**
	 * Static and so shared by every loader; each run writes its own host here before
	 * openConnection reads it.
	 */
	private static String host = "";

	private String encoding = "UTF-8";

	public HttpLoader(int mode, String url, BookCanvas callback)
	{
		this.mode = mode;
		this.cancelled = false;
		this.callback = callback;
		this.url = url;
		this.thread = new Thread(this);
		this.thread.start();
	}

	/**
	 * Read only when mode 3 data is delivered at the end of run.
	 */
	public final void setRequestId(int requestId)
	{
		this.requestId = requestId;
	}

	public final void cancel()
	{
		this.cancelled = true;
	}

	public final void run()
	{
		// A missing or non-http URL is never fetched; the canvas is only told to show its loading
		// state.
		if ((this.url == null) || (!this.url.startsWith("http://")))
		{
			BookCanvas.showLoading();
			return;
		}
		if (this.cancelled)
			return;
		String url1 = this.url;
		if (rewriteHost)
		{
			// Route the request through the gateway proxy and pass the real host in a header.
			String rest;
			int i;
			if ((i = (rest = url1.substring(url1.indexOf("http://") + 7)).indexOf("/")) != -1)
			{
				host = rest.substring(0, i);
				String path = rest.substring(i + 1);
				url1 = new StringBuffer("http://10.0.0.172:80/").append(path).toString();
			}
			else
			{
				url1 = "http://10.0.0.172:80/";
				host = rest;
			}
		}
		this.url = url1;
		if (this.cancelled)
			return;
		byte[] data = null;
		String text = null;
		if (this.cancelled)
			return;
		try
		{
			switch (this.mode)
			{
				case 2:
					if (this.cancelled)
						return;
					text = fetchString();
					if (text == null)
						return;
					break;
				case 3:
					if (this.cancelled)
						return;
					data = fetchBytes();
					if (data == null)
						return;
					if (this.cancelled)
						return;
			}
		}
		catch (SecurityException e)
		{
			// Unlike the general catch, this one does not return, so the delivery switch below
			// still runs with text or data left null.
			BookCanvas.showLoading();
		}
		catch (Exception e)
		{
			BookCanvas.showLoading();
			return;
		}
		if (this.cancelled)
			return;
		switch (this.mode)
		{
			case 2:
				if (this.cancelled)
					return;
				BookCanvas.showMessage(text);
				break;
			case 3:
				if (this.cancelled)
					return;
				// Mode 3 hands the bytes, with the id from setRequestId, to the canvas that
				// created this loader.
				this.callback.onDataLoaded(data, this.requestId);
				return;
		}
	}

	private HttpConnection openConnection()
	{
		try
		{
			if (this.cancelled)
				return null;
			HttpConnection connection = null;
			// Once Connector.open returns, connection is non-null, so this body runs once; the
			// continue on a missing content type leaves the loop and returns that connection.
			while (connection == null)
			{
				connection = (HttpConnection) Connector.open(this.url, Connector.READ_WRITE, true);
				if (host != "")
					((HttpConnection) connection).setRequestProperty("X-Online-Host", host);
				((HttpConnection) connection).setRequestMethod("GET");
				String result;
				// Tries both header spellings; the empty statement only serves to leave the found
				// value in result.
				if (((result = ((HttpConnection) connection).getHeaderField("content-type")) == null) && ((result = ((HttpConnection) connection).getHeaderField("Content-type")) == null));
				if (result == null)
					continue;
				// Reopen while the gateway answers with a WML page instead of the content.
				while (result.indexOf("vnd.wap.wml") > 0)
				{
					connection = (HttpConnection) Connector.open(this.url, Connector.READ_WRITE, true);
					if (host != "")
						((HttpConnection) connection).setRequestProperty("X-Online-Host", host);
					// Reopened connections read only the lower-case header and do not set the
					// request method again.
					result = ((HttpConnection) connection).getHeaderField("content-type");
				}
			}
			return connection;
		}
		catch (Exception e)
		{
			// Any failure while opening or reading headers shows the loading state and yields
			// null, which both fetch methods treat as no data.
			BookCanvas.showLoading();
			e.printStackTrace();
		}
		return null;
	}

	private byte[] fetchBytes()
	{
		if (this.cancelled)
			return null;
		HttpConnection connection;
		if ((connection = openConnection()) == null)
			return null;
		InputStream stream = null;
		try
		{
			if (this.cancelled)
			{
				stream = null;
				try
				{
					if (connection != null)
					{
						((HttpConnection) connection).close();
						connection = null;
					}
				}
				catch (Exception e)
				{
				}
				return null;
			}
			String contentType;
			if ((contentType = ((HttpConnection) connection).getHeaderField("content-type")) == null)
				contentType = ((HttpConnection) connection).getHeaderField("Content-type");
			// A WML response that gets this far returns null; the finally block still closes the
			// connection.
			if (contentType != null && contentType.indexOf("vnd.wap.wml") >= 0)
				return null;
			stream = ((InputConnection) connection).openInputStream();
			// getLength is -1 when the server sends no length, and readStream then reads to the
			// end of the stream.
			return readStream(stream, (int) ((ContentConnection) connection).getLength());
		}
		catch (Exception e)
		{
			// If the load was cancelled, the exception is swallowed and the method falls through
			// to the final null.
			if (!this.cancelled)
			{
				BookCanvas.showLoading();
				return null;
			}
		}
		finally
		{
			// A failure while closing the stream or the connection returns null from finally,
			// replacing any result already returned.
			try
			{
				if (stream != null)
					stream.close();
			}
			catch (Exception e)
			{
				return null;
			}
			try
			{
				if (connection != null)
					((Connection) connection).close();
			}
			catch (Exception e)
			{
				return null;
			}
		}
		return null;
	}

	private String fetchString()
	{
		if (this.cancelled)
			return null;
		HttpConnection connection;
		if ((connection = openConnection()) == null)
			return null;
		byte[] data = null;
		InputStream stream = null;
		String result = null;
		try
		{
			if (this.cancelled)
			{
				stream = null;
				try
				{
					if (connection != null)
					{
						connection.close();
						connection = null;
					}
				}
				catch (Exception e)
				{
				}
				return null;
			}
			String contentType;
			if ((contentType = connection.getHeaderField("content-type")) == null)
				contentType = connection.getHeaderField("Content-type");
			if (contentType != null && contentType.indexOf("vnd.wap.wml") >= 0)
				return null;
			stream = ((InputConnection) connection).openInputStream();
			int length = (int) ((ContentConnection) connection).getLength();
			data = readStream(stream, length);
		}
		catch (Exception e)
		{
			// Unlike fetchBytes, this reports the failure even when the load was cancelled.
			BookCanvas.showLoading();
			data = null;
		}
		finally
		{
			try
			{
				if (stream != null)
					stream.close();
			}
			catch (Exception e)
			{
				return null;
			}
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (Exception e)
			{
				return null;
			}
		}
		try
		{
			// The body is decoded with encoding, fixed at UTF-8; a decoding failure yields null.
			result = data == null ? null : new String(data, this.encoding);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}
		if (this.cancelled)
			return null;
		return result;
	}

	private static byte[] readStream(InputStream stream, int length)
	{
		byte[] data = null;
		try
		{
			int i;
			int offset;
			// A declared length of zero also takes this path, which yields an empty array when the
			// stream is empty.
			if (length <= 0)
			{
				// Unknown length: read byte by byte until the end of the stream.
				ByteArrayOutputStream stream2;
				stream2 = new ByteArrayOutputStream();
				while ((i = stream.read()) != -1)
					stream2.write(i);
				stream2.close();
				data = stream2.toByteArray();
			}
			else
			{
				offset = 0;
				data = new byte[length];
				// Fills the array until length bytes are read or read returns -1; a short stream
				// leaves the tail of the array as zero bytes.
				for (i = 0; (offset != length) && (i != -1); offset += i)
					i = stream.read(data, offset, length - offset);
			}
		}
		catch (Exception e)
		{
			// A failure returns what was read so far: the partly filled array when the length is
			// known, or null when it is unknown, since toByteArray was never reached.
			return data;
		}
		return data;
	}
}
