/*
 * Holds one version-check result: an integer code plus the update details, which UpdateManager
 * fills in and UpdatePresenter reads.
 */
package com.lanterel.toutiao.business.ota.bean;

import java.io.Serializable;

public class CheckInfo implements Serializable {

	private int code; // 升级情况code
	private OtaInfo data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public OtaInfo getData() {
		return data;
	}

	public void setData(OtaInfo data) {
		this.data = data;
	}
}
