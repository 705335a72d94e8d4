/*
 * Lets the user pick one subordinate user whose level can be adjusted, and hands the choice back
 * to the caller as an activity result. initView wires the views and listeners and ends with
 * autoRefresh, which runs loadUpgradeUserList. The server list is kept in allUsers and shown 22
 * rows at a time: paginateUsers copies each page into displayedUsers, the list the adapter draws.
 * A keyword search filters allUsers into searchResults and shows every match at once, and
 * isSearchShown stops load-more from appending pages while those results are on screen. A press
 * outside a focused text field hides the soft keyboard.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UpgradeUserAdapter;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.UpgradeUserModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import app.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

/**
 * @program: posalliance
 * @description: 选择可调级的下级用户
 **/

public class UpgradeUserActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public EditText searchEditText;
    public QMUIRoundButton searchButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout listLayout;
    public ConstraintLayout emptyLayout;

    /**
     * Rows currently handed to the adapter. It is assigned only in initView and afterwards cleared
     * and refilled in place, so notifyDataSetChanged always refers to this same instance.
     */
    public List<UpgradeUserModel.Data> displayedUsers;
    /**
     * Full list from the last successful load. Search and paging only read from it; only
     * loadUpgradeUserList changes it.
     */
    public List<UpgradeUserModel.Data> allUsers;

    /**
     * One-based number of the last page appended from allUsers. It is reset to 1 on refresh and
     * when the search box becomes empty.
     */
    public int pageIndex = 1;
    public UpgradeUserAdapter userAdapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Events other than a press skip the keyboard check. They go straight to the window, and
        // fall back to onTouchEvent when no view consumes them.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            if (getWindow().superDispatchTouchEvent(motionEvent)) {
                return true;
            }
            return onTouchEvent(motionEvent);

        } else {
            // On a press, the keyboard is hidden first if the focused view is an EditText and the
            // touch lands outside it. The event is then dispatched as usual.
            View currentFocus = getCurrentFocus();
            if (shouldHideKeyboard(currentFocus, motionEvent)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(motionEvent);
        }
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById(R.id.backBtn);

        TextView centerTitleTxt = findViewById(R.id.centerTitleTxt);

        titleBar = findViewById(R.id.title_bar);
        // Top padding equal to the status bar height keeps the title bar below the translucent
        // status bar set above.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEditText = findViewById(R.id.searchText);
        searchButton = findViewById(R.id.searchBtn);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        listLayout = findViewById(R.id.listLayout);
        emptyLayout = findViewById(R.id.emptyLayout);

        displayedUsers = new ArrayList<>();
        allUsers = new ArrayList<>();
        searchResults = new ArrayList<>();

        userAdapter = new UpgradeUserAdapter(mActivity, displayedUsers);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box leaves search mode: page 1 of allUsers replaces the search
                // results, and load-more paging starts again from there.
                if (("" + searchEditText.getText()).isEmpty()) {
                    searchButton.setVisibility(View.GONE);
                    pageIndex = 1;
                    isSearchShown = false;
                    displayedUsers.clear();
                    displayedUsers.addAll(paginateUsers(allUsers, pageIndex, 22));
                    userAdapter.notifyDataSetChanged();
                } else {
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results are rebuilt on every tap. A user matches when the name or phone contains
                // the keyword, with the case-sensitive comparison String.contains uses; null
                // fields never match.
                searchResults.clear();

                final String keyword = "" + searchEditText.getText();
                for (int i = 0; i < allUsers.size(); i++) {
                    if ((allUsers.get(i).getUser_name() != null && allUsers.get(i).getUser_name().contains(keyword)) || (allUsers.get(i).getUser_phone() != null && allUsers.get(i).getUser_phone().contains(keyword))) {
                        searchResults.add(allUsers.get(i));
                    }
                }

                displayedUsers.clear();
                displayedUsers.addAll(searchResults);
                isSearchShown = true;
                userAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(userAdapter);

        userAdapter.setOnItemClickListener(new UpgradeUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each field is turned into a String by concatenation, so a null field reaches the
                // caller as the text "null".
                final String receive_id = "" + displayedUsers.get(position).getUser_id();
                final String receive_level = "" + displayedUsers.get(position).getLevel();
                final String receive_name = "" + displayedUsers.get(position).getUser_name();
                final String receive_phone = "" + displayedUsers.get(position).getUser_phone();

                final Intent intent = new Intent();
                final Bundle data = new Bundle();
                data.putString("receive_id", receive_id);
                data.putString("receive_name", receive_name);
                data.putString("receive_phone", receive_phone);
                data.putString("receive_level", receive_level);

                intent.putExtras(data);
                // The four values go back under the receive_ keys with RESULT_OK, and the screen
                // closes at once.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh fetches the list from the server again and restarts at page 1.
                pageIndex = 1;
                loadUpgradeUserList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // While search results are shown, load-more only stops the spinner. Otherwise
                // pages of allUsers would be appended after the filtered rows.
                if (isSearchShown) {
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                // Each load-more appends the next 22 rows from memory; no request is made. Past
                // the end, paginateUsers returns an empty list, so nothing is added but pageIndex
                // keeps growing.
                ++pageIndex;

                displayedUsers.addAll(paginateUsers(allUsers, pageIndex, 22));
                userAdapter.notifyDataSetChanged();

                refreshLayout.finishLoadMore(true);
            }
        });

        refreshLayout.autoRefresh();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_user);

        initView();
    }

    public final void loadUpgradeUserList() {
        // Paging on screen is done locally from whatever this single request returns.
        addSubscription(apiStores().loadUpgradeUserList(userId, userToken, "1", "999999"), new ApiCallback<UpgradeUserModel>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(UpgradeUserModel model) {
                // The spinner is stopped before the null check, so it ends even when the body is
                // null.
                refreshLayout.finishRefresh(true);

                if (model == null) {
                    Logger.error("获取可调级的下级用户列表 数据获取失败: model = null");
                    return;
                }

                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // The code is matched with contains, so any code string containing these digits
                // takes the branch. The 401 branch sends the user to the login screen.
                if (code.contains("200")) {
                    allUsers.clear();
                    allUsers.addAll(model.getData());
                    displayedUsers.clear();
                    // Search mode is dropped because the old results were built from the previous
                    // list.
                    isSearchShown = false;
                    displayedUsers.addAll(paginateUsers(allUsers, pageIndex, 22));
                    userAdapter.notifyDataSetChanged();

                    // The empty-state layout replaces the list only when the server returned no
                    // users at all.
                    if (allUsers.size() > 0) {
                        listLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        listLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                } else if (code.contains("401")) {
                    toLoginClass();

                } else {
                    Logger.error("获取可调级的下级用户列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("获取可调级的下级用户列表 请求失败 msg = " + msg);
                toastShow(msg);
            }
        });
    }

    /**
     * Returns a new list of up to pageSize items starting at (pageIndex - 1) * pageSize, and a
     * pageIndex of 1 or less starts at 0. For example, with 50 users, page 3 of size 22 starts at
     * 44 and returns the 6 items at 44 to 49. Page 4 starts at 66, so the loop bound is negative
     * and the list is empty. A null or empty source also gives an empty list.
     */
    public final List<UpgradeUserModel.Data> paginateUsers(List<UpgradeUserModel.Data> datas, Integer pageIndex, Integer pageSize) {
        List<UpgradeUserModel.Data> temp = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            int effectivePageIndex = 0;
            if (pageIndex > 1) {
                effectivePageIndex = (pageIndex - 1) * pageSize;
            }
            for (int i = 0; i < pageSize && i < datas.size() - effectivePageIndex; i++) {
                temp.add(datas.get(effectivePageIndex + i));
            }
        }

        return temp;
    }

    /**
     * Compares the touch coordinates with the view's bounds taken from getLocationInWindow. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. A null view or one
     * that is not an EditText returns false.
     */
    public boolean shouldHideKeyboard(View view, MotionEvent motionEvent) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = view.getWidth() + left;
            return !(motionEvent.getX() > left) || !(motionEvent.getX() < right) || !(motionEvent.getY() > top) || !(motionEvent.getY() < bottom);
        }

        return false;
    }

    /**
     * Matches from the most recent search tap, copied whole into displayedUsers.
     */
    public List<UpgradeUserModel.Data> searchResults;

    /**
     * True while displayedUsers holds search results rather than pages of allUsers.
     */
    private boolean isSearchShown = false;
}
