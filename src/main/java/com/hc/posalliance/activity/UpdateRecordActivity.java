/*
 * Shows the records of user level changes, fetched in one request and then paged on the device. A
 * refresh sets pageIndex to 1 and calls loadUpdateRecords, whose success handler replaces
 * allRecords and shows its first 22 items through paginate. Each load-more appends the next 22
 * from memory without a new request. A search shows every record whose user name or phone contains
 * the typed text, all at once, and load-more is ignored until the input is cleared. Pressing
 * outside a focused text field hides the soft keyboard.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.UpdateRecordModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.UpdateRecordAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import app.util.Logger;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/*
    修改用户等级 记录
* */
public class UpdateRecordActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public EditText searchInput;
    public QMUIRoundButton searchButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout recordsLayout;
    public ConstraintLayout emptyLayout;

    /**
     * Passed to the adapter in initView; the code only changes it in place with clear and addAll
     * followed by notifyDataSetChanged.
     */
    public List<UpdateRecordModel.Data> displayedRecords;//展示的数据
    /**
     * Full result of the last successful request; both the paged view and the search are built
     * from it.
     */
    public List<UpdateRecordModel.Data> allRecords;//所有的数据
    public List<UpdateRecordModel.Data> searchResults;//搜索的数据


    public UpdateRecordAdapter adapter;

    /**
     * One-based number of the last 22-item page shown; refresh and clearing the search set it back
     * to 1, and it is also sent with the request.
     */
    public int pageIndex = 1;

    /**
     * Set by a search and cleared when the input is emptied or a request succeeds; while set,
     * load-more only stops its indicator.
     */
    private boolean showingSearchResults = false;


    /**
     * On a press, hides the keyboard when the focus is a text field and the press falls outside
     * it, then dispatches normally; other events go to the window first and reach onTouchEvent
     * only if the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /* 解决点击输入框以外的区域隐藏软键盘 */
        // 获得了触摸事件的Action类型
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 如果触摸出是一个输入式（EditText）,将绑定数据传过去，并调用isShouldHideInput()函数来判断是否要隐藏键盘
            if (isShouldHideInput(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 处理activity点击事件的分发。
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_record);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();
        // Must follow initView, which creates the refresh listener; the automatic refresh fires
        // onRefresh and so performs the first load.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backButton = findViewById(R.id.backButton);
        TextView titleText = findViewById(R.id.titleText);
        titleBar = findViewById(R.id.titleBar);
        // The status bar is made translucent in onCreate, so without this padding the title would
        // draw underneath it.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recordsLayout = findViewById(R.id.recordsLayout);
        emptyLayout = findViewById(R.id.emptyLayout);

        searchInput = findViewById(R.id.searchInput);
        searchButton = findViewById(R.id.searchButton);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        displayedRecords = new ArrayList<>();
        allRecords = new ArrayList<>();
        searchResults = new ArrayList<>();
        adapter = new UpdateRecordAdapter(mActivity, displayedRecords);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = "" + searchInput.getText();
                // An empty field leaves search mode and shows page one of allRecords again; any
                // other text only reveals the search button, so filtering waits for a tap.
                if (inputText.isEmpty()) {
                    searchButton.setVisibility(View.GONE);
                    showingSearchResults = false;
                    pageIndex = 1;
                    displayedRecords.clear();
                    displayedRecords.addAll(paginate(allRecords, pageIndex, 22));
                    adapter.notifyDataSetChanged();
                } else {
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchResults.clear();

                String searchKey = "" + searchInput.getText();
                // Plain, case-sensitive substring match on either name or phone; for example the
                // key 138 keeps every record whose phone contains 138.
                for (int i = 0; i < allRecords.size(); i++) {
                    if (("" + allRecords.get(i).getUser_name()).contains(searchKey) ||
                            ("" + allRecords.get(i).getUser_phone()).contains(searchKey)) {
                        searchResults.add(allRecords.get(i));
                    }
                }
                displayedRecords.clear();
                // Matches are shown all at once, not paged, which is why load-more must not append
                // pages while showingSearchResults is set.
                displayedRecords.addAll(searchResults);
                showingSearchResults = true;
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);//设置 Header
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(footer);//设置 Footer
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts from page one because the success handler shows the page for the
                // current pageIndex.
                pageIndex = 1;
                loadUpdateRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (showingSearchResults) {
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                // Pages come from allRecords already in memory; past the end paginate returns an
                // empty list, so nothing is added though pageIndex keeps growing.
                pageIndex++;
                displayedRecords.addAll(paginate(allRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });

    }

    /* 获取 修改用户等级记录 */
    public final void loadUpdateRecords() {
        // Asks for a page size of 99999 so one response is expected to hold every record; the
        // 22-row paging happens locally afterwards.
        addSubscription(apiStores().loadUpdateLevelRecord(userId, userToken, pageIndex + "", "99999"), new ApiCallback<UpdateRecordModel>() {

            @Override
            public void onSuccess(UpdateRecordModel model) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                if (null == model) {
                    Logger.error("获取修改用户等级记录列表 数据获取失败: data = null");
                } else {
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();
                    // The code is matched as text: containing 200 means success, 401 sends the
                    // user to login, anything else shows the server message.
                    if (code.contains("200")) {
                        allRecords.clear();
                        allRecords.addAll(model.getData());
                        showingSearchResults = false;

                        displayedRecords.clear();
                        displayedRecords.addAll(paginate(allRecords, pageIndex, 22));
                        adapter.notifyDataSetChanged();

                        // The empty placeholder depends on the full list, not on a search or the
                        // current page.
                        if (allRecords.size() > 0) {
                            recordsLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            recordsLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (code.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.error("获取修改用户等级记录列表 数据返回失败 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // The lists and visibility stay as they were; only the indicators stop, marked as
                // failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);

                Logger.error("获取修改用户等级记录列表 请求失败 msg = " + message);
                toastShow(message, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /* 根据 page 值 将 数据分页 */
    public final List<UpdateRecordModel.Data> paginate(List<UpdateRecordModel.Data> list, Integer page, Integer pageSize) {
        // Returns a new list of at most pageSize items starting at (page - 1) * pageSize, or at 0
        // for a page of 1 or less. With 50 items and a page size of 22, page 3 starts at 44 and
        // yields 6 items; page 4 starts at 66, so the loop bound is negative and the result is
        // empty. A null or empty list also gives an empty result.
        List<UpdateRecordModel.Data> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            int startIndex = 0;
            if (page > 1) {
                startIndex = (page - 1) * pageSize;
            }
            for (int i = 0; i < pageSize && i < list.size() - startIndex; i++) {
                result.add(list.get(startIndex + i));
            }
        }
        return result;
    }

    /* 判断 点击的位置 是否 在 输入框 范围外 */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds come from the field's window location and size with strict comparisons, so for a
        // field at left 40 and width 200 a touch at x 40 or 240 counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
