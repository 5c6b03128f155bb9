package com.qualatec.twOfflineSdk.tools;

import java.io.File;

import android.os.Environment;

/** Where the SDK keeps its files on external storage. */
public class FilePath {

	private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + File.separator + "twOfflineSdk"
			+ File.separator;

	public static final String DATE_Path = ROOT + "date.txt";
	public static final String UUID_Path = ROOT + "uuid.txt";
	public static final String User_Path = ROOT + "user.txt";
	public static final String ThirdUser_Path = ROOT + "thirduser.txt";
	/** A directory: the application id follows it directly. */
	public static final String TWPAY_Path = ROOT + "twpay" + File.separator;
}
