package com.baidu.navisdk.asr.sceneguide.interfaces;

/**
 * A rule set of the scene guide: after which prompt (index) of how many allowed (count), at
 * which priority and in which status it prompts.
 */
public interface SceneStrategy {
}
