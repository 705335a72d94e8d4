/*
 * Shows the history records whose status equals the status this fragment was created with, and
 * sends a tap on a record to a phone call, a follow-up screen or a server query. newInstance packs
 * status, son_id and a JSON string into the arguments, and onCreate reads them back. initView then
 * builds the list and calls refreshList, which parses the JSON kept statically by
 * OpenHistoryActivity with Gson and keeps only the matching entries. The action button picks a
 * path from the record's status: a two-choice dialog, a progress query that toasts the reply and
 * asks the activity's refresh layout to reload, or a details request whose data is forwarded to
 * OpenIntoStoreActivity.
 */
package app.earnings.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.OpenHistoryActivity;
import com.hc.posalliance.activity.OpenIntoStoreActivity;
import com.hc.posalliance.activity.OpenProcessActivity;
import com.hc.posalliance.activity.OpenSnActivity;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.OpenDetailsModel;
import com.hc.posalliance.model.OpenHistoryModel;
import com.hc.posalliance.retrofit.ApiCallback;

import app.adapter.OpenHistoryAdapter;

import app.util.CallUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class OpenHistoryFragment extends BaseFragment {
    /**
     * The adapter keeps a reference to this list, so refreshList clears and refills this same
     * instance rather than assigning a new one; that is what lets notifyDataSetChanged show the
     * new rows.
     */
    public List<OpenHistoryModel.Data> dataList;
    public OpenHistoryAdapter adapter;
    /**
     * sonId is only forwarded inside the details payload; jsonString holds the whole history
     * response that refreshList filters.
     */
    public String sonId = "", jsonString = "";
    /**
     * Record status this fragment shows; refreshList keeps only the entries whose getStatus()
     * equals it.
     */
    public int status;
    /**
     * Kept in a field so the dialog's own click handlers can dismiss it; it is replaced each time
     * showActionDialog runs.
     */
    public Dialog dialog;
    public ConstraintLayout emptyLayout;
    public RecyclerView recyclerView;

    @Override
    public int setLayout() {
        return R.layout.fragment_open_history;
    }

    @Override
    public void initView(View view) {

        // the history JSON held by the activity replaces the one passed in the arguments
        jsonString = OpenHistoryActivity.historyJson;

        ImageView backIv = view.findViewById(R.id.iv_back);
        emptyLayout = view.findViewById(R.id.cl_empty);
        recyclerView = view.findViewById(R.id.recyclerView);

        // The list is created before the adapter and before refreshList runs, so the adapter
        // always has a list to fill.
        dataList = new ArrayList<>();
        adapter = new OpenHistoryAdapter(mActivity, dataList);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new OpenHistoryAdapter.OnOpenItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Concatenating with an empty string turns a null phone value into the text "null"
                // instead of throwing.
                String phone = "" + dataList.get(position).getRequire_phone();
                CallUtils.dial(mActivity, phone);
            }
        });

        adapter.setActionListener(new OpenHistoryAdapter.OnOpenActionListener() {
            @Override
            public void onActionClick(int position) {
                int status = dataList.get(position).getStatus();
                // Id and type are concatenated into strings so they fit the Bundle and API
                // parameters; a null value becomes "null".
                String require_id = "" + dataList.get(position).getRequire_id();
                String type = "" + dataList.get(position).getType();
                // status 2: choose guide or SN binding, status 1: query the application state, else: open the details
                if (status == 2) {
                    showActionDialog(require_id);
                } else if (status == 1) {
                    queryProgress(require_id);
                } else {
                    loadOpenDetails(require_id, type);
                }

            }
        });

        // Called only after the view lookups, because refreshList toggles emptyLayout and
        // recyclerView.
        refreshList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment has to be created through
        // newInstance; the defaults only cover missing keys.
        status = getArguments().getInt("status", 0);
        sonId = getArguments().getString("son_id", "");
        jsonString = getArguments().getString("jsonString", "");
    }

    /**
     * Builds and shows a centered, cancelable dialog with two destinations for a status-2 record
     * plus a cancel option; each destination handler starts its screen and then dismisses the
     * dialog.
     */
    public final void showActionDialog(String requireId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_open_action, null);

        TextView titleTv = dialogView.findViewById(R.id.tv_title);
        ConstraintLayout introL = dialogView.findViewById(R.id.cl_process);
        ConstraintLayout snL = dialogView.findViewById(R.id.cl_sn);
        ConstraintLayout cancelL = dialogView.findViewById(R.id.cl_cancel);

        introL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fixed list of guide image addresses, serialized into a JSON array string under
                // dataJSONO and sent to OpenProcessActivity together with a title under son_name.
                JSONArray dataA = new JSONArray();
                dataA.add("https://assets.example/new_power/guide/zqb_login_guide_01.png");
                dataA.add("https://assets.example/new_power/guide/zqb_login_guide_02.png");
                dataA.add("https://assets.example/new_power/guide/zqb_login_guide_03.png");
                dataA.add("https://assets.example/new_power/guide/zqb_login_guide_04.png");
                dataA.add("https://assets.example/new_power/guide/zqb_login_guide_05.png");

                Bundle bundle = new Bundle();
                bundle.putString("son_name", "赚钱吧登录教程");
                bundle.putString("dataJSONO", "" + dataA.toJSONString());
                toClass(OpenProcessActivity.class, bundle);
                dialog.dismiss();
            }
        });

        snL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The SN binding screen receives only the record id.
                bundle.putString("require_id", requireId);
                toClass(OpenSnActivity.class, bundle);
                dialog.dismiss();
            }
        });

        cancelL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when it
        // is first shown, which would replace a view set earlier; the builder itself carries no
        // view.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);

    }


    /**
     * Intended way to create the fragment, since onCreate reads exactly these three argument keys.
     */
    public static Fragment newInstance(int status, String son_id, String jsonString) {
        Fragment fragment = new OpenHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("son_id", son_id);
        bundle.putString("jsonString", jsonString);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void refreshList() {
        // An empty JSON string goes straight to the empty state without parsing.
        if (jsonString.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // getData() is used below without a null check, so the JSON must carry a data array, even
        // if it is empty.
        OpenHistoryModel openHistoryModel = new Gson().fromJson(jsonString, OpenHistoryModel.class);

        dataList.clear();
        // Example: entries with statuses [1, 2, 2, 0] and a fragment status of 2 leave the two
        // status-2 entries in dataList.
        for (int i = 0; i < openHistoryModel.getData().size(); i++) {
            if (openHistoryModel.getData().get(i).getStatus() == status) {
                dataList.add(openHistoryModel.getData().get(i));
            }
        }

        // The adapter is notified only in this branch; when nothing matches, the RecyclerView is
        // hidden instead.
        if (dataList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the full record by require_id. On a 200 code it opens OpenIntoStoreActivity in
     * history mode, passing merchant_type and a JSON payload made of sonId plus the record data
     * re-serialized by Gson.
     */
    public final void loadOpenDetails(String require_id, String merchant_type) {
        addSubscription(apiStores().loadOpenDetails(require_id), new ApiCallback<OpenDetailsModel>() {

            @Override
            public void onSuccess(OpenDetailsModel model) {
                if (model == null) {
                    Logger.error("*************获取开通商户详细信息 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // The code is compared as text, so any value whose digits contain 200 counts as
                // success.
                if (code.contains("200")) {
                    String dataS = "" + new Gson().toJson(model.getData());

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("son_id", sonId);
                    // data is stored as a JSON string nested inside the outer object, so the
                    // receiving screen has to parse twice to reach the fields.
                    jsonObject.put("data", dataS);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "history");
                    bundle.putString("merchant_type", merchant_type);
                    bundle.putString("dataJson", jsonObject.toJSONString());
                    toClass(OpenIntoStoreActivity.class, bundle);
                } else {
                    Logger.error("***************获取开通商户详细信息 数据返回失败 msg = "
                            + msg);
                    toastShow(msg);
                }
            }


            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取开通商户详细信息 请求失败 msg = "
                        + msg);
                toastShow(msg);
            }


            @Override
            public void onFinish() {

            }

        });

    }

    /**
     * Asks the server for the current state of the request and toasts its desc field. After the
     * toast it triggers the activity's refresh layout, so the list reloads with any changed
     * statuses.
     */
    public final void queryProgress(String require_id) {
        addSubscription(apiStores().loadQueryOpen(require_id), new ApiCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject model) {
                // model is read without a null check, and a missing desc is shown as the text
                // "null".
                String desc = "" + model.get("desc");
                toastShow(desc);

                // The activity's static refresh layout can be null, and in that case the reload is
                // simply skipped.
                if (OpenHistoryActivity.refreshLayout != null) {
                    OpenHistoryActivity.refreshLayout.autoRefresh();
                }
            }


            @Override
            public void onFailure(String msg) {
                Logger.error("*************查询进件状态 请求失败 msg = "
                        + msg);

                toastShow(msg);
            }


            @Override
            public void onFinish() {

            }

        });

    }

}
