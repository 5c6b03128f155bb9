/*
 * Finds the status of a card number's segment in a binary index file. readFile reads the 30-entry
 * header to locate the record block of the card's table, loads that block into str and segmentInt,
 * and then calls binarySearch. binarySearch works only on the arrays that readFile has already
 * filled.
 */
package com.qualatec.securitypay.common;

import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class SegmentFinder {
	//用于卡段索引文件的读取和卡号查找
	//用到RandomAccessFile随机读取文件，以及二分法查找卡段

	//文件格式：
	//	第一段：30*6个字节的索引表，每项1个字节表号、3个字节位移、2个字节卡段个数
	//	第二段：每个卡段3个字节，卡段值/100为卡号段，卡段值%100为状态

	public String[]  str; //卡段的字符串形式，一个卡段占3个字节
	public String[]  segmentStr;
	public int[]	segmentInt; //卡段的整数化
	public static final int segment_sum = 30; //索引表项数
	public static final int space_size = 6;  //6个字节
	
	public static void main(String[] args) throws Exception
	{

	}
	

	
	/**
	 * The exact match must be in segmentInt, sorted ascending, and -1 is returned when none is
	 * found; for [10,20,30] and 30 the loop stops at start=1, end=2, and the final check returns
	 * 2.
	 */
	public int binarySearch(int number){ //用二分法找出number所在的卡段下标
		int start =0;
		// With zero segments end is -1, the loop is skipped and segmentInt[0] throws
		// ArrayIndexOutOfBoundsException.
		int end = this.str.length -1;
		int middle = (start + end)/2;
		int index = -1;
		while (end - start > 1) { //一直查找，知道区域相连
			if (this.segmentInt[middle] == number) {
				index = middle;
				break;
			} 
			if (this.segmentInt[middle] > number) { //说明目标在数组范围前半段
				end = middle;
				middle = (start + end) / 2;
			} else {
				start = middle;
				middle = (start + end) / 2;
			}
		}
		if (index == -1) {//循环没找到 说明在start 和end两个位置上出现目标位置了
			if (this.segmentInt[start] == number ) {
				index = start;
			} else if (this.segmentInt[end] == number) {
				index = end;
			}
		}
		return index;
		
	}
	
	
	public int readFile(String cardNumber, String pathString)throws Exception{ //读取卡号所在卡段的状态
		// The card number needs at least 7 characters; for "9051234…" the table key is "5", with
		// the leading zero dropped to match the Integer.toString keys, and number is 1234.
		String tab_str =  Integer.toString(Integer.parseInt(cardNumber.substring(1, 3)));  //卡号对应的表号
		int number = Integer.parseInt(cardNumber.substring(3,7)); //要查找的卡号段
		RandomAccessFile raf = new RandomAccessFile(pathString, "r");
		byte[] bs = new byte[space_size];	
		Map<String, String> tab_first = new HashMap<String, String>();
		Map<String, String> tab_second = new HashMap<String, String>();
		int index = 0;
		//首先先把文件头读出来
		while (index < +segment_sum) { 
			raf.read(bs);
			int tab = 0x000000ff & bs[0]; //第一个字节是表号
			// This is a little-endian 24-bit value; the masks strip sign extension from negative
			// bytes.
			int end = (0x000000ff & bs[1]) | (0x0000ff00 & (bs[2] << 8)) | (0x00ff0000 & (bs[3]<<16)); //接下来的三个字节是新位移
			int sum_tab =  (0x000000ff & bs[4]) | (0x0000ff00 & (bs[5] << 8)); //接下来的两个字节是新位移的卡段个数
			tab_first.put(Integer.toString(tab), Integer.toString(end));
			tab_second.put(Integer.toString(tab),Integer.toString(sum_tab));
			
			index++
			;
		}

		// A table number absent from the header makes Integer.valueOf(null) throw
		// NumberFormatException.
		int tab_end = Integer.valueOf(tab_first.get(tab_str));
		// The offset counts 3-byte records after the 180-byte header (30×6), so an offset of 10
		// starts at byte 210.
		long start = tab_end*3 + 180; //读取该表对应字节位移
		int tab_sum = Integer.valueOf(tab_second.get(tab_str));
		this.str = new String[tab_sum];
		this.segmentInt= new int[tab_sum];
		
		
	 
		raf.seek(start); //从该位移开始读取卡段
		byte[] c = new byte[3];
		for (int j = 0; j < tab_sum; j++) {
			raf.read(c);
			// A record of 123405 gives segment 1234 in segmentInt and keeps "123405" in str for
			// the status.
			int a = (0x000000ff & c[0]) | (0x0000ff00 & (c[1] << 8)) | (0x00ff0000 & (c[2] << 16));
			this.str[j] = String.valueOf(a);
			this.segmentInt[j] = a/100;
		}
		raf.close();
		int indexNum = binarySearch(number); // 通过二分查找法找到精确的卡段
		if (indexNum == -1) {
			throw new Exception("card segment not found: " + number);
		}
		// A match on 123405 returns status 5.
		int cardState = Integer.valueOf(this.str[indexNum])%100; //卡号对应的状态
		return cardState;
	
	}

}
