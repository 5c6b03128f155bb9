// Stand-in for the Tencent MSDK sign-in SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.msdk.tools;

public class Logger {
	public static void d(Object message) {
		System.out.println(message);
	}
}
