/*
 * Static codec helpers: hex text to bytes, objects to JSON through one shared Gson built on first
 * use, UTF-8 bytes to trimmed text, and a status-code remap.
 */
package app.util;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * 编码，解码工具
 *
 */
public final class CodecUtils
{
	public static Gson gson = null;

	/** 字符串转byte数组 */
	public static byte[] hexToBytes(String hex)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			// Two characters make one byte; an odd length or a non-hex character throws, and the
			// catch then returns null instead.
			for (int i = 0; i < hex.length(); i += 2)
			{
				int high = hex.charAt(i);
				int next = i + 1;
				if (next >= hex.length())
					throw new IllegalArgumentException("hexUtil.odd");
				int low = hex.charAt(next);
				// '0'-'9' minus 48, 'a'-'f' minus 87 and 'A'-'F' minus 55, so 'b' and 'B' both
				// give 11.
				if ((high >= 48) && (high <= 57))
				{
					high -= 48;
				}
				else if ((high >= 97) && (high <= 102))
				{
					high -= 87;
				}
				else
				{
					if ((high < 65) || (high > 70))
						throw new IllegalArgumentException("hexUtil.bad");
					high -= 55;
				}
				// For "ff", b is -16 after the cast and -16 + 15 = -1, which is the byte 0xFF.
				byte b = (byte)(high * 16);
				if ((low >= 48) && (low <= 57))
				{
					low -= 48;
				}
				else if ((low >= 97) && (low <= 102))
				{
					low -= 87;
				}
				else
				{
					if ((low < 65) || (low > 70))
						throw new IllegalArgumentException("hexUtil.bad");
					low -= 55;
				}
				out.write((byte)(low + b));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return out.toByteArray();
	}
	
	public static String toJson(Object object){
		Gson instance;
		synchronized (CodecUtils.class) {
			if (gson == null) {
				synchronized (Gson.class) {
					if (gson == null) {
						gson = new Gson();
					}
				}
			}
			instance = gson;
		}
		return instance.toJson(object);
	}

	/** byte数组转字符串 */
	public static String bytesToString(byte[] data)
	{
		return new String(data, StandardCharsets.UTF_8).trim();
	}
	
	public static int normalizeCode(int code)
	{
		// Maps 3 to -1 and 4 to -2; other codes pass through unchanged.
		switch (code)
		{
		case 3:
			return -1;
			
		case 4:
			return -2;
		}
		
		return code;
	}
	
	static
	{
		new DecimalFormat("#.#");
	}
}
