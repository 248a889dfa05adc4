/*
 * Lists people who sent shake greetings, each row with avatar, nickname, time and signature, and
 * reuses inflated rows through a tag-held view holder. A blank signature, the literal "null" or
 * either default text is treated as unedited and replaced by the default for the person's sex.
 */
package com.alvetia.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ShakePerson;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.dalsanex.arocklite.loadimg.LYImageManager;

import java.util.ArrayList;

public class ShakeGreetAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list itself, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ShakePerson> shakePerson;
	private Context context;
	private LayoutInflater inflater;


	public ShakeGreetAdapter(Context context,final ArrayList<ShakePerson> shakePerson) {
		this.context = context;
		this.shakePerson = shakePerson;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return shakePerson.size();
	}

	@Override
	public Object getItem(int i) {
		return shakePerson.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		HoldView holdView;
		if (view == null) {
			holdView = new HoldView();
			view = inflater.inflate(R.layout.item_shake_greet, null);
			holdView.imag = (LYCircleImageView) view.findViewById(R.id.shake_greet_pic);
			holdView.tvName = (TextView) view.findViewById(R.id.shake_greet_name);
			holdView.tvSign = (TextView) view.findViewById(R.id.shake_greet_sign);
			holdView.tvTime = (TextView) view.findViewById(R.id.shake_greet_time);
			view.setTag(holdView);
		} else {
			holdView = (HoldView) view.getTag();
		}
		// 设置头像
		LYImageManager.showImage(shakePerson.get(i).getAvator(), holdView.imag, R.mipmap.default_avatar);
		// 设置昵称
		holdView.tvName.setText(shakePerson.get(i).getUsername());
		// 时间
		holdView.tvTime.setText(shakePerson.get(i).getTime());
		// 签名
		String theme = shakePerson.get(i).getSignature();
		// For example, a woman whose stored signature is the man's default text gets the woman's
		// default, since any default-valued signature is replaced according to sex.
		if (theme == null || theme.equals("") || theme.equals("null") 
				|| theme.equals(context.getString(R.string.nearby_people_signature_default_value_man))
				|| theme.equals(context.getString(R.string.nearby_people_signature_default_value_woman))) {

			//如果个性签名为默认值，即用户未编辑时，根据性别展示默认签名
			if ( shakePerson.get(i).getSex().equals("1")) {
				holdView.tvSign.setText(R.string.nearby_people_signature_default_value_man);
			} else {
				holdView.tvSign.setText(R.string.nearby_people_signature_default_value_woman);
			}
		} else {
			holdView.tvSign.setText(theme);
		}



		return view;
	}

	/**
	 * Caches the four views found at inflation so recycled rows skip findViewById.
	 */
	class HoldView {
		LYCircleImageView imag;
		TextView tvName;
		TextView tvSign;
		TextView  tvTime;
	}
}
