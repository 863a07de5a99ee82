/*
 * Gathers a fixed list of device facts from android.os.Build, Java system properties and
 * TelephonyManager into SysProperty rows. Each row is paired by index with a description from a
 * string-array resource. ExtractInfo builds a fresh list on every call and takes the OS version
 * text from getOSVersion, which uses reflection over Build.VERSION_CODES to turn the running API
 * level into a readable codename.
 */
package com.galbemex.superandroid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galbemex.superandroid.manager.SuperConstants;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class SystemInfoExtracter {

	ArrayList<SysProperty> sysData;
	
	/**
	 * SuperConstants must already hold an activity. R.array.PropertyDesc needs at least 13 entries
	 * (indexes 0 to 12). Rows appear in the order they are added here.
	 */
	public ArrayList<SysProperty> ExtractInfo() {
		// A new list replaces the field on each call, so a list returned earlier is not changed by
		// a later call.
		sysData = new ArrayList<SysProperty>();

		TelephonyManager tm = (TelephonyManager) SuperConstants.getInstance().getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String[] desc = SuperConstants.getInstance().getActivity().getResources()
				.getStringArray(R.array.PropertyDesc);
		// Each desc entry is tied to its row by a literal index, so inserting or reordering rows
		// means shifting the resource array to match.
		sysData.add(new SysProperty("Manufacturer", android.os.Build.MANUFACTURER
				.toString(), desc[0]));
		sysData.add(new SysProperty("Device", android.os.Build.DEVICE.toString(), desc[1]));
		sysData.add(new SysProperty("Product", android.os.Build.PRODUCT.toString(), desc[2]));
		sysData.add(new SysProperty("IMEI/MEID", tm.getDeviceId(), desc[3]));
		sysData.add(new SysProperty("Android OS Version", getOSVersion(), desc[4]));
		sysData.add(new SysProperty("Architecture", System.getProperty("os.arch").toString(),
				desc[5]));
		sysData.add(new SysProperty("Kernel", System.getProperty("os.name").toString(), desc[6]));
		sysData.add(new SysProperty("Kernel Version", System.getProperty("os.version").toString(),
				desc[7]));
		sysData.add(new SysProperty("Board", android.os.Build.BOARD.toString(), desc[8]));
		sysData.add(new SysProperty("Display", android.os.Build.DISPLAY.toString(), desc[9]));
		sysData.add(new SysProperty("Brand", android.os.Build.BRAND.toString(), desc[10]));
		sysData.add(new SysProperty("Serial", android.os.Build.SERIAL.toString(), desc[11]));
		sysData.add(new SysProperty("Bootloader", android.os.Build.BOOTLOADER.toString(), desc[12]));
		
		return sysData;
	}

	private String getOSVersion() {

		StringBuilder strBuild = new StringBuilder();
		strBuild.append(android.os.Build.VERSION.RELEASE);

		// getFields lists public fields only. Each constant's int is compared with SDK_INT, and
		// when several match, the last one in reflection order wins.
		Field[] fields = android.os.Build.VERSION_CODES.class.getFields();
		String codeName = "";
		for (Field field : fields) {
			String fieldName = field.getName();
			int fieldValue = -1;

			try {
				// These fields are static, so the object argument is ignored. A failed read leaves
				// -1, which no SDK_INT equals, so that field is simply skipped.
				fieldValue = field.getInt(new Object());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (fieldValue == android.os.Build.VERSION.SDK_INT) {
				codeName = fieldName;
			}
		}
		
		// turn e.g. ICE_CREAM_SANDWICH into "Ice Cream Sandwich"
		String temp[] = codeName.replace('_', ' ').split(" ");
		StringBuilder formatedBuf = new StringBuilder();
		// With no matching field, codeName is empty and the split yields one empty word, so this
		// check skips formatting and the result is the release string followed by a lone space.
		// Otherwise each word gets a capital first letter and lowercase rest:
		// ICE_CREAM_SANDWICH_MR1 becomes Ice Cream Sandwich Mr1.
		if(temp[0].length()>0){
			formatedBuf.append(Character.toUpperCase(temp[0].charAt(0))+temp[0].subSequence(1, temp[0].length()).toString().toLowerCase());
			for(int i = 1 ; i < temp.length;i++)
			{
				formatedBuf.append(" ");
				formatedBuf.append(Character.toUpperCase(temp[i].charAt(0))+temp[i].subSequence(1, temp[i].length()).toString().toLowerCase());
			}
		}
		codeName = formatedBuf.toString();

		strBuild.append(" ").append(codeName);
		return strBuild.toString();
	}
}
