package com.dalronex.usmartgo.ui.deviceCall;

import androidx.appcompat.app.AppCompatActivity;

/** The incoming device call screen; it reads the call from the "data" bundle's "voip_msg". */
public class DeviceCallActivity extends AppCompatActivity {
}
