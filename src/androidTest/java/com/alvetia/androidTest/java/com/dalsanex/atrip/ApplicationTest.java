/*
 * Binds an instrumentation test case to the base Android Application class; it declares no test
 * methods of its own.
 */
package com.alvetia.androidTest.java.com.dalsanex.atrip;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {

    final String TAG = "ApplicationTest";

    public ApplicationTest() {
        super(Application.class);
    }

}
