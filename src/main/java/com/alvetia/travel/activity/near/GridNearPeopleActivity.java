/*
 * Hosts a GridNearPeopleFragment under a top bar titled from the "title" intent extra. If the
 * FragmentManager already holds such a fragment in frame_layout, as after the activity is
 * recreated, that one is reused. Otherwise a new one is added with the title passed as its
 * "tagName" argument, and search is turned off in both cases. The right filter button starts
 * invisible until showRightButton, also reached through onDataLoaded, reveals it. Pressing it
 * opens a list picker built from search_people with searchIndex preselected, and the choice goes
 * to PeopleDialogItemListener. The back button finishes the activity.
 */
package com.alvetia.travel.activity.near;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import unnamed.CommonUtils;
import unnamed.ListPickerDialog;
import unnamed.PeopleDialogItemListener;
import unnamed.SearchDialog;
import unnamed.SearchDialogItemListener;

public class GridNearPeopleActivity extends BaseActivity implements View.OnClickListener {
    private TopBarView topBar;
    private Context context = this;
    public GridNearPeopleFragment fragment;
    private FrameLayout frameLayout;
    private String title;
    public int searchIndex;

    private SearchDialog searchDialog;
    private ListPickerDialog peopleDialog;

    private int selectedScreen = -1;
    private int sortType = 0;
    private String filterType = "all";
    private int screenPosition = -1;
    private int lastPosition = -1;

    private ListPickerDialog.ListPickerDialogListener peopleDialogListener =
            new PeopleDialogItemListener(this);

    private SearchDialog.SearchDialogListener searchDialogListener =
            new SearchDialogItemListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_near_peopel);
        title = getIntent().getStringExtra("title");
        initTopBar();
        initFragment();
    }

    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(title);
        // The filter button starts hidden; showRightButton makes it visible.
        topBar.setRightButtonVisible(View.INVISIBLE);
        CommonUtils.setDrawable(topBar.getBtRight(), R.mipmap.ic_screen, 0, 0, 0);
        topBar.getBtRight().setText(R.string.word_filter);
        topBar.setRightButtonOnClickListener(this);
        topBar.setLeftButtonOnClickListener(this);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
    }

    private void initFragment() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Reusing the existing fragment keeps it from being added a second time on top of the one
        // the system has restored.
        if (existing instanceof GridNearPeopleFragment) {
            fragment = (GridNearPeopleFragment) existing;
            fragment.setShowSearch(false);
            return;
        }
        fragment = new GridNearPeopleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagName", title);
        fragment.setArguments(bundle);
        fragment.setShowSearch(false);
        try {
            // Adding is skipped while finishing or if the fragment is already attached.
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // and any exception from the transaction is only printed.
            if (!isFinishing() && !fragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.frame_layout, fragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the view with the top bar's own buttons, since both
        // buttons share this listener.
        if (view == topBar.getBtLeft()) {
            finish();
        } else if (view == topBar.getBtRight()) {
            showPeopleDialog();
        }
    }

    public void showRightButton() {
        // Only an INVISIBLE button is changed, so the call can be repeated safely and a button set
        // to GONE elsewhere stays hidden.
        if (topBar.getBtRight().getVisibility() == View.INVISIBLE) {
            topBar.getBtRight().setVisibility(View.VISIBLE);
        }
    }

    public void onDataLoaded() {
        showRightButton();
    }

    public void showPeopleDialog() {
        // A new picker is built on each call, so the current searchIndex is the one shown as
        // selected.
        peopleDialog = new ListPickerDialog(this, getResources().getStringArray(R.array.search_people),
                searchIndex, peopleDialogListener);
        if (null != peopleDialog) {
            peopleDialog.show();
        }
    }
}
