/*
 * Integer codes naming each share target; interface fields are implicitly static and final, so
 * each value is a fixed constant.
 */
package com.selvono.android.common.model.entity.define;

public interface ISocialDefine {
	public int SHARETYPE_TENCENT_KONGJIAN = 1;
	public int SHARETYPE_SINA_WEIBO = 2;
	public int SHARETYPE_TENCENT_WEIBO = 3;
	public int SHARETYPE_TENCENT_WEIXIN = 4;
	public int SHARETYPE_RENREN = 5;
	public int SHARETYPE_DOUBAN = 6;
	public int SHARETYPE_SHORTMSG = 7;
	public int SHARETYPE_WECHARTMONENTS = 8;
}
