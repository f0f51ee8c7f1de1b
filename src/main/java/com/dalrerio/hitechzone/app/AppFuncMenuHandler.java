/*
 * Routes a tap on an app function menu item to the screen or web page it opens. handleAppFuncMenu
 * reads the cached user first and stops early for an unset user, for an unbound account of login
 * type 3, or for a fee item that is not enabled. Otherwise it matches the item id against a fixed
 * chain of ids, opens the target, logs the tap through HttpApi and reports whether a branch
 * handled it. lookSubjectTimetable and shareOtherPeople each make an HttpApi request and act only
 * inside its callback, keeping a dialog on screen until the answer arrives.
 */
package com.dalrerio.hitechzone.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.AccessControlActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallShopActivity;
import com.dalrerio.hitechzone.view.activity.ChatConversationListActivity;
import com.dalrerio.hitechzone.view.activity.ChildGrowthRecordActivity;
import com.dalrerio.hitechzone.view.activity.ClassAlbumActivity;
import com.dalrerio.hitechzone.view.activity.ClassCircleActivity;
import com.dalrerio.hitechzone.view.activity.ClassTableQueryActivity;
import com.dalrerio.hitechzone.view.activity.DepositActivity;
import com.dalrerio.hitechzone.view.activity.GenerationPaymentActivity;
import com.dalrerio.hitechzone.view.activity.HomeSchoolLinkActivity;
import com.dalrerio.hitechzone.view.activity.HomeWorkListActivity;
import com.dalrerio.hitechzone.view.activity.InviteFamilyManagerActivity;
import com.dalrerio.hitechzone.view.activity.MessageBoardActivity;
import com.dalrerio.hitechzone.view.activity.MessageBoardTeacherActivity;
import com.dalrerio.hitechzone.view.activity.MessageNotifyActivity;
import com.dalrerio.hitechzone.view.activity.MyOrderRecordActivity;
import com.dalrerio.hitechzone.view.activity.MyProfitActivity;
import com.dalrerio.hitechzone.view.activity.NoticeIssuedActivity;
import com.dalrerio.hitechzone.view.activity.OneCardPassInfoActivity;
import com.dalrerio.hitechzone.view.activity.PhysicalHealthActivity;
import com.dalrerio.hitechzone.view.activity.QuestionnaireListActivity;
import com.dalrerio.hitechzone.view.activity.SalaryQueryActivity;
import com.dalrerio.hitechzone.view.activity.SchoolClassNameActivity;
import com.dalrerio.hitechzone.view.activity.ScoreParentAnalysisActivity;
import com.dalrerio.hitechzone.view.activity.ScoreRecordAnalysisActivity;
import com.dalrerio.hitechzone.view.activity.SunshineServiceActivity;
import com.dalrerio.hitechzone.view.activity.TemperatureParentActivity;
import com.dalrerio.hitechzone.view.activity.TemperatureTeacherActivity;
import com.dalrerio.hitechzone.view.activity.UserAddressBookGroupActivity;
import com.dalrerio.hitechzone.view.activity.UserCollectionActivity;
import com.dalrerio.hitechzone.view.activity.UserPointsActivity;
import com.dalrerio.hitechzone.view.activity.UserUpgradeVipActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.dialog.ChildBindTipDialog;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

/**
 * Has only static methods and holds no state of its own; each call reads the current user from
 * AppUserCacheInfo again.
 */
public class AppFuncMenuHandler {

