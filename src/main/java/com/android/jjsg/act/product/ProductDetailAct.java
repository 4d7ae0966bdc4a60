package com.android.jjsg.act.product;

import android.app.Activity;

/** 产品详情，属于完整程序的其余部分 */
public class ProductDetailAct extends Activity {
}
