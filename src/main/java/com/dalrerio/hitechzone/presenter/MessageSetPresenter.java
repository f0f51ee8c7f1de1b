/*
 * Handles the message settings screen: clearing all messages after a confirmation dialog, reading
 * the do-not-disturb status and switching it off or on. Each action sends one HttpApi request
 * tagged with its own code. onSuccess casts every response to MessSetEntity and sends the result
 * to the view only when SUCCESS is true. Most requests identify the user by ID alone; clearing
 * also sends the unit ID.
 */
package com.dalrerio.hitechzone.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MessSetEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.CustomViewUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.MessageSetActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class MessageSetPresenter extends BasePresenter<MessageSetActivity> implements ResponseCallback {
    /**
     * The four codes share one onSuccess dispatch, so each value must stay unique.
     */
    public final int CLEAN_MESS = 1;
    public final int SET_MESS_OFF = 2;
    public final int SET_MESS_STATUS = 3;
    public final int SET_MESS_ON = 4;

    //清除消息
    public void cleanMess() {
        // The result arrives under CLEAN_MESS, where the server's DESC text is passed to the view.
        HttpApi.removeUserMessage(this, CLEAN_MESS, AppUserCacheInfo.getUserInfo().getID() + "", AppUserCacheInfo.getUserInfo().getUNITID() + "", this);
    }

    //查询设置消息 状态
    public void getMessSetStatus() {
        // The reply's DATA status is passed to the view as a string.
        HttpApi.getMessSetStatus(this, SET_MESS_STATUS, AppUserCacheInfo.getUserInfo().getID() + "", this);
    }

    //设置免打扰  请求接口
    public void setMessSetOFF() {
        HttpApi.setMessSetOFF(this, SET_MESS_OFF, AppUserCacheInfo.getUserInfo().getID() + "", this);
    }

    //取消免打扰  请求接口
    public void setMessSetOn() {
        HttpApi.setMessSetOn(this, SET_MESS_ON, AppUserCacheInfo.getUserInfo().getID() + "", this);
    }


    //消息清除  弹框
    public void cleanDialog() {

        // The dialog uses a confirmation layout. Cancel only closes it, while confirm sends the
        // clear request before closing.
        final Dialog dialog = new Dialog(getV(), R.style.AlertDialog);
        dialog.setContentView(R.layout.confirm_hint_dialog);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        Button bt_cancel = (Button) dialog.findViewById(R.id.bt_cancel);
        Button bt_comfirm = (Button) dialog.findViewById(R.id.bt_comfirm);
        TextView tv = (TextView) dialog.findViewById(R.id.tv);
        tv.setText("确定清除所有内容？");

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        // The clear request is asynchronous, so the dialog closes at once and the result is
        // handled later in onSuccess.
        bt_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清楚所有消息
                cleanMess();
                dialog.dismiss();

            }
        });
        int screenWidth = CustomViewUtil.getScreenWidth(getV());
        FrameLayout.LayoutParams layoutParams;
        // Multiplying before dividing keeps integer precision: a width of 1079 gives 9711 / 10 =
        // 971, whereas 1079 / 10 * 9 would give 963.
        layoutParams = new FrameLayout.LayoutParams(screenWidth * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0,
                CustomViewUtil.computeDimension(getV(), 0));
        layout.setLayoutParams(layoutParams);

        Window dialogWindow = dialog.getWindow();
        // Centering is set on the window before show, so the dialog opens in the middle of the
        // screen.
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == CLEAN_MESS) {
            MessSetEntity messSetEntity = (MessSetEntity) response;
            if (messSetEntity.isSUCCESS()) {
                String desc = messSetEntity.getDESC();
                getV().CleanMessData(desc);

            } else {
                // Only a failed clear shows a toast here; the other codes ignore unsuccessful
                // results.
                Toast.makeText(getV(), "请求服务器异常", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == SET_MESS_OFF) {
            MessSetEntity messSetEntity=(MessSetEntity)response;
            if(messSetEntity.isSUCCESS()){
                String desc = messSetEntity.getDESC();
                // On success the view gets a fixed confirmation text for the mode that was set.
                getV().setSwSelectData("您已开启免打扰模式");
            }
        }else if (requestCode == SET_MESS_ON) {
            MessSetEntity messSetEntity=(MessSetEntity)response;
            if(messSetEntity.isSUCCESS()){
                String desc = messSetEntity.getDESC();
                getV().setSwSelectData("您已关闭免打扰模式");
            }
        }else if (requestCode == SET_MESS_STATUS){

            MessSetEntity messSetEntity=(MessSetEntity)response;
            KLog.d("消息"+response.toString());
            if(messSetEntity.isSUCCESS()){
                // The status number from DATA is turned into a string by concatenation before it
                // reaches the view.
                String status=messSetEntity.getDATA().getStatus()+"";

                getV().getMessStatus(status);
            }

        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure, whatever its request code, only shows the error message as a toast.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
    }
}
