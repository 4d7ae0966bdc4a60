package com.android.jjsg.act.product;

import android.app.Activity;

/** 产品列表，属于完整程序的其余部分 */
public class ProductListAct extends Activity {
}