    /**
     * Returns true when the tap was dealt with here, including the three early exits. It returns
     * false only when no id branch matches, or when a type-2 item has an empty TypeNo. For the
     * report branches, "orgId=" is appended straight onto reportUrl, so reportUrl must already end
     * in a query separator: "R?" gives "R?orgId=5&userId=9&loginName=n".
     */
    public static boolean handleAppFuncMenu(Context context, BasePresenter presenter, MenuFunctionEntity entity, String reportUrl) {
        //布尔值为是否执行特殊处理
        boolean executeSpecialProcessing = true;
        // This one cached user object serves the gates and most branches below; the score and
        // message board branches fetch it from the cache again.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // An ID of -1 returns true at once, so nothing opens and no tap is logged.
        if (userInfo.getID() == -1) {
            return executeSpecialProcessing;
        }
        // Login type 3 with ISBIND 0 gets the bind tip instead of any function. The tip needs a
        // support FragmentManager, so it only appears when context is a FragmentActivity, but true
        // is returned either way and the tap is not logged.
        if (userInfo.getISBIND() == 0 && userInfo.getLOGINTYPE() == 3) {
            //未绑定小孩
            if (context instanceof FragmentActivity) {
                new ChildBindTipDialog().show(((FragmentActivity) context).getSupportFragmentManager(), "tip");
            }
            return executeSpecialProcessing;
        }
        String menuId = entity.getId();
        //LOGINTYPE!=2 的用户需要拦截未开通的收费功能
        if (userInfo.getLOGINTYPE() != 2) {
            // Only users whose login type is not 2 reach this gate. An item with isFee 1 and
            // enable 0 shows the upgrade prompt and returns true without opening the item or
            // logging the tap.
            if (entity.getIsFee() == 1) {
                if (entity.getEnable() == 0) {
                    //弹dialog提示，暂无此项功能的权限
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("温馨提示")
                            .setContentText("您还不是VIP用户，暂不能使用该功能？")
                            .setConfirmText("去升级VIP")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The upgrade screen is started before the prompt is
                                    // dismissed, so the prompt stays until the new screen is
                                    // launching.
                                    ActivityUtils.startActivity(UserUpgradeVipActivity.class);
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .setCancelText("取消")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            });
                    // Touching outside the prompt does not close it; only the two buttons do.
                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                    sweetAlertDialog.show();
                    return executeSpecialProcessing;
                }
            }
        }
        // Each comparison calls equals on the literal, so a null menuId matches none of the ids
        // and falls through to the type check instead of throwing.
        if ("100101".equals(menuId)) {
            //教育资讯
            WebViewActivity.startWebViewActivity(context, "教育资讯", "http://www.hnedutv.com/m/gonewlist2?columnId=4", false);
        } else if ("100407".equals(menuId)) {
            //通讯录组织架构
            ActivityUtils.startActivity(UserAddressBookGroupActivity.class);
        } else if ("10020205".equals(menuId)) {
            //阳光服务
            ActivityUtils.startActivity(SunshineServiceActivity.class);
        } else if ("10020401".equals(menuId)) {
            //消息通知
            ActivityUtils.startActivity(MessageNotifyActivity.class);
        } else if ("10020404".equals(menuId)) {
            //成绩分析
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                // Login type 2 opens ScoreRecordAnalysisActivity with jumpType "ScoreRecordType".
                // The same activity is reused by 10020429 with "oneCardType", so the extra is what
                // selects its mode.
                Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
                intent.putExtra("jumpType", "ScoreRecordType");
                ActivityUtils.startActivity(intent);
            } else {
                // Every login type other than 2 gets the separate ScoreParentAnalysisActivity,
                // with no extras.
                ActivityUtils.startActivity(ScoreParentAnalysisActivity.class);
            }
        } else if ("10020402".equals(menuId)) {
            //在线作业
            ActivityUtils.startActivity(HomeWorkListActivity.class);
        } else if ("10020410".equals(menuId)) {
            //门禁记录
            ActivityUtils.startActivity(AccessControlActivity.class);
        } else if ("10020412".equals(menuId)) {
            //家校联系本
            ActivityUtils.startActivity(HomeSchoolLinkActivity.class);
        } else if ("10020413".equals(menuId)) {
            //留言板
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                // Login type 2 gets the Teacher variant of the message board; all other types get
                // MessageBoardActivity.
                ActivityUtils.startActivity(MessageBoardTeacherActivity.class);
            } else {
                ActivityUtils.startActivity(MessageBoardActivity.class);
            }
        } else if ("10020407".equals(menuId)) {
            //一卡通信息
            ActivityUtils.startActivity(OneCardPassInfoActivity.class);
        } else if ("10020405".equals(menuId)) {
            //成长记录
            ActivityUtils.startActivity(ChildGrowthRecordActivity.class);
        } else if ("100501".equals(menuId)) {
            //班级相册
            ActivityUtils.startActivity(ClassAlbumActivity.class);
        } else if ("10020408".equals(menuId)) {
            //班级圈
            ActivityUtils.startActivity(ClassCircleActivity.class);
        } else if ("10020206".equals(menuId)) {
            //问卷调查
            ActivityUtils.startActivity(QuestionnaireListActivity.class);
        } else if ("10020409".equals(menuId)) {
            //在线沟通
            ActivityUtils.startActivity(ChatConversationListActivity.class);
        } else if ("100406".equals(menuId)) {
            //查薪
            if (userInfo.getLOGINTYPE() == 2) {
                // For any other login type nothing opens here, yet the branch still counts as
                // handled: true is returned and the tap is logged.
                ActivityUtils.startActivity(SalaryQueryActivity.class);
            }
        } else if ("100503".equals(menuId)) {
            //我的收益
            ActivityUtils.startActivity(MyProfitActivity.class);
        } else if ("100505".equals(menuId)) {
            //帮助中心
            WebViewActivity.startWebViewActivity(context, "常见问题", "http://down.appvendor.example/gxqqa.html", false);
        } else if ("100506".equals(menuId)) {
            //我的订单
            ActivityUtils.startActivity(MyOrderRecordActivity.class);
        } else if ("100509".equals(menuId)) {
            //购买记录
            Intent intent = new Intent(context, MyOrderRecordActivity.class);
            // This extra is the only difference from 100506, which opens the same order activity
            // without it.
            intent.putExtra("is_product", true);
            ActivityUtils.startActivity(intent);
        } else if ("100502".equals(menuId)) {
            //代缴查询
            ActivityUtils.startActivity(GenerationPaymentActivity.class);
        } else if ("100507".equals(menuId)) {
            //我的vip
            ActivityUtils.startActivity(UserUpgradeVipActivity.class);
        } else if ("100510".equals(menuId)) {
            //我的收藏
            ActivityUtils.startActivity(UserCollectionActivity.class);
        } else if ("100504".equals(menuId)) {
            //邀请亲友代管
            ActivityUtils.startActivity(InviteFamilyManagerActivity.class);
        } else if ("100508".equals(menuId)) {
            //推荐给他人
            share(context, presenter);
        } else if ("10020414".equals(menuId)) {
            //体温信息
            if (userInfo.getLOGINTYPE() == 2) {
                // The choice uses the userInfo read at the start: login type 2 opens the Teacher
                // variant, and every other type opens the Parent variant.
                ActivityUtils.startActivity(TemperatureTeacherActivity.class);
            } else {
                ActivityUtils.startActivity(TemperatureParentActivity.class);
            }
        } else if ("100402".equals(menuId)) {
            //跳转H5
            WebViewActivity.startWebViewActivity(context, "", reportUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME());
        } else if ("100403".equals(menuId)) {
            //报修申请
            WebViewActivity.startWebViewActivity(context, "报修申请", reportUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME());
        } else if ("100404".equals(menuId)) {
            //报修申请
            WebViewActivity.startWebViewActivity(context, "报修申请", reportUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME());
        } else if ("100401".equals(menuId)) {
            //跳转H5
            WebViewActivity.startWebViewActivity(context, "", reportUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME());
        } else if ("10020207".equals(menuId)) {
            //选课系统-跳转H5
            WebViewActivity.startWebViewActivity(context, "选课系统", "http://www.appvendor.example/oaweb/findCourseInfo.action?id=" + userInfo.getID() + "&orgId=" + userInfo.getUNITID());
        } else if ("100511".equals(menuId)) {
            //我的积分
            ActivityUtils.startActivity(UserPointsActivity.class);
        } else if ("100405".equals(menuId)) {
            //课表查看
            lookSubjectTimetable(context, presenter, entity.getPageUrl());
        }else if ("10020406".equals(menuId)) {
            //班级姓名
            ActivityUtils.startActivity(SchoolClassNameActivity.class);
        } else if ("10020424".equals(menuId)) {
            //体检信息
            ActivityUtils.startActivity(PhysicalHealthActivity.class);
        }else if (entity.getType() == 2) {
            // This branch is reached only when none of the ids above matched, because the chain
            // stops at its first match. A type-2 item whose id is 10020425, 10020426, 10020433 or
            // 10020429 therefore opens a shop, not those screens. A null or empty TypeNo leaves
            // the result false.
            if (!TextUtils.isEmpty(entity.getTypeNo())) {
                // The shop is identified by the item's TypeNo and titled with the item's name; no
                // other shop fields are set.
                BrandMallShopEntity brandMallShopEntity = new BrandMallShopEntity();
                brandMallShopEntity.setShopId(entity.getTypeNo());
                brandMallShopEntity.setShopName(entity.getName());
                BrandMallShopActivity.startBrandMallShopActivity(context, brandMallShopEntity);
            } else {
                executeSpecialProcessing = false;
            }
        } else if ("10020425".equals(menuId)) {
            // 通知公告
            ActivityUtils.startActivity(NoticeIssuedActivity.class);

        } else if ("10020426".equals(menuId)) {
            // 班级课表
            ActivityUtils.startActivity(ClassTableQueryActivity.class);

        } else if ("10020433".equals(menuId)) {
            // 充值
            ActivityUtils.startActivity(DepositActivity.class);

        }else if ("10020429".equals(menuId)) {
            //校园消费
            Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
            // "oneCardType" makes ScoreRecordAnalysisActivity run in its second mode, as opposed
            // to the score branch's "ScoreRecordType".
            intent.putExtra("jumpType", "oneCardType");
            ActivityUtils.startActivity(intent);
        } else {
            // An unmatched id returns false, but the tap is still logged below.
            executeSpecialProcessing = false;
        }
        // This runs for every path that gets past the three gates, matched or not, and its
        // response is ignored.
        addUserActionBehaviorRecord(presenter, menuId);
        return executeSpecialProcessing;
    }

    /**
     * 分享dilog
     */
    public static void share(Context context, BasePresenter presenter) {
        // The title is the installed app's name read at runtime. The content and link are fixed,
        // and no icon is passed.
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(AppUtils.getAppName())
                .setContent("高新教育云APP是一款家校沟通和在线学习产品。高新教育云APP功能包括学校风采、学校新闻、直播校园、教育资讯、通知公告发布、在线作业、在线学习、综合素质评价、网上商城等。" +
                        "它是学校进行品牌宣传的新门户，学校管理的新工具，师生家长沟通的新平台，学生课外学习的新场所")
                .setIcon(null)
                .setLink("http://down.appvendor.example/app/gxqindex.html");
        // Everything is set before show(), so the dialog appears with its share content already
        // filled in.
        shareDialog.show();
    }

    /**
     * 转发给他人，获取到给他人的账号
     */
    private static void shareOtherPeople(Context context, BasePresenter presenter, String appuserid) {
        // The progress dialog cannot be cancelled while the request runs. The same instance later
        // turns into the result dialog or is dismissed, so exactly one dialog is ever on screen.
        SweetAlertDialog salert = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        salert.setTitleText("生成账号中...");
        salert.setCancelable(false);
        salert.show();
        // 4369 is passed as the request code. The callback uses the captured context and salert,
        // so both must stay valid until the answer arrives.
        HttpApi.shareOtherPeople(presenter, 4369, AppUserCacheInfo.getUserInfo(), appuserid, new ResponseCallback() {
            @Override
            public <T> void onSuccess(int requestCode, T response) {
                // The response is cast to the raw JSON string and parsed into a JsonObject; its
                // SUCCESS flag picks the branch.
                String josnResult = (String) response;
                final JsonObject jsonObject = new Gson().fromJson(josnResult, JsonObject.class);
                // On success the existing dialog is relabelled, given confirm and cancel buttons,
                // and switched to the success type in place, rather than a new dialog being
                // opened.
                if (jsonObject.get("SUCCESS").getAsBoolean()) {
                    salert.setTitleText("操作成功")
                            .setContentText("被邀请者的号码可直接登录了")
                            .setConfirmText("告诉TA")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // SHARETEXT is read only when the confirm button is pressed,
                                    // from the jsonObject captured by the closure.
                                    String sharetext = jsonObject.get("SHARETEXT").getAsString();
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
                                    sendIntent.setType("text/plain");
                                    // The chooser lets the user pick which app sends the
                                    // plain-text invite. The dialog is dismissed after the chooser
                                    // is launched.
                                    context.startActivity(Intent.createChooser(sendIntent, "邀请通过："));
                                    salert.dismiss();
                                }
                            })
                            .showCancelButton(true)
                            .setCancelText("关闭")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                } else {
                    // When SUCCESS is false, the server's DESC text is toasted and the progress
                    // dialog closed, so the screen is not left blocked.
                    ToastUtil.toastMessage(context, jsonObject.get("DESC").getAsString());
                    salert.dismiss();
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exceptionResponse) {
                // A transport or parse failure reported by the framework shows its message and
                // closes the dialog.
                ToastUtil.toastMessage(context, exceptionResponse.message);
                salert.dismiss();
            }
        });
    }

    /**
     * 添加用户点击行为
     */
    private static void addUserActionBehaviorRecord(BasePresenter presenter, String menuId) {
        // This is a fire-and-forget log with request code 8738. Both callbacks are empty, so a
        // failed log neither shows anything nor changes the menu result.
        HttpApi.addUserActionBehaviorRecord(presenter, 8738, menuId, new ResponseCallback() {
            @Override
            public <T> void onSuccess(int requestCode, T response) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exceptionResponse) {

            }
        });
    }

    /**
     * Login type 2 opens the timetable page at once. Other types first fetch the child list and
     * build a classNames parameter from it, then open the page inside the callback. With classes
     * "A" and "B", user 42 and unit 7, the URL is finalUrl + "orgId=7&userId=42&classNames=A,B".
     */
    protected static void lookSubjectTimetable(Context context, BasePresenter presenter, String finalUrl) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        if (userInfoEntity.getLOGINTYPE() == 2) {
            // Only "&userId=" is appended here, so finalUrl must already hold a query for this
            // branch to form a valid URL.
            WebViewActivity.startWebViewActivity(context, "课表查看", finalUrl + "&userId=" + userInfoEntity.getID());
        } else {
            // The loading dialog stays up until one of the two callbacks dismisses it.
            LoadingDialog progressDialog = new LoadingDialog(context);
            progressDialog.showLoadingDialog("加载中...");
            HttpApi.getParentChildList(presenter, 1, userInfoEntity, new ResponseCallback() {
                @Override
                public <T> void onSuccess(int requestCode, T response) {
                    // The dialog is dismissed before the response is examined, so it closes
                    // whatever the outcome.
                    progressDialog.dismissLoadingDialog();
                    // On success this request's response arrives already typed as
                    // ChildEntity.ResponseEntity, unlike the raw string handled in
                    // shareOtherPeople.
                    ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
                    if (responseEntity.isSUCCESS()) {
                        List<ChildEntity> childEntityList = responseEntity.getLIST();
                        String url = finalUrl + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&classNames=";
                        StringBuilder className = new StringBuilder();
                        // A null or empty list opens no page and shows no message.
                        if (childEntityList != null && !childEntityList.isEmpty()) {
                            int i = 0;
                            for (ChildEntity entity1 : childEntityList) {
                                // The first name is appended with no comma, and each later one is
                                // preceded by one, so there is no leading or trailing separator.
                                if (i == 0) {
                                    className.append(entity1.getCLSNAME());
                                } else {
                                    className.append(",");
                                    className.append(entity1.getCLSNAME());
                                }
                                i++;
                            }
                            url = url + className.toString();
                            WebViewActivity.startWebViewActivity(context, "课表查看", url);
                        }
                    } else {
                        // A response whose SUCCESS flag is false only produces a toast; the
                        // timetable does not open.
                        ToastUtil.toastMessage(context, "获取小孩用户信息失败");
                    }
                }

                @Override
                public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exceptionResponse) {
                    // On a network failure the dialog is closed and the exception's message is
                    // toasted; no page opens.
                    progressDialog.dismissLoadingDialog();
                    ToastUtil.toastMessage(context, exceptionResponse.message);
                }
            });
        }
    }
}
