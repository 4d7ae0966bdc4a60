package com.android.jjsg.act;

import android.app.Activity;

/** 搜索结果，属于完整程序的其余部分 */
public class SearchAct extends Activity {
}
