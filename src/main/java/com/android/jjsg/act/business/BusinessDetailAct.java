package com.android.jjsg.act.business;

import android.app.Activity;

/** 商家详情，属于完整程序的其余部分 */
public class BusinessDetailAct extends Activity {
}
