/*
 * Mutable holder of a key and a value string plus a count and a max integer. The strings start as
 * null and the numbers as zero, and each field has a plain getter and setter.
 */
package com.belratix.android.model;

public class Stat {

	private String key = null;
	private String value = null;
	private int count = 0;
	private int max = 0;
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	public int getCount() {
		return count;
	}
	public int getMax() {
		return max;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setMax(int max) {
		this.max = max;
	}
	
	
}
