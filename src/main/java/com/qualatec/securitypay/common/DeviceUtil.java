/*
 * Gathers device and app facts for the pay code: identifiers, network state, the operator and SIM
 * state, the signing key, the process name and a local IPv4 address. Most methods delegate to
 * Tools or to an Android system service. getDeviceInfo, getSignature and getLocalIpAddress turn
 * failures into null or an empty string instead of throwing.
 */
package com.qualatec.securitypay.common;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;
import java.util.Collections;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.qualatec.twOfflineSdk.tools.Tools;

public class DeviceUtil {

	/** {imei, imsi, mac}, or null when the phone does not tell them. */
	public static String[] getDeviceInfo(Context context) {
		try {
			return Tools.getDeviceInfo(context);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean haveInternet(Context context) {
		return Tools.isNetworkAvailable(context);
	}

	/** "CMCC", "CUCC", "CTCC", or "" when the SIM's operator is none of them. */
	public static String getOperatorCode(Context context) {
		return Tools.getOperatorSign(context);
	}

	public static boolean getSimState(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns false both when the SIM isn't ready and when there is no telephony service.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** The public key of the certificate that signed this package, Base64 encoded. */
	public static String getSignature(Context context) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			// Only the first signer's certificate is read; an empty signature array or a parse
			// error ends in the catch below.
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
			return Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
			if (process.pid == pid) {
				return process.processName;
			}
		}
		return null;
	}

	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A 4-byte address is IPv4, so IPv6 and loopback addresses are passed over.
					// The first other address, in interface order, is returned.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		// Reached when no interface has a non-loopback IPv4 address, or when listing the
		// interfaces failed.
		return null;
	}
}
