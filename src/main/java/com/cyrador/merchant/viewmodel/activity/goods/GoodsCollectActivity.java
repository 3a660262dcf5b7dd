package com.cyrador.merchant.viewmodel.activity.goods;

/**
 * 我的收藏
 */
public class GoodsCollectActivity {
}
