package com.talrivik.lz.wa2p9per;

import java.util.Iterator;

import org.json.JSONObject;

public class Nia_JsonWrapper {
	private JSONObject _jo;
	
	public Nia_JsonWrapper(){
	     this._jo = new JSONObject();
	}
	
	public void AddString(String key, String val) {
		try {
			_jo.put(key, val);
		} catch (Exception e) {
            e.printStackTrace();
		}	
	}

	public void AddJsonStrint(String json_str) {
		JSONObject tmp_json_obj = null;
		try {
			tmp_json_obj = new JSONObject(json_str);
			for(Iterator iter = tmp_json_obj.keys(); iter.hasNext();){
			    String key = (String)iter.next();
			    Object value = tmp_json_obj.get(key);
			    _jo.put(key, value);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}	
	}
	
	public int GetIntVal(String key) {
		int return_val = 0;
		try{
			return_val = _jo.getInt(key);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return return_val;		
	}
	
	public double GetDoubleVal(String key) {
		double return_val = 0.0d;
		try{
			return_val = _jo.getDouble(key);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return return_val;
	}
	
	public String GetStrVal(String key) {
		String return_val = "";
		try{
			return_val = _jo.getString(key);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return return_val;		
	}
	
	public String GetJsonStrVal() {
		return _jo.toString();
	}
}
