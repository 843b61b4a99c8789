/*
 * Turns a list of images into one string of their src values, each followed by "||", and turns
 * such a string back into images.
 */
package com.lanterel.toutiao.utils;

import com.lanterel.toutiao.common.domain.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageListCodec {

	public static String joinImageSources(List<Image> images) {
		String val = "";
		if (images == null){
			return val;
		}
		for (Image image : images) {
			// A null src is appended as the text "null", because Java string concatenation does
			// this.
			val += image.getSrc();
			val += "||";
		}
		return val;
	}

	/**
	 * 解析image
	 */
	public static List<Image> splitImageSources(String str) {
		List<Image> value = new ArrayList<Image>();
		// Only text before each "||" becomes an image. "a||b||" gives [a, b], "a||b" gives only
		// [a], and null input or input without "||" gives an empty list.
		if (str != null && str.indexOf("||") != -1) {
			int index = str.indexOf("||");
			String temp = null;
			while (index != -1) {
				Image image = new Image();
				temp = str.substring(0, index);
				image.setSrc(temp);
				str = str.substring(index + "||".length());
				index = str.indexOf("||");
				value.add(image);
			}
		}
		return value;
	}
}
