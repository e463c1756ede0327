/*
 * Stand-in for the OpenUDID class that the IGAWorks common library (com.igaworks.core) carries; no
 * registry serves it. Nothing in this app syncs an OpenUDID, so none is known.
 */
package com.igaworks.core;

public class OpenUDID_manager {
    private static String openUdid;

    public static boolean isInitialized() {
        return openUdid != null;
    }

    public static String getOpenUDID() {
        return openUdid;
    }
}
