/*
 * Third-party basis for a draw: type, value and version.
 */
package com.prirovia.duobao.model;

public class ThirdBasis {
	public int type;
	public String value;
	public String version;
}
