/*
 * Builds a toolbar by inflating the toolbar_custom layout into this RelativeLayout, then wiring up
 * its title, its back icon and three right-side controls. These views are looked up by name
 * through MResource rather than by generated ids. Clicks go to three listener fields that callers
 * set later: the back icon uses onClickListener, the title uses onClickListener2, and all three
 * right controls share onClickListener1. The back icon and right controls start hidden. Each
 * setMenuItem method shows exactly one right control and nulls the other two fields, so the hide,
 * show and text-colour calls then act on the one that remains.
 */
package com.dalsanex.arocklite.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.arocklite.MResource;

public class LYCustomToolbar extends RelativeLayout {
	// 标题
	TextView toolbar_title;
	//left button
	ImageView backBtn;
	//sub right button
	TextView rightBtnText;
	//right button
	Button rightBUtton;
	//right btn
	ImageView rightBtn;

	/**
	 * Kept because initView runs from every constructor and needs a Context both to inflate and to
	 * resolve ids by name.
	 */
	private Context mContext;
	public LYCustomToolbar(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public LYCustomToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public LYCustomToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}


	/**
	 * Every setter dereferences the fields filled here, so this must run before any of them; each
	 * constructor calls it. The click handlers read the listener fields at click time, so callers
	 * may set or replace listeners at any point after construction.
	 */
	public void initView() {
		LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "toolbar_custom"), this);
		toolbar_title = (TextView)this.findViewById(MResource.getIdByName(mContext, "id", "toolbar_title"));
		toolbar_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onClickListener2 != null) {
					onClickListener2.onClick(v);
				}
			}
		});
		backBtn = (ImageView)this.findViewById(MResource.getIdByName(mContext, "id", "back_btn"));
		backBtn.setVisibility(View.GONE);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onClickListener != null) {
					onClickListener.onClick(v);
				}
			}
		});

		rightBtnText = (TextView)this.findViewById(MResource.getIdByName(mContext, "id", "right_btn_text"));
		rightBtnText.setVisibility(View.GONE);
		rightBtnText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onClickListener1 != null) {
					onClickListener1.onClick(v);
				}
			}
		});

		rightBUtton = (Button)this.findViewById(MResource.getIdByName(mContext, "id", "right_button"));
		rightBUtton.setVisibility(View.GONE);
		rightBUtton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onClickListener1 != null) {
					onClickListener1.onClick(v);
				}
			}
		});

		rightBtn = (ImageView)this.findViewById(MResource.getIdByName(mContext, "id", "right_btn"));
		rightBtn.setVisibility(View.GONE);
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onClickListener1 != null) {
					onClickListener1.onClick(v);
				}
			}
		});

	}

	public void setTitle(String title) {
		toolbar_title.setText(title);
	}

	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		toolbar_title.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		// Puts a 10-pixel gap between the title text and its drawables on every call.
		toolbar_title.setCompoundDrawablePadding(10);
	}

	public void setNavigationIcon(int resId) {
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setImageResource(resId);
	}

	/**
	 * Re-finds all three right controls because the setMenuItem methods null some of these fields;
	 * without the lookup, setMenuItemText after setMenuItemIcon would dereference a null
	 * rightBtnText.
	 */
	private void resetMenuItems() {
		rightBtnText = (TextView)this.findViewById(MResource.getIdByName(mContext, "id", "right_btn_text"));
		rightBUtton = (Button)this.findViewById(MResource.getIdByName(mContext, "id", "right_button"));
		rightBtn = (ImageView)this.findViewById(MResource.getIdByName(mContext, "id", "right_btn"));
		rightBtnText.setVisibility(View.GONE);
		rightBUtton.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);
	}

	public void setMenuItemIcon(int resId) {
		resetMenuItems();
		// Nulling the unused fields lets setMenuItemTextColor, hideMenuItem and showMenuItem find
		// the visible control. After this call only rightBtn is set, so setMenuItemTextColor
		// changes nothing.
		rightBtnText = null;
		rightBUtton = null;
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(resId);
	}

	public void setMenuItemText(String text) {
		resetMenuItems();
		rightBUtton = null;
		rightBtn = null;
		rightBtnText.setVisibility(View.VISIBLE);
		rightBtnText.setText(text);
	}

	public void setMenuItemIconAndText(int resId, String text) {
		resetMenuItems();
		rightBtnText = null;
		rightBtn = null;
		rightBUtton.setVisibility(View.VISIBLE);
		rightBUtton.setBackgroundResource(resId);
		rightBUtton.setText(text);
	}

	public void setMenuItemTextColor(int color) {
		// The Button is checked first; before any setMenuItem call both fields are set, so the
		// hidden Button gets the colour.
		if (rightBUtton != null) {
			rightBUtton.setTextColor(color);
		} else if (rightBtnText != null) {
			rightBtnText.setTextColor(color);
		}
	}


	public void hideMenuItem() {
		// rightBtn is checked first, so before any setMenuItem call, when all three fields are
		// set, only the icon is affected.
		if (rightBtn != null) {
			rightBtn.setVisibility(View.GONE);
		} else if (rightBUtton != null) {
			rightBUtton.setVisibility(View.GONE);
		}  else if (rightBtnText != null) {
			rightBtnText.setVisibility(View.GONE);
		}
	}

	public void showMenuItem() {
		if (rightBtn != null) {
			rightBtn.setVisibility(View.VISIBLE);
		} else if (rightBUtton != null) {
			rightBUtton.setVisibility(View.VISIBLE);
		}  else if (rightBtnText != null) {
			rightBtnText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * All three start null, so clicks are ignored until the matching setter runs.
	 */
	View.OnClickListener onClickListener, onClickListener1, onClickListener2;

	/**
	 * 设置返回按钮的监听
	 * @param onClickListener OnClickLitener
     */
	public void setNavigationOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * 设置标题的监听
	 * @param onClickListener2 OnClickLitener
	 */
	public void setTitkeOnClickListener(OnClickListener onClickListener2) {
		this.onClickListener2 = onClickListener2;
	}

	/**
	 * 设置右边按钮的监听
	 * @param onClickListener1 OnClickLitener
     */
	public void setOnMenuItemClickListener(OnClickListener onClickListener1) {
		this.onClickListener1 = onClickListener1;
	}


}
