/*
 * Lets the user choose which menu columns to subscribe to. There are two grids: subscribed entries
 * (itmeMenu) and available ones (notMenu), both taken from the application's allMenu list. Tapping
 * an entry moves it to the other list, and the handler refreshes both adapters. Confirming saves
 * the subscribed entries through MenuDAO under the user id, as comma-separated indexes into
 * allMenu. It also sets NewsFragment.refresh before closing.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.adapter.GridMenuAdapter;
import com.edu.zjicm.db.MenuDAO;
import com.edu.zjicm.entity.MenuList;
import com.edu.zjicm.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

public class ColumnActivity extends Activity implements View.OnClickListener {
	private GridView menuGird;
	private GridView notMenuGird;
	private List<MenuList> itmeMenu;
	private List<MenuList> notMenu;
	private List<MenuList> allMenu;
	private GridMenuAdapter itmeMenuAdapter;
	private GridMenuAdapter notMenuAdapter;
	private Zjicm zjicm;
	/**
	 * Both item-click listeners send message 100 so that each grid redraws after an entry moves
	 * between the lists.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			itmeMenuAdapter.notifyDataSetChanged();
			notMenuAdapter.notifyDataSetChanged();
		};
	};

	public void initMenu() {
		menuGird = (GridView) findViewById(R.id.menuGird);
		notMenuGird = (GridView) findViewById(R.id.notMenuGird);
		allMenu = zjicm.getAllMenu();
		itmeMenu = new ArrayList<MenuList>();
		notMenu = new ArrayList<MenuList>();
		MenuDAO menuDAO = new MenuDAO(this);
		String menu = menuDAO.getMenuByID(this,
				zjicm.getmPrefAdapter().getUserId());
		// A user with no stored record first gets "0,1,2,3,4,5,6,7", which is then read back, so
		// itme is never empty here.
		if (menu == null || "".equals(menu)) {
			menuDAO.save(zjicm.getmPrefAdapter().getUserId(),
					"0,1,2,3,4,5,6,7");
		}
		String itme = menuDAO.getMenuByID(this,
				zjicm.getmPrefAdapter().getUserId());
		menuDAO.destoryDB();
		String[] itmes = itme.split(",");
		for (int i = 0; i < itmes.length; i++) {
			// Each stored number indexes allMenu, so "0,2,5" subscribes entries 0, 2 and 5; a
			// number outside allMenu's range throws.
			itmeMenu.add(allMenu.get(Integer.parseInt(itmes[i])));
		}
		// The loop stops one entry short, so the last entry of allMenu is never offered. An entry
		// named "添加更多" never counts as already subscribed.
		for (int i = 0; i < allMenu.size() - 1; i++) {
			boolean isHave = false;
			for (int j = 0; j < itmeMenu.size(); j++) {
				if (!"添加更多".equals(allMenu.get(i).getMenuName())
						&& allMenu.get(i).getMenuName()
								.equals(itmeMenu.get(j).getMenuName())) {
					isHave = true;
				}
			}
			// Users whose type is not "0" are never offered "迎新统计"; type "0" users are offered
			// every unsubscribed entry.
			if (!isHave&&!"0".equals(zjicm.getmPrefAdapter().getUserType())) {
				if(allMenu.get(i).getMenuName().equals("迎新统计"))
					continue;
				notMenu.add(allMenu.get(i));
			}else if (!isHave&&"0".equals(zjicm.getmPrefAdapter().getUserType())) {
				notMenu.add(allMenu.get(i));
			}

			itmeMenuAdapter = new GridMenuAdapter(this, itmeMenu);
			menuGird.setAdapter(itmeMenuAdapter);
			menuGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The tapped entry is appended to the end of the other list, so moved entries
					// appear last.
					notMenu.add(itmeMenu.get(position));
					itmeMenu.remove(position);
					handler.sendEmptyMessage(100);
				}
			});
			notMenuAdapter = new GridMenuAdapter(this, notMenu);
			notMenuGird.setAdapter(notMenuAdapter);
			notMenuGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					itmeMenu.add(notMenu.get(position));
					notMenu.remove(position);
					handler.sendEmptyMessage(100);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.right_text:
			NewsFragment.refresh = true;
			String menuID = "";
			// Indexes are collected in allMenu order, not in tap order. For example, subscribed
			// entries at indexes 3 and 1 give "1,3," and the trailing comma is trimmed below.
			for (int i = 0; i < allMenu.size(); i++) {
				for (int j = 0; j < itmeMenu.size(); j++) {
					if (itmeMenu.get(j).getMenuName()
							.equals(allMenu.get(i).getMenuName())) {
						menuID += i + ",";
					}
				}
			}
			if (menuID.length() > 0) {
				menuID = menuID.substring(0, menuID.length() - 1);
				MenuDAO menuDAO = new MenuDAO(this);
				String menu = menuDAO.getMenuByID(this,
						zjicm.getmPrefAdapter().getUserId());
				if (menu == null || "".equals(menu)) {
					menuDAO.save(zjicm.getmPrefAdapter().getUserId(),
							"0,1,2,3,4,5,6,7");
				} else {
					System.out.println("当前存储menu号为"+menuID);
					menuDAO.update(zjicm.getmPrefAdapter().getUserId(), menuID);
				}
				menuDAO.destoryDB();
				finish();
			} else {
				// Confirming with no subscribed entry only shows a toast and keeps the screen
				// open.
				Toast.makeText(this, "您还没有添加一个菜单", Toast.LENGTH_LONG)
						.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_column);
		zjicm = (Zjicm) getApplication();
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("栏目订阅");
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("确定");
		right_text.setOnClickListener(this);
		initMenu();
	}
}
