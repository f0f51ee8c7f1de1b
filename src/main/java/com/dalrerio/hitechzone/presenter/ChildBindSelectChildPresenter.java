/*
 * Handles the child-selection step of binding a child to the current user. It searches students in
 * the school and class chosen on the host ChildBindActivity, then binds the selected child. Both
 * actions check their input, show the activity's loading dialog and send a request with code 1
 * (search) or 2 (bind); onSuccess and onFail dismiss the dialog for either code. After a
 * successful bind it caches the returned user info, sets JPush tags from it, posts an event and
 * switches the activity to fragment index 3.
 */
package com.dalrerio.hitechzone.presenter;

import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.SchoolEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.ChildBindActivity;
import com.dalrerio.hitechzone.view.fragment.ChildBindSelectChildFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ChildBindSelectChildPresenter extends BasePresenter<ChildBindSelectChildFragment>
        implements ResponseCallback {

    /**
     * An empty keyword or no selected school stops before any request is sent; the keyboard is
     * hidden once the keyword passes.
     */
    public void searchStudent(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索关键字");
            return;
        }
        // The cast requires the fragment to be hosted by ChildBindActivity, which holds the school
        // and class choices.
        ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
        KeyboardUtils.hideSoftInput(activity);
        SchoolEntity selectedSchool = activity.getSelectedSchool();
        if (selectedSchool == null) {
            ToastUtils.showShort("请选择学校");
            return;
        }
        activity.showLoadingDialog("搜索中...");
        // Request code 1 is a student search scoped to the selected school and class.
        HttpApi.searchStudent(this, 1,
                selectedSchool.getOrgId(),
                activity.getClassId(), keyword,
                this);
    }

    /**
     * Checks run in order (child, school, class), each with its own toast and early return, so the
     * dialog opens only when all three are set.
     */
    public void bindChild(ChildEntity child, String relation) {
        if (child == null) {
            ToastUtils.showShort("请选择绑定的小孩");
            return;
        }
        ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
        SchoolEntity selectedSchool = activity.getSelectedSchool();
        if (selectedSchool == null) {
            ToastUtils.showShort("请选择学校");
            return;
        }
        String classId = activity.getClassId();
        if (TextUtils.isEmpty(classId)) {
            ToastUtils.showShort("请选择班级");
            return;
        }

        // The class id is sent as depId, and relation is passed through without a check.
        HashMap<String, String> paramsMap = new HashMap<>(8);
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        paramsMap.put("userId", String.valueOf(userInfo.getID()));
        paramsMap.put("childId", child.getChildId());
        paramsMap.put("childName", child.getChildName());
        paramsMap.put("orgId", selectedSchool.getOrgId());
        paramsMap.put("orgName", selectedSchool.getOrgName());
        paramsMap.put("depId", classId);
        paramsMap.put("relation", relation);
        paramsMap.put("loginName", userInfo.getLOGINNAME());
        paramsMap.put("deviceType", "1");

        activity.showLoadingDialog("绑定中...");
        HttpApi.bindChild(this, 2, paramsMap, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // For a search reply, success fills the child list; failure clears it and shows the
        // server's DESC or a default text.
        if (requestCode == 1) {
            ((ChildBindActivity) getV().getActivity()).dismissLoadingDialog();
            ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setChildList(entity.getDATA());
            } else {
                getV().clearChildList();
                String desc = entity.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "搜索失败" : desc);
            }
        } else if (requestCode == 2) {
            ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
            activity.dismissLoadingDialog();
            UserInfoEntity.ResponseEntity entity = (UserInfoEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                /*
                 * 发送小孩绑定成功事件
                 * */
                EventBus.getDefault().post(new UserEvent("event_child_bind_SUCCESS", "ok"));

                // The user info in the reply replaces the cached user.
                UserInfoEntity userInfo = entity.getDATA();
                if (userInfo != null) {
                    AppUserCacheInfo.saveUserInfo(entity.getDATA());

                    // Tags stay null when the user has none, so setTags then gets null; otherwise
                    // they are copied into an ArraySet.
                    Set<String> tags = null;
                    if (userInfo.getTAGS() != null && !userInfo.getTAGS().isEmpty()) {
                        tags = new ArraySet<>();
                        tags.addAll(userInfo.getTAGS());
                    }
                    JPushInterface.setTags(getV().getActivity(), 2, tags);
                }
                // The bind flag and the fragment switch run after any successful bind, even when
                // DATA is null.
                activity.setBindChild(true);
                activity.setCurrentFragment(3);
            } else {
                String desc = entity.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "绑定小孩失败" : desc);
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Only request codes 1 and 2 close the loading dialog.
        if (requestCode == 1 || requestCode == 2) {
            ((ChildBindActivity) getV().getActivity()).dismissLoadingDialog();
        }
    }

}
