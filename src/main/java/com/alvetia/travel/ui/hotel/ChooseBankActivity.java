/*
 * Shows a list of banks read from the bcard.txt data file and hands the tapped one back to whoever
 * started this screen. onCreate loads the BankCard list through ReadData and wraps it in
 * ChooseBankAdapter. On a row tap it puts that BankCard into the result Intent under "BankCard"
 * with RESULT_OK, then asks LYAppManager to finish the last activity. HotelAddBankCardActivity
 * starts this screen for result and reads that same key.
 */
package com.alvetia.travel.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.BankCard;
import com.alvetia.travel.util.ReadData;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends LYParentActivity {

	public static final String TAG = "ChooseBankActivity";

	private LYCustomToolbar mToolbar;

	ChooseBankAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_pay_choose_bank);

		initToolBar();

		// The returned list becomes the adapter's backing list, so a clicked row position indexes
		// straight into it.
		ArrayList<BankCard> bankCards = ReadData.readBankCard(this, "d/bcard.txt");
		ListView listView = (ListView) findViewById(R.id.choose_bank_list);
		adapter = new ChooseBankAdapter(this, bankCards, listView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BankCard bankCard = adapter.getItem(position);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("BankCard", bankCard);
				intent.putExtra("BankCard", bankCard);
				// The result has to be set before the finish call below, or the caller's
				// onActivityResult would get no card.
				setResult(RESULT_OK, intent);

				LYAppManager.getAppManager().finishLastActivity();

			}
		});

	}

	/**
	 * 初始化ToolBar
	 */
	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(this.getTitle().toString());
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}

	private class ChooseBankAdapter extends ArrayAdapter<BankCard> {

		private List<BankCard> items;

		public ChooseBankAdapter(Activity activity, List<BankCard> items, ListView listView) {
			// Resource id 0 is passed because getView inflates its own row layout and never falls
			// back to ArrayAdapter's default view.
			super(activity, 0, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.i(TAG, "position => " + position);

			Activity activity = (Activity) getContext();

			View view = convertView;
			if (view == null) {
				// A row is inflated only when no recycled view is given; a recycled row is simply
				// rebound with the current card below.
				view = activity.getLayoutInflater().inflate(R.layout.list_choose_bank, null);
			}

			BankCard bankCard = getItem(position);

			TextView bank_name = (TextView) view.findViewById(R.id.bank_name);
			bank_name.setText(bankCard.getPaymentWayName());

			ImageView imageView = (ImageView) view.findViewById(R.id.bank_img);
			// The logo slot is hidden on every row, so each row shows only the payment way name.
			imageView.setVisibility(View.GONE);

			return view;
		}
	}

}
