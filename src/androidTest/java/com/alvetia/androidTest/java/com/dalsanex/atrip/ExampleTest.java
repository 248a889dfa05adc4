/*
 * Instrumentation test methods using JUnit-style assertions: one compares two integer literals,
 * one compares two API base address strings, and one assembles a login-shaped JSON response with a
 * nested user object.
 */
package com.alvetia.androidTest.java.com.dalsanex.atrip;

import android.test.InstrumentationTestCase;

import org.json.JSONObject;

public class ExampleTest extends InstrumentationTestCase {


    int x= 100;
    int y = 1000;
    int z = 10000;


    public void test() throws Exception {
        assertEquals(1,2);
    }

    public void test1() throws Exception {
        assertEquals("http://203.0.113.10:3000/api/v1", "https://api.example/api/v1");
    }

    public void test2() throws Exception {
        // The user object goes under the "user" key beside a boolean "success" flag and an "info"
        // message, so the response ends up with three top-level keys.
        JSONObject response = new JSONObject();
        JSONObject jsonUser = new JSONObject();
        jsonUser.put("id", 2);
        jsonUser.put("avatar_url", "default.png");
        jsonUser.put("username", "13700000000");
        jsonUser.put("email", "13700000000@mail.example");
        jsonUser.put("cellphone", "13700000000" );
        jsonUser.put("show_name", "示例用户"+"13700000000");

        response.put("user", jsonUser);
        response.put("success", true);
        response.put("info", "登录成功.");
    }

    public void test3() throws Exception {
    }
}
