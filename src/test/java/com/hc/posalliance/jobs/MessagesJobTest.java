/*
 * Drives the message screens from a signed-in home and checks both the views and the requests
 * recorded by Backend. The first test opens the list from the home button, reads the unread first
 * item, deletes the second and switches tabs. The second test stores a user id and token in prefs,
 * launches settings, and flips a notification switch. Steps that depend on a server answer wait
 * with await before they inspect the list or Backend.last, because the adapter and the recorded
 * requests change only after the answer arrives.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import app.earnings.home.MessageListFragment;
import app.util.PrefsUtil;
import backend.Backend;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.MessageDetailsActivity;
import com.hc.posalliance.activity.MessageListActivity;
import com.hc.posalliance.activity.MsgManageActivity;
import com.hc.posalliance.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Messages: the list from the home page, reading, deleting, and the notification switches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesJobTest extends BackendJobTest {

    @Test
    public void messagesFromTheHomePageAreReadAndDeleted() throws Exception {
        main().findViewById(R.id.message_button).performClick();
        MessageListActivity messages = (MessageListActivity) next();
        // The list is reached through the first fragment in the activity's public fragments field,
        // not by view id.
        RecyclerView list = ((MessageListFragment) messages.fragments.get(0)).recyclerView;
        // Two messages are expected from the server's answer, and the item count reaches two only
        // after the fetch is delivered, so the check polls with await.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        View unread = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, unread.findViewById(R.id.message_unread_view).getVisibility());

        // Opening the unread message marks it read here and on the server.
        unread.performClick();
        // Running the looper for 100 ms lets the click's handlers rebind the row before its unread
        // marker is read again, and lets the details screen start so next() can return it.
        StartApp.run(100);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView
            .findViewById(R.id.message_unread_view).getVisibility());
        Activity details = next();
        assertTrue(details instanceof MessageDetailsActivity);
        assertTrue(StartApp.texts(details).contains("消息说明 1"));
        assertTrue(await(() -> Backend.last("messageSetRead") != null));
        // The request must carry the id of the first message, 100; the delete below carries 101
        // for the second.
        assertEquals("100", Backend.last("messageSetRead").param("notice_id"));

        // Deleting the second message removes it once the server agrees.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.message_delete_button).performClick();
        // The row count drops from two to one only after the delete request is answered, so a
        // refused answer would leave two rows and fail this check.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("101", Backend.last("deleteMessage").param("notice_id"));

        // The second tab lists the earnings messages.
        messages.tab1Container.performClick();
        // Clicking the second tab's container moves the pager to page index 1.
        assertEquals(1, messages.viewPager.getCurrentItem());
        assertTrue(StartApp.texts(messages).contains("分润收益 36.50 元已到账。"));
    }

    @Test
    public void notificationSwitchesShowAndSaveTheServersState() throws Exception {
        // The settings screen needs a stored user id and token; 1001 reappears below as the
        // user_id sent to the server.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "userId", "1001");
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "userToken", "tok");
        Activity setting = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.layout_msg_manage).performClick();
        MsgManageActivity manage = (MsgManageActivity) next();
        Switch system = manage.findViewById(R.id.xt_push_switch);
        Switch earnings = manage.findViewById(R.id.sy_push_switch);
        // The status request and the checked system switch are awaited together, because the
        // switches are set from that answer.
        assertTrue(await(() -> Backend.last("getUserNoticeStatus") != null && system.isChecked()));
        assertFalse(earnings.isChecked());   // sy_push 1: off

        // The click turns the earnings switch from off to on, and the request then carries sy_push
        // 0, so in this field 0 means on and 1 means off.
        earnings.performClick();
        assertTrue(await(() -> "修改成功".equals(toast())));
        Backend.Request sent = Backend.last("setUserNoticeStatus");
        assertEquals("0", sent.param("sy_push"));
        assertEquals("1001", sent.param("user_id"));
        // Only the changed switch's field is sent; xt_push is absent from the request.
        assertNull(sent.param("xt_push"));
    }
}
