/*
 * Robolectric tests cover the address screens. The first test goes from the mine tab to the
 * address list, edits an address, adds one through validation and the city picker, and deletes
 * one. The second launches ConfirmOrderActivity directly with an order JSON and opens the list in
 * "select" mode. There, tapping a row's default control sends receive/updateSite and returns
 * RESULT_OK to the order, which is handed back by hand. Each change is checked through the
 * parameters Backend recorded for the last request to that endpoint.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.tapIn;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.util.PrefsUtil;
import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.AddressActivity;
import com.hc.posalliance.activity.AddressListActivity;
import com.hc.posalliance.activity.ConfirmOrderActivity;
import com.hc.posalliance.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Addresses: the list from the mine tab, editing, adding with the city picker, deleting, picking for an order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressJobTest extends BackendJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addressesListEditAddDeleteFromTheMineTab() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_tab_mine).performClick();
        // Gives the mine tab 500 ms to show before address_layout is looked up on main.
        StartApp.run(500);
        main.findViewById(R.id.address_layout).performClick();
        AddressListActivity list = (AddressListActivity) next();
        assertTrue(await(() -> list.recyclerView.getChildCount() == 2));
        assertTrue(StartApp.texts(list).containsAll(List.of("张伟", "13800130001", "李娜", "广东省深圳市福田区说明 2")));
        // The address line is expected with three leading spaces before the region and detail.
        assertEquals("   广东省深圳市南山区说明 1", text(list.recyclerView.getChildAt(0), R.id.address_tv));

        // Editing the first address: the form shows it, the save sends the changed name.
        list.recyclerView.getChildAt(0).findViewById(R.id.detail_address_tv).performClick();
        AddressActivity edit = (AddressActivity) next();
        // The edit form's title differs from the add form's, and its fields are filled from the
        // tapped row.
        assertEquals(List.of("修改收货地址", "张伟", "广东省深圳市南山区", "说明 1"), List.of(edit.titleText.getText().toString(),
            edit.receiverNameEdit.getText().toString(), edit.regionEdit.getText().toString(), edit.detailEdit.getText().toString()));
        assertTrue(edit.defaultCheckBox.isChecked());
        edit.receiverNameEdit.setText("张伟明");
        edit.saveButton.performClick();
        // Saving finishes the screen only after the server answers, so the finish is awaited.
        assertTrue(await(edit::isFinishing));
        Backend.Request update = Backend.last("receive/updateSite");
        // The update sends only the county from the region, together with receive_id 100 and
        // is_default "1" because the box was already checked.
        assertEquals(List.of("100", "张伟明", "13800130001", "南山区", "1"), List.of(update.param("receive_id"),
            update.param("receive_name"), update.param("receive_phone"), update.param("county"), update.param("is_default")));

        // Adding: the checks go in order, the region comes from the city picker.
        list.addButton.performClick();
        AddressActivity add = (AddressActivity) next();
        assertEquals("添加收货地址", add.titleText.getText().toString());
        add.receiverNameEdit.setText("王芳");
        add.receiverPhoneEdit.setText("13800130003");
        add.saveButton.performClick();
        // Checks run in order: the detail is required before the region. Neither failure sends an
        // addSite request.
        assertEquals("请选输入详细地址", toast());
        add.detailEdit.setText("坂田街道1号");
        add.saveButton.performClick();
        assertEquals("请选择收件地址", toast());
        assertTrue(Backend.requests("receive/addSite").isEmpty());
        add.regionEdit.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Lets the picker load its data; confirming straight away takes the picker's initial
        // selection.
        StartApp.run(100);
        tapIn(picker, "确认");
        assertEquals("广东省深圳市龙岗区", add.regionEdit.getText().toString());
        add.saveButton.performClick();
        assertTrue(await(add::isFinishing));
        Backend.Request added = Backend.last("receive/addSite");
        // is_default is "0" because the new form's checkbox was left alone.
        assertEquals(List.of("王芳", "广东省", "深圳市", "龙岗区", "坂田街道1号", "0"), List.of(added.param("receive_name"),
            added.param("province"), added.param("city"), added.param("county"), added.param("detail_site"), added.param("is_default")));

        // Deleting the second address.
        list.recyclerView.getChildAt(1).findViewById(R.id.bottom_wrapper_txt).performClick();
        assertTrue(await(() -> list.addresses.size() == 1));
        assertEquals("101", Backend.last("receive/delSite").param("receive_id"));
        assertEquals("删除成功", toast());
    }

    @Test
    public void confirmOrderPicksAnAddressByMakingItDefault() throws Exception {
        PrefsUtil.put(app, "userId", "10001");
        PrefsUtil.put(app, "userToken", "tok");
        // A one-item order of type 1; goods_img is left empty.
        String order = "{\"type\":\"1\",\"goods_id\":\"100\",\"goods_money\":\"1280.5\",\"json_array\":[{\"goods_id\":\"100\","
            + "\"goods_img\":\"\",\"goods_name\":\"流量卡礼包\",\"goods_detail\":\"说明 1\",\"goods_num\":\"1\",\"goods_price\":\"1280.5\"}]}";
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) StartApp.launch(
            new Intent(app, ConfirmOrderActivity.class).putExtra("objectData", order));
        // The order screen first shows the current default address.
        assertTrue(await(() -> StartApp.texts(confirm).contains("广东省深圳市南山区科技园路1号")));
        confirm.findViewById(R.id.layout_select_address).performClick();
        // Taking the intent from the queue removes it, so the list is launched from this same
        // intent by hand. The second run below reuses it.
        Intent started = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals("select", started.getStringExtra("type"));
        AddressListActivity list = (AddressListActivity) StartApp.launch(started);
        assertTrue(await(() -> list.recyclerView.getChildCount() == 2));
        // In select mode, tapping a row's default control makes that address the default (101) and
        // finishes the list.
        list.recyclerView.getChildAt(1).findViewById(R.id.default_layout).performClick();
        assertTrue(await(list::isFinishing));
        assertEquals(List.of("101", "1"), List.of(Backend.last("receive/updateSite").param("receive_id"),
            Backend.last("receive/updateSite").param("is_default")));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list's result is passed back by hand, after which the order shows the second
        // address.
        shadowOf(confirm).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(StartApp.texts(confirm).containsAll(List.of("李娜", "13800130002", "广东省深圳市福田区说明 2")));

        // A failed default change keeps the list open and shows the server's message.
        Backend.answer("receive/updateSite", "{\"code\":400,\"msg\":\"地址不存在\"}");
        AddressListActivity again = (AddressListActivity) StartApp.launch(started);
        assertTrue(await(() -> again.recyclerView.getChildCount() == 2));
        again.recyclerView.getChildAt(0).findViewById(R.id.default_layout).performClick();
        assertTrue(await(() -> "地址不存在".equals(toast())));
        // On failure the list stays open, which is what lets the user pick again.
        assertFalse(again.isFinishing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
