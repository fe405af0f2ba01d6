/*
 * Shows a paged list of notices of one type in an XListView, filled by GetAfficheTaskUnit from
 * HttpApi.GetAffiche. onCreateView builds the list and starts the first fetch. Pull-to-refresh
 * empties the shared entityList and returns to page 1, and load-more raises the page number and
 * fetches again. Each task reads the type and page number in the background, then appends its page
 * to entityList on the UI thread, and the adapter is created once over that same list.
 */
package com.edu.zjicm.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.edu.zjicm.AfficheDetailActivity;
import com.edu.zjicm.HttpApi;
import com.edu.zjicm.R;
import com.edu.zjicm.adapter.AfficheAdapter;
import com.edu.zjicm.entity.Affiche;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.view.MyToast;
import com.edu.zjicm.view.XListView;

public class ScheduleFragment extends BaseFragment implements XListView.IXListViewListener
{
    private static final String TAG = "ScheduleFragment";
    private XListView scheduleList;
    private ProgressDialog dialog;
    private EntityList entityList;
    private AfficheAdapter afficheAdapter;
    /**
     * Static, so it holds the activity from the latest onAttach of any instance; the dialog,
     * toasts, adapter and detail launches all use it.
     */
    private static Activity mActivity;
	private View view;
	private TextView mTitleTv;
	/**
	 * Sent as the first argument of every GetAffiche call and read on the background thread; the
	 * first fetch starts in onCreateView, so set it before then.
	 */
	private String type;

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

    @Override
    public void onAttach(Activity activity)
    {
    	super.onAttach(activity);
    	mActivity = activity;
    }
    
    /**
     * 完成下拉刷新和上前加载之后，调用，改变UI显示
     * */
    private void onLoad()
    {
        // onLoad runs right after a task is started, not when it finishes, so the pull header and
        // load-more footer close at once and the progress dialog alone marks the fetch.
        scheduleList.stopRefresh();
        scheduleList.stopLoadMore();
        scheduleList.setRefreshTime("刚刚");
    }
    @Override
	public String getFragmentName() {
		return TAG;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	view = inflater.inflate(R.layout.fragment_schedule, null);
    	
        entityList = new EntityList();
        dialog = new ProgressDialog(mActivity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("加载中...");
        scheduleList = (XListView) view.findViewById(R.id.scheduleList);
        scheduleList.setPullLoadEnable(true);//开启上拉加载
        scheduleList.setXListViewListener(this);//增加监听滑动到最顶部和最底部
        scheduleList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions are shifted by one because the list's first row is not a data row:
                // tapping position 1 opens items[0].
                Affiche affiche = (Affiche) entityList.items.get(position - 1);
                AfficheDetailActivity.startActivity(mActivity, 1,affiche, "日程通知");
            }
        });
        new GetAfficheTaskUnit().execute();
        return view;
    }

    @Override
    public void onLoadMore()
    {
        // The page is raised before the task is built, for example from 2 to 3, and the task reads
        // the new value when it runs.
        entityList.setPageNo(entityList.getPageNo() + 1);
        new GetAfficheTaskUnit().execute();
        onLoad();
    }

    @Override
    public void onRefresh()
    {
        // Items are cleared and the adapter notified before the page resets to 1, so the old rows
        // vanish at once and page 1 is appended to an empty list.
        entityList.items.clear();
        if (afficheAdapter != null)
            afficheAdapter.notifyDataSetChanged();
        entityList.setPageNo(1);
        new GetAfficheTaskUnit().execute();
        onLoad();
    }
    public class GetAfficheTaskUnit extends AsyncTask<String, String, Object>
    {
        private EntityList list;
		private EntityList fetchedList;

        public GetAfficheTaskUnit()
        {
        	// The constructor shows the shared dialog, so the task must be created on the UI
        	// thread; onPostExecute dismisses it.
        	dialog.show();
        }
        @Override
        protected Object doInBackground(String... params)
        {
            HttpApi httpApi = new HttpApi();
            try
            {
            	// Any failure is swallowed and leaves fetchedList null, which onPostExecute treats
            	// as an empty page, but takes its page number back.
            	fetchedList = httpApi.GetAffiche(getType(), entityList.getPageNo() + "", entityList.getPageSize() + "");
            }catch (Exception e){e.printStackTrace();}
            return null;
        }
        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            if (fetchedList != null && fetchedList.items != null && fetchedList.items.size() > 0)
            {
                for (int i = 0; i < fetchedList.items.size(); i++)
                {
                    // A non-empty page goes after the rows already listed; an empty but non-null
                    // page adds nothing and keeps the raised page number.
                    entityList.items.add(fetchedList.items.get(i));
                }
            }
            else if (fetchedList == null && entityList.getPageNo() > 1)
            {
                // A failed page is asked for again by the next load-more
                entityList.setPageNo(entityList.getPageNo() - 1);
            }
            if (entityList.items != null && entityList.items.size() > 0)
            {
	            // The adapter wraps entityList itself, so after the first page a notify is enough
	            // to show appended items.
	            if(afficheAdapter == null){
	            	afficheAdapter = new AfficheAdapter(mActivity, entityList);
	                scheduleList.setAdapter(afficheAdapter);
	            }else{
	            	afficheAdapter.notifyDataSetChanged();
	            }
            }
            else
            {
                // With nothing to show, the toast text depends only on whether a network is
                // currently available.
                if (!NetWorkState.getNetworkState(mActivity))
                {
                    MyToast.toast(mActivity, "无网络,重试").show();
                }
                else
                {
                    MyToast.toast(mActivity, "暂无数据...").show();
                }
            }
            dialog.dismiss();
        }
    }
}
