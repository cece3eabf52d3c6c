/*
 * Flags text as garbled when any character is in a fixed list or encodes to the single byte 0x3f
 * or 0x00. The list is built once, on first use, under the enum's lock.
 */
package com.daldalia.commons.util.cn;

import com.daldalia.commons.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public enum GarbleUtil {
	INSTANCE;
	
	private List<String> charList = null;
	
	public boolean is(String str){
		boolean result = false;
		if(StringUtil.isBlank(str)){return result;}
		// Splits the text into single chars. The loop checks every piece, and once any piece
		// matches, the result stays true.
		String[] strSplit = str.split("");
		byte[] b = null;
		String s = null;
		for (int i=0,count=strSplit.length;i<count;i++){
			s = strSplit[i];
			// Uses the platform default charset, so the single-byte test depends on the JVM's
			// encoding.
			b = s.getBytes();
			if(getCharList().contains(s)){
				result = true;
			}else if(b.length == 1 && (b[0] == 0x3f || b[0] == 0x00)){
				result = true;
			}
		}
		return result;
	}
	
	public synchronized List<String> getCharList() {
		if (charList == null) {
			setCharList();
		}
		return charList;
	}

	private void setCharList() {
		charList = new ArrayList<String>();
		try {
			charList.add(new String(new byte[] {}, "UTF-8"));
			charList.add(new String(new byte[] {}, "UTF-8"));
			charList.add(new String(new byte[] {}, "UTF-8"));
			charList.add(new String(new byte[] {}, "UTF-8"));
			charList.add(new String(new byte[] {}, "UTF-8"));
			charList.add(new String(new byte[] {}, "UTF-8"));
			charList.add(new String(new byte[] {}, "UTF-8"));
			charList.add(new String(new byte[] {}, "UTF-8"));
			charList.add(new String(new byte[] {}, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
	}

}
