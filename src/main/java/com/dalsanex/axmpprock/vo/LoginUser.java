// XMPP 登录的账号与密码
package com.dalsanex.axmpprock.vo;


/**
 * Static fields hold one login per process; setName and setPwd overwrite the shared values.
 */
public class LoginUser {
    private static String name;
    private static String pwd;

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        LoginUser.name = name;
    }

    public static void setPwd(String pwd) {
        LoginUser.pwd = pwd;
    }
}
