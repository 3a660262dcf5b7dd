package cn.zensaro.network.nativehttp.callback;

import android.os.Message;

import cn.zensaro.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class HttpDownloadTask implements DownloadCallback {
	public abstract void onFailure(int i);

	public abstract void onSuccess();

	@Override
	public final void handleResponse(HttpURLConnection connection) throws IOException {
		byte[] bytes;
		int responseCode = 0;
		try {
			responseCode = connection.getResponseCode();
		} catch (IOException e) {
			responseCode = connection.getResponseCode();
		}
		try {
			bytes = readResponse(connection);
			Map<String, List<String>> responseHeader = connection.getHeaderFields();
			handleMessage(Message.obtain(null, 0, new Object[] { responseCode, responseHeader, bytes }));
		} catch (CancelledException e) {
			onCancel();
		} catch (IOException e) {
			bytes = null;
			onResult(responseCode, connection.getHeaderFields(), bytes, e);
		}
	}

	@Override
	public final void onResult(int statusCode, Map<String, List<String>> headers, byte[] responseData,
			Throwable error) {
		handleMessage(Message.obtain(null, 1, new Object[] { statusCode, headers, responseData, error }));
	}

	public void onCancel() {
	}

	public final void notifyProgress(long progress, long total) {
		handleMessage(Message.obtain(null, 2, new Object[] { progress, total }));
	}

	public void onProgress(long progress, long total) {
	}

	private void handleMessage(Message msg) {
		Object[] args;
		switch (msg.what) {
			case 0:
				args = (Object[]) msg.obj;
				if (args == null || args.length < 3) {
					Logger.i(strings[2], strings[4]);
				} else {
					((Integer) args[0]).intValue();
					onSuccess();
				}
				return;
			case 1:
				break;
			case 2:
				args = (Object[]) msg.obj;
				if (args != null && args.length >= 2) {
					onProgress(((Long) args[0]).longValue(), ((Long) args[1]).longValue());
				} else {
					Logger.i(strings[2], strings[5]);
				}
				return;
			case 3:
				onCancel();
			default:
				return;
		}
		args = (Object[]) msg.obj;
		if (args != null && args.length >= 4) {
			onFailure(((Integer) args[0]).intValue());
		} else {
			Logger.i(strings[2], strings[3]);
		}
		return;
	}

	byte[] readResponse(HttpURLConnection mHttpURLConnection) throws IOException, CancelledException {
		if (mHttpURLConnection != null) {
			InputStream is = new BufferedInputStream(mHttpURLConnection.getInputStream());
			long fileSize = getContentLength(mHttpURLConnection);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			try {
				int current = 0;
				byte[] bys = new byte[4096];
				while (true) {
					int len = is.read(bys);
					if (len != -1) {
						current += len;
						buffer.write(bys, 0, len);
						notifyProgress(current, fileSize > 0 ? fileSize : 1);
					} else {
						byte[] toByteArray = buffer.toByteArray();
						return toByteArray;
					}
				}
			} catch (OutOfMemoryError e) {
				System.gc();
				throw new IOException(strings[0]);
			} finally {
				buffer.close();
				is.close();
			}
		}
		return null;
	}

	protected static long getContentLength(HttpURLConnection mHttpURLConnection) {
		try {
			return Long.parseLong(mHttpURLConnection.getHeaderField(strings[1]));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static final String[] strings;

	// Decodes the string table used by this class.
	static {
		String str = "";
		int index = -1;
		int idx = 0;
		String[] s = new String[6];
		decode: while (true) {
			String value;
			char[] data = str.toCharArray();
			int len = data.length;
			char[] cArr = data;
			boolean varifyEnd = false;
			int strIdx = 0;
			boolean startFlag = len == 1;
			while (true) {
				if (startFlag) {
					char cc;
					int i = strIdx;
					do {
						switch (i % 5) {
							case 0:
								cc = '\u000f';
								break;
							case 1:
								cc = '3';
								break;
							case 2:
								cc = '|';
								break;
							case 3:
								cc = 'k';
								break;
							default:
								cc = '_';
								break;
						}
						cArr[strIdx] = (char) (cc ^ cArr[strIdx]);
						i++;
					} while (len == 0);
					strIdx = i;
					startFlag = varifyEnd;
				} else {
					if (len > strIdx) {
						startFlag = true;
					} else {
						value = new String(cArr).intern();
						switch (index) {
							case 0:
								s[idx] = value;
								str = "";
								index = 1;
								idx = 2;
								break;
							case 1:
								s[idx] = value;
								str = "";
								index = 2;
								idx = 3;
								break;
							case 2:
								s[idx] = value;
								str = "";
								index = 3;
								idx = 4;
								break;
							case 3:
								s[idx] = value;
								str = "";
								index = 4;
								idx = 5;
								break;
							case 4:
								s[idx] = value;
								strings = s;
								break decode;
							default:
								s[idx] = value;
								str = "";
								index = 0;
								idx = 1;
								break;
						}
						break;
					}
				}
			}
		}
	}
}
