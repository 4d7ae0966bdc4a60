package com.android.jjsg.act.business;

import android.app.Activity;

/** 会员列表，属于完整程序的其余部分 */
public class BusinessListAct extends Activity {
}
