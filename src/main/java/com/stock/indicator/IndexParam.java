/*
 * One named integer parameter of an indicator, such as a period length.
 */
package com.stock.indicator;

import java.io.Serializable;

public class IndexParam implements Serializable {

	private static final long serialVersionUID = -3337051230373463947L;

	public int value;
	public String name;
}
