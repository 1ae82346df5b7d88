package com.baidu.navisdk.module.routepreference.interfaces;

/**
 * What the route preference panel tells its owner.
 */
public interface IRoutePreferView {
    /**
     * isChange tells whether the choice differs from the preference in use.
     */
    void onPreferItemClick(boolean isChange, int selectedPreferValue);

    void onPanelDismiss();

    void onDefaultPreferChanged(boolean isChangeDefaultPrefer, int selectedDefaultPrefer);

    void onDefaultPreferSwitched(boolean isOpen);

    void onPanelCancel();
}
