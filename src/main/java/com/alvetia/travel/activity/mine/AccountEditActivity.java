/*
 * Shows an account-edit screen filled from the launching intent's "NickName", "Birthday" and "Sex"
 * extras. It returns the nickname, the birthday, and the month and day parsed from the birthday as
 * this activity's result. onCreate reads the extras first, then initTopBar binds the views, then
 * fillUserInfo writes into them. Row clicks open a nickname input dialog or a date picker; their
 * listeners are built with this activity. The top-left button and the back key both end in
 * returnEditedResult, which always reports RESULT_OK and finishes.
 */
package com.alvetia.travel.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import unnamed.ToastUtil;
import unnamed.NicknameInputListener;
import unnamed.BirthdaySelectListener;
import unnamed.DateTimePickerDialog;
import unnamed.InputDialog;

/**
 * @see 编辑用户账户的界面
 */
public class AccountEditActivity extends BaseActivity implements View.OnClickListener {

	// 引入Layout
	public TextView nicknameText;
	public TextView birthdayText;
	private RadioButton maleButton;
	private RadioButton femaleButton;

	// 传值部分
	public String nickname;
	/**
	 * Hold the middle and last dash-separated parts of birthday as split by fillUserInfo; they
	 * stay null when no birthday extra arrived and are returned as they are.
	 */
	public String month;
	public String date;
	public String birthday;
	private InputDialog nickdialog;
	/**
	 * The default "1" is overwritten in onCreate by the "Sex" extra, which can be null;
	 * fillUserInfo treats every value except "0" as the male case.
	 */
	private String sex = "1";
	/**
	 * Both listeners are constructed during field initialization, before onCreate runs, and
	 * receive a reference to this activity.
	 */
	InputDialog.Listener nicknameListener = new NicknameInputListener(AccountEditActivity.this);
	DateTimePickerDialog.DateSelectListener birthdayListener = new BirthdaySelectListener(AccountEditActivity.this);

	// ******************设置Activity**************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_accountedit);
		setPageNameTag("账户信息编辑界面");
		Intent intent=getIntent();
		nickname=intent.getStringExtra("NickName");
		birthday=intent.getStringExtra("Birthday");
		// Assigned even when the extra is absent, so sex may become null here.
		sex=intent.getStringExtra("Sex");
		initExtra();
		initTopBar();// 初始化标题按钮的显示和内容
		// Must follow initTopBar, because fillUserInfo writes into nicknameText, birthdayText and
		// the radio buttons that initTopBar looks up; in the other order those fields are still
		// null.
		fillUserInfo();// 填充用户的信息，包括昵称，生日，性别
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a nickname dialog left open, so it does not outlive the activity.
		if (nickdialog != null) {
			nickdialog.cancel();
			nickdialog = null;
		}
	}

	// 初始化标题头部的显示内容
	private void initTopBar() {
		TopBarView barView = (TopBarView) this.findViewById(R.id.top_view);
		barView.getBtLeft().setVisibility(View.VISIBLE);
		barView.getBtRight().setVisibility(View.INVISIBLE);
		barView.setTitleVisible(View.VISIBLE);
		barView.setTitileText(getString(R.string.accountedit_text1));

		barView.getBtLeft().setOnClickListener(this);
		barView.getBtRight().setOnClickListener(this);

		RelativeLayout nicknameLayout = (RelativeLayout) findViewById(R.id.rl_name);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		nicknameLayout.setOnClickListener(this);

		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		RelativeLayout birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
		birthdayLayout.setOnClickListener(this);

		// 性别选择
		RadioGroup sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
		maleButton = (RadioButton) findViewById(R.id.rb_male);
		femaleButton = (RadioButton) findViewById(R.id.rb_female);
		// Neither button is checked; fillUserInfo shows gender by making only the matching button
		// visible, not by check state.
		maleButton.setChecked(false);
		femaleButton.setChecked(false);
	}

	private void initExtra() {
	}

	// 填充用户的昵称和性别,判断用户生日是否为空，为空的话显示字段，不为空显示生日
	private void fillUserInfo() {
		if (!TextUtils.isEmpty(nickname)) {
			nicknameText.setText(nickname);
		}
		if ("0".equals(sex)) {
			maleButton.setVisibility(View.GONE);
			femaleButton.setVisibility(View.VISIBLE);
		} else {
			maleButton.setVisibility(View.VISIBLE);
			femaleButton.setVisibility(View.GONE);
		}
		try {
			if (!TextUtils.isEmpty(birthday)) {
				// Example: "1990-05-12" displays "1990/05/12", month "05" and date "12". With one
				// dash or none, the text is already set before substring throws; the catch then
				// only logs, and month and date keep their previous values.
				birthdayText.setText(birthday.replaceAll("-", "/"));
				month = birthday.substring(birthday.indexOf("-") + 1, birthday.lastIndexOf("-"));
				date = birthday.substring(birthday.lastIndexOf("-") + 1, birthday.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.logError("AccountEditActivity 处理跳转的日期格式出现错误");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 更改名称
		case R.id.rl_name:
			if (nickdialog != null) {
				nickdialog = null;
			}
			// A new dialog is built on every click with the current nickname. The bounds 2 and 15
			// passed here are also spelled into the hint text, so change both together.
			nickdialog = new InputDialog(AccountEditActivity.this, nicknameListener, "", nickname, 2, 15,
					0,
					"2" + getString(R.string.yigang) + "15" + getString(R.string.user_edit_toast6),
					getString(R.string.complete), true);
			nickdialog.show();
			break;

		// 更改生日
		case R.id.rl_birthday:
			// The picker is seeded with the displayed slash-form birthday text; the chosen date
			// goes to birthdayListener.
			new DateTimePickerDialog(AccountEditActivity.this, getString(R.string.select_time), "",
					this.birthdayListener, birthdayText.getText().toString(), -100, -10, 0).show();
			break;
		// 左侧返回将昵称和生日传递回上一界面
		case R.id.btLeft:
			returnEditedResult();
			break;
		default:
			break;
		}
	}

	// 点击返回键将编辑的信息返回给上一界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled; repeated events from a held key fall through to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnEditedResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @see 返回编辑的结果给上一界面,进行UI更新显示
	 */
	private void returnEditedResult() {
		// Sends whatever the fields hold at this moment, nulls included; the result is RESULT_OK
		// even if nothing was edited.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("nickname", nickname);
		bundle.putString("birthday", birthday);
		bundle.putString("month", month);
		bundle.putString("date", date);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		finish();
	}

}
