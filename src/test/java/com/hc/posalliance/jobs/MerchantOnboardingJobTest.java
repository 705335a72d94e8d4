/*
 * Walks the merchant onboarding flow under Robolectric, using the Backend fake plus injected OCR
 * results and camera pictures. The application test goes through product, type, phone check,
 * store, papers, bank and photos in that order; each step finishes and the next is collected with
 * `next()`, and each step reads and extends the same draft (require_id 100). The helpers `pick`,
 * `returnTo` and `pickArea` start a picker, run it and hand its result back. `shoot` queues a JPEG
 * for the camera screen and delivers its result. Static state set in tests (OCR results, the next
 * picture, `openDetailJson`) is reset after each test so later tests start empty. The other tests
 * cover a personal merchant's bank step and the history screen with terminal binding.
 */
package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
import static com.hc.posalliance.jobs.SignedInHome.tap;
import static com.hc.posalliance.jobs.SignedInHome.tapIn;
import static com.hc.posalliance.jobs.SignedInHome.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import app.earnings.home.OpenHistoryFragment;
import backend.Backend;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.OpenAddressActivity;
import com.hc.posalliance.activity.OpenCategoryActivity;
import com.hc.posalliance.activity.OpenClassifyActivity;
import com.hc.posalliance.activity.OpenHistoryActivity;
import com.hc.posalliance.activity.OpenIntoBankActivity;
import com.hc.posalliance.activity.OpenIntoPapersActivity;
import com.hc.posalliance.activity.OpenIntoPhotoActivity;
import com.hc.posalliance.activity.OpenIntoStoreActivity;
import com.hc.posalliance.activity.OpenMerchantActivity;
import com.hc.posalliance.activity.OpenProcessActivity;
import com.hc.posalliance.activity.OpenSnActivity;
import com.hc.posalliance.activity.OpenTypeActivity;
import com.hc.posalliance.activity.OpenVerifyActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Merchant onboarding: type, phone check, store with its pickers, papers and bank card (OCR), photos; the history and terminal binding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantOnboardingJobTest extends BackendJobTest {
    @Before
    public void setUp() throws Exception {
        // OCR calls need an access token, and camera and storage permissions are granted so the
        // photo steps can start the camera screen without a permission prompt.
        OCR.setAccessToken("ocr-token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // These fields are static and outlive the test, so each one is cleared here; otherwise an
        // OCR result or queued picture would leak into the next test.
        OCR.setAccessToken(null);
        OCR.setIDCardResult(IDCardParams.ID_CARD_SIDE_FRONT, null);
        OCR.setBankCardResult(null);
        CameraActivity.setNextPicture(null);
        // Empties the draft JSON that the personal-merchant test injects, so other tests load
        // their draft from the backend.
        OpenIntoStoreActivity.openDetailJson = "";
    }

    @Test
    public void merchantApplicationRunsThroughItsSteps() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.open_merchant_layout).performClick();
        OpenMerchantActivity merchants = (OpenMerchantActivity) next();
        assertTrue(await(() -> merchants.recyclerView.getChildCount() == 2));
        assertTrue(StartApp.texts(merchants).containsAll(List.of("电签POS", "智能POS")));
        // Taps the view with that id inside the second product's row, which leads on to the
        // merchant type screen.
        merchants.recyclerView.getChildAt(1).findViewById(2131230737).performClick();

        OpenTypeActivity type = (OpenTypeActivity) next();
        type.findViewById(R.id.typeOneLayout).performClick();
        OpenVerifyActivity verify = (OpenVerifyActivity) next();
        // Seven digits fail the local phone check, so only the toast appears; the full
        // eleven-digit number below is what gets sent.
        verify.phoneEdit.setText("1380013");
        verify.getCodeButton.performClick();
        assertEquals("请正确输入手机号", toast());
        verify.phoneEdit.setText("13800130001");
        verify.getCodeButton.performClick();
        assertTrue(await(() -> "短信验证码已下发".equals(toast())));
        // The code request carries the product's son_id (101), type 1 and the phone number.
        assertEquals(List.of("101", "1", "13800130001"), List.of(Backend.last("verify_phone").param("son_id"),
            Backend.last("verify_phone").param("type"), Backend.last("verify_phone").param("require_phone")));
        verify.codeEdit.setText("123456");
        verify.nextButton.performClick();
        // A correct code finishes the verify screen, and only then is the store step started.
        assertTrue(await(verify::isFinishing));

        // The store step loads the saved draft of the application (require_id from the phone check).
        OpenIntoStoreActivity store = (OpenIntoStoreActivity) next();
        // The store step fills its fields from the draft once requireIdGetDetails answers, so the
        // test waits for the shop name before checking anything else.
        assertTrue(await(() -> "张记便利店".equals(store.shopNameEdit.getText().toString())));
        assertEquals("100", Backend.last("requireIdGetDetails").param("require_id"));
        assertEquals("广东省深圳市南山区", store.addressView.getText().toString());
        // The edited short name, not the draft's, is what the store step later sends as
        // merchant_short_name.
        store.shopNameEdit.setText("张记小店");
        // Industry, then its category, then province and city, each picked on its own screen.
        OpenCategoryActivity industries = (OpenCategoryActivity) pick(store, R.id.open_category_view);
        // The industry list loads asynchronously; the second row's industry is 零售.
        assertTrue(await(() -> industries.rvOpenList.getChildCount() == 2));
        industries.rvOpenList.getChildAt(1).performClick();
        returnTo(store, industries);
        assertEquals("零售", store.categoryView.getText().toString());
        OpenClassifyActivity categories = (OpenClassifyActivity) pick(store, R.id.open_enter_store_classify_view);
        // Gives the category list 100 ms to load before its second row (便利店) is tapped.
        StartApp.run(100);
        categories.rvOpenClassifyList.getChildAt(1).performClick();
        returnTo(store, categories);
        assertEquals("便利店", store.classifyView.getText().toString());
        pickArea(store, R.id.open_enter_store_address_view, "广东省", "广州市", "天河区");
        assertEquals("广东省广州市天河区", store.addressView.getText().toString());
        // The address asks for a signature and then the sales policies, with the picked category's code.
        assertTrue(await(() -> Backend.last("statement/rest/v1/merchant/policy") != null));
        // The signature request carries the picked category's code and the picked city, and its
        // returned sign is then passed on to the policy request.
        assertEquals("示例 2", Backend.last("dataEncryptReturnSign").param("businessServiceCode"));
        assertEquals("广州市", Backend.last("dataEncryptReturnSign").param("cityName"));
        assertEquals("stand-in-sign", Backend.last("statement/rest/v1/merchant/policy").param("sign"));
        store.nextButton.performClick();
        assertTrue(await(store::isFinishing));
        // Next sends the edited name, both category levels, the category's code as mcc_code and
        // the district as country.
        assertEquals("张记小店", Backend.last("storeMerchantInfo").param("merchant_short_name"));
        assertEquals(List.of("零售", "便利店", "示例 2", "天河区"), List.of(Backend.last("storeMerchantInfo").param("first_level_name"),
            Backend.last("storeMerchantInfo").param("second_level_name"), Backend.last("storeMerchantInfo").param("mcc_code"),
            Backend.last("storeMerchantInfo").param("country")));

        // Papers, bank and photos read and extend the same draft.
        OpenIntoPapersActivity papers = (OpenIntoPapersActivity) next();
        // Papers starts from the draft's values, including the draft's legal name.
        assertEquals("张记便利店", papers.merchant_info_merchant_name_edit.getText().toString());
        assertEquals("张伟", papers.id_name_edit.getText().toString());
        // The ID card's front: the camera's picture is read by OCR and uploaded to OSS.
        OCR.setIDCardResult(IDCardParams.ID_CARD_SIDE_FRONT,
            new IDCardResult("李娜", "女", "440301199001011234", "20200101", "长期有效"));
        // The OCR front-side result overwrites the draft's name and ID number; its 长期有效 end date
        // is shown as 长期.
        shoot(papers, papers.id_front_button);
        // The upload is done once the front URL points into Backend's real_img path for require_id
        // 100.
        assertTrue(await(() -> papers.legalIdFrontUrl.startsWith(Backend.url() + "new_power/real_img/100")));
        assertEquals("440301199001011234", papers.id_number_edit.getText().toString());
        assertEquals("长期", papers.id_end_date_text.getText().toString());
        papers.upload_next_button.performClick();
        assertTrue(await(papers::isFinishing));
        // The licence number was never typed, so it comes from the draft, while legal_name is now
        // the OCR name.
        assertEquals("91440300MA5XXXXX01", Backend.last("storeMerchantInfo").param("business_license_no"));
        assertEquals("李娜", Backend.last("storeMerchantInfo").param("legal_name"));
        assertEquals(papers.legalIdFrontUrl, Backend.last("storeMerchantInfo").param("legal_id_front_url"));

        OpenIntoBankActivity bank = (OpenIntoBankActivity) next();
        // The account field starts with the same number that passed the phone check.
        assertEquals("13800130001", bank.bankAccountEdit.getText().toString());
        // The bank's region is province and city only.
        pickArea(bank, R.id.regionView, "广东省", "深圳市");
        assertEquals("广东省深圳市", bank.regionView.getText().toString());
        OCR.setBankCardResult(new BankCardResult("6222 0200 0011 2233", "工商银行"));
        shoot(bank, bank.legalPhotoButton);
        // The bank card picture is stored under the screen's userId rather than the require_id.
        assertTrue(await(() -> bank.legalBankImageUrl.startsWith(Backend.url() + "new_power/real_img/" + bank.userId)));
        // The OCR card number has its spaces removed before it is put in the account field.
        assertEquals("6222020000112233", bank.legalAccountEdit.getText().toString());
        bank.submitButton.performClick();
        assertTrue(await(bank::isFinishing));
        // The branch name was not picked here, so it comes from the draft.
        assertEquals("南山支行", Backend.last("storeMerchantInfo").param("branch_name"));
        assertEquals("6222020000112233", Backend.last("storeMerchantInfo").param("legal_bank_account"));

        // A cashier photo taken anew goes to OSS. Submitting fetches every photo back (the new
        // one from the stand-in's store), then signs and uploads each.
        OpenIntoPhotoActivity photo = (OpenIntoPhotoActivity) next();
        // Counts the PUT uploads made so far, so that the upload from the new photo shows up as an
        // increase.
        long puts = Backend.requests().stream().filter(r -> r.method.equals("PUT")).count();
        shoot(photo, photo.findViewById(R.id.inti_img_second_btn));
        assertTrue(await(() -> Backend.requests().stream().filter(r -> r.method.equals("PUT")).count() > puts));
        photo.findViewById(R.id.inti_img_submit_btn).performClick();
        assertTrue(await(() -> "信息已提交,等待审核".equals(toast())));
        // Submitting sends submitMerReg for draft 100 after the merchant info is stored.
        assertEquals("100", Backend.last("submitMerReg").param("require_id"));
        String cashier = Backend.last("storeMerchantInfo").param("cashier_url");
        assertTrue(cashier, cashier.startsWith(Backend.url() + "new_power/real_img/100"));
        // The new cashier photo was fetched back with a GET whose path matches the end of its URL.
        assertTrue(Backend.requests().stream().anyMatch(r -> r.method.equals("GET") && cashier.endsWith(r.path)));
        List<Backend.Request> signs = Backend.requests("dataEncryptReturnSign");
        // Among the sign requests of the submit, the third from last is for the cashier photo and
        // the last is for the contract, sent with uploadFlag true.
        assertEquals(List.of("SITE_CASHIER", "MERCHANT_CONTRACT", "true"), List.of(signs.get(signs.size() - 3).param("imgType"),
            signs.get(signs.size() - 1).param("imgType"), signs.get(signs.size() - 1).param("uploadFlag")));
        assertTrue(photo.isFinishing());
    }

    @Test
    public void aPersonalMerchantsBankStepSendsTheAccountItShows() throws Exception {
        // Signs in only; the bank screen below is launched directly, skipping the earlier steps.
        MainActivity main = main();
        // A personal merchant's draft: the legal card section is hidden for merchant_type 0.
        OpenIntoStoreActivity.openDetailJson = "{\"merchant_type\":\"0\",\"require_id\":\"100\",\"bank_name\":\"招商银行\","
            + "\"bank_province\":\"广东省\",\"bank_city\":\"深圳市\",\"branch_name\":\"南山支行\"}";
        // The static `openDetailJson` set above is the draft the bank screen reads; tearDown
        // clears it again.
        OpenIntoBankActivity bank = (OpenIntoBankActivity) StartApp.launch(new Intent(main, OpenIntoBankActivity.class));
        // merchant_type 0 hides the legal card section, so only the account that is shown is
        // filled in.
        assertEquals(View.GONE, bank.legalInfoLayout.getVisibility());
        bank.bankAccountEdit.setText("6222000011112222");
        bank.submitButton.performClick();
        assertTrue(await(bank::isFinishing));
        // The typed account is sent as bank_account, the field this screen shows for a personal
        // merchant.
        assertEquals("6222000011112222", Backend.last("storeMerchantInfo").param("bank_account"));
    }

    @Test
    public void historyShowsTheApplicationsAndTheirTerminalsAreBound() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.open_merchant_layout).performClick();
        OpenMerchantActivity merchants = (OpenMerchantActivity) next();
        assertTrue(await(() -> merchants.recyclerView.getChildCount() == 2));
        // The product's register button opens its guide; the guide plays the first of its pages.
        merchants.recyclerView.getChildAt(0).findViewById(2131230759).performClick();
        OpenProcessActivity guide = (OpenProcessActivity) next();
        // The video player is given the first guide page's path; the guide has two pages in all.
        assertEquals(Backend.url() + "img/blue.png", shadowOf(guide.videoPlayer).getVideoPath());
        assertEquals(2, guide.array.size());
        // A one-page guide's video that can't be fetched: saving it closes the progress and says so.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is reported as mounted so that saving the video gets as far as the
        // download.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The dataJSONO extra is a one-element JSON array, so this guide has a single page whose
        // video cannot be fetched.
        OpenProcessActivity video = (OpenProcessActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(),
            OpenProcessActivity.class).putExtra("dataJSONO", "[\"" + Backend.url() + "video/none.mp4\"]"));
        video.screenshotBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llLinkShare).performClick();
        // The save fails, so the toast shows and the progress dialog is closed.
        assertTrue(await(() -> "视频保存失败".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing()));

        merchants.recyclerView.getChildAt(1).findViewById(2131230737).performClick();
        ((OpenTypeActivity) next()).historyButton.performClick();
        OpenHistoryActivity history = (OpenHistoryActivity) next();
        // `refreshLayout` is static on OpenHistoryActivity; its state returning to None means the
        // first history load has finished.
        assertTrue(await(() -> history.fragments != null && OpenHistoryActivity.refreshLayout.getState() == RefreshState.None));
        // The history request carries the product's son_id and the signed-in user's id.
        assertEquals(List.of("101", "10001"), List.of(Backend.last("sonIdGetRegRecord").param("son_id"),
            Backend.last("sonIdGetRegRecord").param("user_id")));
        assertTrue(StartApp.texts(history).containsAll(List.of("未完善商户名", "客户: 138****0003", "继续填写")));
        // 待提交: continuing loads the application's details into the store step.
        tap(history, "继续填写");
        // The store screen starts only after the application's details have been fetched, so the
        // test waits for the start to be recorded.
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("102", Backend.last("requireIdGetDetails").param("require_id"));
        // Continuing opens the store step in history mode with merchant_type 0.
        assertEquals(List.of(OpenIntoStoreActivity.class.getName(), "history", "0"), List.of(store.getComponent().getClassName(),
            store.getStringExtra("type"), store.getStringExtra("merchant_type")));

        // 审核中: refreshing the state shows the backend's answer and reloads the history.
        history.findViewById(R.id.cl_2).performClick();
        assertTrue(StartApp.texts(history).containsAll(List.of("李家面馆", "刷新状态")));
        tap(history, "刷新状态");
        // Two history requests means the initial load plus the reload that follows the status
        // query.
        assertTrue(await(() -> "审核中".equals(toast()) && Backend.requests("sonIdGetRegRecord").size() == 2));
        assertEquals("101", Backend.last("queryIntoStatus").param("applyNo"));

        // 已驳回: changing the application shows the review's opinion on the store step.
        assertTrue(await(() -> OpenHistoryActivity.refreshLayout.getState() == RefreshState.None));
        history.findViewById(R.id.cl_3).performClick();
        assertTrue(await(() -> StartApp.texts(history).containsAll(List.of("王氏水果店", "修改资料"))));
        tap(history, "修改资料");
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // The store screen opened from a rejected application shows the review opinion in
        // opinionView.
        OpenIntoStoreActivity rejected = (OpenIntoStoreActivity) next();
        assertEquals("审核意见: 门头照不清晰，请重新拍摄", rejected.opinionView.getText().toString());

        // 已开通: the row shows its terminal; its actions open the login guide and the SN screen.
        assertTrue(await(() -> OpenHistoryActivity.refreshLayout.getState() == RefreshState.None));
        history.findViewById(R.id.cl_4).performClick();
        // Index 3 is the fourth tab's fragment, the opened applications.
        OpenHistoryFragment opened = (OpenHistoryFragment) history.fragments.get(3);
        assertTrue(await(() -> opened.recyclerView.getChildCount() == 1));
        assertTrue(StartApp.texts(history).containsAll(List.of("张记便利店", "终端编号:T00000001 (用于商户首次登录)")));
        tap(history, "更多操作");
        tapIn(ShadowDialog.getLatestDialog(), "教程");
        // The guide opened from the history row has five pages, not the two of the product guide
        // above.
        assertEquals(5, ((OpenProcessActivity) next()).array.size());
        tap(history, "更多操作");
        tapIn(ShadowDialog.getLatestDialog(), "SN");
        OpenSnActivity sn = (OpenSnActivity) next();
        // The SN screen loads the terminals bound to require_id 100; two are listed, one of them
        // shown as bound.
        assertTrue(await(() -> sn.recyclerView.getChildCount() == 2));
        assertEquals("100", Backend.last("querySftMerBindRecord").param("require_id"));
        assertTrue(StartApp.texts(sn).containsAll(List.of("商户名: 张记便利店", "已绑定", "机具终端号: SN2024000002")));

        // The scan button opens a dialog that also accepts a typed SN; confirming it binds that SN
        // to the application.
        sn.scanButton.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.snEdit)).setText("SN2024000003");
        tapIn(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(await(() -> "绑定成功".equals(toast())));
        assertEquals(List.of("100", "SN2024000003"), List.of(Backend.last("submitSftMerBindRecord").param("require_id"),
            Backend.last("submitSftMerBindRecord").param("sn")));
    }

    /** Taps a field of the store step and opens the picker screen that it starts. */
    private static Activity pick(Activity screen, int field) throws Exception {
        // The field is expected to start its picker for a result.
        screen.findViewById(field).performClick();
        // `peek` leaves the recorded start in place, so that `returnTo` can still take it with
        // `getNextStartedActivityForResult`.
        return StartApp.launch(shadowOf(screen).peekNextStartedActivityForResult().intent);
    }

    /** Hands the picker's result back to the screen that started it. */
    private static void returnTo(Activity screen, Activity picker) {
        // The picker must already have finished after the tap that chose an item, or it has no
        // result to hand back.
        assertTrue(picker.isFinishing());
        // Takes the recorded start and delivers the picker's result code and intent to the screen
        // as if the picker had returned.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
            shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks the named areas one after the other on the area screen that the field opens. */
    private static void pickArea(Activity screen, int field, String... names) throws Exception {
        OpenAddressActivity areas = (OpenAddressActivity) pick(screen, field);
        // The first level of the area list holds two entries once it has loaded.
        assertTrue(await(() -> areas.addressList.getChildCount() == 2));
        for (String name : names) {
            tap(areas, name);
            // Each tap loads the next level (province, then city, then district), so the loop
            // waits 100 ms before tapping the next name.
            StartApp.run(100);
        }
        returnTo(screen, areas);
    }

    /** Taps a photo button and lets the camera stand-in hand the screen a picture. */
    private static void shoot(Activity screen, View button) throws Exception {
        // A 40×25 blue image is compressed to JPEG at quality 90 and queued as the camera screen's
        // next picture; tearDown clears it.
        Bitmap picture = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CameraActivity.setNextPicture(jpeg.toByteArray());
        button.performClick();
        // Lets the button's work run until it has started the camera screen for a result.
        StartApp.run(100);
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity camera = StartApp.launch(intent);
        // The camera screen's result goes back to the screen that asked for it, which then runs
        // OCR or the upload on the picture.
        shadowOf(screen).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
