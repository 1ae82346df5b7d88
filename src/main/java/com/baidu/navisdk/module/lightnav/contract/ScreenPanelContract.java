package com.baidu.navisdk.module.lightnav.contract;

/**
 * Contract between the screen panel controller and its view.
 */
public interface ScreenPanelContract {

    interface ScreenPanelView {
        void setContent(String content);

        void show();

        void hide();

        /**
         * Unlike show and hide, this takes the visibility as an argument.
         */
        void setVisible(boolean visible);
    }
}
