/*
 * Lists the people stored in the "table_shake_greet" database table and opens a user's profile
 * when their row is tapped. The toolbar's menu item empties that table and the on-screen list
 * together, and it does so only if there is something to clear. When the table yields no rows, a
 * "none" view is shown instead of the list.
 */
package com.alvetia.travel.ui.fond;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.db.DBHelper;
import com.alvetia.db.DBManager;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.ShakeGreetAdapter;
import com.alvetia.travel.model.ShakePerson;
import com.alvetia.travel.ui.JumpPage;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

public class ShakeGreetActivity extends LYParentActivity
{
	private Context context;
	private ListView listView;
	private TextView tvNone;
	private ShakeGreetAdapter adapter;
	private LYCustomToolbar mToolbar;
	private ArrayList<ShakePerson> shakePersons = new ArrayList<ShakePerson>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The content view and views are set up before the parent's onCreate runs, so the toolbar
		// and list already exist by then.
		setContentView(R.layout.activity_shake_history);
		context = this;
		initToolBar();
		initValue();
		super.onCreate(savedInstanceState);
	}

	public void initToolBar()
	{
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("打招呼的人");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
		mToolbar.setMenuItemText("清空");
		mToolbar.setOnMenuItemClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The adapter is created only when rows were loaded, so this guard also keeps the
				// clear action from touching a missing adapter.
				if (shakePersons != null && shakePersons.size() > 0)
				{
					DBHelper dbHelper = DBHelper.getInstance(context);
					// Empties the stored table first, then the in-memory list, so the screen and
					// the database stay in step.
					DBManager.refreshTable(dbHelper.openDatabase(), "table_shake_greet");
					shakePersons.clear();
					adapter.notifyDataSetChanged();
					tvNone.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initValue()
	{
		tvNone = (TextView) findViewById(R.id.tv_none_history);
		listView = (ListView) findViewById(R.id.lv_shake_history);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				// The clicked position indexes into shakePersons, the same list the adapter was
				// given.
				JumpPage.toUserInfoView(ShakeGreetActivity.this, shakePersons.get(i).getId());
			}
		});
		DBHelper dbHelper = DBHelper.getInstance(context);
		// The helper may return null, which is handled below the same way as an empty list.
		shakePersons = dbHelper.getShakeHistory("table_shake_greet");
		if (shakePersons != null && shakePersons.size() > 0)
		{
			adapter = new ShakeGreetAdapter(this, shakePersons);
			listView.setAdapter(adapter);
		}
		else
		{
			tvNone.setVisibility(View.VISIBLE);
		}

	}
}
