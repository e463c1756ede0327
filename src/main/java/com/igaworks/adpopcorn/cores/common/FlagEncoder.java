package com.igaworks.adpopcorn.cores.common;

/**
 * One flag of the query's signature field: "1" for true, "0" for false.
 */
public class FlagEncoder {
	public static String encode(boolean flag) {
		return flag ? "1" : "0";
	}
}
