/*
 * Shows one questionnaire inside an embedded web fragment. For login type 2 it also adds title-bar
 * actions for opening the answer list and for publishing or stopping collection. initViewData
 * hands the start intent to the presenter, which then calls back into this activity to build the
 * right-hand menu, load the page, open dialogs and toggle the loading indicator. Title-bar clicks
 * go through onClick to the presenter. The class-selection and stop-collection dialogs also report
 * their confirmations to the presenter.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.QuestionnaireEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.presenter.QuestionnaireDetailPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class QuestionnaireDetailActivity extends BaseActivity<QuestionnaireDetailPresenter> implements View.OnClickListener {
    /**
     * Created on the first showLoadingDialog call and reused after that, so only the displayed
     * text changes between calls.
     */
    private LoadingDialog loadingDialog;
    private AgentWebViewFragment webViewFragment;

    public void showLoadingDialog(String text){
        if(loadingDialog==null){
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(text);
    }

    /**
     * The null check turns a dismiss before any show into a no-op.
     */
    public void dismissLoadingDialog(){
        if(loadingDialog!=null){
            loadingDialog.dismissLoadingDialog();
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_questionnaire_detail;
    }

    /**
     * 启动当前Activity
     * @param mContext
     * @param questionnaireEntity
     */
    public static void startQuestionnaireDetailActivity(Context mContext, QuestionnaireEntity questionnaireEntity){
        // mContext is only used to build the intent's component. The entity travels under the key
        // "question_info", so whatever reads the intent must use the same key.
        Intent intent=new Intent(mContext,QuestionnaireDetailActivity.class);
        intent.putExtra("question_info",questionnaireEntity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent startIntent, Bundle savedInstanceState) {
        titleBar.setTitleText("问卷详情");
        // The presenter receives the raw start intent, which carries the questionnaire extra.
        persenter.handleIntent(startIntent);
    }

    @Override
    public QuestionnaireDetailPresenter newPresenter() {
        return new QuestionnaireDetailPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both right-hand title-bar views get click handlers even when setTitleBarRightMenu never
        // styles them; onClick tells them apart by view id.
        RxClickUtil.handleViewClick(titleBar.getRightTextView(),this);
        RxClickUtil.handleViewClick(titleBar.getRightImageView(),this);
    }

    /**
     * 按登录类型显示标题栏右侧菜单项
     * @param userInfoEntity
     */
    public void setTitleBarRightMenu(UserInfoEntity userInfoEntity,QuestionnaireEntity questionnaireEntity) {
        // Only login type 2 styles the menu; any other type leaves the right-hand views untouched.
        // ISPUBLISH 0 shows the send icon and 1 shows the stop icon. Any other value styles only
        // the answer-list text item and leaves the image view as it was.
        if(userInfoEntity.getLOGINTYPE() == 2){
            TextView tvRightTextItem=titleBar.getRightTextView();
            tvRightTextItem.setBackgroundResource(R.mipmap.ic_action_cc_bcc);
            // Replaces the view's existing layout params with a fixed 25dp square.
            tvRightTextItem.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(25),SizeUtils.dp2px(25)));

            int isPublish=questionnaireEntity.getISPUBLISH();
            if(isPublish==0 || isPublish==1){
                ImageView ivRightImageItem=titleBar.getRightImageView();
                ivRightImageItem.setImageResource(isPublish==0 ? R.mipmap.ic_action_send_now : R.mipmap.ic_action_stop);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(SizeUtils.dp2px(25),SizeUtils.dp2px(25));
                // The 15dp left margin separates the icon from the text item beside it.
                params.leftMargin=SizeUtils.dp2px(15);
                ivRightImageItem.setLayoutParams(params);
            }
        }
    }

    /**
     * 加载WebView区域
     * @param questionnaireUrl
     */
    public void loadWebViewFragment(String questionnaireUrl){
        KLog.i("url:"+questionnaireUrl);
        Bundle args=new Bundle();
        args.putString("url",questionnaireUrl);
        // Each call creates a new fragment; replace removes whatever fragment was already in
        // layout_web_container.
        webViewFragment =new AgentWebViewFragment();
        webViewFragment.setArguments(args);

        // commitAllowingStateLoss lets the replace go through even after the activity's state was
        // saved, at the cost that the change may be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                        .replace(R.id.layout_web_container, webViewFragment)
                        .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_right_text_item://右侧文字(答卷列表)
                persenter.goToQuestionnaireAnswerList();
                break;
            case R.id.titlebar_right_image_item://右侧图标(发布/停止收集)
                persenter.handleQuestionnaireSubmit();
                break;
        }
    }

    /**
     * The dialog is built only on the first call. Later calls reuse it with the first call's item
     * labels and checked array, so their own arguments are ignored.
     */
    private AlertDialog selectClassDialog=null;
    public void showSelectClassDialog(final List<LinkUserEntity> linkUserList, final boolean[] checked) {
        if(selectClassDialog==null){
            // Labels come from getGNAME in list order, so checked must be the same length as
            // linkUserList and line up with it index by index.
            String[] items=new String[linkUserList.size()];
            int itemIndex=0;
            for(LinkUserEntity linkUserEntity:linkUserList){
                items[itemIndex]=linkUserEntity.getGNAME();
                itemIndex+=1;
            }

            selectClassDialog=new AlertDialog.Builder(this).setTitle("选择班级(多项选择)").setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // Each tick is written straight into the caller's array. This shared array is
                    // the only way the selection reaches the presenter.
                    checked[which] = isChecked;

                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // publishQuestionnaire takes no arguments, so it depends on the checked array
                    // already holding the user's choices.
                    persenter.publishQuestionnaire();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();

            selectClassDialog.show();
        }
        selectClassDialog.show();
    }

    public void showStopCollectAlertDialog() {
        // The confirm dialog is built anew on each call; only the positive button triggers
        // stopCollectQuestionAnswer.
        DialogHelper.getConfirmDialog(this, "提示", "确认停止收集?", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.stopCollectQuestionAnswer();
            }
        }).show();
    }
}
