/*
 * Runs on the plain JUnit runner, not Robolectric, and checks the exact string that JNIHelper.demo
 * returns from native code.
 */
package com.allanix.jk.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The only test class that loads JNIHelper: a JNI library binds to one class loader per JVM.
 */
public class JNIHelperTest {
    @Test
    public void demoReturnsTheGreetingMadeInC() {
        assertEquals("Hello from C", JNIHelper.demo());
    }
}
