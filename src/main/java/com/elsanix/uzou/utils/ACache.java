/*
 * Disk cache of strings. Each key maps to a file named by the key's hashCode in the app cache's
 * ACache folder. A file holds the expiry time in milliseconds, a newline, and then the value.
 * Reads that find the deadline passed delete the file and return null.
 */
package com.elsanix.uzou.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 磁盘字符串缓存，每项带有效期（秒），过期后读不到并被删除
 */
public class ACache {
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	/**
	 * 保存 value，saveTime 秒后过期
	 */
	public void put(String key, String value, int saveTime) {
		// The long multiply avoids int overflow. For example, 60 seconds saved at time t gives a
		// deadline of t + 60000.
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		try (FileOutputStream out = new FileOutputStream(file(key))) {
			out.write((deadline + "\n" + value).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// A failed write leaves no partial file behind.
			file(key).delete();
		}
	}

	/**
	 * 未保存或已过期时返回 null
	 */
	public String getAsString(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		String content;
		try {
			content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
		int newline = content.indexOf('\n');
		// The value is everything after the first newline, so it may contain newlines itself. The
		// check is a strict >, so the value is still returned at the deadline itself.
		if (newline < 0 || System.currentTimeMillis() > Long.parseLong(content.substring(0, newline))) {
			file.delete();
			return null;
		}
		return content.substring(newline + 1);
	}

	private File file(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}
}
