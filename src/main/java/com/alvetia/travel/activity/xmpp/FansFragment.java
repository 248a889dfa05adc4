/*
 * Shows a paged, pull-to-refresh list of users fetched from a URL passed in through arguments,
 * with an optional nickname filter. The URL and the forwarding flags come from saved state or
 * arguments, and loadFans sends a GET built from them plus pageIndex. handleResponse either
 * replaces or appends to fansList and advances pageIndex, while onError routes failures by page.
 * Tapping a row opens either a feedback chat or a profile screen, adding forwarding extras when
 * the flags ask for them. A broadcast receiver keeps each row's relation in sync, and the host
 * activity must implement OnResultListener.
 */
package com.alvetia.travel.activity.xmpp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.sign.LoginActivity;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.FriendModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.FansAdapter;
import unnamed.ApiUrls;
import unnamed.UserPrefs;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PtrRefreshHandler;
import unnamed.PreferenceStore;

public class FansFragment extends BaseFragment {
    private static final String TAG = "FansFragment";
    public static final String URL_KEY = "url";
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreListView listView;
    private LoadingAnimationView loadingView;
    private String baseUrl;
    /**
     * One-based page number for the next request; it advances only after a non-empty successful
     * page and is reset to 1 by refresh, retry, setNickname and onDestroyView.
     */
    private int pageIndex = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 20;
    private FansAdapter adapter;
    private ConfirmDialog dialog;
    /**
     * On the first page this reference is replaced by the parsed list, so the adapter is always
     * handed the current list through setData.
     */
    private List<FriendModel.DataEntity> fansList;
    private HttpRequester httpRequest;
    private String requestUrl;
    private PtrRefreshHandler refreshHelper;
    private OnResultListener resultListener;
    private View rootView;
    /**
     * An empty nickname means no filter; otherwise buildRequestUrl appends it encoded.
     */
    private String nickname = "";
    /**
     * Set by setNickname and never cleared; it picks which message is shown when a successful
     * response has no rows.
     */
    private boolean searched;
    private boolean msgForwarding = false;// 消息转发
    private boolean isTrueWords = false;// 发真心话
    private String groupId;// 群聊 id

    public FansFragment() {
    }

