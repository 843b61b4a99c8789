/*
 * Value for an available update: four strings set once in the constructor and read through
 * getters, with no setters. Being Serializable, it can be passed in an Intent extra.
 */
package com.lanterel.toutiao.business.ota.bean;

import java.io.Serializable;

/**
 * The newest version as the version check describes it.
 */
public class OtaInfo implements Serializable {

	private String versionName;
	private String description;
	private String downloadUrl;
	private String title;

	public OtaInfo(String versionName, String description, String downloadUrl, String title) {
		this.versionName = versionName;
		this.description = description;
		this.downloadUrl = downloadUrl;
		this.title = title;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getTitle() {
		return title;
	}
}
