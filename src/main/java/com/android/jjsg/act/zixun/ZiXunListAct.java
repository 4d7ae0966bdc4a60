package com.android.jjsg.act.zixun;

import android.app.Activity;

/** 资讯列表，属于完整程序的其余部分 */
public class ZiXunListAct extends Activity {
}
