package com.dalronex.usmartgo.ui.deviceCall;

import com.dalronex.usmartgo.ui.base.BaseActivity;

/** The incoming device call screen, which MainFragment opens for a recent call; its job is the call issue's. */
public final class DeviceCallActivity extends BaseActivity {
}
