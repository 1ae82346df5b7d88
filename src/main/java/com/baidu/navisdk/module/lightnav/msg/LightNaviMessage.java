package com.baidu.navisdk.module.lightnav.msg;

/**
 * A message between the light-navigation controllers: sender, receiver ("" for all), type, and
 * whether the page's panels should refresh on it.
 */
public class LightNaviMessage {
    /**
     * The fields are final, so a message cannot change while it is delivered to several receivers.
     */
    public final String from;
    public final String to;
    public final int type;
    public final boolean refresh;

    public LightNaviMessage(String from, String to, int type, boolean refresh) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.refresh = refresh;
    }

    @Override
    public String toString() {
        return "LightNaviMessage{" + from + " -> " + to + ", type=" + type + ", refresh=" + refresh + "}";
    }
}
