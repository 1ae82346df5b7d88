/*
 * Immutable event carrying one int score fixed at construction.
 */
package com.baidu.navisdk.module.diyspeak;

/**
 * 驾驶分返回
 */
public class DriveScoreEvent {
    public final int score;

    public DriveScoreEvent(int score) {
        this.score = score;
    }
}
