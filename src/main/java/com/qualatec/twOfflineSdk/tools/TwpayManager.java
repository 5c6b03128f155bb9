/*
 * Keeps the twpay payment configuration in step with a server copy cached under a directory keyed
 * by application id, version code and channel id. syncTwpay asks the server for the latest version
 * number. processResponse compares it with the local version.txt at most once per calendar day,
 * and getTwpayFile downloads, validates and installs the new config, writing <version>.data and
 * version.txt. setTwPayConfig loads the highest-numbered .data file from that directory. The retry
 * counters are static, so every instance shares their attempts for the life of the process.
 */
package com.qualatec.twOfflineSdk.tools;

import android.annotation.SuppressLint;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.common.TwCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * @describe : (twpay配置文件管理、同步类)
 */
@SuppressLint("NewApi")
public class TwpayManager {
	
	/**
	 * Each counter is checked with > MAX_SYNC_COUNT before it is incremented, so counts 0 through
	 * 3 pass and up to four requests of each kind are made per process. Nothing here resets the
	 * counters.
	 */
	private static int SYNC_TWPAY_COUNT = 0;//版本失败尝试次数
	private static int SYNC_TWPAY_FILE_COUNT = 0;//文件失败尝试次数
	private static int MAX_SYNC_COUNT = 3;//最大次数
	
	private static String TWPAY_VERSION_TXT = "version.txt";
	
	/**
	 * Built when the instance is constructed, so PaySettings must already hold a TwPayConfig.
	 * Later changes to that config do not move this directory.
	 */
	private String fileDirPath = FilePath.TWPAY_Path + PaySettings.getInstance().getTwPayConfig().getApplicationId() + File.separator
								 + PaySettings.getInstance().getTwPayConfig().getVersionCode() + File.separator
								 + PaySettings.getInstance().getTwPayConfig().getChannelsId();
	
