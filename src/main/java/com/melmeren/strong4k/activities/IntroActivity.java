package com.melmeren.strong4k.activities;

import base.BaseActivity;

/** Named only by the Dagger graph; nothing starts it. */
public class IntroActivity extends BaseActivity {
}
