/*
 * Builds an authorization certificate page from the signed-in user's stored name, phone and time
 * value, and lets the user save the certificate area as an image. onCreate reads the three values
 * from PrefsUtil before calling initView, so the text built there already contains them. initView
 * composes the body text, reformats the date and wires the back and save buttons. Saving first
 * requests storage permissions through PermissionX, and only when all are granted does it render
 * content_layout to a bitmap and write it to a file.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.util.ImageConverterUtil;
import com.hc.posalliance.util.TextEditUtil;

import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

/*-------------------------------
 * @describe: 授权证书
 -------------------------------*/
public class CertificateActivity extends BaseActivity {

    //适配状态栏
    public ConstraintLayout title_main_layout;
    public ImageButton back_img_btn;

    // 内容区域
    public ConstraintLayout content_layout;
    public TextView body_content, date_content, download_btn;

    //证书数据
    public String confirmStatement = "经审核，　";
    public String certificateStatement = "\n符合我公司《服务商从业人员管理规范》\n准入要求，并已通过培训考核，现授权其\n成为我公司认证的业务扩展员，并授权其\n使用我公司“新势力”APP进行采购机具\n物料、合规展业。\n　　被授权人需遵守国家法律法规、人民\n银行相关规定以及我公司营销规范要求进\n行合规展业，本授权有效期与被授权人的\n“新势力”APP账户使用期限相同。\n　　特此授权！\n\n特此声明:本授权书必须与被授权人”新势\n力“APP账户绑定使用，转载无效。\n\n";
    public String userName = "";
    public String userPhone = "";
    public String realTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_certificate);

        //透明状态栏
        QMUIStatusBarHelper.translucent(CertificateActivity.this);
        //自适配状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(CertificateActivity.this);

        // Each value falls back to an empty string when the preference is absent.
        userName = PrefsUtil.getString(this, "user_name", "");
        userPhone = PrefsUtil.getString(this, "user_phone", "");
        realTime = PrefsUtil.getString(this, "real_time", "");

        initView();


    }

    public final void initView() {

        //控件获取
        back_img_btn = findViewById(R.id.back_img_btn);
        TextView title_content = findViewById(R.id.title_content);
        title_main_layout = findViewById(R.id.title_main_layout);
        content_layout = findViewById(R.id.content_layout);
        body_content = findViewById(R.id.body_content);
        date_content = findViewById(R.id.date_content);
        download_btn = findViewById(R.id.download_btn);

        //状态栏缩进高度
        title_main_layout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        /*返回*/
        back_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificateActivity.this.finish();
            }
        });

        body_content.setText(confirmStatement + userName + "(" + userPhone + ")" + certificateStatement);

        // The stored time is parsed with the pattern yyyy-MM-dd HH:mm:ss and rewritten as year,
        // month and day with unit characters between them, overwriting realTime with the display
        // form.
        realTime = TextEditUtil.DateToString(TextEditUtil.StringToDate(realTime, "yyyy-MM-dd HH:mm:ss"), "yyyy 年 MM 月 dd 日");
        date_content.setText(realTime);

        /*保存*/
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PermissionX runs the request and reports to onResult with allGranted plus the
                // granted and denied lists.
                PermissionX.init(CertificateActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                // If either storage permission is denied, only a toast near the
                                // bottom appears and nothing is saved.
                                if (!allGranted) {
                                    toastShow("请开启存储相关权限", Gravity.BOTTOM
                                            , 0, QMUIDisplayHelper.dpToPx(18), 0);
                                } else {
                                    //保存返回的图片bitmap为文件图片
                                    Bitmap bitmap = ImageConverterUtil.createBitmapFromView(content_layout);
                                    // The file name is the fixed prefix followed by userId, which
                                    // comes from BaseActivity, so the name depends only on the
                                    // user id.
                                    String imgName = "授权证书"+userId;// 图片名称
                                    ImageConverterUtil.bitmapToFile(mActivity, bitmap,imgName);
                                }
                            }
                        });
            }
        });

    }

}