	/**
	 * 处理返回的版本号
	 */
	private void processResponse(int version_recive){
		// Versions of 0 or below, including the 0 left by a failed parse in syncTwpay, are
		// ignored.
		if(version_recive > 0){
			String versionPath = fileDirPath + File.separator + TWPAY_VERSION_TXT;
			
			File versionFile = new File(versionPath);
			
			//获取当天的日期
			SimpleDateFormat sDateFormat_yMd = new SimpleDateFormat("yyyyMMdd");
			
	        long currTime = 0;
			try {
				// Formatting to yyyyMMdd and parsing back drops the time of day, which gives local
				// midnight of today in milliseconds. A version.txt modified before that was last
				// written on an earlier day.
				currTime = sDateFormat_yMd.parse(sDateFormat_yMd.format(new Date())).getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			System.out.println("versionFile.lastModified:" + versionFile.lastModified());
			System.out.println("currTime:" + currTime);
			
			if(versionFile != null && versionFile.exists()){
				if (versionFile.lastModified() < currTime) { //今天没有更新
					int version_local = 0;
					try {
						// An unreadable or non-numeric version.txt counts as version 0, so any
						// positive server version triggers a download.
						version_local = Integer.parseInt(FileUtil.readSDFile(versionPath));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(version_local < version_recive){
						getTwpayFile(version_recive);
					}else{
						System.out.println("没有更新的版本");
					}
				}else{
					System.out.println("今天已经更新过了");
				}
			}else{
				System.out.println("Version.txt文件不存在");
				getTwpayFile(version_recive);
			}
		}
	}
	
	/**
	 * 发送获取twpay文件的请求
	 */
	public void getTwpayFile(final int version){
		System.out.println("getTwpayFile");
		
		if(SYNC_TWPAY_FILE_COUNT > MAX_SYNC_COUNT){
			System.out.println("获取twpay文件已经超过3次");
			return;
		}
		
		SYNC_TWPAY_FILE_COUNT++;
		// Sends request code 16's follow-up, code 17, with the version as text. The callback's
		// string is handed to parserXMl and, once accepted, stored as the content of
		// <version>.data.
		NetUtil.doRequest(17, version+"", new TwCallback() {
			
			@Override
			public void responseData(String filePath) {
				if(filePath != null){
					TwPayConfig payConfig = new TwPayConfig();
					InitPayService.getInstance().parserXMl(filePath, payConfig);
					// A config is accepted only with a non-null application id and at least one
					// pay type. Otherwise the request repeats until SYNC_TWPAY_FILE_COUNT passes
					// the limit.
					if(payConfig.getApplicationId() != null && payConfig.getPaytypes() != null && payConfig.getPaytypes().size() > 0){
						
						System.out.println("使用了后台更新的twpay文件");
					
						InitPayService.getInstance().getpSettings().setTwPayConfig(payConfig);
						
						String fileName = fileDirPath + File.separator + version + ".data";
						String versionPath = fileDirPath + File.separator + TWPAY_VERSION_TXT;
						// The data file is written before version.txt, so the version marker
						// advances only after its config has been saved.
						FileUtil.writeSDFile(fileName, filePath);
						FileUtil.writeSDFile(versionPath, version + "");
					}else{
						getTwpayFile(version);
					}
				}else{
					getTwpayFile(version);
				}
			}
		});
	}
	
	/**
	 * 从本地读取较新的配置文件设置payconfig
	 */
	public void setTwPayConfig(){
		//先从本地查看文件是否存在
		File tempFile = new File(fileDirPath);
		if(tempFile.exists()){//文件存在
			System.out.println("filePath is exists");
			String[] filesName = tempFile.list();
			int nameVersion = 0;
			// Picks the largest integer prefix before the first dot, e.g. 3.data, 5.data and
			// version.txt give 5. Names that do not parse, such as version.txt or names without a
			// dot, are skipped.
			for(int i=0; i<filesName.length; i++){
				try {
					int fileVersion = Integer.parseInt(filesName[i].substring(0, filesName[i].indexOf(".")));
					if(fileVersion > nameVersion){
						nameVersion = fileVersion;
					}
				} catch (Exception e) {
					System.out.println("无法转换则跳过");
				}
			}
			if(nameVersion <= 0){
				return;
			}
			
			String fileName = fileDirPath + File.separator + nameVersion + ".data";
			
			String filePath = FileUtil.readSDFile(fileName);
			
			TwPayConfig payConfig = new TwPayConfig();
			InitPayService.getInstance().parserXMl(filePath, payConfig);
			
			// The stored config is applied only when it has at least one pay type; unlike
			// getTwpayFile, the application id is not checked here.
			if(payConfig.getPaytypes() != null && payConfig.getPaytypes().size() > 0){
				System.out.println("使用了本地存储的twpay文件");
				InitPayService.getInstance().getpSettings().setTwPayConfig(payConfig);
			}else{
				return;
			}
		}else{
			return;
		}
	}
	
	/**
	 * 请求服务器上twpay的版本号
	 */
	public void syncTwpay(){
		System.out.println("syncTwpay");
		if(SYNC_TWPAY_COUNT > MAX_SYNC_COUNT){
			System.out.println("获取twpay版本号已经超过3次");
			return;
		}
		
		SYNC_TWPAY_COUNT++;
		System.out.println("获取twpay版本号第：" + SYNC_TWPAY_COUNT + "次");
		String param = "";
		// Request code 16 with an empty parameter. A null or non-integer reply calls syncTwpay
		// again, bounded by SYNC_TWPAY_COUNT.
		NetUtil.doRequest(16, param, new TwCallback() {

			@Override
			public void responseData(String result) {
				if(result != null){
					int version_recive = 0;
					try {
						version_recive = Integer.parseInt(result);
					} catch (Exception e) {
						e.printStackTrace();
						syncTwpay();
						return;
					}
					processResponse(version_recive);
				}else{
					System.out.println("syncTwpay responseData is null");
					syncTwpay();
				}
			}
		});
		
	}
	
}
