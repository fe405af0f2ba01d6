/*
 * Builds one page of a paged icon grid. The constructor copies at most APP_PAGE_SIZE menu entries
 * from the full list, and getView fills each cell with the entry's image and name. Each cell also
 * gets an ItemClick listener bound to its page-relative position. The listener dispatches on the
 * entry's display name. For every known name except "科研服务" it first checks the stored user name: a
 * logged-out user gets a toast and is sent to LoginActivity, and anyone else gets the matching
 * screen. Names that match no branch do nothing on click.
 */
package com.edu.zjicm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.AcademicActivity;
import com.edu.zjicm.ColumnActivity;
import com.edu.zjicm.EmailWebViewActivity;
import com.edu.zjicm.EmploymentServiceActivity;
import com.edu.zjicm.LoginActivity;
import com.edu.zjicm.NotificationActivity;
import com.edu.zjicm.R;
import com.edu.zjicm.StatisticsActivity;
import com.edu.zjicm.SurveyActivity;
import com.edu.zjicm.WebViewOpenAppActivity;
import com.edu.zjicm.Zjicm;
import com.edu.zjicm.entity.MenuList;
import com.edu.zjicm.utils.CommonUtils;
import com.edu.zjicm.utils.MD5Encode;
import com.edu.zjicm.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页九宫格adapter
 * 
 */
public class GvAdapter extends BaseAdapter {
	/**
	 * Cells per page; the constructor multiplies the page number by this to find where its slice
	 * starts.
	 */
	public static final int APP_PAGE_SIZE = 8;
	private Context context;
	/**
	 * Holds only this page's entries, so every position used by getView and ItemClick is
	 * page-relative, from 0 up to 7.
	 */
	private List<MenuList> mList = new ArrayList<MenuList>();
	private Zjicm zjicm;

	public GvAdapter(Context context, List<MenuList> list, int page, Zjicm zjicm) {
		this.context = context;
		// 分组获得list,第一页(0-7),第二页(8-15)
		int startIndex = page * APP_PAGE_SIZE;
		// Worked example: page 1 gives startIndex 8 and endIndex 16; with an 11-entry list the
		// loop stops at size and keeps entries 8, 9 and 10.
		int endIndex = startIndex + APP_PAGE_SIZE;

		// Both bounds are checked, so a short last page is simply smaller, and a page past the end
		// of the list yields an empty adapter whose getCount is 0.
		for (int i = startIndex; i < list.size() && i < endIndex; i++) {
			mList.add(list.get(i));
		}
		this.zjicm = zjicm;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the grid's layout params apply;
			// recycled cells skip inflation but are refilled below.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
		}
		ImageView iconView = (ImageView) convertView.findViewById(R.id.imageview);
		TextView nameView = (TextView) convertView.findViewById(R.id.item);
		MenuList itemBean = mList.get(position);
		iconView.setImageResource(itemBean.getMenuImage());
		nameView.setText(itemBean.getMenuName());
		// A fresh listener is set on every bind and replaces the one left by the recycled cell's
		// old position, so a click always acts on the entry shown now.
		convertView.setOnClickListener(new ItemClick(position));
		return convertView;
	}

	public class ItemClick implements View.OnClickListener {
		private int position;
		/**
		 * Shared by the payment and attendance branches, which assign it before use.
		 */
		private Intent intent;

		public ItemClick(int position) {
			setPosition(position);
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (mList.get(position).getMenuName().equals("通知公告")) {
				
					// A user counts as logged out only when the stored name is empty or "未登录". The
					// literal is the receiver, so a null name does not throw and is treated as
					// logged in.
					if ("".equals(zjicm.getmPrefAdapter().getUserName()) || "未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
						MyToast.toast(context, "您还未登录...").show();
						context.startActivity(new Intent(context, LoginActivity.class));
					} else {
						CommonUtils.launchActivity(context, NotificationActivity.class);
					}
			} else if (mList.get(position).getMenuName().equals("学术讲座")) {

				if ("".equals(zjicm.getmPrefAdapter().getUserName()) || "未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					CommonUtils.launchActivity(context, AcademicActivity.class);
				}
			} else if (mList.get(position).getMenuName().equals("科研服务")) {
				// Only shows a "暂未开通" toast, with no login check.
				Toast.makeText(context, "暂未开通", Toast.LENGTH_LONG).show();
			} else if (mList.get(position).getMenuName().equals("问卷调查")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName()) || "未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					CommonUtils.launchActivity(context, SurveyActivity.class);
				}
			} else if (mList.get(position).getMenuName().equals("迎新统计")) {

				if ("".equals(zjicm.getmPrefAdapter().getUserName()) || "未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					// Started directly rather than through launchActivity so the fixed "type" and
					// "code" extras can be attached.
					Intent intent = new Intent(context, StatisticsActivity.class);
					intent.putExtra("type", "xytj");
					intent.putExtra("code", "00000000");
					context.startActivity(intent);
				}
			} else if (mList.get(position).getMenuName().equals("就业服务")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName()) || "未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					CommonUtils.launchActivity(context, EmploymentServiceActivity.class);
				}
			} else if (mList.get(position).getMenuName().equals("电子邮箱")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName()) || "未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					CommonUtils.launchActivity(context, EmailWebViewActivity.class);
				}
			} else if (mList.get(position).getMenuName().equals("校园支付")) {
				// The user id is read before the login check and becomes the "custno" value in the
				// signed payload.
				String acc = zjicm.getmPrefAdapter().getUserId();
				if ("".equals(zjicm.getmPrefAdapter().getUserName()) || "未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					intent = new Intent(context, WebViewOpenAppActivity.class);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("custno", acc);
					map.put("accounttype", "custno");
					map.put("front_skip_url", "null");
					// Built by concatenation, with acc inserted unchanged; for acc "123" this
					// gives {"custno":"123","accounttype":"custno","front_skip_url":null}, where
					// front_skip_url is a JSON null, not a string.
					String json = "{"+"\"custno\":\""+ acc + "\"" + ",\"accounttype\":\"custno\",\"front_skip_url\":null}";
					// 签名为 json 加盐后的 MD5
					String signature = MD5Encode.getMd5Value(json + "SIGN_SALT_PLACEHOLDER");
					// The signature is computed over exactly the json string that is appended
					// here, so the two must stay in step if the payload changes.
					String url = "http://pay.school.example:8082/school/interface/toPay?json=" + json + "&signature=" + signature;
					intent.putExtra("title", "校园支付");
					intent.putExtra("url", url);
			        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 不显示切换动画
					context.startActivity(intent);
				}
			} else if (mList.get(position).getMenuName().equals("移动考勤")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName()) || "未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					intent = new Intent(context, WebViewOpenAppActivity.class);
					intent.putExtra("title", "移动考勤");
					// Opens a fixed attendance login page in the same web view activity, under its
					// own title.
					intent.putExtra("url", "http://attendance.school.example/CM/login.html");
			        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 不显示切换动画
					context.startActivity(intent);
				}
			} else if (mList.get(position).getMenuName().equals("添加更多")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName()) || "未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					// "添加更多" opens ColumnActivity once the user is logged in.
					CommonUtils.launchActivity(context, ColumnActivity.class);
				}
			}
		}
	}
}
