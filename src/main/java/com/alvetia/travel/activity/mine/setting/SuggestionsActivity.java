/*
 * Feedback screen: onCreate finds the text field and commit button, prepares the requester once
 * for silent POST requests, then sets up the top bar. CommitClickListener receives the activity
 * itself, and suggestionEdit and httpHelper are public, so the listener can reach the entered text
 * and the prepared requester.
 */
package com.alvetia.travel.activity.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import unnamed.CommitClickListener;
import unnamed.HttpRequester;
import unnamed.TopBarBackListener;

/**
 * SuggestionsActivity
 * 意见反馈界面
 */
public class SuggestionsActivity extends BaseActivity {
    public EditText suggestionEdit;
    private Button commitButton;

    private TopBarView topBar;
    public HttpRequester httpHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        setPageNameTag("意见反馈界面");
        suggestionEdit = (EditText) findViewById(R.id.to_suggest);
        commitButton = (Button) findViewById(R.id.bt_commit);
        // The method and loading flag are set before initViews attaches the commit listener, so
        // the requester is already configured by the time the button can be pressed.
        httpHelper = HttpRequester.getInstance(this);
        httpHelper.setShowLoading(false);
        httpHelper.setMethod(HttpRequester.HttpMethod.POST);
        initViews();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.suggestions_text1));
        topBar.setLeftButtonOnClickListener(new TopBarBackListener(this));
        commitButton.setOnClickListener(new CommitClickListener(this));
    }
}
