/*
 * Site-side basis for a draw: an id and its record strings.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class SiteBasis {
	public String id;
	public List<String> records;
}
