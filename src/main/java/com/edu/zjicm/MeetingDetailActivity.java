/*
 * Shows one meeting's subject, date with weekday, time, room, host, participants and attendees.
 * startActivity stores the meeting in a static field and launches this screen for a result, and
 * onCreate reads that field to fill the views; the back image only finishes the activity.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.edu.zjicm.entity.Meeting;

public class MeetingDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Handed over through a static field rather than intent extras, so startActivity must run
	 * before the screen opens; the value stays set after the screen closes.
	 */
	private static Meeting meeting;

	public static void startActivity(Activity activity, int requestCode, Meeting item) {
		meeting = item;
		activity.startActivityForResult(new Intent(activity,
				MeetingDetailActivity.class), requestCode);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meetingdetail);
		((TextView) findViewById(R.id.title_tv)).setText("会议详情");
		findViewById(R.id.back_img).setOnClickListener(this);
		initView();
	}

	private void initView() {
		// With no meeting stored, the layout keeps its default text.
		if (meeting != null) {
			// 标题
			TextView meeting_title = (TextView) findViewById(R.id.meeting_title);
			// Only an empty-string subject gets the placeholder title; any other value is shown as
			// is.
			meeting_title.setText("".equals(meeting.getSubject())?"无标题" : meeting.getSubject());

			// 日期
			TextView meeting_date = (TextView) findViewById(R.id.meeting_date);
			meeting_date.setText(meeting.getStartDate() + " "
					+ meeting.getWeek());

			// 时间
			TextView meeting_time = (TextView) findViewById(R.id.meeting_time);
			meeting_time.setText(meeting.getStartTime());

			// 地点
			TextView meeting_address = (TextView) findViewById(R.id.meeting_address);
			meeting_address.setText(meeting.getRoomId());

			// 主持人
			TextView meeting_compere = (TextView) findViewById(R.id.meeting_compere);
			meeting_compere.setText(meeting.getCompere());

			// 参加人
			TextView meeting_part = (TextView) findViewById(R.id.meeting_part);
			meeting_part.setText(meeting.getPart());

			// 出席人
			TextView meeting_attendee = (TextView) findViewById(R.id.meeting_attendee);
			meeting_attendee.setText(meeting.getAttendee());
		}

	}

}
