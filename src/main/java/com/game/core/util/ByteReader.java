/*
 * Little-endian decoding of the first bytes of an array: {0x34, 0x12} gives 0x1234 from
 * readShortLE.
 */
package com.game.core.util;

public class ByteReader{
	public static int readIntLE(byte[] b){
		return (b[0]&0xff)|(b[1]<<8&0xffff)|(b[2]<<16&0xffffff)|(b[3]<<24&0xffffffff);
	}
	
	public static int readShortLE(byte[] b){
		return (b[0]&0xff)|(b[1]<<8&0xffff);
	}
}
