/*
 * Shows a contacts screen with two tab buttons that swap a friends fragment and a groups fragment
 * inside one container frame. Both fragments are created once in onCreate and reused. switchView
 * adds a fragment the first time it is shown, after that only shows or hides it, and records the
 * visible one in currentFragment. Results of started activities are passed on to the groups
 * fragment. The back key opens the home screen instead of closing this activity.
 */
package com.alvetia.travel.ui.contacts;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/**
 * 联系人主界面
 */
public class ContactsMainActivity extends AppCompatActivity implements View.OnClickListener{
    private final static String TAG = "ContactsMainActivity";

    /**
     * The fragment last passed as the target of switchView; it is null until initView runs, so the
     * first switch always goes through.
     */
    Fragment currentFragment;
	ViewPager mViewPager;
    ImageView friend_icon,group_icon;
    FriendsFragment friendsFragment;
    GroupsFragment groupsFragment;
    FragmentManager fragmentManager;
    RelativeLayout btnFriend,btnGroup;
    View viewone,viewtwo;
    private LYCustomToolbar mToolbar;
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick");
		// Each tab highlights its own underline view and pressed icon, resets the other tab, then
		// switches fragments; tapping the already active tab redraws the same state and switchView
		// does nothing.
		switch (v.getId()) {
		case R.id.btn_friend:
		      viewone.setBackgroundResource(R.color.switch_btn);
		      viewtwo.setBackgroundResource(R.color.white);
		      friend_icon.setImageResource(R.mipmap.contacts_friend_pressed);
		      group_icon.setImageResource(R.mipmap.contacts_group);
		      switchView(groupsFragment, friendsFragment);
		    break;
		case R.id.btn_group:
		      viewone.setBackgroundResource(R.color.white);
		      viewtwo.setBackgroundResource(R.color.switch_btn);
		      friend_icon.setImageResource(R.mipmap.contacts_friend);
		      group_icon.setImageResource(R.mipmap.contacts_group_pressed);
		      switchView(friendsFragment, groupsFragment);
		    break;

		default:
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contacts);
        // The fragments and the fragment manager must exist before initView, because initView
        // calls switchView, which uses all three.
        friendsFragment = new FriendsFragment();
        groupsFragment = new GroupsFragment();
        fragmentManager = getFragmentManager();
		initView();
		initToolBar();
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar(){
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(this.getTitle().toString());
    }

	private void initView() {
        friend_icon = (ImageView) findViewById(R.id.friend_icon);
        group_icon = (ImageView) findViewById(R.id.group_icon);
		btnFriend = (RelativeLayout)findViewById(R.id.btn_friend);
        btnGroup = (RelativeLayout) findViewById(R.id.btn_group);
        viewone = findViewById(R.id.activity_contacts_viewone);
        viewtwo = findViewById(R.id.activity_contacts_viewtwo);
        btnFriend.setOnClickListener(this);
        btnGroup.setOnClickListener(this);
        // Friends is the starting tab: the groups fragment is not added yet, so this step only
        // adds the friends fragment.
        switchView(groupsFragment, friendsFragment);
	}

    private void switchView(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Adding again would put a second copy in the frame, so each fragment is added once
            // and later only shown. For example, the first tap on the group tab adds groups and
            // hides friends; tapping friends then shows friends and hides groups.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.add(R.id.contact_list_frame, to); // 隐藏当前的fragment，add下一个到Activity中
                if (from.isAdded()) {
                    transaction.hide(from);
                }
                transaction.commit(); // 隐藏当前的fragment，显示下一个
            } else {
                transaction.show(to);
                if (from.isAdded()) {
                    transaction.hide(from);
                }
                transaction.commit();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                            Intent data)
    {
    	Log.d(TAG, "onActivityResult");
    	super.onActivityResult(requestCode,resultCode,data);
    	// Forwarded explicitly to the groups fragment whatever the request code; the friends
    	// fragment gets no call here.
    	groupsFragment.onActivityResult(requestCode,resultCode,data);
    	
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	final PackageManager pm = getPackageManager();
        // The home activity is resolved on every key press, though only the back branch uses it.
        ResolveInfo homeInfo = pm.resolveActivity(new Intent(
                Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        boolean isdown=false;
        // Back launches the resolved home activity and returns true, so the default back handling
        // never finishes this activity; it stays in its task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityInfo ai = homeInfo.activityInfo;
			Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent
					.setComponent(new ComponentName(ai.packageName, ai.name));
			startActivitySafely(launchIntent);
            isdown=true;
        }
        else{
        	isdown=super.onKeyDown(keyCode, event);
        }
        	
		return isdown;
     }
    private void startActivitySafely(Intent intent) {
		// NEW_TASK starts the home activity outside this app's task; a missing activity or a
		// denied permission only shows a short toast instead of crashing.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "null",
					Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, "null",
					Toast.LENGTH_SHORT).show();
		}
	}

}
