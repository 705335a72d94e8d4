/*
 * Inflates the Wi-Fi screen layout in onCreate and then calls initView, whose body is empty, so no
 * views are wired.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;

public class WiFiActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wi_fi);
		initView();
	}
	
	public final void initView() {
	
	}
}
