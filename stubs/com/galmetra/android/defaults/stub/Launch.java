package com.galmetra.android.defaults.stub;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Start command (mvn -q test-compile exec:java): the stand-in server on a free localhost port,
 * then the app's launcher activity under Robolectric (ScreenDump), printing the screen it shows.
 */
public class Launch {
    public static void main(String[] args) throws Exception {
        PlatformServer server = PlatformServer.start(0);
        AppEnvConstants.host = server.host();
        // Robolectric loads the app again in its own class loader: ScreenDump reads the address from here
        System.setProperty(ScreenDump.HOST_PROPERTY, server.host());
        Result r = JUnitCore.runClasses(ScreenDump.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
