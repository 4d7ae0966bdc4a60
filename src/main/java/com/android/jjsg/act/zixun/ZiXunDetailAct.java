package com.android.jjsg.act.zixun;

import android.app.Activity;

/** 资讯详情，属于完整程序的其余部分 */
public class ZiXunDetailAct extends Activity {
}
