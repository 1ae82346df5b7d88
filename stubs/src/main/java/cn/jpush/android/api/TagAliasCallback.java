/*
 * Stand-in for the push client's alias callback (the Android push client is not served): told the
 * outcome of setAlias, 0 for success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