    /**
     * Casting here makes a host that lacks OnResultListener fail as soon as the fragment attaches,
     * rather than later when notifyResult runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            resultListener = (OnResultListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fans, container, false);
        // Views are bound here because onActivityCreated, which runs afterwards, uses listView,
        // refreshLayout and loadingView.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list and requester must exist before the adapter is built and before the first
        // loadFans call below.
        fansList = new ArrayList<>();
        httpRequest = HttpRequester.getInstance(getActivity());

        // Saved state takes priority over arguments; both use the same keys written by
        // onSaveInstanceState and newInstance.
        if (savedInstanceState != null) {
            baseUrl = savedInstanceState.getString(URL_KEY);
            msgForwarding = savedInstanceState.getBoolean("MSG_FORWARDING");
            isTrueWords = savedInstanceState.getBoolean("IS_TRUEWORDS");
            groupId = savedInstanceState.getString("GROUP_ID");
        } else if (getArguments() != null) {
            baseUrl = getArguments().getString(URL_KEY);
            msgForwarding = getArguments().getBoolean("MSG_FORWARDING");
            isTrueWords = getArguments().getBoolean("IS_TRUEWORDS");
            groupId = getArguments().getString("GROUP_ID");
            ToastUtil.debug("FansFragment = " + msgForwarding);
        }

        // Any URL other than FANS_URL gets the second title.
        if (ApiUrls.FANS_URL.equals(baseUrl)) {
            setTitleText(getString(R.string.fans_text1));
        } else {
            setTitleText(getString(R.string.fans_text2));
        }
        adapter = new FansAdapter(getActivity(), fansList);
        listView.setAdapter(adapter);
        // The first request goes out with pageIndex 1, before the pull-to-refresh handler is
        // installed.
        loadFans();

        refreshHelper = new PtrRefreshHandler(getActivity(), refreshLayout);
        refreshHelper.init();
        refreshHelper.setPtrHandler(new ListLoadMoreHelper(listView, new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the first row is visible, so pulling in
                // mid-list scrolls instead.
                return listView.getFirstVisiblePosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes handleResponse replace the list instead of appending
                // to it.
                pageIndex = 1;
                loadFans();
            }
        }));
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current pageIndex, which the last successful page has already advanced.
                loadFans();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendModel.DataEntity model = (FriendModel.DataEntity) parent.getItemAtPosition(position);
                // A row whose user id is 1 opens the feedback chat; every other row opens the
                // profile screen.
                if (model.getUserID() == 1) {
                    // 跳转至意见反馈
                    Intent intent = new Intent(getActivity(), FeedBackChatActivity.class);
                    intent.putExtra("receive_from", UserPrefs.getString("account"));
                    intent.putExtra("send_to", "18305");
                    intent.putExtra("nickname", model.getNickName());
                    getActivity().startActivity(intent);
                } else {
                    // 跳转至用户 profile 页面
                    Intent profileIntent = new Intent(getActivity(), UserBusinessProfileAtivity.class);
                    profileIntent.putExtra("userId", model.getAccount());
                    profileIntent.putExtra("user", model);
                    profileIntent.putExtra(ExtraConstants.GROUP_ID, groupId);

                    // 判断是否是消息转发
                    if (msgForwarding) {
                        profileIntent.putExtra(ExtraConstants.MSG_FORWARDING, msgForwarding);
                        if (isTrueWords) {
                            // 传需要转发的真心话消息所需参数
                            profileIntent.putExtra("isTrueWords", isTrueWords);
                            profileIntent.putExtra("userName", model.getNickName());
                            // Reads fansList at the clicked row's position, so it relies on the
                            // adapter rows keeping fansList's order.
                            profileIntent.putExtra("answerNum", queryTrueWordsNum(position));
                            profileIntent.putExtra("personalizedContent", model.getSignature());
                            profileIntent.putExtra("img", model.getAvatar());
                        }
                    }

                    getActivity().startActivity(profileIntent);
                }
            }
        });

        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // matching unregister.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvetia.travel.action.relation.processing");
        getActivity().registerReceiver(relationReceiver, filter);
    }

    // 查询对应账号的真心话标记
    private int queryTrueWordsNum(int position) {
        ToastUtil.info(">>>>>>>FansFragment>>>>>>>>> \u79c1\u804a \u53d1\u9001\u771f\u5fc3\u8bdd ");
        int mTrueWordsNum = PreferenceStore.getInstance(getActivity(), UserPrefs.getString("account")).getInt(fansList.get(position).getAccount());
        ToastUtil.info(">>>>>>>FansFragment>>>>>>>>> \u83b7\u53d6\u5bf9\u5e94\u8d26\u53f7\u7684\u771f\u5fc3\u8bdd\u6807\u8bb0 mTrueWordsNum =  " + mTrueWordsNum);
        ToastUtil.info(">>>>>>>FansFragment>>>>>>>>> \u83b7\u53d6\u5bf9\u5e94\u8d26\u53f7\u7684\u771f\u5fc3\u8bdd\u6807\u8bb0 \u8d26\u53f7\u4e3a = " + fansList.get(position).getAccount());
        return mTrueWordsNum;
    }

    /**
     * 关注状态改变通知
     */
    private BroadcastReceiver relationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent)
                return;
            Bundle bundle = intent.getExtras();
            if (bundle != null && fansList != null) {
                String account = bundle.getString(ExtraConstants.REQUEST_ACCOUNT);
                String action = bundle.getString(ExtraConstants.REQUEST_RELATION_ACTION);
                for (FriendModel.DataEntity model : fansList) {
                    if (model.getAccount().equals(account)) {
                        model.setRelation(action);
                        break;
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Resetting the page means a recreated view starts again from page 1; the requester is
        // released and nulled along with the view.
        pageIndex = 1;
        getActivity().unregisterReceiver(relationReceiver);
        if (httpRequest != null) {
            httpRequest.release();
            httpRequest = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
        ToastUtil.debug("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.debug("destroy follow");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach notifyResult becomes a no-op instead of calling a stale host.
        resultListener = null;
    }

    /**
     * The argument keys must match those read in onActivityCreated.
     */
    public static FansFragment newInstance(String param1, boolean msgForwarding, boolean isTrueWords, String groupId) {
        FansFragment fansFragment = new FansFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, param1);
        args.putBoolean("MSG_FORWARDING", msgForwarding);
        args.putBoolean("IS_TRUEWORDS", isTrueWords);
        args.putString("GROUP_ID", groupId);
        fansFragment.setArguments(args);
        return fansFragment;
    }

    /**
     * Cancels any existing dialog first so only one is showing. Its OK button closes it and passes
     * relation and account to the host, with null url and value.
     */
    private void showDialog(String message, final int relation, String nickName, final String account) {
        if (dialog != null) {
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
        }

        dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.Listener() {
            @Override
            public void okClick(android.app.Dialog d) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
                notifyResult(relation, null, null, account);
            }
        }
                , "", nickName, account, getString(R.string.text_ok));

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 获取粉丝列表
     */
    public void loadFans() {
        // Uses the shared requester without its own loading indicator; the result arrives in
        // loadCallback.
        String url = buildRequestUrl();
        httpRequest.setShowLoading(false);
        httpRequest.setMethod(HttpRequester.HttpMethod.GET);
        httpRequest.request(url, loadCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(URL_KEY, baseUrl);
        outState.putBoolean("MSG_FORWARDING", msgForwarding);
        outState.putBoolean("IS_TRUEWORDS", isTrueWords);
        outState.putString("GROUP_ID", groupId);
        super.onSaveInstanceState(outState);
    }

    private ResponseCallback loadCallback = new ResponseCallback() {
        @Override
        public void onResponse(String response) {
            handleResponse(response);
        }

        @Override
        public void onError(String error) {
            // Network failures are reported as code 0 with an empty message, the same as an
            // unparseable response.
            FansFragment.this.onError(0, "");
        }
    };

    /**
     * A null parse gives code 0, and a result code other than 1000 is passed to onError. Only 1000
     * with non-empty data counts as success. For example, page 1 with 20 rows replaces the list,
     * closes the refresh header and sets pageIndex to 2. A following page of 5 rows appends to
     * make 25, closes the footer with true and sets pageIndex to 3.
     */
    private void handleResponse(String response) {
        JsonParser jsonParser = new JsonParser();
        FriendModel friendModel = jsonParser.parse(response, FriendModel.class);
        if (friendModel == null) {
            onError(0, "");
        } else if (friendModel.getResultCode() != 1000) {
            onError(friendModel.getResultCode(), "");
        } else {
            List<FriendModel.DataEntity> list = friendModel.getData();
            if (list != null && list.size() > 0) {
                if (pageIndex > 1) {
                    fansList.addAll(list);
                } else {
                    fansList = list;
                }
                // The initial loading view stays visible until the first page that has rows.
                loadingView.setLoadingViewVisible(View.GONE);
                if (pageIndex > 1) {
                    listView.onLoadMoreComplete(true);
                } else {
                    refreshLayout.refreshComplete();
                }
                adapter.setData(fansList);
                adapter.notifyDataSetChanged();
                // Advancing only on success means a failed page is requested again with the same
                // index.
                pageIndex++;
            } else {
                // An empty successful result reports code 1000, with the search text when a
                // nickname search has been set and the server message otherwise.
                if (searched) {
                    onError(friendModel.getResultCode(), getString(R.string.fans_text3));
                } else {
                    onError(friendModel.getResultCode(), friendModel.getMessage());
                }
            }
        }
    }

    /**
     * A page-1 failure closes the refresh header and shows the full load-error view with retry and
     * login buttons. A later-page failure shows only a toast and closes the load-more footer with
     * false.
     */
    public void onError(int code, String msg) {
        if (pageIndex == 1) {
            refreshLayout.refreshComplete();
            showLoadError(code, msg);
        } else {
            if (getBaseActivity() != null) {
                getBaseActivity().mFailTextToast(code, msg);
            }
            listView.onLoadMoreComplete(false);
        }
    }

    private void showLoadError(int code, String msg) {
        if (getBaseActivity() != null) {
            getBaseActivity().mFailLoadToast(code, msg, loadingView, clickListener);
        }
    }

    /**
     * Both buttons reset pageIndex to 1. Retry reloads the first page, while login opens
     * LoginActivity without reloading.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pageIndex = 1;
            switch (v.getId()) {
                case R.id.btn_load_retry:
                    loadFans();
                    break;
                case R.id.btn_load_login:
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Example: baseUrl + "?uid=" + the stored user id + "&pageIndex=2&pageSize=20", with
     * "&nickname=" and the encoded nickname appended when one is set. The result is also kept in
     * requestUrl.
     */
    public String buildRequestUrl() {
        if (TextUtils.isEmpty(nickname)) {
            requestUrl = baseUrl + "?uid=" + UserPrefs.getString("user_id") +
                    "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        } else {
            requestUrl = baseUrl + "?uid=" + UserPrefs.getString("user_id") + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&nickname=" + Uri.encode(nickname);
        }
        return requestUrl;
    }

    /**
     * Forwards to the host only while the fragment is attached.
     */
    public void notifyResult(int type, String url, String value, String account) {
        if (resultListener != null) {
            resultListener.onResult(type, url, value, account);
        }
    }

    private void initViews(View view) {
        listView = (LoadMoreListView) view.findViewById(R.id.loadmorelist);
        // The divider is a one-pixel line drawn from a color resource.
        listView.setDivider(ContextCompat.getDrawable(getActivity(), R.color.color_DCDCDC));
        listView.setDividerHeight(1);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        loadingView = (LoadingAnimationView) view.findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.VISIBLE);
    }

    /**
     * Sends no request itself; the next loadFans call fetches page 1 with the new filter.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
        pageIndex = 1;
        searched = true;
    }

    /**
     * Must be implemented by the host activity; onAttach enforces this.
     */
    public interface OnResultListener {
        void onResult(int type, String url, String value, String account);
    }
}
