/*
 * Reads properties files from the classpath folder /config/ on first use and trims their values.
 * Each file is cached by name in a concurrent map, so later lookups for the same file skip
 * loading. getSMSConfigProperty is the public entry point and is fixed to smsconfig.properties.
 */
package com.qualatec.sdk.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.LoggerFactory;

/**
 * 读取配置文件
 */
public class PropertyUtil {
	// 配置文件map
	public static ConcurrentHashMap<String, Properties> sysConfAll = null;

	static {
		sysConfAll = new ConcurrentHashMap<String, Properties>();
	}

	private static String getProperty(String fileName, String key) {

		try {
			// Two threads may both load a file that is not yet cached. putIfAbsent keeps the first
			// stored copy, so both threads read the same Properties afterwards.
			if (!sysConfAll.containsKey(fileName)) {
				Properties prop = new Properties();
				InputStream in = PropertyUtil.class.getResourceAsStream("/config/" + fileName);
				// The file is read with the platform default charset. A missing file gives a null
				// stream, which fails here and is rethrown below as a RuntimeException. Nothing is
				// cached in that case, so the next call tries to load the file again.
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
				prop.load(bufferedReader);

				Enumeration<?> enm = prop.propertyNames();
				while (enm.hasMoreElements()) {
					String key1 = (String) enm.nextElement();
					key1 = key1.trim();
					String value = prop.getProperty(key1);
					prop.setProperty(key1, value.trim());
				}
				sysConfAll.putIfAbsent(fileName, prop);
			}
		} catch (Exception e) {
			LoggerFactory.getLogger(PropertyUtil.class)
					.error("Get System Config File Failre", e);
			throw new RuntimeException(e);
		}

		// Returns null when the key is absent from the file.
		return (sysConfAll.get(fileName)).getProperty(key);
	}

	/**
	 * 获取短信配置文件的值
	 * 
	 * @param key
	 * @return
	 */
	public static String getSMSConfigProperty(String key) {
		return getProperty("smsconfig.properties", key);
	}
}
