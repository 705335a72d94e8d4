/*
 * Inflates the activity_wi_fi_change layout in onCreate and does nothing more; it holds no state
 * or listeners.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;

public class WiFiChangeActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wi_fi_change);
	}
}
