/*
 * Caches up to 100 binary tables loaded from "dbs/<hex id>.dbs" assets and reads integer or string
 * cells from them. loadSlot must run first to get the slot index the read methods take, and every
 * read parses the header again.
 */
package com.game.core.util;

import java.io.UnsupportedEncodingException;

public class DataTable{
	static byte[][] slotData;
	static String[] slotKeys ;
	static int maxSlots=100;
	static{
		slotData=new byte[maxSlots][];
		slotKeys=new String[maxSlots];
	}
	/**
	 * Returns the cached slot whose key is the id in hex, otherwise loads into the first free
	 * slot; -1 once all 100 slots are used.
	 */
	public static int loadSlot(int gid){
		String s=Integer.toHexString(gid);
		
		for(int i=0;i<slotKeys.length;i++){
			if(slotKeys[i]!=null&&slotKeys[i].equals(s))
				return i;
		}
		for(int i=0;i<slotKeys.length;i++){
			if(slotKeys[i]==null){
				slotData[i]=AssetLoader.loadAssetBytes("dbs/"+s+".dbs");
				slotKeys[i]=s;
				return i;
			}
				
		}
		return -1;
	}
	
	public static String readString(int slot,int row,int column){
		byte[] b1=new byte[2];
		System.arraycopy(slotData[slot], 0, b1, 0, b1.length);
		// A 2-byte count n is followed by n 4-byte entries, so the data area starts at p0 = n*4+2;
		// four bytes are skipped before the row and column counts. With n=3, rows sit at 18,
		// columns at 22, cells from 26.
		int p0=ByteReader.readShortLE(b1)*4+2;
		int p1=p0+4;
		byte[] w1=new byte[4];
		System.arraycopy(slotData[slot], p1, w1, 0, w1.length);
		p1+=w1.length;
		int rowCount=ByteReader.readIntLE(w1);
		
		System.arraycopy(slotData[slot], p1, w1, 0, w1.length);
		p1+=w1.length;
		int cols=ByteReader.readIntLE(w1);
		
		// Cells are 4 bytes in row-major order; with 5 columns, row 1 column 2 lies at 26 + 7*4 =
		// 54.
		System.arraycopy(slotData[slot], p1+(row*cols+column)*4, w1, 0, w1.length);
		p1+=w1.length;
		// For strings the cell holds an offset from p0 to a 2-byte length followed by UTF-8 bytes.
		int readAddress=ByteReader.readIntLE(w1);
		byte[] y=new byte[2];
		System.arraycopy(slotData[slot], p0+readAddress, y, 0, y.length);
		int strLength=ByteReader.readShortLE(y);
		String value="";
		if(strLength>0){
		byte[] x1=new byte[strLength];
		System.arraycopy(slotData[slot], p0+readAddress+2, x1, 0, strLength-1);
		try{value=new String(x1,"utf-8");
		value=value.substring(0, value.length()-1);}
		catch(UnsupportedEncodingException e){
			
		}

		}
		return value;
	}
	
	public static int readRowCount(int slot){
		byte[] b1=new byte[2];
		System.arraycopy(slotData[slot], 0, b1, 0, b1.length);
		int p0=ByteReader.readShortLE(b1)*4+2;
		
		p0+=4;
		
		
		byte[] w1=new byte[4];
		System.arraycopy(slotData[slot], p0, w1, 0, w1.length);
		p0+=w1.length;
		return ByteReader.readIntLE(w1);
	}
	
	public static int readValueAt(int slot,int row,int column){
		byte[] b1=new byte[2];
		System.arraycopy(slotData[slot], 0, b1, 0, b1.length);
		int p0=ByteReader.readShortLE(b1)*4+2;
		
		p0+=4;
		
		byte[] w1=new byte[4];
		System.arraycopy(slotData[slot], p0, w1, 0, w1.length);
		p0+=w1.length;
		
		int rowCount=ByteReader.readIntLE(w1);
		System.arraycopy(slotData[slot], p0, w1, 0, w1.length);
		p0+=w1.length;
		
		int cols=ByteReader.readIntLE(w1);
		System.arraycopy(slotData[slot], p0+(row*cols+column)*4, w1, 0, w1.length);
		p0+=w1.length;
		
		return ByteReader.readIntLE(w1);
	}
}
