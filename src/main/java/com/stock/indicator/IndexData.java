/*
 * Serializable definition of one indicator: its header info, its named integer parameters and the
 * label names it shows.
 */
package com.stock.indicator;

import java.io.Serializable;

public class IndexData implements Serializable {
	public IndexInfo info;
	public IndexParam[] params;
	public String[] labels; // 标签的名称；

	public IndexData() {
		info = new IndexInfo();
	}

	private static final long serialVersionUID = 6145893779817789960L;
}
