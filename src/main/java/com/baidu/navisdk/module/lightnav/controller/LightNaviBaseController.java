package com.baidu.navisdk.module.lightnav.controller;

/**
 * Base of the light-navigation controllers: each hears the page's state, panel and route-plan
 * result changes, and keeps the last of them.
 */
public abstract class LightNaviBaseController {
    /**
     * Each field holds the last value heard, and stays at 0 or false until its event first
     * arrives.
     */
    protected int state;
    protected int pageState;
    protected boolean panelShown;
    protected boolean success;
    protected boolean failed;

    public void onStateChanged(int state) {
        this.state = state;
    }

    /**
     * The argument is ignored here, so a subclass that needs it has to override this method.
     */
    public void onStateChangedWithArg(int state, Object arg0) {
        this.state = state;
    }

    public void onPageStateChange(int pageState) {
        this.pageState = pageState;
    }

    public void onPanelShow() {
        panelShown = true;
    }

    public void onPanelHide() {
        panelShown = false;
    }

    public void onSuccessChanged(boolean success) {
        this.success = success;
    }

    public void onFailChanged(boolean failed) {
        this.failed = failed;
    }
}
