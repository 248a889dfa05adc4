/*
 * Lists the signed-in user's groups from MY_GROUP_LIST. When one is tapped, it hands the group's
 * type, room JID, title and avatar to the host activity, which must implement OnResultListener.
 * onActivityCreated reads the keyword and forwarding flag from the newInstance arguments, builds
 * the adapter and requester, and makes the first request. setKeyword followed by loadGroups reruns
 * the search. A successful answer replaces the list, while an error or an empty list clears it and
 * shows the fail view with a retry. The requester is released when the view is destroyed, and the
 * listener is dropped on detach.
 */
package com.alvetia.travel.activity.xmpp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.GroupListModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.GroupListAdapter;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ResponseCallback;

/**
 * 联系人里的 "群组": 我的群组, 可按群名查找; 点一个群交给 OnResultListener (转发, 分享给这个群)
 */
public class ShareGroupFragment extends BaseFragment {
    private LoadMoreListView listView;
    private LoadingAnimationView loadingView;
    private GroupListAdapter adapter;
    /**
     * The success and error paths both assign a new list here and pass it to setData, so the click
     * handler and the adapter read the same list.
     */
    public List<GroupListModel.DataEntity.ListEntity> groups = new ArrayList<>();
    private HttpRequester httpRequester;
    private OnResultListener resultListener;
    /**
     * A null or empty keyword means no filter, since TextUtils.isEmpty covers both.
     */
    private String keyword = "";
    private boolean msgForwarding;

    public static ShareGroupFragment newInstance(String keyword, boolean msgForwarding) {
        ShareGroupFragment fragment = new ShareGroupFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putBoolean("MSG_FORWARDING", msgForwarding);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // OnResultListener.
        resultListener = (OnResultListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group, container, false);
        listView = (LoadMoreListView) rootView.findViewById(R.id.loadmorelist);
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.view_load);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        keyword = getArguments().getString("keyword");
        msgForwarding = getArguments().getBoolean("MSG_FORWARDING");
        adapter = new GroupListAdapter(getActivity(), groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the list size are ignored, as are clicks after onDetach has
                // cleared the listener.
                if (position < groups.size() && resultListener != null) {
                    GroupListModel.DataEntity.ListEntity group = groups.get(position);
                    resultListener.onResult(ChattingActivity.typeGroup, group.getRoomJID(), group.getTitle(), group.getAvtar());
                }
            }
        });
        // The requester is created before the first loadGroups, which calls it directly.
        httpRequester = HttpRequester.getInstance(getActivity());
        loadGroups();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** 请求我的群组 (全部, 或群名含关键字的) */
    public void loadGroups() {
        // One page of up to 1000 groups is requested. The keyword is appended URL-encoded, and
        // only when it is set, e.g. 骑行 adds &keyword= followed by its encoded bytes.
        String url = ApiUrls.MY_GROUP_LIST + "?pageSize=1000&pageNumber=1";
        if (!TextUtils.isEmpty(keyword)) {
            url += "&keyword=" + CommonUtils.encode(keyword);
        }
        // The method is set on the requester before each request.
        httpRequester.setMethod(HttpRequester.HttpMethod.GET);
        httpRequester.request(url, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                GroupListModel model = new JsonParser().parse(response, GroupListModel.class);
                // 1000 is the success code. An unparsable answer reports code 0 with an empty
                // message.
                if (model == null || model.getResultCode() != 1000) {
                    showError(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
                } else if (model.getData() == null || model.getData().getList() == null || model.getData().getList().isEmpty()) {
                    // A successful but empty answer is shown through the same fail view, with the
                    // group_text1 string.
                    showError(model.getResultCode(), getString(R.string.group_text1));
                } else {
                    groups = model.getData().getList();
                    loadingView.setLoadingViewVisible(View.GONE);
                    adapter.setData(groups);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                // Every transport error is reported as code 0 with an empty message.
                showError(0, "");
            }
        });
    }

    private void showError(int code, String message) {
        // Clears the previous groups so a failed reload leaves nothing stale to click.
        groups = new ArrayList<>();
        adapter.setData(groups);
        adapter.notifyDataSetChanged();
        // With no base activity, for example after detach, only the list is cleared.
        if (getBaseActivity() != null) {
            getBaseActivity().mFailLoadToast(code, message, loadingView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry reuses the current keyword.
                    loadGroups();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        if (httpRequester != null) {
            httpRequester.release();// 离开页面, 还没回来的群列表不再交给它
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes the null check in the click handler skip clicks after
        // detach.
        resultListener = null;
    }

    public interface OnResultListener {
        /**
         * From this fragment, type is always ChattingActivity.typeGroup and id is the group's room
         * JID.
         */
        void onResult(int type, String id, String name, String avatar);
    }
}
