/*
 * Lazily created singleton that keeps a first-run flag and order strings in one private
 * SharedPreferences file. Writes use commit, which saves synchronously.
 */
package com.talrivik.lz.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.talrivik.lz.ShellActivity;

public class PerfUtils {
	public static PerfUtils instance;

	public static PerfUtils getInstance(){
		if(instance == null){
			instance = new PerfUtils();
		}
		return instance;
	}

	/**
	 * Returns true until saveFirst stores "no". Any stored value other than "yes" counts as not
	 * first. activity must be non-null.
	 */
	public boolean isFirst(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("luosu_perf", ShellActivity.MODE_PRIVATE);
		String is_first = prefs.getString("is_first", "yes");
		Log.i("tag**", "is_first----" + is_first);
		if(is_first.equals("yes")){
			return true;
		}
		return false;
	}
	/**
	 * Returns "0" both for a null activity and for a key that was never saved.
	 */
	public String getorderid(Activity activity,String orderid){
		if(activity==null){
			return "0";
		}
		SharedPreferences prefs = activity.getSharedPreferences("luosu_perf", ShellActivity.MODE_PRIVATE);
		String order = prefs.getString(orderid, "0");
		Log.i("tag**", "order----" + order);

		return order;
	}
	public void saveFirst(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("luosu_perf", ShellActivity.MODE_PRIVATE);
		prefs.edit().putString("is_first", "no").commit();
	}
	/**
	 * Overwrites any order already stored under key. A null activity makes this a no-op.
	 */
	public void savegoogle_order_order(Activity activity,String key,String order){
		if(activity==null){
			return;
		}
		SharedPreferences prefs = activity.getSharedPreferences("luosu_perf", ShellActivity.MODE_PRIVATE);
		prefs.edit().putString(key, order).commit();
	}
	public void removegoogle_order_order(Activity activity,String key){
		if(activity==null){
			return;
		}
		SharedPreferences prefs = activity.getSharedPreferences("luosu_perf", ShellActivity.MODE_PRIVATE);
		prefs.edit().remove(key).commit();
	}


}
