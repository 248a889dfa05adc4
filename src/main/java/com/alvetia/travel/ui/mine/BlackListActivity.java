/*
 * Shows the current user's blacklist and lets any entry be taken off it. onCreate builds the
 * toolbar and the list with its adapter, then asks the server for the blacklist. That callback
 * swaps in the returned users and refreshes the adapter. Each row's remove button asks for
 * confirmation and then calls toRemoveDark. On a successful reply, toRemoveDark deletes the local
 * contact record and drops the row.
 */
package com.alvetia.travel.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.db.DBHelper;
import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.User;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单
 */
public class BlackListActivity extends LYParentActivity implements View.OnClickListener{
	final String TAG = "BlackListActivity";
	/**
	 * getDarkList replaces this list as a whole. The adapter reads this field on every call, so a
	 * new reference shows up after notifyDataSetChanged.
	 */
	ArrayList<User>  darkList = new ArrayList<User>();
	ListView blackList;
	blackAdapter adapter;

    private LYCustomToolbar mToolbar;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list_activity);
        initToolBar();
		initView();
		// Runs after initView because the response callback calls adapter.notifyDataSetChanged,
		// which needs the adapter to exist.
		getDarkList();
	}
	
	/**
	 * 移出拉黑
	 */
	public void toRemoveDark(final int index) {
		// index is the row position captured when the dialog was confirmed. The id is read now,
		// before the request, and the later removal uses the same index.
		final String id = darkList.get(index).getRealUserId();
		UserHttpSendUtil.toRemoveDark(BlackListActivity.this, id, new LYOnResponseDataListener() {

			@Override
			public void responseData(Object obj) {
				// A null response is ignored with no message, and malformed JSON is only printed,
				// so the list stays unchanged in both cases.
				if(obj!=null){
					try {
						JSONObject js = new JSONObject(obj.toString());
						boolean success = js.getBoolean("success");
						if(success){
							Log.d(TAG, "移除拉黑成功"+js.toString());
							// The local record is deleted by id first, then the in-memory entry.
							// Both drop the user only when the server reports success.
							DBHelper.getInstance(BlackListActivity.this).deleteBlackContacts(id);
							darkList.remove(index);
							adapter.notifyDataSetChanged();
						}else{
							Log.d(TAG, "移除拉黑失败"+js.toString());
                            LYToastUtil.showShortToast(BlackListActivity.this, "移除拉黑失败");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode) {
				Log.d(TAG, "移除拉黑失败 statusCode => "+statusCode);
                LYToastUtil.showShortToast(BlackListActivity.this, "移除拉黑失败 "+statusCode);
			}
		});
	}

	/**
	 * ListView 初始化
	 */
	public void initView() {
		blackList = (ListView) findViewById(R.id.black_list);
		adapter = new blackAdapter();
		blackList.setAdapter(adapter);
	}

    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        // The toolbar title is taken from the activity's own title.
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);//自带方法。
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen through LYAppManager.finishLastActivity rather
                // than finish().
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

	/**
	 * 获取拉黑列表
	 */
	public void getDarkList() {
		UserHttpSendUtil.getDarkList(this, new LYOnResponseDataListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void responseData(Object obj) {
				// A null result counts as failure and only shows a toast, leaving the old list in
				// place. The cast expects the helper to deliver an ArrayList of User.
				if(obj != null){
					ArrayList<User> darks = (ArrayList<User>) obj;
					darkList = darks;
					adapter.notifyDataSetChanged();
				}else{
                    LYToastUtil.showShortToast(BlackListActivity.this, "获取黑名单失败");
				}
			}

			@Override
			public void onFailure(int statusCode) {
                LYToastUtil.showShortToast(BlackListActivity.this, "获取黑名单失败 "+statusCode);
			}
			
		});
	}

	// ListViw的填充
	class blackAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return darkList.size();
		}

		@Override
		public Object getItem(int position) {
			return darkList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override

		public View getView(final int i, View view, ViewGroup viewGroup) {
			viewHolder viewHolder = null;
			// A row is inflated, and its two views cached in the tag, only when no recycled view
			// is passed in. A recycled row reuses its cached holder.
			if (view == null) {
				viewHolder = new viewHolder();
				view = getLayoutInflater().inflate(R.layout.black_list_listview,
						null);
				viewHolder.black = (TextView) view
						.findViewById(R.id.black_list_item);
				viewHolder.remove = (Button) view
						.findViewById(R.id.black_list_remove);
				view.setTag(viewHolder);
			} else {
				viewHolder = (viewHolder) view.getTag();
			}
			viewHolder.black.setText(darkList.get(i).getUserName());
			// The listener is set again on every bind, so a recycled row always removes the user
			// at its current position i.
			viewHolder.remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					new AlertDialog.Builder(BlackListActivity.this)
							.setMessage("确定要将其移除黑名单吗?")
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface,int which) {}
									})
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int which) {
											toRemoveDark(i);
										}}).show();
				}
			});
			return view;
		}
	}

	public final class viewHolder {
		public TextView black;
		public Button remove;
	}

	/**
	 * Required by View.OnClickListener. The method does nothing.
	 */
	@Override
	public void onClick(View v) {
		
	}
}
