/*
 * Shows a searchable list of bank names fetched from the server and returns the one the user taps
 * to the calling screen. onCreate builds the views and then starts loadBankList. The load's
 * success callback fills allBanks as the master copy and bankList as the list handed to
 * BankAdapter. Typing in searchInput rebuilds bankList from allBanks by substring match, and the
 * clear button restores the full list. An item tap reads its name from bankList, so positions
 * refer to what is currently shown, and touches outside a focused EditText hide the soft keyboard.
 */
package com.hc.posalliance.activity;

import android.content.Context;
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

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.BankModel;
import com.hc.posalliance.retrofit.ApiCallback;

import app.adapter.BankAdapter;
import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public RecyclerView recyclerView;

    /**
     * Handed to BankAdapter at construction and only ever refilled in place with clear and addAll,
     * never reassigned; each refill is followed by notifyDataSetChanged.
     */
    public List<BankModel.Data> bankList;  // 数据列表
    /**
     * Set only by a successful load; every search and clear rebuilds bankList from it, so a search
     * typed before the load finishes shows an empty list.
     */
    public List<BankModel.Data> allBanks;  // 全部银行
    public List<BankModel.Data> filteredBanks;  // 查询银行信息
    public BankAdapter adapter;

    public TextView clearButton;
    public EditText searchInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        // The translucent status bar lets the layout draw beneath it, which is why initView pads
        // the title bar's top by the status bar height.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        loadBankList();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_text);
        titleBar = findViewById(R.id.title_bar);

        //设置状态栏高度
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearButton = findViewById(R.id.tv_clear);
        searchInput = findViewById(R.id.search_input);
        recyclerView = findViewById(R.id.recycler_bank);

        bankList = new ArrayList<>();
        allBanks = new ArrayList<>();
        filteredBanks = new ArrayList<>();
        adapter = new BankAdapter(mActivity, bankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setListener(new BankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes bankList, the filtered list on screen, not allBanks, so after a
                // search the second row maps to the second match.
                String bankName = bankList.get(position).getBank_name();

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("bank_name", bankName);
                intent.putExtras(bundle);
                // The chosen name goes back under the key bank_name with RESULT_OK; leaving
                // through the back button finishes without setting a result, so the caller gets
                // RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input restores the full list into bankList and returns.
                filteredBanks.clear();
                String input = "" + searchInput.getText();
                if (input.isEmpty()) {  // 输入为空
                    bankList.clear();
                    bankList.addAll(allBanks);
                    adapter.notifyDataSetChanged();
                    return;
                }
                for (int i = 0; i < allBanks.size(); i++) {
                    // A case-sensitive substring test on the whole input, so typing 建设 keeps any
                    // name containing those two characters anywhere, not only at the start.
                    if (allBanks.get(i).getBank_name().contains(input)) {
                        filteredBanks.add(allBanks.get(i));
                    }
                }
                bankList.clear();
                bankList.addAll(filteredBanks);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires onTextChanged, which restores the full list on empty input.
                // The full-list copy below does the same.
                searchInput.setText("");
                bankList.clear();
                bankList.addAll(allBanks);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture, and the
        // down event still goes through the normal super dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other events repeat the standard Activity dispatch: the window's view tree first, and
        // onTouchEvent only if nothing there consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window
     * rectangle; null or other focus gives false, so dispatchTouchEvent never calls getWindowToken
     * on null. Bounds are strict, so edges count as outside: a field at (40, 200) sized 300 by 80
     * spans x 40 to 340 and y 200 to 280, making (100, 250) inside and (100, 300) outside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public final void loadBankList() {
        addSubscription(apiStores().loadBankListSFT(), new ApiCallback<BankModel>() {
            @Override
            public void onSuccess(BankModel model) {
                if (model == null) {
                    Logger.error("*************盛付通银行名称列表 数据获取失败: data = null");
                    return;
                }
                // Concatenating with an empty string turns a null code or message into the text
                // null instead of throwing.
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                // contains rather than equals, so any code whose text includes 200 counts as
                // success.
                if (code.contains("200")) {

                    bankList.clear();
                    bankList.addAll(model.getData());

                    allBanks.clear();
                    // allBanks is copied from bankList after the load, so both start with the same
                    // items; text already in the search box is not reapplied to the fresh data.
                    allBanks.addAll(bankList);

                    adapter.notifyDataSetChanged();
                } else {
                    Logger.error("***************盛付通银行名称列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************盛付通银行名称列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
