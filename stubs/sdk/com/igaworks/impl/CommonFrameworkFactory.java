/*
 * Stand-in for the IGAWorks common library (com.igaworks.impl), an SDK that no registry serves.
 */
package com.igaworks.impl;

public class CommonFrameworkFactory {
    private static CommonFrameworkImpl framework;

    public static synchronized CommonFrameworkImpl getCommonFramework() {
        if (framework == null) {
            framework = new CommonFrameworkImpl();
        }
        return framework;
    }
}
