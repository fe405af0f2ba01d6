/*
 * Backs a grid of MenuList entries: each cell shows the entry's image resource and name, and a
 * click is routed by comparing the entry's name with a fixed set of labels. getView binds each
 * cell to an ItemClick that holds that cell's position. ItemClick.onClick reads the shared
 * listgrid and the Zjicm preference adapter at click time to decide whether the user counts as
 * logged in. All labels but one require a login: a logged-out user gets a toast and LoginActivity,
 * and a logged-in user gets the label's destination activity, in some cases with extras.
 */
package com.edu.zjicm.adapter;

import android.annotation.SuppressLint;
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

import java.util.HashMap;
import java.util.List;

/**
 * Holds the caller's list and context by reference and builds no copy of either.
 */
@SuppressLint("ViewHolder") public class MyAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater layoutInflater;
	/**
	 * getCount and getItem read this list directly, so changes the caller makes to it show up on
	 * the next layout pass.
	 */
	List<MenuList> listgrid;

	private ItemClick itemClick;
	/**
	 * Source of getmPrefAdapter, whose user name and user id drive the login check and the payment
	 * request in ItemClick.
	 */
	private Zjicm zjicm;

	public MyAdapter(List<MenuList> listgrids, final Context context,
			final Zjicm zjicm) {
		super();
		this.listgrid = listgrids;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.zjicm = zjicm;
		itemClick = new ItemClick(0);
	}

	@Override
	public int getCount() {
		return listgrid.size();
	}

	@Override
	public Object getItem(int position) {
		return listgrid.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			// Inflated without a parent, so the grid applies its own layout params to the cell.
			convertView = layoutInflater.inflate(R.layout.item_grid, null);
			holder = new Holder();
			holder.icon = (ImageView) convertView.findViewById(R.id.imageview);
			holder.title = (TextView) convertView.findViewById(R.id.item);
			// Tagging the holder lets a recycled cell skip the findViewById lookups on later
			// binds.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 填充数据到item
		final MenuList menu = listgrid.get(position);
		holder.icon.setImageResource(menu.getMenuImage());
		holder.title.setText(menu.getMenuName());
		// A new listener is set on every bind because convertView is recycled; keeping the old one
		// would make a reused cell open the entry at its previous position.
		convertView.setOnClickListener(new ItemClick(position));
		return convertView;
	}

	public class Holder {
		ImageView icon;
		TextView title;
	}

	/**
	 * The position is fixed when the listener is built, and the menu entry is looked up only when
	 * the click happens.
	 */
	public class ItemClick implements View.OnClickListener {
		private int position;
		/**
		 * Shared by the payment and attendance branches, which each overwrite it before starting
		 * the activity.
		 */
		private Intent intent;

		public ItemClick(int position) {
			super();
			setPosition(position);
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Labels are matched with exact equals; a name that matches no branch makes the click
			// do nothing.
			if (listgrid.get(position).getMenuName().equals("通知公告")) {
				// The user counts as logged out when the stored user name is empty or equals the
				// literal "未登录"; for example "" leads to the toast and LoginActivity, while any
				// other name opens NotificationActivity.
				if ("".equals(zjicm.getmPrefAdapter().getUserName())
						|| "未登录".equals(zjicm.getmPrefAdapter()
								.getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					CommonUtils.launchActivity(context,
							NotificationActivity.class);
				}

			} else if (listgrid.get(position).getMenuName().equals("学术讲座")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName())
						|| "未登录".equals(zjicm.getmPrefAdapter()
								.getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					CommonUtils.launchActivity(context, AcademicActivity.class);
				}
			} else if (listgrid.get(position).getMenuName().equals("科研服务")) {
				// The only branch without a login check; it shows a long toast and launches
				// nothing.
				Toast.makeText(context, "暂未开通", Toast.LENGTH_LONG).show();
			} else if (listgrid.get(position).getMenuName().equals("问卷调查")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName())
						|| "未登录".equals(zjicm.getmPrefAdapter()
								.getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					CommonUtils.launchActivity(context, SurveyActivity.class);
				}
			} else if (listgrid.get(position).getMenuName().equals("迎新统计")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName())
						|| "未登录".equals(zjicm.getmPrefAdapter()
								.getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					Intent intent = new Intent(context,
							StatisticsActivity.class);
					// StatisticsActivity receives the fixed extras "type" and "code" as given
					// here.
					intent.putExtra("type", "xytj");
					intent.putExtra("code", "00000000");
					context.startActivity(intent);
				}
			} else if (listgrid.get(position).getMenuName().equals("就业服务")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName())
						|| "未登录".equals(zjicm.getmPrefAdapter()
								.getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					CommonUtils.launchActivity(context,
							EmploymentServiceActivity.class);
				}

			} else if (listgrid.get(position).getMenuName().equals("电子邮箱")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName())
						|| "未登录".equals(zjicm.getmPrefAdapter()
								.getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					CommonUtils.launchActivity(context,
							EmailWebViewActivity.class);
				}
			} else if (listgrid.get(position).getMenuName().equals("校园支付")) {
				// Read before the login check but used only in the logged-in branch, as the custno
				// value.
				String acc = zjicm.getmPrefAdapter().getUserId();
				if ("".equals(zjicm.getmPrefAdapter().getUserName())
						|| "未登录".equals(zjicm.getmPrefAdapter()
								.getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					intent = new Intent(context, WebViewOpenAppActivity.class);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("custno", acc);// 用户名
					params.put("accounttype", "custno");// 用户身份
					params.put("front_skip_url", "null");// 支付成功返回跳转路径，如空则填null
					// acc is inserted as is, so this JSON is well formed only when the user id
					// holds no quote or backslash.
					String json = "{\"custno\":\"" + acc
							+ "\",\"accounttype\":\"custno\",\"front_skip_url\":null}";
					String secret_key = "YOUR_SIGN_KEY";// 签名密钥
					// 签名取 json 加密钥的 MD5，地址中只带 json 本身
					String signature = MD5Encode.getMd5Value(json + secret_key);
					// The JSON is appended without URL encoding, so its braces and quotes go into
					// the query string unchanged.
					String url = "http://pay.school.example:8082/school/interface/toPay?json="
							+ json + "&signature=" + signature;

					intent.putExtra("title", "校园支付");
					intent.putExtra("url", url);
					// NO_ANIMATION suppresses the window transition when WebViewOpenAppActivity
					// opens.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					context.startActivity(intent);
				}
			} else if (listgrid.get(position).getMenuName().equals("移动考勤")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName())
						|| "未登录".equals(zjicm.getmPrefAdapter()
								.getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					// Uses the same WebViewOpenAppActivity as the payment branch, but with a fixed
					// URL and no signed parameters.
					intent = new Intent(context, WebViewOpenAppActivity.class);
					intent.putExtra("title", "移动考勤");
					intent.putExtra("url",
							"http://attendance.school.example/mobile/index");
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					context.startActivity(intent);
				}
			} else if (listgrid.get(position).getMenuName().equals("添加更多")) {
				if ("".equals(zjicm.getmPrefAdapter().getUserName())
						|| "未登录".equals(zjicm.getmPrefAdapter()
								.getUserName())) {
					MyToast.toast(context, "您还未登录...").show();
					context.startActivity(new Intent(context,
							LoginActivity.class));
				} else {
					// Opens ColumnActivity, the screen this grid's last label leads to.
					CommonUtils
							.launchActivity(context, ColumnActivity.class);
				}
			}
		}

	}

}
