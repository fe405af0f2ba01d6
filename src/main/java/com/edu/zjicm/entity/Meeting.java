/*
 * Builds a record from a JSON object with eight string keys read in a fixed order, from startTime
 * through week. The first missing key throws a JSONException that is caught and printed, so later
 * fields stay null and the object is still returned. The class does not implement Serializable.
 * The part and week values are kept exactly as the JSON strings give them and are never parsed
 * into numbers.
 */
package com.edu.zjicm.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Meeting  implements  zjicmType {

	private String startTime;// 开始时间
	private String startDate;// 开始日期
	private String compere;// 主持人
	private String subject;// 标题
	private String attendee;// 参加人
	private String roomId;// 会议室Id
	private String part;// 节
	private String week;// 周

	/**
	 * Example: an object without "roomId" sets startTime, startDate, compere, subject and
	 * attendee, but leaves roomId, part and week null.
	 */
	public Meeting(JSONObject jsonObject) {
		try {
			startTime = jsonObject.getString("startTime");
			startDate = jsonObject.getString("startDate");
			compere = jsonObject.getString("compere");
			subject = jsonObject.getString("subject");
			attendee = jsonObject.getString("attendee");
			roomId = jsonObject.getString("roomId");
			part = jsonObject.getString("part");
			week = jsonObject.getString("week");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getAttendee() {
		return attendee;
	}

	public String getCompere() {
		return compere;
	}

	public String getPart() {
		return part;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getSubject() {
		return subject;
	}

	public String getWeek() {
		return week;
	}

	public void setAttendee(String attendee) {
		this.attendee = attendee;
	}

	public void setCompere(String compere) {
		this.compere = compere;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setWeek(String week) {
		this.week = week;
	}

}
