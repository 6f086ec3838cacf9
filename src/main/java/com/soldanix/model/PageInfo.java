/*
 * Serializable paging state whose only constructor sets page, page size and total count together,
 * overriding the field defaults.
 */
package com.soldanix.model;

import java.io.Serializable;

public class PageInfo implements Serializable{
	
	// 当前第几页
	public int page = 0;
	// 每页有多少条
	public int pageSize = 10;
	// 总条数
	public int totalCount = 0;
	
	public PageInfo(int page, int pageSize, int totalCount){
		this.page = page;
		this.pageSize = pageSize;
		this.totalCount = totalCount;
	}
}
