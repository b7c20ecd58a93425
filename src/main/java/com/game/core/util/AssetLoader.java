/*
 * Reads files from the app's asset folder through the static MainActivity.activity, either as an
 * open stream or fully into a byte array. openAsset returns null when the asset cannot be opened,
 * and loadAssetBytes returns null on any failure, including a null stream.
 */
package com.game.core.util;

import com.telmevel.cmcc.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetLoader
{
	public static byte[] loadAssetBytes(String path) {
		InputStream big = null;
		ByteArrayOutputStream bos = null;
		byte[]  bytes = null;
		try{
		
			big = openAsset(path);
			bos=new ByteArrayOutputStream();
			// Copies one byte per read() call until -1 marks the end of the stream.
			for(;;){
				int val=big.read();
				if(val==-1)
					break;
				bos.write(val);
			}
			bytes=bos.toByteArray();
		
		}catch(Exception e){
			System.out.println("=="+e);
		}finally{
			if(big!=null)
			try{big.close();}catch(Exception e){}
		
			if(bos!=null)
			try{bos.close();}catch(Exception e){}
		}
		return bytes;
	}
	
	public static InputStream openAsset(String filename) {
		InputStream eis = null;
		try {
			eis = MainActivity.activity.getAssets().open(filename);
		} catch (IOException ioe) {

		}
		return eis;
	}
}
