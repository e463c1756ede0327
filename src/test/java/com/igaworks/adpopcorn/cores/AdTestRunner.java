package com.igaworks.adpopcorn.cores;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the library's org.apache.http classes from httpclient rather than from
 * android-all, which holds a few older ones under the same names (its SSLSocketFactory among
 * them).
 */
public class AdTestRunner extends RobolectricTestRunner {
    public AdTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                // Named too, so that this configuration differs from the default one and gets a
                // sandbox of its own.
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
    }
}
