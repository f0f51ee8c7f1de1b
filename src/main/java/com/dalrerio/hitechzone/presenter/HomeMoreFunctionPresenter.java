package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.view.activity.HomeMoreFunctionActivity;
import com.htt.framelibrary.mvp.BasePresenter;

/**
 * 首页更多常用功能
 */

public class HomeMoreFunctionPresenter extends BasePresenter<HomeMoreFunctionActivity> {
}
