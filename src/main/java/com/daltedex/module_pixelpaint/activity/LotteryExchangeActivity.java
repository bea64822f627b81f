package com.daltedex.module_pixelpaint.activity;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;

// SKELETON: to be filled (issue 3)
public class LotteryExchangeActivity extends BaseAppCompatActivity {
}
