/*
 * Carries four boolean login-state flags for an employee login, each false until its setter is
 * called, and prints them for logging.
 */
package com.alvetia.travel.model;

/**
 * 作用：员工登录信息model
 */
public class LoginInfoModel {

    private boolean isFirstenter;
    private boolean isFirstenterFree;
    private boolean isFirstlogin;
    private boolean isTrue;

    /**
     * Getters use the isX form and setters use setIsX. Under JavaBeans rules the getter names
     * property firstenter and the setter names isFirstenter, so keep both forms when renaming.
     */
    public boolean isFirstenter() {
        return isFirstenter;
    }

    public void setIsFirstenter(boolean isFirstenter) {
        this.isFirstenter = isFirstenter;
    }

    public boolean isFirstenterFree() {
        return isFirstenterFree;
    }

    public void setIsFirstenterFree(boolean isFirstenterFree) {
        this.isFirstenterFree = isFirstenterFree;
    }

    public boolean isFirstlogin() {
        return isFirstlogin;
    }

    public void setIsFirstlogin(boolean isFirstlogin) {
        this.isFirstlogin = isFirstlogin;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setIsTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    @Override
    public String toString() {
        // Prints all four flags in declaration order, for example
        // LoginInfoModel{isFirstenter=false, ...}.
        return "LoginInfoModel{" +
                "isFirstenter=" + isFirstenter +
                ", isFirstenterFree=" + isFirstenterFree +
                ", isFirstlogin=" + isFirstlogin +
                ", isTrue=" + isTrue +
                '}';
    }
}
