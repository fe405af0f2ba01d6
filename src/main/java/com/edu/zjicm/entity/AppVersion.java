/*
 * Describes an app release, built either from a positional JSON array or from a JSON object that
 * carries only a version number and a file link. The array constructor maps indexes 0 to 8, in
 * order, to id, name, createTime, status, owner, description, type, clientVersion and fileUrl. It
 * uses opt reads, so absent entries fall back to defaults instead of throwing. The object
 * constructor sets only clientVersion and fileUrl. Keeping clientVersion as a double lets callers
 * compare versions numerically.
 */
package com.edu.zjicm.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion implements  zjicmType {
	public AppVersion() {
		super();
	}

	/**
	 * Absent indexes give "" for the strings, 0 for createTime and NaN for clientVersion. For
	 * example, a seven-element array leaves clientVersion NaN and fileUrl "".
	 */
	public AppVersion(JSONArray jsonArray) {
		super();
		this.id = jsonArray.optString(0);
		this.name = jsonArray.optString(1);
		this.createTime = jsonArray.optLong(2);
		this.status = jsonArray.optString(3);
		this.owner = jsonArray.optString(4);
		this.description = jsonArray.optString(5);
		this.type = jsonArray.optString(6);
		setClientVersion(jsonArray.optDouble(7));
		this.fileUrl = jsonArray.optString(8);
	}

	/**
	 * Sets only clientVersion from "bbh" and fileUrl from "wjlj", leaving other fields at their
	 * defaults. "3" gives 3.0 and a point release such as "1.2" gives 1.2.
	 */
	public AppVersion(JSONObject jsonobject) {
		// If "bbh" is missing, the JSONException also skips fileUrl. A "bbh" value that is not a
		// number makes parseDouble throw NumberFormatException, which this catch does not handle,
		// so it reaches the caller.
		try {
			this.clientVersion = Double.parseDouble(jsonobject.getString("bbh"));
			 
			this.fileUrl = jsonobject.getString("wjlj");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String id;
	private String name;
	private long createTime;
	private String status;
	private String owner;
	private String description;
	private String type;
	/**
	 * Either form can carry a fraction such as 1.5.
	 */
	private double clientVersion;
	private String fileUrl;

	public double getClientVersion() {
		return clientVersion;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOwner() {
		return owner;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setClientVersion(double clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

}
