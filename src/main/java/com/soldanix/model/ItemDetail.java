/*
 * Generic serializable list-item record with public fields and no behaviour. Int fields start at
 * -1 except flags, ratio, offset and scale, which start at 0. Strings start null except version,
 * which is "0".
 */
package com.soldanix.model;

import java.io.Serializable;

public class ItemDetail implements Serializable {

	public String version = "0"; // 版本号
	public int type = -1; // 列表类别
	public int status = -1; // 状态
	public int level = -1; // 等级
	public int flags = 0;
	public int rank = -1; // 排名
	public int order = -1;
	public String code = null;
	public String title = null; // 标题
	public String author = null; // 作者
	public String summary = null; // 简介
	public String iconUrl = null; // 图标url
	public String link = null; // 超链接
	public String tag = null;
	public String category = null; // 分类
	public int ratio;
	public float offset;
	public float scale;
	public String extra = null;
	public String remark = null; // 备注内容
}
