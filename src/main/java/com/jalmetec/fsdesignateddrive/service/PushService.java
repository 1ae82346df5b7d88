/*
 * Extends the JPush common service without adding or changing any behavior.
 */
package com.jalmetec.fsdesignateddrive.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
