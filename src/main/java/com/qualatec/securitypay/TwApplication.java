/*
 * Runs one-time payment setup when the app process starts, but only in the process whose name
 * matches the package name. It loads the offline settings from assets, builds the pay
 * configuration, and stores the channel id in a static field. It then picks a pay method from the
 * configuration's portal string and starts the matching payer. Finally it starts the channel SDKs
 * whose lists contain that channel id. The InitPayService singleton holds the settings and a
 * launched flag that stops the setup from running twice.
 */
package com.qualatec.securitypay;

import android.app.Application;

import cn.uc.paysdk.SDKCore;

import com.qualatec.securitypay.MobilePayerImpl.PayMethod;
import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.jinli.JinLiManager;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.twOfflineSdk.tools.Tools;

public class TwApplication extends Application {

	public static String channelid;
	@Override
	public void onCreate() {
		super.onCreate();
		InitPayService initpayservice = InitPayService.getInstance();
		// The launched flag lives in the singleton, so a second onCreate in the same process skips
		// the whole setup.
		if (!initpayservice.isLauched()) {
			String pName = "";
			// A failed process-name lookup is ignored, and pName stays empty, so the check below
			// fails and no setup runs.
			try {
				pName = DeviceUtil.getCurProcessName(this.getApplicationContext());
			} catch (Exception e) {
			}
			System.out.println("getCurProcessName:" + pName);
			System.out.println("getPackageName:" + this.getApplicationContext().getPackageName());
			// Secondary processes have names such as "pkg:remote", which do not equal the package
			// name, so setup runs only in the main process.
			if (pName != null && pName.length() > 0 && pName.equalsIgnoreCase(this.getApplicationContext().getPackageName())) {
				onCreateInit(this);
				// The flag is set only after onCreateInit returns, so an exception there leaves it
				// false.
				initpayservice.setLauched(true);
			}
		}
	}

	public void onCreateInit(Application app) {
		InitPayService initpayservice = InitPayService.getInstance();
		// The channel checks further down read this setting, so it must be loaded before they run.
		InitPayService.getInstance().twOfflineSetting = Tools.getSettingFromAssets(app.getApplicationContext());
		initpayservice.initTwConfig(app);
		TwPayConfig twPayConfig = PaySettings.getInstance().getTwPayConfig();
		PayMethod payMethod = null;
		if (twPayConfig != null) {
			channelid = twPayConfig.getChannelsId();
			initpayservice.setChannelsId(channelid);
			String portal = twPayConfig.getPortal();
			// A null, "NONE" or "MIGAME" portal defers to getPayType. An unrecognized portal
			// leaves payMethod null, so no payer starts, but the channel SDK checks still run.
			if (portal == null || portal.equals("NONE") || portal.equals("MIGAME")) {
				payMethod = initpayservice.getPayType();
			} else if (portal.equals("MM")) {
				payMethod = PayMethod.MMPAY;
			} else if (portal.equals("CMCC")) {
				payMethod = PayMethod.CMPAY;
			} else if (portal.equals("CUCC")) {
				payMethod = PayMethod.CUPAY;
			} else if (portal.equals("CTCC")) {
				payMethod = PayMethod.CTPAY;
			}
			if (payMethod != null) {
				// CTPAY has no case, so choosing it starts nothing here.
				switch (payMethod) {
				case MMPAY:
					System.out.println("MMSdk Init");
					MMPayer.mmStart(app);
					break;
				case CMPAY:
					try {
						// A missing native library is logged and not rethrown, so startup
						// continues.
						System.loadLibrary("megjb");
						System.out.println("CMPAY init finished");
					} catch (UnsatisfiedLinkError e) {
						System.out.println("CMPAY init faided");
					}
					break;
				case CUPAY:
					try {
						CUPayer.init(app);
						System.out.println("CUPayer init succeed");
					} catch (UnsatisfiedLinkError err) {
						System.out.println(err.getMessage());
					}
					break;
				}
			}
			
			// The UC branch excludes the other three. Those three are checked independently, so a
			// channel id found in several lists starts each of those SDKs.
			if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().twOfflineSetting.getChannelUC().contains(channelid)) {
				System.out.println("UcSdk Init");
				SDKCore.registerEnvironment(app);
			} else {
				if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(channelid)) {
					System.out.println("BDSdk Init");
					BaiduManager.doInit(app);
				}
				if (InitPayService.getInstance().twOfflineSetting.getChannelJL().contains(channelid)) {
					InitPayService initService = InitPayService.getInstance();
					System.out.println("JinLi Init");
					JinLiManager.onCreateJL(initService.getJlApiKey(), initService.getJlPrivateKey(), app);
				}
				
				if (InitPayService.getInstance().twOfflineSetting.getChannelOpoo().contains(channelid)) {
					System.out.println("Oppo Init");
					OppoManager.onInit(getApplicationInfo().packageName, app);
				}
			}
		}
	}
}
