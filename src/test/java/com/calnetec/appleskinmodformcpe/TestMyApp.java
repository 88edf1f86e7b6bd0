/*
 * Loads Retrofit's platform class in a static block while java.vm.name briefly reads Dalvik, then
 * restores the real name.
 */
package com.calnetec.appleskinmodformcpe;

/**
 * Robolectric makes this instead of MyApp. Retrofit picks its platform once, from java.vm.name:
 * as Dalvik it calls back on the main looper, as on a phone, instead of on OkHttp's thread.
 */
public class TestMyApp extends MyApp {
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Class.forName initialises the class now, so its one-time check reads the faked name.
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
