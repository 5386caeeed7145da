/*
 * Mutable holder for one update record. It has seven fields set together by the constructor, a
 * getter and setter for each, and toString for logging. No field is validated, and null strings
 * are stored and printed as they are.
 */
package com.talrivik.lz.utils;

public class VaUpdate {

	//版本id
	private int version_id;

	//版本名
	private String version_name;

	//下载地址
	private String package_download_url;

	//更新类型
	private int update_type;

	//最低兼容版本
	private int update_min_code;

	//原包名
	private String package_name;

	//更新描述
	private String update_destricption;

	/**
	 * Every argument is stored unchanged, with no range check on the numeric fields.
	 */
	public VaUpdate( int version_id, String version_name, String package_download_url, int update_type, int update_min_code, String package_name, String update_destricption ) {
		this.version_id = version_id;
		this.version_name = version_name;
		this.package_download_url = package_download_url;
		this.update_type = update_type;
		this.update_min_code = update_min_code;
		this.package_name = package_name;
		this.update_destricption = update_destricption;
	}

	public int getVersion_id() {
		return version_id;
	}

	public void setVersion_id( int version_id ) {
		this.version_id = version_id;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name( String version_name ) {
		this.version_name = version_name;
	}

	public String getPackage_download_url() {
		return package_download_url;
	}

	public void setPackage_download_url( String package_download_url ) {
		this.package_download_url = package_download_url;
	}

	public int getUpdate_type() {
		return update_type;
	}

	public void setUpdate_type( int update_type ) {
		this.update_type = update_type;
	}

	public int getUpdate_min_code() {
		return update_min_code;
	}

	public void setUpdate_min_code( int update_min_code ) {
		this.update_min_code = update_min_code;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name( String package_name ) {
		this.package_name = package_name;
	}

	public String getUpdate_destricption() {
		return update_destricption;
	}

	public void setUpdate_destricption( String update_destricption ) {
		this.update_destricption = update_destricption;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and numbers are left bare. For example,
		// version_id 3 and version_name "1.2" print as "version_id=3, version_name='1.2'", and a
		// null name prints as 'null'.
		return "VaUpdate{" +
				"version_id=" + version_id +
				", version_name='" + version_name + '\'' +
				", package_download_url='" + package_download_url + '\'' +
				", update_type=" + update_type +
				", update_min_code=" + update_min_code +
				", package_name='" + package_name + '\'' +
				", update_destricption='" + update_destricption + '\'' +
				'}';
	}
}
