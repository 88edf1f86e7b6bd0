/*
 * Launches the app on a fresh Phone, then performs each step of RUN_APP_STEPS. After the launch
 * and after each step it prints the screen and any new toasts and saves a PNG named by the step
 * number. NATIVE graphics mode lets shoot draw real pixels.
 */
package com.calnetec.appleskinmodformcpe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The phone of stubs/run-app, outside the normal test run: launches the app, then takes each step of
 * RUN_APP_STEPS (one a line: the text of a view to tap, or "back") and prints the screen after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRun {
    private int toastsShown;

    @Test
    public void run() throws Exception {
        System.out.println("\n== 0: launch");
        Phone phone = new Phone().launch();
        show(phone, 0);
        String steps = System.getenv("RUN_APP_STEPS");
        int n = 0;
        for (String step : steps == null ? new String[0] : steps.split("\n")) {
            // Blank lines are skipped and take no number; without the variable, only the launch is
            // shown.
            if (step.isEmpty()) continue;
            System.out.println("\n== " + ++n + ": " + step);
            if (step.equals("back")) phone.back();
            else phone.tap(step);
            show(phone, n);
        }
    }

    private void show(Phone phone, int n) throws Exception {
        System.out.println(phone.top() == null ? "(the app has closed)" : phone.screen());
        // toastsShown carries across calls, so each toast is printed once.
        for (; toastsShown < phone.toasts.size(); toastsShown++)
            System.out.println("[toast] " + phone.toasts.get(toastsShown));
        File png = new File("target/screens/" + n + ".png");
        // No picture is taken once the app has closed, since shoot needs a top activity.
        if (phone.top() != null) phone.shoot(png);
    }
}
