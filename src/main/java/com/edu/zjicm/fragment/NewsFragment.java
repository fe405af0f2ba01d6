/*
 * Home screen fragment that shows a paged, pull-to-refresh news list under a swipeable grid of
 * menu icons. News pages come from HttpApi through GetNewsTaskUnit, which appends its results to
 * mNewsList, and one NewsListAdapter shows them. onLoadMore and onRefresh change the page number
 * before they start a new task. initView rebuilds the icon grid: it splits the user's menu into
 * eight-icon grids, puts them in a new ViewPager and adds one dot per page. It runs when the view
 * is created, when the SETUSERNAME broadcast arrives, and on resume while the static refresh flag
 * is set.
 */
package com.edu.zjicm.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.zjicm.DetailWebViewActivity;
import com.edu.zjicm.HttpApi;
import com.edu.zjicm.R;
import com.edu.zjicm.Zjicm;
import com.edu.zjicm.adapter.AdPageAdapter;
import com.edu.zjicm.adapter.GridMenuAdapter;
import com.edu.zjicm.adapter.MyAdapter;
import com.edu.zjicm.adapter.NewsListAdapter;
import com.edu.zjicm.db.MenuDAO;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.MenuList;
import com.edu.zjicm.entity.News;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.view.IconGridView;
import com.edu.zjicm.view.MyToast;
import com.edu.zjicm.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NewsFragment extends BaseFragment implements View.OnClickListener,
		XListView.IXListViewListener {

	private View rootView;
	private TextView mTitleTv;
	private Activity mActivity;

	/**
	 * Holds every news item loaded since the last refresh, plus the page number and page size sent
	 * with the next request; the list's click handler reads its items by position.
	 */
	private EntityList mNewsList;
	private XListView mListView;
	/**
	 * Stays null until the first non-empty page after onCreateView; onRefresh checks for null
	 * before notifying it.
	 */
	private NewsListAdapter mNewsAdapter;
	private MyAdapter myAdapter;
	private GridMenuAdapter menuAdapter;
	private SQLiteDatabase mSQLiteDatabase;
	private ViewPager adViewPager;
	private AdPageAdapter adapter;
	private LinearLayout pagerLayout;
	private LinearLayout dotsLayout;

	private Zjicm zjicm;
	/**
	 * The entries shown in the grid, rebuilt by initMenu on every initView; allMenu below is the
	 * application's full menu, indexed by the numbers stored for each user.
	 */
	private List<MenuList> mMenuList;
	private List<MenuList> allMenu;

	private IconGridView gridView;
	// 记录已显示到的菜单下标
	private int next = 0;
	private ImageView imageView;
	private ImageView[] imageViews;
	// 记录小点的位置,默认为0
	private AtomicInteger atomicInteger = new AtomicInteger(0);
	private boolean isContinue = true;
	/**
	 * One IconGridView per pager page; initCirclePoint makes one dot for each entry, so this list
	 * must be filled before the dots are built.
	 */
	private List<View> gridViewlist = new ArrayList<View>();
	private ArrayList<MenuList> gridlist;
	private ProgressDialog dialog;
	public static final String TAG = "HomeFragment";

	/**
	 * Set outside this class to ask for a grid rebuild on the next onResume; onResume clears it
	 * after the rebuild.
	 */
	public static boolean refresh = false;

	private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Keeps exactly one dot red, the one for the selected page. imageViews has one entry per
		 * grid page, so position is always a valid index.
		 */
		public void onPageSelected(int position) {
			// Records the selected page as the current dot position.
			atomicInteger.getAndSet(position);
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.circle_red);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.circle_gray);
				}
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initViews(View view) {
		mTitleTv = (TextView) view.findViewById(R.id.ivTitleName);
		mTitleTv.setText(R.string.app_name);
	}

	/**
	 * Resets both the pull-down header and the load-more footer of the list.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	/**
	 * Fills mMenuList from a comma-separated list of indexes into allMenu: the stored list for a
	 * logged-in user, or 0 to 8 otherwise, then always adds entry 9. The default gives 10 entries.
	 * Each stored entry must parse as an int inside allMenu's range, or parseInt or get throws.
	 */
	public void initMenu() {
		mMenuList.clear();
		String menuStrs = null;
		MenuDAO menuDAO = new MenuDAO(getActivity());
		// A user counts as logged in when the stored name is neither empty nor the not-logged-in
		// text.
		if (!"".equals(zjicm.getmPrefAdapter().getUserName())
				&& !"未登录".equals(zjicm.getmPrefAdapter().getUserName())) {
			menuStrs = menuDAO.getMenuByID(getActivity(), zjicm
					.getmPrefAdapter().getUserId());
			System.out.println("用户名：" + zjicm.getmPrefAdapter().getUserName());
		}
		if (menuStrs == null || "".equals(menuStrs))
			menuStrs = "0,1,2,3,4,5,6,7,8";
		// The DAO's database is closed as soon as the string is read, before parsing starts.
		menuDAO.destoryDB();
		String[] arrayMenu = menuStrs.split(",");

		for (int i = 0; i < arrayMenu.length; i++) {
			mMenuList.add(allMenu.get(Integer.parseInt(arrayMenu[i])));
		}

		// 将更多功能放在表格的末尾
		mMenuList.add(allMenu.get(9));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application object supplies the preferences and the full menu that initMenu reads.
		zjicm = (Zjicm) getActivity().getApplication();
		mMenuList = new ArrayList<MenuList>();
		allMenu = zjicm.getAllMenu();

	}

	@Override
	public void onResume() {
		super.onResume();

		if (refresh == true) {
			initView();
			refresh = false;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_news, container, false);
		TextView title = (TextView) rootView.findViewById(R.id.ivTitleName);
		title.setText(R.string.app_name);

		IntentFilter intentFilter = new IntentFilter();
		// The receiver listens for this action and rebuilds the grid, whose contents depend on the
		// current user through initMenu.
		intentFilter.addAction("com.medev.hznu.intent.action.SETUSERNAME");
		getActivity().registerReceiver(receiver, intentFilter);

		mNewsList = new EntityList();
		// A new view has a new list, so the first page builds a new adapter for them both
		mNewsAdapter = null;
		// The dialog must exist before the first task is built, because the task's constructor
		// shows it.
		dialog = new ProgressDialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);

		dialog.setMessage("加载中...");
		// Starts loading page 1 at once; onPostExecute is posted to the UI thread, so it cannot
		// run before this method has found mListView below.
		new GetNewsTaskUnit(true).execute();
		pagerLayout = (LinearLayout) rootView.findViewById(R.id.view_pager_content);
		dotsLayout = (LinearLayout) rootView.findViewById(R.id.viewGroup);

		// Needs pagerLayout and dotsLayout, which are found just above.
		initView();

		mListView = (XListView) rootView.findViewById(R.id.manList);
		// Turns on the footer whose pull calls onLoadMore.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表第一项为下拉刷新头部
				News news = (News) mNewsList.items.get(position - 1);
				System.out.println("新闻内容" + news.getXwnr());
				DetailWebViewActivity.startActivity(getActivity(), 0, news);

			}
		});

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each new view registers the receiver again, so the old view lets it go
		getActivity().unregisterReceiver(receiver);
	}

	public class GetNewsTaskUnit extends AsyncTask<String, String, Object> {
		/**
		 * Built on the UI thread, so the dialog shows there before the fetch begins; refresh and
		 * load-more pass false because the list's header or footer shows progress.
		 */
		public GetNewsTaskUnit(boolean dialogShow) {

			if (dialogShow == true)
				dialog.show();
		}

		@Override
		protected EntityList doInBackground(String... params) {
			HttpApi httpApi = new HttpApi();
			EntityList entityList = null;
			try {
				// Sends the page number and size as strings, read when the task runs.
				entityList = httpApi.GetHomeNews(mNewsList.getPageNo() + "",
						mNewsList.getPageSize() + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return entityList;
		}

		/**
		 * Runs on the UI thread. A fetch that fails returns null and lands in the toast branch.
		 * The adapter is created on the view's first non-empty page and only notified after that.
		 * The dialog is dismissed on every path.
		 */
		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// Stops the footer for every result, success or failure.
			mListView.stopLoadMore();
			EntityList newsList = (EntityList) o;
			if (newsList != null && newsList.items != null
					&& newsList.items.size() > 0) {
				for (int i = 0; i < newsList.items.size(); i++) {
					mNewsList.items.add(newsList.items.get(i));
				}
				if (mNewsAdapter == null) {
					mNewsAdapter = new NewsListAdapter(getActivity(), mNewsList);
					mListView.setAdapter(mNewsAdapter);
				} else
					mNewsAdapter.notifyDataSetChanged();
			} else {
				// A failed page is asked for again by the next load-more
				if (newsList == null && mNewsList.getPageNo() > 1)
					mNewsList.setPageNo(mNewsList.getPageNo() - 1);
				// With no data, the toast depends on connectivity: no network asks for a retry,
				// otherwise it reports that there is no data.
				if (!NetWorkState.getNetworkState(getActivity()))
					MyToast.toast(getActivity(), "无网络,重试").show();
				else
					MyToast.toast(getActivity(), "暂无数据...").show();
			}
			dialog.dismiss();
		}
	}

	@Override
	public void onLoadMore() {
		// Raises the page number before the task reads it; after page 1 the request asks for page
		// 2, and a null result sets it back to 1.
		mNewsList.setPageNo(mNewsList.getPageNo() + 1);
		new GetNewsTaskUnit(false).execute();
	}

	@Override
	public void onRefresh() {
		// Clears the items and notifies the adapter right away, so the list shows empty while page
		// 1 loads.
		mNewsList.items.clear();
		if (mNewsAdapter != null)
			mNewsAdapter.notifyDataSetChanged();
		mNewsList.setPageNo(1);
		new GetNewsTaskUnit(false).execute();
		// Stops the header as soon as the fetch starts, not when its result arrives.
		onLoad();
	}

	private void initView() {
		// getGridView pages the menu starting from next, so the count starts again at 0.
		next = 0;
		pagerLayout.removeAllViews();
		dotsLayout.removeAllViews();
		// Each call replaces the old pager with a new one that is 600 pixels high; the dots row
		// below is 30 pixels high.
		adViewPager = new ViewPager(getActivity());
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 600);
		adViewPager.setLayoutParams(lp);
		pagerLayout.addView(adViewPager);
		LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 30);
		dotsLayout.setLayoutParams(lpp);
		// The grid pages must be built first, because initCirclePoint makes one dot per page.
		getGridView();
		initCirclePoint();
	}

	/**
	 * Registered in onCreateView; rebuilds the grid when the user name changes, so the menu
	 * follows the new user's saved list.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initView();
		}
	};

	/**
	 * 设置显示第几个小点
	 */
	private void initCirclePoint() {
		System.out.println("initCirclePoint()");
		// 创建一个ImageView数组,与界面上的imageview一一对应
		imageViews = new ImageView[gridViewlist.size()];
		// 将点点依次加入到ImageView数组中
		for (int i = 0; i < gridViewlist.size(); i++) {
			imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			// 设置小红点之间间距
			lp.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(lp);
			// 赋值
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.circle_red);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.circle_gray);
			}

			// 将小点加入到视图中
			dotsLayout.addView(imageViews[i]);
		}
	}

	// 每页放8个菜单,按页生成表格
	private void getGridView() {
		initMenu();

		gridViewlist.clear();
		boolean flag = true;
		while (flag) {
			// Pages hold up to 8 entries in 4 columns. With 10 entries: next 0 gives display 8,
			// which is below 10, so entries 0 to 7 form a page and next becomes 8; then display 16
			// reaches 10, so entries 8 and 9 form the last page and the loop ends with 2 pages.
			int display = next + 8;
			// mMenuList is never empty after initMenu, because entry 9 is always added; a list of
			// exactly 8 entries reaches this branch on the first pass and becomes one page.
			if (mMenuList.size() == 0 || display >= mMenuList.size()) {
				if (display - mMenuList.size() <= 8) {
					gridlist = new ArrayList<MenuList>();
					for (int j = next; j < mMenuList.size(); j++) {
						gridlist.add(mMenuList.get(j));
					}
					gridView = new IconGridView(getActivity());
					gridView.setNumColumns(4);
					myAdapter = new MyAdapter(gridlist, getActivity(), zjicm);
					gridView.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
					next = mMenuList.size() - 1;
					gridViewlist.add(gridView);
					flag = false;
				} else {
					flag = false;
				}
			} else {
				gridView = new IconGridView(getActivity());
				gridView.setNumColumns(4);
				gridlist = new ArrayList<MenuList>();
				for (int i = next; i < display; i++) {
					gridlist.add(mMenuList.get(i));
				}
				myAdapter = new MyAdapter(gridlist, getActivity(), zjicm);

				gridView.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();

				next = display;
				gridViewlist.add(gridView);
			}
		}
		// The pager gets a fresh adapter over the finished page list and a listener that moves the
		// red dot.
		adapter = new AdPageAdapter(gridViewlist);
		adViewPager.setAdapter(adapter);
		adViewPager.setOnPageChangeListener(new AdPageChangeListener());
	}
}
