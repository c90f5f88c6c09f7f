/*
 * Keeps one lazily created wrapper that loads a single click sound into a SoundPool and plays it
 * at full volume; initLoad must run before play, and release frees the pool until initLoad is
 * called again.
 */
package com.newland.smartpos.porting.impl;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.newland.kuaiqian.R;

public class SoundPoolImpl {
	private SoundPool soundPool;
	private int loadId =1;
	private static SoundPoolImpl INSTANCE;
	
	public static SoundPoolImpl getInstance(){
		if(INSTANCE == null){
			INSTANCE = new SoundPoolImpl();
		}
		return INSTANCE;
	}
	
	
	
	 public void initLoad(Context context){  
	        // 初始化声音  
		 soundPool= new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
		 loadId = soundPool.load(context.getApplicationContext(), R.raw.click1, 1);
	    }  
	  
	 public void play(){
		 soundPool.play(loadId, 1, 1, 0, 0, 1);
	 }
	
	 public void release(){
		 soundPool.release();
	 }
	
}
