/*
 * Stands in for the host map app's API entry: its locator, long link, network access,
 * account and speech recogniser, each a small working stand-in.
 */
package com.baidu.mapframework.api2;

public class ComAPIManager {

    private static final ComAPIManager INSTANCE = new ComAPIManager();

    private final ComLocationApi locationApi = new ComLocationApi();
    private final ComLongLinkApi longLinkApi = new ComLongLinkApi();
    private final ComNetworkApi networkApi = new ComNetworkApi(longLinkApi);
    private final ComAccountApi accountApi = new ComAccountApi();
    private final ComVoiceApi voiceApi = new ComVoiceApi();

    public static ComAPIManager getComAPIManager() {
        return INSTANCE;
    }

    public ComLocationApi getLocationApi() {
        return locationApi;
    }

    public ComLongLinkApi getLongLinkApi() {
        return longLinkApi;
    }

    public ComNetworkApi getNetworkApi() {
        return networkApi;
    }

    public ComAccountApi getAccountApi() {
        return accountApi;
    }

    public ComVoiceApi getVoiceApi() {
        return voiceApi;
    }
}
