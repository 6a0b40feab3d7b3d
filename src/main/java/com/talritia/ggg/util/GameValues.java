package com.talritia.ggg.util;

public final class GameValues {
	public static int valueA = 1;
	public static int valueB = 3;
	public static int valueC = 0;
	public static int valueD = 0;
	public static int valueE = 7;
	public static int valueF = 5;
	public static int valueG = 6;
	public static int valueH = 3;
	public static int valueI = 8;
	public static int valueJ = 1;
	public static int valueK = 4;
	public static int valueL = 2;
	public static int valueM = 2;
}
