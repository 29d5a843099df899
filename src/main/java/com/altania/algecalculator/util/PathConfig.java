package com.altania.algecalculator.util;

/**
 * The app's folders, each ending with "/". App.initDirs sets them.
 */
public class PathConfig {
	public static String htmlPath;
	public static String imgPath;
	public static String systemPath;
}
