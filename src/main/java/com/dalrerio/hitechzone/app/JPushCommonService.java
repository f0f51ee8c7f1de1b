package com.dalrerio.hitechzone.app;

import cn.jpush.android.service.JCommonService;

/**
 * Custom Common Service extend from JCommonService.
 */
public class JPushCommonService extends JCommonService {
}
