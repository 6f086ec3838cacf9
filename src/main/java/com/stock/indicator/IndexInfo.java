/*
 * Serializable header of an indicator definition; labelCount and paramCount give how many labels
 * and params parseIndexes reads for each entry.
 */
package com.stock.indicator;

import java.io.Serializable;

public class IndexInfo implements Serializable {

	private static final long serialVersionUID = 9007302127275129232L;

	public String key; // 指标名称；
	public String market; // 指标所属市场；
	public String displayName; // 显示的名称；
	public int labelCount; // 需要显示的标签个数；
	public int paramCount; // 参数或指标个数；
}
