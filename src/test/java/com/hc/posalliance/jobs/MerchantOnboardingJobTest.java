package com.hc.posalliance.jobs;

import static com.hc.posalliance.jobs.SignedInHome.await;
import static com.hc.posalliance.jobs.SignedInHome.main;
import static com.hc.posalliance.jobs.SignedInHome.next;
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

import backend.Backend;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.hc.posalliance.R;
import com.hc.posalliance.StartApp;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.activity.OpenIntoBankActivity;
import com.hc.posalliance.activity.OpenIntoPapersActivity;
import com.hc.posalliance.activity.OpenIntoPhotoActivity;
import com.hc.posalliance.activity.OpenIntoStoreActivity;
import com.hc.posalliance.activity.OpenMerchantActivity;
import com.hc.posalliance.activity.OpenTypeActivity;
import com.hc.posalliance.activity.OpenVerifyActivity;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J17 merchant onboarding: from the home page through type, phone check, store, papers, bank and photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantOnboardingJobTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        OCR.setAccessToken("ocr-token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        OCR.setAccessToken(null);
        OCR.setIDCardResult(IDCardParams.ID_CARD_SIDE_FRONT, null);
        OCR.setBankCardResult(null);
        CameraActivity.setNextPicture(null);
        OpenIntoStoreActivity.openDetailJson = "";
        Backend.reset();
    }

    @Test
    public void merchantApplicationRunsThroughItsSteps() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.open_merchant_layout).performClick();
        OpenMerchantActivity merchants = (OpenMerchantActivity) next();
        assertTrue(await(() -> merchants.recyclerView.getChildCount() == 2));
        assertTrue(StartApp.texts(merchants).containsAll(List.of("电签POS", "智能POS")));
        merchants.recyclerView.getChildAt(1).findViewById(2131230737).performClick();

        OpenTypeActivity type = (OpenTypeActivity) next();
        type.findViewById(R.id.typeOneLayout).performClick();
        OpenVerifyActivity verify = (OpenVerifyActivity) next();
        verify.phoneEdit.setText("1380013");
        verify.getCodeButton.performClick();
        assertEquals("请正确输入手机号", toast());
        verify.phoneEdit.setText("13800130001");
        verify.getCodeButton.performClick();
        assertTrue(await(() -> "短信验证码已下发".equals(toast())));
        assertEquals(List.of("101", "1", "13800130001"), List.of(Backend.last("verify_phone").param("son_id"),
            Backend.last("verify_phone").param("type"), Backend.last("verify_phone").param("require_phone")));
        verify.codeEdit.setText("123456");
        verify.nextButton.performClick();
        assertTrue(await(verify::isFinishing));

        // The store step loads the saved draft of the application (require_id from the phone check).
        OpenIntoStoreActivity store = (OpenIntoStoreActivity) next();
        assertTrue(await(() -> "张记便利店".equals(store.shopNameEdit.getText().toString())));
        assertEquals("100", Backend.last("requireIdGetDetails").param("require_id"));
        assertEquals("广东省深圳市南山区", store.addressView.getText().toString());
        store.shopNameEdit.setText("张记小店");
        store.nextButton.performClick();
        assertTrue(await(store::isFinishing));
        assertEquals("张记小店", Backend.last("storeMerchantInfo").param("merchant_short_name"));

        // Papers, bank and photos read and extend the same draft.
        OpenIntoPapersActivity papers = (OpenIntoPapersActivity) next();
        assertEquals("张记便利店", papers.merchant_info_merchant_name_edit.getText().toString());
        assertEquals("张伟", papers.id_name_edit.getText().toString());
        // The ID card's front: the camera's picture is read by OCR and uploaded to OSS.
        OCR.setIDCardResult(IDCardParams.ID_CARD_SIDE_FRONT,
            new IDCardResult("李娜", "女", "440301199001011234", "20200101", "长期有效"));
        shoot(papers, papers.id_front_button);
        assertTrue(await(() -> papers.legalIdFrontUrl.startsWith(Backend.url() + "new_power/real_img/100")));
        assertEquals("440301199001011234", papers.id_number_edit.getText().toString());
        assertEquals("长期", papers.id_end_date_text.getText().toString());
        papers.upload_next_button.performClick();
        assertTrue(await(papers::isFinishing));
        assertEquals("91440300MA5XXXXX01", Backend.last("storeMerchantInfo").param("business_license_no"));
        assertEquals("李娜", Backend.last("storeMerchantInfo").param("legal_name"));
        assertEquals(papers.legalIdFrontUrl, Backend.last("storeMerchantInfo").param("legal_id_front_url"));

        OpenIntoBankActivity bank = (OpenIntoBankActivity) next();
        assertEquals("13800130001", bank.bankAccountEdit.getText().toString());
        OCR.setBankCardResult(new BankCardResult("6222 0200 0011 2233", "工商银行"));
        shoot(bank, bank.legalPhotoButton);
        assertTrue(await(() -> bank.legalBankImageUrl.startsWith(Backend.url() + "new_power/real_img/" + bank.userId)));
        assertEquals("6222020000112233", bank.legalAccountEdit.getText().toString());
        bank.submitButton.performClick();
        assertTrue(await(bank::isFinishing));
        assertEquals("南山支行", Backend.last("storeMerchantInfo").param("branch_name"));
        assertEquals("6222020000112233", Backend.last("storeMerchantInfo").param("legal_bank_account"));

        Activity photo = next();
        assertTrue(photo instanceof OpenIntoPhotoActivity);
        photo.findViewById(R.id.inti_img_submit_btn).performClick();
        assertTrue(await(() -> Backend.last("submitMerReg") != null));
        assertEquals("100", Backend.last("submitMerReg").param("require_id"));
    }

    /** Taps a photo button and lets the camera stand-in hand the screen a picture. */
    private static void shoot(Activity screen, View button) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CameraActivity.setNextPicture(jpeg.toByteArray());
        button.performClick();
        StartApp.run(100);
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity camera = StartApp.launch(intent);
        shadowOf(screen).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
