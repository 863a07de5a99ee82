/*
 * Holds one labelled row of device information: a property name, its value, a longer description,
 * and four ARGB colours (a background and a text colour for the name, and the same pair for the
 * value). The six constructors differ in two ways: whether colours arrive as hex strings parsed
 * with Color.parseColor, as ready ints, or not at all (then defaults are used), and whether a
 * description is given. Without a description argument, the description falls back to the value.
 * SystemInfoExtracter builds rows with the three-argument form.
 */
package com.galbemex.superandroid;

import android.graphics.Color;

public class SysProperty {
	public String sProperty;
	public String sValue;
	/**
	 * Every constructor overwrites this initial value.
	 */
	public String description = "";
	public int sBGColorProperty;
	public int sTextColorProperty;
	public int sBGColorValue;
	public int sTextColorValue;

	public SysProperty(String aProperty, String aValue) {
		this.sProperty = aProperty;
		this.sValue = aValue;
		// Default scheme: the property cell is black with white text, and the value cell is the
		// inverse.
		this.sBGColorProperty = Color.parseColor("#FF000000");
		this.sTextColorProperty = Color.parseColor("#FFFFFFFF");
		this.sBGColorValue = Color.parseColor("#FFFFFFFF");
		this.sTextColorValue = Color.parseColor("#FF000000");
		this.description = this.sValue;
	}

	public SysProperty(String aProperty, String aValue, String desc) {
		this.sProperty = aProperty;
		this.sValue = aValue;
		this.sBGColorProperty = Color.parseColor("#FF000000");
		this.sTextColorProperty = Color.parseColor("#FFFFFFFF");
		this.sBGColorValue = Color.parseColor("#FFFFFFFF");
		this.sTextColorValue = Color.parseColor("#FF000000");
		this.description = desc;
	}

	public SysProperty(String aProperty, String aValue, String propertyBGColor,
			String propertyTextColor, String valueBGColor, String valueTextColor) {
		this.sProperty = aProperty;
		this.sValue = aValue;
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
		// one without the leading hash, so a bad colour argument makes construction fail.
		this.sBGColorProperty = Color.parseColor(propertyBGColor);
		this.sTextColorProperty = Color.parseColor(propertyTextColor);
		this.sBGColorValue = Color.parseColor(valueBGColor);
		this.sTextColorValue = Color.parseColor(valueTextColor);
		this.description = this.sValue;
	}

	public SysProperty(String aProperty, String aValue, String aDesc, String propertyBGColor,
			String propertyTextColor, String valueBGColor, String valueTextColor) {
		this.sProperty = aProperty;
		this.sValue = aValue;
		this.sBGColorProperty = Color.parseColor(propertyBGColor);
		this.sTextColorProperty = Color.parseColor(propertyTextColor);
		this.sBGColorValue = Color.parseColor(valueBGColor);
		this.sTextColorValue = Color.parseColor(valueTextColor);
		this.description = aDesc;
	}

	public SysProperty(String aProperty, String aValue, int propertyBGColor,
			int propertyTextColor, int valueBGColor, int valueTextColor) {
		this.sProperty = aProperty;
		this.sValue = aValue;
		this.sBGColorProperty = propertyBGColor;
		this.sTextColorProperty = propertyTextColor;
		this.sBGColorValue = valueBGColor;
		this.sTextColorValue = valueTextColor;
		this.description = this.sValue;
	}

	public SysProperty(String aProperty, String aValue, String aDesc, int propertyBGColor,
			int propertyTextColor, int valueBGColor, int valueTextColor) {
		this.sProperty = aProperty;
		this.sValue = aValue;
		this.sBGColorProperty = propertyBGColor;
		this.sTextColorProperty = propertyTextColor;
		this.sBGColorValue = valueBGColor;
		this.sTextColorValue = valueTextColor;
		this.description = aDesc;
	}

}
