package com.dalrerio.hitechzone.network;

import com.dalrerio.hitechzone.model.AccessControlEntity;
import com.dalrerio.hitechzone.model.AccessControlStatisticsEntity;
import com.dalrerio.hitechzone.model.BrandMallProductCatalogEntity;
import com.dalrerio.hitechzone.model.BrandMallProductCommentEntity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.BrandMallProductTypeEntity;
import com.dalrerio.hitechzone.model.BrandMallShopActivityEntity;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.model.CampusLiveEntity;
import com.dalrerio.hitechzone.model.ChatConversationEntity;
import com.dalrerio.hitechzone.model.ChatGroupMemberEntity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ChildGrowthRecordEntity;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.model.ClassRoomNameEntity;
import com.dalrerio.hitechzone.model.ClassTableEntity;
import com.dalrerio.hitechzone.model.DepositEntity;
import com.dalrerio.hitechzone.model.GenerationPayEntity;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.model.HomeworkReplayEntity;
import com.dalrerio.hitechzone.model.HomeworkReplayUserEntity;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.dalrerio.hitechzone.model.InteractiveClassDetailEntity;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.model.InviteFamilyEntity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.LoginCheckEntity;
import com.dalrerio.hitechzone.model.MenuResponseEntity;
import com.dalrerio.hitechzone.model.MessCenterListEntity;
import com.dalrerio.hitechzone.model.MessSetEntity;
import com.dalrerio.hitechzone.model.MessageBoardEntity;
import com.dalrerio.hitechzone.model.MessageNotifyDetailEntity;
import com.dalrerio.hitechzone.model.MessageNotifyEntity;
import com.dalrerio.hitechzone.model.MyOrderRecordEntity;
import com.dalrerio.hitechzone.model.MyProfitEntity;
import com.dalrerio.hitechzone.model.NoticeIssuedGroupEntity;
import com.dalrerio.hitechzone.model.OneCardPassRecordEntity;
import com.dalrerio.hitechzone.model.PhysicalHealthEntity;
import com.dalrerio.hitechzone.model.ProjectTypeEntity;
import com.dalrerio.hitechzone.model.QuestionnaireAnswerEntity;
import com.dalrerio.hitechzone.model.QuestionnaireEntity;
import com.dalrerio.hitechzone.model.SalaryQueryEntity;
import com.dalrerio.hitechzone.model.SchoolClassEntity;
import com.dalrerio.hitechzone.model.SchoolClassNameEntity;
import com.dalrerio.hitechzone.model.SchoolEntity;
import com.dalrerio.hitechzone.model.ScoreAnalysisResponseEntity;
import com.dalrerio.hitechzone.model.ScoreRecordAnalysisEntity;
import com.dalrerio.hitechzone.model.ShopFilterMenuEntity;
import com.dalrerio.hitechzone.model.StudentMessageEntity;
import com.dalrerio.hitechzone.model.SunshineServiceCommentEntity;
import com.dalrerio.hitechzone.model.SunshineServiceEntity;
import com.dalrerio.hitechzone.model.TeacherTableEntity;
import com.dalrerio.hitechzone.model.TemperatureBasicFactsEntity;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.dalrerio.hitechzone.model.UpgradeVipFunctionEntity;
import com.dalrerio.hitechzone.model.UpgradeVipPackageEntity;
import com.dalrerio.hitechzone.model.UpgradeVipPayEntity;
import com.dalrerio.hitechzone.model.UpgradeVipSummaryEntity;
import com.dalrerio.hitechzone.model.UserAddressBookEntity;
import com.dalrerio.hitechzone.model.UserAddressBookGroupEntity;
import com.dalrerio.hitechzone.model.UserBacklogEntity;
import com.dalrerio.hitechzone.model.UserCollectionEntity;
import com.dalrerio.hitechzone.model.UserGroupEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.UserPointsDetailEntity;
import com.dalrerio.hitechzone.model.UserPointsEntity;
import com.dalrerio.hitechzone.model.UserPointsExchangeEntity;
import com.dalrerio.hitechzone.model.UserPointsProductEntity;
import com.dalrerio.hitechzone.model.UserPointsStatisticsEntity;
import com.dalrerio.hitechzone.model.UserReadStatisticsEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Each method describes one HTTP request through its annotations, and Retrofit builds the
 * implementation at run time. Calling a method sends nothing by itself. The request goes out only
 * when the returned stream is subscribed to.
 */
public interface HttpService {

    /**
     * Interface fields are implicitly public, static and final. Because this value is a
     * compile-time constant, it can be concatenated inside an annotation, as getTIMIdentifier
     * does. It must stay a constant expression: making it non-final or loading it at run time
     * would stop the annotation from compiling.
     */
    String GET_TIM_IDENTIFIER_URL = "http://live.campus-media.example:9090/";

    /**
     * This holds the same text as GET_TIM_IDENTIFIER_URL but feeds only
     * getJoinLiveChatRoomIdentifier. Editing either constant moves just its own signature endpoint
     * and leaves the other where it was.
     */
    String VOD_REQUEST_URL = "http://live.campus-media.example:9090/";


    /**
     * 用户登录接口
     *
     * @param userName        用户账号名
     * @param pswdEnc         用户密码
     * @param clientEncStr    客户端标记
     * @param deviceKey       设备唯一标识
     * @return                用户登录信息
     */
    @FormUrlEncoded
    @POST("mobile/onLoginAction.action")
    Observable<UserInfoEntity.LoginResponseEntity> userLogin(@Field("username") String  userName,
                                                             @Field("password") String pswdEnc,
                                                             @Field("clientencstr") String clientEncStr,
                                                             @Field("devicekey") String deviceKey);


    /**
     * 用户APP多应用登录接口
     *
     * @param userName        用户账号名
     * @param pswdEnc         用户密码
     * @param clientEncStr    客户端标记
     * @param appFlag         登录应用标记
     * @return                用户登录信息
     */
    @FormUrlEncoded
    @POST("mobile/loginMultipleApp.action")
    Observable<UserInfoEntity.LoginResponseEntity> userAppMultiLogin(@Field("username") String  userName,
                                                                     @Field("password") String pswdEnc,
                                                                     @Field("clientencstr") String clientEncStr,
                                                                     @Field("loginapp") String appFlag);


    /**
     * 用户身份登录接口
     *
     * @param userName        用户账号名
     * @param pswdEnc         用户密码
     * @param unitId          单位Id
     * @param lgType          登录类型
     * @param clientEncStr    客户端标记
     * @param deviceKey       设备唯一标识
     * @return                用户登录信息
     */
    @FormUrlEncoded
    @POST("mobile/onConfirmLoginAction.action")
    Observable<UserInfoEntity.LoginResponseEntity> userIdentityLogin(@Field("username") String  userName,
                                                                     @Field("password") String pswdEnc,
                                                                     @Field("unitid") int unitId,
                                                                     @Field("type") int lgType,
                                                                     @Field("clientencstr") String clientEncStr,
                                                                     @Field("devicekey") String deviceKey);


    /**
     * 用户身份APP多应用登录接口
     *
     * @param userName        用户账号名
     * @param pswdEnc         用户密码
     * @param unitId          单位Id
     * @param lgType          登录类型
     * @param clientEncStr    客户端标记
     * @param deviceKey       设备唯一标识
     * @param appFlag         登录应用标记
     * @return                用户登录信息
     */
    @FormUrlEncoded
    @POST("mobile/confirmLogin.action")
    Observable<UserInfoEntity.LoginResponseEntity> userIdentityAppMultiLogin(@Field("username") String  userName,
                                                                             @Field("password") String pswdEnc,
                                                                             @Field("unitid") int unitId,
                                                                             @Field("type") int lgType,
                                                                             @Field("clientencstr") String clientEncStr,
                                                                             @Field("devicekey") String deviceKey,
                                                                             @Field("loginapp") String appFlag);


    /**
     * 用户校验登录接口
     * @param userId        用户Id
     * @param pswdEnc       用户密码
     * @param lgType        登录类型
     * @param unitId        单位Id
     * @param deviceKey     设备唯一标识
     * @return              用户登录校验信息
     */
    @FormUrlEncoded
    @POST("mobile/checkAction.action")
    Observable<LoginCheckEntity> checkUserLogin(@Field("userid") long userId,
                                                @Field("pswdenc") String pswdEnc,
                                                @Field("logintype") int lgType,
                                                @Field("unitid") int unitId,
                                                @Field("devicekey") String deviceKey);



    /**
     * 用户退出接口
     *
     * @param userId           用户Id
     * @param userType         用户类型
     * @param deviceKey        设备唯一标识
     * @return                 退出信息
     */
    @FormUrlEncoded
    @POST("mobile/loginOutAction.action")
    Observable<String> userLogout(@Field("userid") long userId,
                                  @Field("type") int userType,
                                  @Field("devicekey") String deviceKey);


    /**
     * 获取手机短信验证码
     *
     * @param userName          用户登录名（手机号）
     * @param clientEncStr      客户端标记
     * @return                  短信验证码信息
     */
    @FormUrlEncoded
    @POST("mobile/sendSmsCodeAction.action")
    Observable<String> getPhoneSmsCode(@Field("loginname") String userName, @Field("clientencstr") String clientEncStr);


    /**
     * 亲友邀请发送验证码信息
     *
     * @param clientEncStr      客户端标记
     * @param userName          用户登录名（手机号）
     * @param userId            用户Id
     * @return                  邀请短信信息
     */
    @FormUrlEncoded
    @POST("mobile/sendSmsByInvite.action")
    Observable<JsonObject> getSmsByInvite(@Field("clientencstr") String clientEncStr,
                                          @Field("loginname") String userName,
                                          @Field("userid") long userId);


    /**
     * 注册验证码信息
     *
     * @param loginName         注册手机号
     * @param clientEncStr      客户端标记
     * @return                  注册验证码信息
     */
    @FormUrlEncoded
    @POST("mobile/sendSmsByRegister.action")
    Observable<JsonObject> getRegisterSmsCode(@Field("loginname") String loginName,
                                              @Field("clientencstr") String clientEncStr);


    /**
     * 亲友添加
     *
     * @param userId            邀请方用户Id
     * @param unitId            单位Id
     * @param clientEncStr      称呼
     * @param mobileNo          被邀请方手机号
     * @param loginName         登录名
     * @param msgCode           短信验证码
     * @return                  服务器返回字符串
     */
    @FormUrlEncoded
    @POST("mobile/onInviteAction.action")
    Observable<String> inviteFamily(@Field("userid") long userId,
                                    @Field("unitid") int unitId,
                                    @Field("call") String clientEncStr,
                                    @Field("tomobileno") String mobileNo,
                                    @Field("loginname") String loginName,
                                    @Field("code") String msgCode);


    /**
     * 手机用户注册
     *
     * @param userName          用户登录名（手机号）
     * @param code              手机验证码
     * @return                  用户注册信息
     */
    @FormUrlEncoded
    @POST("mobile/validateSmsAndRegister.action")
    Observable<UserInfoEntity.ResponseEntity> userRegister(@Field("loginname") String userName,
                                                           @Field("code") String code);


    /**
     * 直接更改密码
     *
     * @param loginName         手机号
     * @param pswd              密码
     * @param pswdAgain         密码再次输入
     * @param clientEncStr      客户端标记
     * @return                  修改密码结果信息
     */
    @FormUrlEncoded
    @POST("mobile/directUpdatePswdAction.action")
    Observable<String> modifyUserPassword(@Field("loginname") String loginName,
                                          @Field("pswd1") String pswd,
                                          @Field("pswd2") String pswdAgain,
                                          @Field("clientencstr") String clientEncStr);


    /**
     * 验证码验证用户短信
     *
     * @param loginName         手机号
     * @param code              手机验证码
     * @return                  验证码短信信息
     */
    @FormUrlEncoded
    @POST("mobile/validateSmsCodeAction.action")
    Observable<String> checkSmsCode(@Field("loginname") String loginName,
                                    @Field("code") String code);


    /**
     * 邀请好友
     *
     * @param unitId            单位Id
     * @param name              登录名（手机号）
     * @param mobileno          被邀请人收信手机号
     * @return                  邀请好友字符信息
     */
    @FormUrlEncoded
    @POST("mobile/onInviteWithoutChildrenAction.action")
    Observable<String> shareOtherPeople(@Field("unitid") int unitId,
                                        @Field("loginname") String name,
                                        @Field("tomobileno") String mobileno);


    /**
     * 获取我的亲友
     *
     * @param userId        用户Id
     * @return              我的亲友列表信息
     */
    @FormUrlEncoded
    @POST("mobile/listInviteUser.action")
    Observable<InviteFamilyEntity.ResponseEntity> getUserInviteList(@Field("userid") long userId);


    /**
     * 删除我的亲友
     *
     * @param inviteId      亲友表Id
     * @param userId        用户Id
     * @param unitId        当前单位Id
     * @return              删除结果信息
     */
    @FormUrlEncoded
    @POST("mobile/removeSingleInviteUser.action")
    Observable<JsonObject> deleteInviteUser(@Field("inviteid") String inviteId,
                                            @Field("userid") String userId,
                                            @Field("unitid") String unitId);


    /**
     * 清空我的亲友列表
     *
     * @param userId        用户Id
     * @param unitId        当前单位Id
     * @return              清空结果信息
     */
    @FormUrlEncoded
    @POST("mobile/removeAllInviteUser.action")
    Observable<JsonObject> deleteAllInviteUser(@Field("userid") String userId,
                                               @Field("unitid") String unitId);


    /**
     * 获取班级家长组用户列表
     *
     * @param userId             用户Id
     * @param unitId             单位Id
     * @param groupId            组Id
     * @param keywords           检索关键字
     * @return                   家长组用户列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadClassParentItemListAction.action")
    Observable<LinkUserEntity.ResponseEntity> getParentGroupUserList(@Field("userid") long userId,
                                                                     @Field("unitid") int unitId,
                                                                     @Field("gid") String groupId,
                                                                     @Field("keywords") String keywords);


    /**
     * 发布留言
     *
     * @param publisherId         发布者Id
     * @param orgId               发布班级Id
     * @param receiverId          接收者Id
     * @param unitId              单位Id
     * @param receiverType        用户类型
     * @param content             留言内容
     * @return                    保存结果字符串
     */
    @FormUrlEncoded
    @POST("mobile/saveGuest.action")
    Observable<String> publishMessageBoard(@Field("publishId") long publisherId,
                                           @Field("orgId") long orgId,
                                           @Field("receiveId") long receiverId,
                                           @Field("unitId") int unitId,
                                           @Field("userType") int receiverType,
                                           @Field("content") String content);


    /**
     * 获取留言列表
     *
     * @param userId             用户Id
     * @param loginId            登录用户Id
     * @param userType           用户类型
     * @param start              页数
     * @param limit              行数
     * @return                   留言列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadGuestBook.action")
    Observable<MessageBoardEntity.ResponseEntity> getMessageBoardList(@Field("userId") long userId,
                                                                      @Field("loginId") long loginId,
                                                                      @Field("userType") int userType,
                                                                      @Field("start") int start,
                                                                      @Field("limit") int limit);


    /**
     * 获取班级学生留言列表
     *
     * @param orgId              班级Id
     * @param loginId            老师登录Id
     * @return                   学生留言列表
     */
    @FormUrlEncoded
    @POST("mobile/loadStudentOfGuestBook.action")
    Observable<StudentMessageEntity.ResponseEntity> getClassStudentMessageList(@Field("orgId") long orgId,
                                                                               @Field("loginId") long loginId);


    /**
     * 获取家长的孩子列表
     *
     * @param userId             用户Id
     * @param unitId             单位Id
     * @return                   孩子列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadParentChildrenAction.action")
    Observable<ChildEntity.ResponseEntity> getParentChildList(@Field("userid") long userId,
                                                              @Field("unitid") int unitId);


    /**
     * 获取一卡通记录数据
     *
     * @param userId             用户Id
     * @param unitId             单位Id
     * @return                   一卡通记录信息
     */
    @FormUrlEncoded
    @POST("mobile/loadEcardFlowDataAction.action")
    Observable<OneCardPassRecordEntity.ResponseEntity> getOneCardPassRecordInfo(@Field("userid") long userId,
                                                                                @Field("unitid") int unitId);


    /**
     * 获取门禁记录列表
     *
     * @param personId           人员Id
     * @param unitId             单位Id
     * @param type               类型
     * @param name               姓名
     * @param beginDate          开始日期
     * @param endDate            结束日期
     * @param orgId              班级Id
     * @param start              页数
     * @param limit              行数
     * @return                   门禁记录列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadDoorFlowListAction.action")
    Observable<AccessControlEntity.ResponseEntity> getAccessControlList(@Field("personid") long personId,
                                                                        @Field("unitid") int unitId,
                                                                        @Field("type") int type,
                                                                        @Field("name") String name,
                                                                        @Field("bdate") String beginDate,
                                                                        @Field("edate") String endDate,
                                                                        @Field("orgid") String orgId,
                                                                        @Field("start") int start,
                                                                        @Field("limit") int limit);


    /**
     * 获取门禁统计学生列表
     *
     * @param orgId              班级Id
     * @param unitId             单位Id
     * @param eType              统计类型
     * @param type               类型
     * @param date               查询日期
     * @return                   门禁统计学生列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadStudentListByDoorFlow.action")
    Observable<AccessControlStatisticsEntity.ResponseEntity> getAccessControlStatisticsList(@Field("orgid") long orgId,
                                                                                            @Field("unitid") int unitId,
                                                                                            @Field("etype") int eType,
                                                                                            @Field("type") int type,
                                                                                            @Field("date") String date);


    /**
     * 通讯录搜索
     *
     * @param orgId              用户根组织Id
     * @param userId             用户Id
     * @param name               用户姓名
     * @return                   通讯录信息
     */
    @FormUrlEncoded
    @POST("mobile/searchContact.action")
    Observable<UserAddressBookEntity.ResponseEntity> searchUserAddressBookList(@Field("orgId") int orgId,
                                                                               @Field("userId") long userId,
                                                                               @Field("userName") String name);


    /**
     * 获取老师组列表
     *
     * @param userId             用户Id
     * @param unitId             单位Id
     * @return                   老师组列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadTeacherGroupAction.action")
    Observable<LinkUserEntity.ResponseEntity> getTeacherGroupList(@Field("userid") long userId,
                                                                  @Field("unitid") int unitId);


    /**
     * 获取用户组列表
     *
     * @param userId             用户Id
     * @param unitId             单位Id
     * @param loginType          登录类型
     * @return                   用户组列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadUserGroupAction.action")
    Observable<UserGroupEntity.ResponseEntity> getUserGroupList(@Field("userid") long userId,
                                                                @Field("unitid") int unitId,
                                                                @Field("loginType") int loginType);


    /**
     * 获取老师组用户列表
     *
     * @param userId             用户Id
     * @param unitId             单位Id
     * @param groupId            组Id
     * @param keywords           检索关键字
     * @return                   老师组用户列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadTGroupItemListAction.action")
    Observable<LinkUserEntity.ResponseEntity> getTeacherGroupUserList(@Field("userid") long userId,
                                                                      @Field("unitid") int unitId,
                                                                      @Field("gid") String groupId,
                                                                      @Field("keywords") String keywords);


    /**
     * 获取老师班级列表
     *
     * @param userId             用户Id
     * @param unitId             单位Id
     * @return                   老师班级列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadTeacherClassAction.action")
    Observable<LinkUserEntity.ResponseEntity> getTeacherClassList(@Field("userid") long userId,
                                                                  @Field("unitid") int unitId);


    /**
     * 获取未读消息信息
     *
     * @param userId             用户Id
     * @param orgId              用户根组织Id
     * @return                   未读消息信息
     */
    @FormUrlEncoded
    @POST("mobile/findUnReadMessage.action")
    Observable<MessSetEntity> getfindUnReadMessage(@Field("userId") String userId,
                                                   @Field("orgId") String orgId);


    /**
     * 获取消息设置状态
     *
     * @param userId             用户Id
     * @return                   消息设置状态信息
     */
    @FormUrlEncoded
    @POST("mobile/findDisturb.action")
    Observable<MessSetEntity> getMessSetStatus(@Field("userId") String userId);


    /**
     * 关闭消息设置功能
     *
     * @param userId             用户Id
     * @return                   消息设置关闭状态信息
     */
    @FormUrlEncoded
    @POST("mobile/setDisturb.action")
    Observable<MessSetEntity> setMessSetOFF(@Field("userId") String userId);


    /**
     * 开启消息设置功能
     *
     * @param userId             用户Id
     * @return                   消息设置开启状态信息
     */
    @FormUrlEncoded
    @POST("mobile/cancelDisturb.action")
    Observable<MessSetEntity> setMessSetOn(@Field("userId") String userId);


    /**
     * 清除当前接收到的消息
     *
     * @param userId             用户Id
     * @param orgId              用户根组织Id
     * @return                   清除的消息状态信息
     */
    @FormUrlEncoded
    @POST("mobile/removeUserMessage.action")
    Observable<MessSetEntity> removeUserMessage(@Field("userId") String userId,
                                                @Field("orgId") String orgId);


    /**
     * 我的消息列表
     * @param userId             用户Id
     * @param orgId             用户根组织Id
     * @return                  我的消息列表信息
     */
    @FormUrlEncoded
    @POST("mobile/listUserMessage.action")
    Observable<MessCenterListEntity> getListUserMessage(@Field("userId") String userId,
                                                        @Field("orgId") String orgId);


    /**
     * 获取我的消息详情
     * @param userId             用户Id
     * @param msgId              主消息Id
     * @param orgId             用户根组织Id
     * @param start                 页数
     * @param limit                 行数
     * @return                  我的消息详情信息
     */
    @FormUrlEncoded
    @POST("mobile/listUserSubMessage.action")
    Observable<MessCenterListEntity> getListUserSubMessage(@Field("userId") String userId,
                                                           @Field("msgId") String msgId,
                                                           @Field("orgId") String orgId,
                                                           @Field("start") int start,
                                                           @Field("limit") int limit);



    /**
     * 获取直播间在线人数
     *
     * @param vid             视频Id
     * @return                直播间在线人数信息
     */
    @FormUrlEncoded
    @POST("mobile/loadOnlineUsers.action")
    Observable<String> getLiveViewCount(@Field("vid") String vid);


    /**
     * 用户数据统计
     *
     * @param userId               用户Id
     * @param loginFlag            登录标记
     * @param shareFlag            分享标记
     * @param chatFlag             聊天标记
     * @return                     统计结果信息
     */
    @FormUrlEncoded
    @POST("analyUserData.action")
    Observable<String> analysisUserData(@Field("userId") long userId, @Field("loginFlag") int loginFlag,
                                        @Field("shareFlag") int shareFlag, @Field("chatFlag") int chatFlag);


    /**
     * 分析用户学习能力
     *
     * @param userId               用户Id
     * @return                     分析用户学习能力消息详情
     */
    @FormUrlEncoded
    @POST("analyUserData.action")
    Observable<String> getUserLearnAbilityAnalysis(@Field("userId") long userId);


    /**
     * 获取互动课推荐首页数据
     *
     * @param user_id              用户Id
     * @param user_type            当前用户类型
     * @return                     互动课推荐首页数据
     */
    @FormUrlEncoded
    @POST("mobile/getLanclass.action")
    Observable<JsonObject> getInteractiveClassHomeInfo(@Field("userId") long user_id, @Field("userType") int user_type);


    /**
     * 获取互动课推荐更多列表
     *
     * @param userId                用户Id
     * @param vodType               视频类型
     * @param orderCondition        排序条件
     * @param orderDesc             排序方式
     * @param deptId                学部Id
     * @param gradeId               年级Id
     * @param subjectId             科目Id
     * @param start                 页数
     * @param limit                 行数
     * @return                      互动课推荐更多列表数据
     */
    @FormUrlEncoded
    @POST("mobile/getLanclassOfMore.action")
    Observable<InteractiveClassEntity.ResponseEntity> getInteractiveClassList(@Field("userId") long userId,
                                                                              @Field("vodType") String vodType,
                                                                              @Field("orderCondition") int orderCondition,
                                                                              @Field("orderDesc") int orderDesc,
                                                                              @Field("depatId") String deptId,
                                                                              @Field("gradeId") String gradeId,
                                                                              @Field("subjectId") String subjectId,
                                                                              @Field("start") int start,
                                                                              @Field("limit") int limit);


    /**
     * 获取互动课详情信息
     *
     * @param userId               用户Id
     * @param fileType             视频类型
     * @param vid                  视频Id
     * @param isFree               是否免费
     * @return                     互动课详情信息
     */
    @FormUrlEncoded
    @POST("mobile/getLanclassInfo.action")
    Observable<InteractiveClassDetailEntity.ResponseEntity> getInteractiveClassLiveDetailInfo(@Field("userId") long userId,
                                                                                               @Field("vodType") String fileType,
                                                                                               @Field("vid") String vid,
                                                                                               @Field("isFree") int isFree);


    /**
     * 更新视频点击次数
     *
     * @param vid               视频Id
     * @param vodType           视频类型
     * @return                  更新结果信息
     */
    @POST("mobile/updateVodCounts.action")
    Observable<String> updateVideoLookCount(@Query("vid") String vid,
                                            @Query("vodType") String vodType);


    /**
     * VIP套餐预支付
     *
     * @param version               版本号
     * @param productId             产品Id
     * @param receiveUserId         接收者Id
     * @param unitId                单位Id
     * @return                      预支付信息
     */
    @FormUrlEncoded
    @POST("pay/prepayPackage.action")
    Observable<UpgradeVipPayEntity.ResponseEntity> prePayVipPackage(@Field("version") String version,
                                                                    @Field("productId") String productId,
                                                                    @Field("receiveUserId") String receiveUserId,
                                                                    @Field("unitId") String unitId);


    /**
     * 创建支付订单
     *
     * @param params             订单参数
     * @return                   支付信息
     */
    @Multipart
    @POST("pay/onPrePay.action")
    Observable<String> createPayOrder(@PartMap HashMap<String, String> params);


    /**
     * 互动课支付
     *
     * @param params                 支付参数
     * @return                       互动课支付回调信息
     */
    @Multipart
    @POST("pay/onPrePay.action")
    Observable<String> getInteractiveClassPayInfo(@PartMap HashMap<String, String> params);


    /**
     * 我的订单
     *
     * @param userId                用户Id
     * @param start                 页数
     * @param limit                 行数
     * @return                      我的订单信息
     */
    @FormUrlEncoded
    @POST("pay/queryFlow.action")
    Observable<MyOrderRecordEntity.ResponseEntity> getMyOrderList(@Field("userId") long userId,
                                                                  @Field("start") int start,
                                                                  @Field("limit") int limit);


    /**
     * 我购买的订单
     *
     * @param userId                用户Id
     * @param start                 页数
     * @param limit                 行数
     * @return                      我购买的订单信息
     */
    @FormUrlEncoded
    @POST("pay/queryCroseWare.action")
    Observable<MyOrderRecordEntity.ResponseEntity> getMyBuyOrderList(@Field("userId") long userId,
                                                                     @Field("start") int start,
                                                                     @Field("limit") int limit);


    /**
     * 我的收益
     *
     * @param userId                用户Id
     * @param start                 页数
     * @param limit                 行数
     * @return                      我的收益信息
     */
    @FormUrlEncoded
    @POST("pay/getMyProfit.action")
    Observable<MyProfitEntity.ResponseEntity> getMyProfitInfo(@Field("userId") long userId,
                                                              @Field("start") int start,
                                                              @Field("limit") int limit);


    /**
     * 删除我的订单
     *
     * @param orderId               订单Id
     * @return                      是否删除成功信息
     */
    @FormUrlEncoded
    @POST("pay/delFlow.action")
    Observable<String> deleteMyOrderRecord(@Field("orderId") String orderId);


    /**
     * 提取我的收益
     *
     * @param userId               用户Id
     * @param amount               金额
     * @return                     是否提取成功信息
     */
    @FormUrlEncoded
    @POST("pay/extrProfit.action")
    Observable<String> userWithdrawCashMyProfit(@Field("userId") long userId,
                                                @Field("amount") int amount);


    /**
     * 下载文件
     *
     * @param msg               文件地址
     * @return                  文件内容
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String msg);


    /**
     * 获取可信地址列表
     *
     * @param unitId           单位Id
     * @return                 可信地址列表
     */
    @GET("mobile/getTrustAssets.action")
    Observable<String> getWebTrustUrls(@Query("unitId") String unitId);


    /**
     * 获取所有动态菜单信息
     *
     * @param params         参数
     * @return               所有动态菜单信息
     */
    @Multipart
    @POST("mobile/getMenuResources.action")
    Observable<MenuResponseEntity> getAppMenuResources(@PartMap HashMap<String, String> params);


    /**
     * 上传用户行为信息
     *
     * @param menuId       菜单编码
     * @param userId       用户Id
     * @param userType     用户类型
     * @param unitId       单位Id
     * @param loginName    用户登录名
     * @return             上传用户行为结果信息
     */
    @FormUrlEncoded
    @POST("mobile/addBehaviorLog.action")
    Observable<String> addUserActionBehaviorRecord(@Field("menuCode") String menuId,
                                                   @Field("userId") String userId,
                                                   @Field("userType") int userType,
                                                   @Field("unitId") int unitId,
                                                   @Field("loginName") String loginName);


    /**
     * 获取学生课表
     *
     * @param studentId      学生Id
     * @param studentName    学生名称
     * @param orgId          单位Id
     * @return               学生课表信息
     */
    @FormUrlEncoded
    @POST("http://203.0.113.20:82/brand/mobile/unit/getStudentSchedule")
    Observable<TeacherTableEntity> getStudentTableList(@Field("sid") String studentId,
                                                       @Field("sname") String studentName,
                                                       @Field("orgid") String orgId);

    /**
     * 查找班级名称集合
     *
     * @param orgId       单位ID
     * @return            班级名称信息
     */
    @FormUrlEncoded
    @POST("http://203.0.113.20:82/brand/mobile/unit/getClassRoomName")
    Observable<ClassRoomNameEntity> getClassRoomNameList(@Field("orgid") String orgId);


    /**
     * 查找班级课表
     *
     * @param code       班级Code
     * @return           班级课表信息
     */
    @FormUrlEncoded
    @POST("http://203.0.113.20:82/brand/mobile/unit/getClassSchedule")
    Observable<ClassTableEntity> getClassTableList(@Field("code") String code);

    /**
     * 查找老师课表
     *
     * @param teacherId       老师Id
     * @param teacherName     老师姓名
     * @param orgId           单位ID
     * @return               老师课表信息
     */
    @FormUrlEncoded
    @POST("http://203.0.113.20:82/brand/mobile/unit/getTeacherSchedule")
    Observable<TeacherTableEntity> getTeachTableList(@Field("tid") String teacherId,
                                                     @Field("tname") String teacherName,
                                                     @Field("orgid") String orgId);


    /**
     * 获取首页广告信息
     *
     * @param unitId           单位Id
     * @return                 首页广告信息
     */
    @FormUrlEncoded
    @POST("mobile/getAdvertise.action")
    Observable<String> getHomeAdvertisement(@Field("unitId") int unitId);


    /**
     * 获取作业列表
     *
     * @param userId               用户Id
     * @param userType             用户类型
     * @param unitId               单位Id
     * @param loadInfoType         消息类型
     * @param loadInfo             排除的消息类型
     * @param orgId                班级Id
     * @param start                页数
     * @param limit                行数
     * @return                     作业列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadOutClassNewsAction.action")
    Observable<HomeworkEntity.ResponseEntity> getHomeworkList(@Field("userid") long userId,
                                                              @Field("usertype") int userType,
                                                              @Field("unitid") int unitId,
                                                              @Field("newstype") int loadInfoType,
                                                              @Field("newstypeexclude") int loadInfo,
                                                              @Field("orgid") long orgId,
                                                              @Field("start") int start,
                                                              @Field("limit") int limit);


    /**
     * 获取家校联系列表
     *
     * @param userId               用户Id
     * @param userType             用户类型
     * @param unitId               单位Id
     * @param loadInfoType         消息类型
     * @param loadInfo             排除的消息类型
     * @param orgId                班级Id
     * @param start                页数
     * @param limit                行数
     * @return                     家校联系列表信息
     */
    @FormUrlEncoded
    @POST("homeSchool.action")
    Observable<HomeworkEntity.ResponseEntity> getHomeSchoolLinkList(@Field("userid") long userId,
                                                                    @Field("usertype") int userType,
                                                                    @Field("unitid") int unitId,
                                                                    @Field("newstype") int loadInfoType,
                                                                    @Field("newstypeexclude") int loadInfo,
                                                                    @Field("orgid") long orgId,
                                                                    @Field("start") int start,
                                                                    @Field("limit") int limit);


    /**
     * 获取学校通知信息
     *
     * @param userId                用户Id
     * @param unitId                单位Id
     * @param loadInfoType          消息类型
     * @param loadInfo              排除的消息类型
     * @param orgId                 班级Id
     * @param start                 页数
     * @param limit                 行数
     * @return                      学校通知信息
     */
    @FormUrlEncoded
    @POST("mobile/loadInSchoolNews.action")
    Observable<MessageNotifyEntity.ResponseEntity> getNoticeIssuedList(@Field("userid") long userId,
                                                                    @Field("unitid") int unitId,
                                                                    @Field("newstype") int loadInfoType,
                                                                    @Field("newstypeexclude") int loadInfo,
                                                                    @Field("orgid") long orgId,
                                                                    @Field("start") int start,
                                                                    @Field("limit") int limit);


    /**
     * 获取学校班级动态信息
     *
     * @param userId                用户Id
     * @param unitId                单位Id
     * @param loadInfoType          消息类型
     * @param loadInfo              排除的消息类型
     * @param orgId                 班级Id
     * @param start                 页数
     * @param limit                 行数
     * @return                      学校班级动态信息
     */
    @FormUrlEncoded
    @POST("mobile/loadInClassNewsAction.action")
    Observable<MessageNotifyEntity.ResponseEntity> getCampusPrivateMessageList(@Field("userid") long userId,
                                                                               @Field("unitid") int unitId,
                                                                               @Field("newstype") int loadInfoType,
                                                                               @Field("newstypeexclude") int loadInfo,
                                                                               @Field("orgid") long orgId,
                                                                               @Field("start") int start,
                                                                               @Field("limit") int limit);


    /**
     * 获取校园公开消息
     *
     * @param userId                用户Id
     * @param userType              用户类型
     * @param unitId                单位Id
     * @param loadInfoType          消息类型
     * @param loadInfo              排除的消息类型
     * @param orgId                 班级Id
     * @param start                 页数
     * @param limit                 行数
     * @return                      校园公开消息
     */
    @FormUrlEncoded
    @POST("mobile/loadOutClassNewsAction.action")
    Observable<MessageNotifyEntity.ResponseEntity> getCampusPublicMessageList(@Field("userid") long userId,
                                                                              @Field("usertype") int userType,
                                                                              @Field("unitid") int unitId,
                                                                              @Field("newstype") int loadInfoType,
                                                                              @Field("newstypeexclude") int loadInfo,
                                                                              @Field("orgid") long orgId,
                                                                              @Field("start") int start,
                                                                              @Field("limit") int limit);


    /**
     * 获取校园直播信息
     *
     * @param userId               用户Id
     * @param unitId               单位Id
     * @param devType              设备类型
     * @param lastId               页数
     * @param lastIndex            行数
     * @return                     校园直播列表
     */
    @FormUrlEncoded
    @POST("mobile/onLivetelecastListAction.action")
    Observable<CampusLiveEntity.CampusLiveResponseEntity> getCampusLiveList(@Field("userid") long userId,
                                                                            @Field("unitid") int unitId,
                                                                            @Field("devtype") int devType,
                                                                            @Field("start") int lastId,
                                                                            @Field("limit") int lastIndex);


    /**
     * 获取通讯录列表
     *
     * @param orgId               单位Id
     * @param groupId             组Id
     * @param groupType           组类型
     * @param start               页数
     * @param limit               行数
     * @param userName            搜索用户名称
     * @return                    通讯录列表信息
     */
    @FormUrlEncoded
    @POST("mobile/getContactsList.action")
    Observable<UserAddressBookEntity.ResponseEntity> getUserAddressBookList(@Field("orgId") int orgId,
                                                                            @Field("groupId") long groupId,
                                                                            @Field("groupType") int groupType,
                                                                            @Field("start") int start,
                                                                            @Field("limit") int limit,
                                                                            @Field("userName") String userName);


    /**
     * 获取通讯录分组信息
     *
     * @param userId              用户Id
     * @param orgId               单位Id
     * @return                    通讯录分组信息
     */
    @FormUrlEncoded
    @POST("mobile/getContactsGroup.action")
    Observable<UserAddressBookGroupEntity.ResponseEntity> getUserAddressBookGroupList(@Field("userId") long userId,
                                                                                      @Field("orgId") int orgId);


    /**
     * 获取用户待办记录列表
     *
     * @param userId              用户Id
     * @param orgId               用户根组织Id
     * @return                    用户待办记录列表
     */
    @FormUrlEncoded
    @POST("http://oa.office-portal.example/mobile/findMydoWorkAjax")
    Observable<UserBacklogEntity.ResponseEntity> getUserBacklogList(@Field("userId") long userId,
                                                                    @Field("orgId") String orgId);


    /**
     * 获取已读用户统计列表
     *
     * @param id                消息Id
     * @param newsType          消息类型
     * @param lastId            页数
     * @param lastIndex         行数
     * @return                  已读用户统计列表
     */
    @FormUrlEncoded
    @POST("mobile/loadReadedNewsAction.action")
    Observable<UserReadStatisticsEntity.ResponseEntity> getUserReadStatisticsList(@Field("id") long id,
                                                                                  @Field("newstype") int newsType,
                                                                                  @Field("start") int lastId,
                                                                                  @Field("limit") int lastIndex);


    /**
     * 获取未读用户统计列表
     *
     * @param id                消息Id
     * @param newsType          消息类型
     * @param lastId            页数
     * @param lastIndex         行数
     * @return                  未读用户统计列表
     */
    @FormUrlEncoded
    @POST("mobile/loadUnReadedNewsAction.action")
    Observable<UserReadStatisticsEntity.ResponseEntity> getUserUnReadStatisticsList(@Field("id") long id,
                                                                                    @Field("newstype") int newsType,
                                                                                    @Field("start") int lastId,
                                                                                    @Field("limit") int lastIndex);


    /**
     * 亲友邀请短信验证提交
     *
     * @param smsCode           短信验证码
     * @param loginNmae         登录名（手机号）
     * @param userId            用户Id
     * @param unitId            单位Id
     * @param relate            关系
     * @return                  邀请提交结果
     */
    @FormUrlEncoded
    @POST("mobile/validateSmsAndInvite.action")
    Observable<JsonObject> validateSmsInvite(@Field("code") String smsCode,
                                             @Field("loginname") String loginNmae,
                                             @Field("userid") String userId,
                                             @Field("unitid") String unitId,
                                             @Field("relate") String relate);


    /**
     * 获取班级动态详情信息
     *
     * @param moduleId                消息Id
     * @return                        班级动态详情信息
     */
    @FormUrlEncoded
    @POST("mobile/loadClassNewsInfoAction.action")
    Observable<MessageNotifyDetailEntity> getloadClassNewsInfoAction(@Field("id") String moduleId);


    /**
     * 获取家校联系详情信息
     *
     * @param moduleId                消息Id
     * @return                        家校联系详情信息
     */
    @FormUrlEncoded
    @POST("gethomeSchool.action")
    Observable<HomeworkEntity.ResponseEntity> gethomeSchool(@Field("id") String moduleId);


    /**
     * 获取家校联系分析信息
     *
     * @param userId               用户Id
     * @param classId              班级Id
     * @param date                 查询日期
     * @return                     家校联系分析信息
     */
    @FormUrlEncoded
    @POST("mobile/classNewsAnalysis.action")
    Observable<HomeworkStatisticsEntity.ResponseEntity> getHomeWorkParentAnalysis(@Field("userid") String userId,
                                                                                  @Field("classid") String classId,
                                                                                  @Field("date") String date);


    /**
     * 获取科目趋势分析信息
     *
     * @param userId               用户Id
     * @param classId              班级Id
     * @param courseId             科目Id
     * @param date                 查询日期
     * @return                     科目趋势分析信息
     */
    @FormUrlEncoded
    @POST("mobile/getSubjectTrend.action")
    Observable<HomeworkStatisticsEntity.ResponseEntity> getHomeWorkSubjectAnalysis(@Field("userid") String userId,
                                                                                   @Field("classid") String classId,
                                                                                   @Field("courseid") String courseId,
                                                                                   @Field("date") String date);


    /**
     * 获取作业统计信息
     *
     * @param orgId                班级Id
     * @param userId               用户Id
     * @param date                 查询日期
     * @return                     作业统计信息
     */
    @FormUrlEncoded
    @POST("mobile/loadClsHomeExpand.action")
    Observable<HomeworkStatisticsEntity.ResponseEntity> getHomeworkStatisticsInfo(@Field("orgid") long orgId,
                                                                                  @Field("userid") long userId,
                                                                                  @Field("date") String date);


    /**
     * 获取项目及类型列表
     *
     * @param unitId                单位Id
     * @return                      项目及类型列表
     */
    @FormUrlEncoded
    @POST("mobile/loadClsCoTList.action")
    Observable<ProjectTypeEntity.ResponseEntity> getProjectAndTypeList(@Field("unitid") int unitId);


    /**
     * 获取学校班级信息
     *
     * @param orgId               单位Id
     * @return                    学校班级信息
     */
    @FormUrlEncoded
    @POST("mobile/listDepart.action")
    Observable<SchoolClassEntity.ResponseEntity> getDepartList(@Field("orgId") String orgId);


    /**
     * 获取班级考勤信息
     *
     * @param orgId                班级Id
     * @param unitId               单位Id
     * @param openDate             日期
     * @return                     班级考勤信息
     */
    @FormUrlEncoded
    @POST("mobile/getAttendanceInfo.action")
    Observable<SchoolClassNameEntity.ResponseEntity> getSchoolClassNameInfo(@Field("orgid") long orgId,
                                                                             @Field("unitid") int unitId,
                                                                             @Field("edate") String openDate);


    /**
     * 提交点名信息
     *
     * @param orgId                班级Id
     * @param unitId               单位Id
     * @param personId             用户Id
     * @param empId                学生Id
     * @param empName              学生姓名
     * @return                     提交结果信息
     */
    @FormUrlEncoded
    @POST("mobile/submitCallFlow.action")
    Observable<String> submitClassName(@Field("orgid") long orgId,
                                       @Field("unitid") int unitId,
                                       @Field("personid") long personId,
                                       @Field("empid") String empId,
                                       @Field("empname") String empName);


    /**
     * 获取成绩分析信息
     *
     * @param batchid                  考试批次Id
     * @param subJectid                考试科目Id
     * @param unitid                   单位Id
     * @param orgid                    班级Id
     * @param empid                    学生Id
     * @return                         成绩分析信息
     */
    @FormUrlEncoded
    @POST("mobile/loadScoreAnalysis.action")
    Observable<ScoreRecordAnalysisEntity> getScoreRecordAnalysisInfo(@Field("batchid") long batchid,
                                                                     @Field("subjectid") long subJectid,
                                                                     @Field("unitid") int unitid,
                                                                     @Field("orgid") long orgid,
                                                                     @Field("empid") long empid);


    /**
     * 学生成绩分析条件
     *
     * @param userId                用户Id
     * @param orgId                 班级Id
     * @param unitId                单位Id
     * @return                      学生成绩分析条件信息
     */
    @FormUrlEncoded
    @POST("mobile/getScoreAnalysisCondition.action")
    Observable<ScoreAnalysisResponseEntity> getScoreRecordAnalysisList(@Field("userid") long userId,
                                                                       @Field("orgid") long orgId,
                                                                       @Field("unitid") int unitId);


    /**
     * 提交成绩评语
     *
     * @param examId                评语参数
     * @return                      提交结果信息
     */
    @Multipart
    @POST("mobile/saveScoreComment.action")
    Observable<String> publishSubjectScoreComment(@PartMap HashMap<String, String> examId);


    /**
     * 发布带附件的班级消息
     *
     * @param classId              消息参数
     * @param listParts            图片
     * @param listParts1           附件
     * @return                     发布结果信息
     */
    @Multipart
    @POST("mobile/publishClassNewsAction.action")
    Flowable<String> publishMessageFileNotify(@PartMap HashMap<String, String> classId,
                                              @Part List<MultipartBody.Part> listParts,
                                              @Part List<MultipartBody.Part> listParts1);


    /**
     * 发布班级消息
     *
     * @param classId               消息参数
     * @param listParts             图片
     * @return                      发布结果信息
     */
    @Multipart
    @POST("mobile/publishClassNewsAction.action")
    Flowable<String> publishMessageNotify(@PartMap HashMap<String, String> classId,
                                          @Part List<MultipartBody.Part> listParts);


    /**
     * 发布通知
     *
     * @param unitId               通知参数
     * @param listParts            图片
     * @param listParts1           附件
     * @return                     发布结果信息
     */
    @Multipart
    @POST("http://203.0.113.30:85/oaweb/mobile/publishClassNewsAction.action")
    Observable<String> publishNoticeIssued(@PartMap HashMap<String, String> unitId,
                                           @Part List<MultipartBody.Part> listParts,
                                           @Part List<MultipartBody.Part> listParts1);


    /**
     * 获取通知发布组信息
     *
     * @param unitId               单位Id
     * @return                     通知发布组信息
     */
    @FormUrlEncoded
    @POST("mobile/listOrganGroup.action")
    Observable<NoticeIssuedGroupEntity.ResponseEntity> getNoticeIssuedGroupList(@Field("unitid") String unitId);


    /**
     * 发布个人消息
     *
     * @param classId               消息参数
     * @param listParts             图片
     * @return                      发布结果信息
     */
    @Multipart
    @POST("mobile/publishPrivateNewsAction.action")
    Flowable<String> publishPersonalMessageNotify(@PartMap HashMap<String, String> classId,
                                                  @Part List<MultipartBody.Part> listParts);


    /**
     * 获取个人消息列表
     *
     * @param userId               用户Id
     * @param unitId               单位Id
     * @param start                页数
     * @param limit                行数
     * @return                     个人消息列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadPrivateNewsListAction.action")
    Observable<MessageNotifyEntity.ResponseEntity> getPersonalMessageList(@Field("userid") long userId,
                                                                          @Field("unitid") int unitId,
                                                                          @Field("start") int start,
                                                                          @Field("limit") int limit);


    /**
     * 删除班级消息
     *
     * @param moduleId               消息Id
     * @return                       删除结果信息
     */
    @FormUrlEncoded
    @POST("mobile/deleteClsNewsByIdAction.action")
    Observable<String> delelteMessageNotify(@Field("id") long moduleId);


    /**
     * 删除个人消息
     *
     * @param moduleId               消息Id
     * @return                       删除结果信息
     */
    @FormUrlEncoded
    @POST("mobile/deletePrivateNewsByIdAction.action")
    Observable<String> deletePersonalMessageNotify(@Field("id") long moduleId);


    /**
     * 增加班级消息查看次数
     *
     * @param params                 请求参数
     * @return                       结果信息
     */
    @Multipart
    @POST("mobile/addClsLookCountAction.action")
    Observable<String> addMessageInfoLookCount(@PartMap HashMap<String, String> params);


    /**
     * 增加新闻查看次数
     *
     * @param params                 请求参数
     * @return                       结果信息
     */
    @Multipart
    @POST("mobile/addLookCountAction.action")
    Observable<String> addNewsInfoLookCount(@PartMap HashMap<String, String> params);


    /**
     * 校园新闻点赞
     *
     * @param params                 请求参数
     * @return                       点赞结果信息
     */
    @Multipart
    @POST("mobile/onUnitNewsUpAction.action")
    Observable<String> upVoteCampusNews(@PartMap HashMap<String, String> params);


    /**
     * 校园新闻取消点赞
     *
     * @param id                     新闻Id
     * @param userId                 用户Id
     * @return                       取消点赞结果信息
     */
    @FormUrlEncoded
    @POST("mobile/onUnitNewsCancelUpAction.action")
    Observable<String> cancelUpVoteCampusNews(@Field("id") long id,
                                              @Field("userid") long userId);


    /**
     * 根据用户登录名和单位ID查询交费
     *
     * @param unitId               单位Id
     * @param loginname            登录名
     * @return                     交费信息
     */
    @FormUrlEncoded
    @POST("mobile/loadParentPayByUnitAndLoginNameAction.action")
    Observable<GenerationPayEntity.ResponseEntity> searchGenerationPay(@Field("unitid") int unitId,
                                                                       @Field("loginname") String loginname);


    /**
     * 获取交费记录信息
     *
     * @param unitId               单位Id
     * @param userId               用户Id
     * @return                     交费记录信息
     */
    @FormUrlEncoded
    @POST("mobile/loadUnitPayEntryAction.action")
    Observable<GenerationPayEntity.ResponseEntity> getGenerationPay(@Field("unitid") int unitId,
                                                                    @Field("userid") long userId);


    /**
     * 创建交费订单信息
     *
     * @param unitid                单位Id
     * @param payUserId             支付用户Id
     * @param payUserName           支付用户名
     * @param payLoginName          支付用户账号
     * @param receiveUserId         接收用户Id
     * @param workNo                工号
     * @param cardNo                卡号
     * @param receiveUserName       接收用户名字
     * @param depId                 班级Id
     * @param depName               班级名字
     * @param payMode               交费方式
     * @param payFee                交费费用
     * @param payUserType           支付用户类型
     * @return                      创建交费订单信息
     */
    @FormUrlEncoded
    @POST("pay/createSingleCardPayOrder.action")
    Observable<String> getCreateSingleCardPayOrder(@Field("unitId") String unitid,
                                                   @Field("payUserId") String payUserId,
                                                   @Field("payUserName") String payUserName,
                                                   @Field("payLoginName") String payLoginName,
                                                   @Field("receiveUserId") String receiveUserId,
                                                   @Field("workNo") String workNo,
                                                   @Field("cardNo") String cardNo,
                                                   @Field("receiveUserName") String receiveUserName,
                                                   @Field("depId") String depId,
                                                   @Field("depName") String depName,
                                                   @Field("payMode") String payMode,
                                                   @Field("payFee") String payFee,
                                                   @Field("payUserType") String payUserType);


    /**
     * 获取一卡通卡片信息
     *
     * @param userId               用户Id
     * @param unitId               单位Id
     * @param userType             用户类型
     * @param loginApp             登录应用标记
     * @return                     一卡通卡片信息
     */
    @FormUrlEncoded
    @POST("mobile/loadSingleCardInfo.action")
    Observable<DepositEntity> getloadSingleCardInfo(@Field("userid") String userId,
                                                    @Field("unitid") String unitId,
                                                    @Field("usertype") String userType,
                                                    @Field("loginapp") String loginApp);


    /**
     * 搜索学校信息
     *
     * @param name                  学校名字
     * @param loginapp              登录应用标记
     * @return                      学校信息
     */
    @FormUrlEncoded
    @POST("mobile/searchOrgan.action")
    Observable<SchoolEntity.ResponseEntity> searchSchool(@Field("name") String name,
                                                         @Field("loginapp") String loginapp);


    /**
     * 搜索学生信息
     *
     * @param orgId                单位Id
     * @param depId                班级Id
     * @param userName             学生姓名
     * @return                     学生信息
     */
    @FormUrlEncoded
    @POST("mobile/searchStudent.action")
    Observable<ChildEntity.ResponseEntity> searchStudent(@Field("orgId") String orgId,
                                                         @Field("depId") String depId,
                                                         @Field("userName") String userName);


    /**
     * 获取所有阳光服务信息
     *
     * @param unitId               单位Id
     * @param userId               用户Id
     * @param keywords             检索关键字
     * @param lastId               页数
     * @param lastIndex            行数
     * @return                     阳光服务信息
     */
    @FormUrlEncoded
    @POST("mobile/loadSunServiceTopicListAction.action")
    Observable<SunshineServiceEntity.ResponseEntity> getSunshineServiceList(@Field("unitid") int unitId,
                                                                            @Field("userid") long userId,
                                                                            @Field("keywords") String keywords,
                                                                            @Field("start") int lastId,
                                                                            @Field("limit") int lastIndex);


    /**
     * 发布阳光服务信息
     *
     * @param title                服务参数
     * @param listParts            图片
     * @return                     发布结果信息
     */
    @Multipart
    @POST("mobile/addSunServiceToipcAction.action")
    Flowable<String> publishSunshineService(@PartMap HashMap<String, String> title,
                                            @Part List<MultipartBody.Part> listParts);


    /**
     * 获取阳光服务回复信息
     *
     * @param topicId              阳光服务Id
     * @param start                页数
     * @param limit                行数
     * @return                     阳光服务回复信息
     */
    @FormUrlEncoded
    @POST("mobile/loadSunServiceReplyListAction.action")
    Observable<SunshineServiceCommentEntity.ResponseEntity> getSunshineServiceCommentList(@Field("topicid") long topicId,
                                                                                          @Field("start") int start,
                                                                                          @Field("limit") int limit);


    /**
     * 发布阳光服务回复
     *
     * @param params               回复参数
     * @return                     发布结果信息
     */
    @Multipart
    @POST("mobile/addSunServiceReplyAction.action")
    Observable<String> addSunshineServiceComment(@PartMap HashMap<String, String> params);


    /**
     * 获取我的问卷列表
     *
     * @param userId               用户Id
     * @param start                页数
     * @param limit                行数
     * @return                     问卷列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadMyAskPaperListAction.action")
    Observable<QuestionnaireEntity.ResponseEntity> getQuestionnaireList(@Field("userid") long userId,
                                                                        @Field("start") int start,
                                                                        @Field("limit") int limit);


    /**
     * 获取待作答问卷列表
     *
     * @param userId               用户Id
     * @param unitId               单位Id
     * @param start                页数
     * @param limit                行数
     * @return                     待作答问卷列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadMyAskPaperForAnswerAction.action")
    Observable<QuestionnaireEntity.ResponseEntity> getQuestionnaireAnswerList(@Field("userid") long userId,
                                                                              @Field("unitid") int unitId,
                                                                              @Field("start") int start,
                                                                              @Field("limit") int limit);


    /**
     * 获取问卷已提交答卷列表
     *
     * @param paperId              问卷Id
     * @param start                页数
     * @param limit                行数
     * @return                     已提交答卷列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadAskPaperAnsweredListAction.action")
    Observable<QuestionnaireAnswerEntity.ResponseEntity> getQuestionSubmitAnswerList(@Field("paperid") String paperId,
                                                                                     @Field("start") int start,
                                                                                     @Field("limit") int limit);


    /**
     * 发布问卷
     *
     * @param params               问卷参数
     * @return                     发布结果信息
     */
    @Multipart
    @POST("mobile/publishAskPaperToClassAction.action")
    Observable<String> publishQuestionnaire(@PartMap HashMap<String, String> params);


    /**
     * 复制问卷
     *
     * @param paperId              问卷Id
     * @return                     复制结果信息
     */
    @FormUrlEncoded
    @POST("mobile/copyAskPaperAction.action")
    Observable<String> copyQuestionnaire(@Field("paperid") String paperId);


    /**
     * 删除问卷
     *
     * @param paperId              问卷Id
     * @return                     删除结果信息
     */
    @FormUrlEncoded
    @POST("mobile/deleteAskPaperAction.action")
    Observable<String> deleteQuestionnaire(@Field("paperid") String paperId);


    /**
     * 停止收集问卷答卷
     *
     * @param paperId              问卷Id
     * @return                     结果信息
     */
    @FormUrlEncoded
    @POST("mobile/stopAskPaperAction.action")
    Observable<String> stopCollectQuestionAnswer(@Field("paperid") String paperId);


    /**
     * 获取作业点评列表
     *
     * @param type                  请求参数
     * @return                      作业点评列表
     */
    @Multipart
    @POST("mobile/getWorkCommentList.action")
    Observable<HomeworkReplayEntity.ResponseEntity> getHomeworkReplayList(@PartMap HashMap<String, String> type);


    /**
     * 获取作业点评用户信息
     *
     * @param orgId                 班级Id
     * @param actionId              作业Id
     * @return                      作业点评用户信息
     */
    @FormUrlEncoded
    @POST("mobile/getWorkCommentInfo.action")
    Observable<HomeworkReplayUserEntity.ResponseEntity> getHomeworkReplayUserList(@Field("orgid") int orgId,
                                                                                  @Field("actionid") long actionId);


    /**
     * 作业点评提交
     *
     * @param props                 点评参数
     * @return                      作业点评提交
     */
    @Multipart
    @POST("mobile/saveWorkComment.action")
    Observable<String> addHomeworkReplay(@PartMap HashMap<String, String> props);


    /**
     * 删除作业点评
     *
     * @param id                    点评Id
     * @return                      删除结果信息
     */
    @FormUrlEncoded
    @POST("mobile/deleteWorkComment.action")
    Observable<String> deleteHomeworkComment(@Field("id") String id);


    /**
     * 添加老师备注
     *
     * @param depId                 班级Id
     * @param date                  日期
     * @param remark                备注内容
     * @param userId                老师Id
     * @param userName              老师姓名
     * @return                      添加结果信息
     */
    @FormUrlEncoded
    @Headers("brand_url:true")
    @POST("http://203.0.113.10:82/brand/mobile/unit/addTeacherRemark")
    Observable<String> addTeacherRemark(@Field("depid") long depId,
                                        @Field("date") String date,
                                        @Field("remark") String remark,
                                        @Field("userid") long userId,
                                        @Field("username") String userName);


    /**
     * 获取聊天群组列表
     *
     * @param userId                 用户Id
     * @param orgId                  单位Id
     * @param userType               用户类型
     * @return                       聊天群组列表
     */
    @POST("mobile/getChatGroupList.action")
    Observable<ChatConversationEntity.ResponseEntity> getChatGroupList(@Query("userId") long userId,
                                                                       @Query("orgId") int orgId,
                                                                       @Query("userType") int userType);


    /**
     * 获取聊天群组成员列表
     *
     * @param groupId               群组Id
     * @param groupType             群组类型
     * @return                      群组成员列表
     */
    @POST("mobile/getGroupMemberList.action")
    Observable<ChatGroupMemberEntity.ResponseEntity> getChatGroupMemberList(@Query("groupId") long groupId,
                                                                            @Query("groupType") int groupType);


    /**
     * 获取直播聊天室签名
     *
     * @param userId               用户Id
     * @return                     直播聊天室签名
     */
    @GET(VOD_REQUEST_URL + "live/gensign.action")
    Observable<String> getJoinLiveChatRoomIdentifier(@Query("identifier") long userId);


    /**
     * 获取即时通讯签名
     *
     * @param userId               用户Id
     * @return                     即时通讯签名
     */
    @GET(GET_TIM_IDENTIFIER_URL + "chat/gensign.action")
    Observable<String> getTIMIdentifier(@Query("identifier") long userId);


    /**
     * 获取孩子今日体温
     * @param depId           班级Id
     * @param userId          用户Id
     * @return                孩子体温信息
     */
    @GET("http://203.0.113.10:82/brand/mobile/unit/loadTodayStduentTemp")
    @Headers("brand_url:true")
    Observable<TemperatureMeasuredEntity.ResponseEntity> getChildTemperature(@Query("depid") long depId,
                                                                             @Query("userid") long userId);


    /**
     * 获取体温异常学生列表
     *
     * @param depId           班级Id
     * @param date            日期
     * @return                体温异常学生列表
     */
    @GET("http://203.0.113.10:82/brand/mobile/unit/loadAbnormalStduentTempList")
    @Headers("brand_url:true")
    Observable<TemperatureMeasuredEntity.ResponseEntity> getTemperatureExceptionList(@Query("depid") long depId,
                                                                                     @Query("date") String date);


    /**
     * 获取班级体温统计
     *
     * @param depId           班级Id
     * @param date            日期
     * @return                班级体温统计
     */
    @GET("http://203.0.113.10:82/brand/mobile/unit/loadStatisticalStudentTemp")
    @Headers("brand_url:true")
    Observable<TemperatureBasicFactsEntity.ResponseEntity> getClassTemperatureBasicFacts(@Query("depid") long depId,
                                                                                         @Query("date") String date);


    /**
     * 获取学生体温列表
     *
     * @param depId           班级Id
     * @param sign            标记
     * @param date            日期
     * @return                学生体温列表
     */
    @GET("http://203.0.113.10:82/brand/mobile/unit/loadStduentTempList")
    @Headers("brand_url:true")
    Observable<TemperatureMeasuredEntity.ResponseEntity> getStudentTemperatureList(@Query("depid") long depId,
                                                                                   @Query("sign") String sign,
                                                                                   @Query("date") String date);


    /**
     * 获取身体健康记录
     *
     * @param studentId           学生Id
     * @param depId               班级Id
     * @param orgId               单位Id
     * @param dayNumber           查询天数
     * @return                    身高、体重
     */
    @FormUrlEncoded
    @POST("mobile/analysePhysical.action")
    Observable<PhysicalHealthEntity.ResponseEntity> getPhysicalHealth(@Field("studId") String studentId,
                                                                      @Field("depId") String depId,
                                                                      @Field("orgId") String orgId,
                                                                      @Field("days") int dayNumber);


    /**
     * 获取身体健康详细记录
     *
     * @param studentId           学生Id
     * @param date                日期
     * @param start               页数
     * @param limit               行数
     * @return                    身高、体重
     */
    @FormUrlEncoded
    @POST("mobile/historyPhysical.action")
    Observable<PhysicalHealthEntity.PhysicalHealthRecordEntity> getPhysicalHealthRecord(@Field("studId") String studentId,
                                                                                        @Field("date") String date,
                                                                                        @Field("start") int start,
                                                                                        @Field("limit") int limit);


    /**
     * 添加身体健康记录
     *
     * @param params                   记录参数
     * @return                         添加身体健康记录
     */
    @Multipart
    @POST("mobile/addPhysical.action")
    Observable<JsonObject> addPhysicalHealth(@PartMap HashMap<String, String> params);


    /**
     * 获取VIP功能列表
     *
     * @param unitId               单位Id
     * @return                     VIP功能列表信息
     */
    @FormUrlEncoded
    @POST("mobile/loadVipFunction.action")
    Observable<UpgradeVipFunctionEntity.ResponseEntity> getUpgradeVipFunction(@Field("unitid") int unitId);


    /**
     * 获取VIP服务说明
     *
     * @return                     VIP服务说明
     */
    @GET("mobile/loadServiceExplain.action")
    Observable<UpgradeVipSummaryEntity.ResponseEntity> getUpgradeVipPaySummary();


    /**
     * 获取VIP套餐信息
     *
     * @param userId               用户Id
     * @param unitId               单位Id
     * @return                     VIP套餐信息
     */
    @FormUrlEncoded
    @POST("mobile/loadVipPackage.action")
    Observable<UpgradeVipPackageEntity.ResponseEntity> getVipPackage(@Field("userid") long userId,
                                                                     @Field("unitid") int unitId);


    /**
     * 家长绑定孩子
     * @param unionId    绑定参数
     * @return           绑定结果信息
     */
    @Multipart
    @POST("mobile/bindChild.action")
    Observable<UserInfoEntity.ResponseEntity> bindChild(@PartMap HashMap<String, String>  unionId);


    /**
     * 修改家长个人信息
     * @param unionId      个人信息参数
     * @param parentUrl    用户头像
     * @return             修改家长个人信息
     */
    @Multipart
    @POST("mobile/updateParentInfoAction.action")
    Observable<String> modifyParentInfo(@PartMap HashMap<String, String>  unionId,
                                     @Part MultipartBody.Part parentUrl);


    /**
     * 修改家长密码
     * @param unionId      密码参数
     * @return             修改结果信息
     */
    @Multipart
    @POST("mobile/updateParentPswdAction.action")
    Observable<String> modifyParentPassword(@PartMap HashMap<String, String>  unionId);


    /**
     * 修改老师个人信息
     * @param unionId      个人信息参数
     * @param teacherUrl   老师头像
     * @return             修改老师个人信息
     */
    @Multipart
    @POST("mobile/updateTeacherInfoAction.action")
    Observable<String> modifyTeacherInfo(@PartMap HashMap<String, String>  unionId,
                                     @Part MultipartBody.Part teacherUrl);


    /**
     * 修改老师密码
     * @param unionId      密码参数
     * @return             修改结果信息
     */
    @Multipart
    @POST("mobile/updateTeacherPswdAction.action")
    Observable<String> modifyTeacherPassword(@PartMap HashMap<String, String>  unionId);


    /**
     * 获取成长档案列表
     *
     * @param empId               学生Id
     * @param unitId              单位Id
     * @param start               页数
     * @param limit               行数
     * @return                    成长档案列表
     */
    @FormUrlEncoded
    @POST("mobile/getGrowthArchivesInfo.action")
    Observable<ChildGrowthRecordEntity.ResponseEntity> getGrowthRecordList(@Field("empid") long empId,
                                                                           @Field("unitid") int unitId,
                                                                           @Field("start") int start,
                                                                           @Field("limit") int limit);


    /**
     * 获取班级相册
     *
     * @param classId          班级Id
     * @param unitId           单位Id
     * @param start            页数
     * @param limit            行数
     * @return                 班级相册
     */
    @FormUrlEncoded
    @POST("mobile/getClassPhotoInfo.action")
    Flowable<ChildGrowthRecordEntity.ResponseEntity> getClassAlbumList(@Field("classid") long classId,
                                                                       @Field("unitid") int unitId,
                                                                       @Field("start") int start,
                                                                       @Field("limit") int limit);


    /**
     * 班级圈收藏到成长档案
     *
     * @param unionId      收藏参数
     * @return             收藏结果信息
     */
    @Multipart
    @POST("mobile/favoritesPhoto.action")
    Observable<String> collectClassCircleToGrowthRecord(@PartMap HashMap<String, String>  unionId);


    /**
     * 新增成长档案
     *
     * @param title                档案参数
     * @param listParts            图片
     * @return                     新增成长档案
     */
    @Multipart
    @POST("mobile/saveGrowthArchives.action")
    Flowable<String> publishChildGrowthRecord(@PartMap HashMap<String, String> title,
                                              @Part  List<MultipartBody.Part> listParts);


    /**
     * 新增班级相册
     *
     * @param title                相册参数
     * @param listParts            图片
     * @return                     新增班级相册
     */
    @Multipart
    @POST("mobile/saveClassPhoto.action")
    Flowable<String> publishClassAlbum(@PartMap HashMap<String, String> title,
                                       @Part  List<MultipartBody.Part> listParts);


    /**
     * 删除成长档案记录
     *
     * @param groupId               组Id
     * @param photoId               相片Id
     * @return                      删除成长档案记录
     */
    @FormUrlEncoded
    @POST("mobile/deleteGrowthArchives.action")
    Observable<String> deleteChildGrowthRecord(@Field("groupid") String groupId,
                                   @Field("photoid") String photoId);


    /**
     * 班级圈收藏到班级相册
     *
     * @param unionId             收藏参数
     * @return                    收藏结果信息
     */
    @Multipart
    @POST("mobile/favoritesClassPhoto.action")
    Observable<String> collectClassCircleToClassAlbum(@PartMap HashMap<String, String>  unionId);


    /**
     * 取消收藏班级圈
     *
     * @param userId              用户Id
     * @param actionId            班级圈Id
     * @param favorType           收藏类型
     * @return                    取消收藏结果信息
     */
    @FormUrlEncoded
    @POST("mobile/canFavorPhoto.action")
    Observable<String> cancelCollectClassCircle(@Field("userid") long userId,
                                                @Field("actionid") long actionId,
                                                @Field("favortype") int favorType);


    /**
     * 删除班级相册
     *
     * @param groupId               组Id
     * @param photoId               相片Id
     * @return                      删除班级相册
     */
    @FormUrlEncoded
    @POST("mobile/deleteClassPhoto.action")
    Observable<String> deleteClassAlbum(@Field("groupid") String groupId,
                                               @Field("photoid") String photoId);


    /**
     * 用户意见反馈
     * @param part1                 反馈参数
     * @param part2                 图片
     * @return                      反馈结果信息
     */
    @Multipart
    @POST("mobile/addFeedBack.action")
    Flowable<String> userFeedback(@PartMap HashMap<String, String> part1,
                               @Part List<MultipartBody.Part> part2);


    /**
     * 工资查询
     * @param params                查询参数
     * @return                      工资信息
     */
    @Multipart
    @POST("mobile/salaryListAction.action")
    Observable<SalaryQueryEntity.ResponseEntity> querySalary(@PartMap HashMap<String, String> params);


    /**
     * 获取应用请求地址
     *
     * @return                 应用请求地址
     */
    @GET("http://www.campus-portal.example/oaweb/mobile/getRequestURL.action")
    Observable<JsonObject> getAppRequestUrl();



    /**
     * 获取商城首页信息
     *
     * @param userId               用户Id
     * @param unitId               单位Id
     * @param functionList         用户类型
     * @return                     商城首页信息
     */
    @FormUrlEncoded
    @POST("mobile/getMallHome.action")
    Observable<BrandMallProductEntity.ResponseEntity> getBrandMallInfo(@Field("userId") long userId,
                                                                           @Field("unitId") String unitId,
                                                                           @Field("userType") int functionList);


    /**
     * 获取首页更多商品
     *
     * @param objectId             专题Id
     * @param lastId               页数
     * @param startIndex           行数
     * @return                     首页更多商品信息
     */
    @FormUrlEncoded
    @POST("mobile/getHomeMoreProduct.action")
    Observable<JsonObject> getBrandMallMoreList(@Field("subjectId") String objectId,
                                                @Field("start") int lastId,
                                                @Field("limit") int startIndex);


    /**
     * 按类型搜索商品
     *
     * @param userId               用户Id
     * @param departId             学部Id
     * @param gradeId              年级Id
     * @param subjectId            科目Id
     * @param start                页数
     * @param limit                行数
     * @return                     商品列表信息
     */
    @FormUrlEncoded
    @POST("mobile/search.action")
    Observable<JsonObject> getBrandMallProductByType(@Field("userId") long userId,
                                                     @Field("depatid") String departId,
                                                     @Field("gradeid") String gradeId,
                                                     @Field("subjectid") String subjectId,
                                                     @Field("start") int start,
                                                     @Field("limit") int limit);


    /**
     * 获取课件目录列表
     *
     * @param sign                产品Id
     * @param userId              用户Id
     * @return                    课件目录列表
     */
    @FormUrlEncoded
    @POST("mobile/getProductChapter.action")
    Observable<BrandMallProductCatalogEntity.ResponseEntity> getBrandMallProductCateCatalogInfo(@Field("productId") String sign,
                                                                                               @Field("userId") long userId);


    /**
     * 获取课件评论列表
     *
     * @param productId           产品Id
     * @param userId              用户Id
     * @param lastId              页数
     * @param startIndex          行数
     * @return                    课件评论列表
     */
    @FormUrlEncoded
    @POST("mobile/getProductComment.action")
    Observable<BrandMallProductCommentEntity.ResponseEntity> getBrandMallProductCommentList(@Field("productId") String productId,
                                                                                            @Field("userId") String userId,
                                                                                            @Field("start") int lastId,
                                                                                            @Field("limit") int startIndex);


    /**
     * 获取课件价格信息
     *
     * @param productId            产品Id
     * @param userId               用户Id
     * @return                     课件价格列表
     */
    @FormUrlEncoded
    @POST("mobile/getProductDefault.action")
    Observable<JsonObject> getBrandMallProductPriceInfo(@Field("productId") String productId,
                                                        @Field("userId") long userId);


    /**
     * 获取课件详细信息
     *
     * @param productId            产品Id
     * @return                     课件详细列表
     */
    @FormUrlEncoded
    @POST("mobile/getProductIntroduce.action")
    Observable<String> getBrandMallProductSummaryInfo(@Field("productId") String productId);


    /**
     * 获取课件类型
     *
     * @param departId             学部Id
     * @return                     课件类型
     */
    @FormUrlEncoded
    @POST("mobile/searchParam.action")
    Observable<BrandMallProductTypeEntity.ResponseEntity> getBrandMallProductType(@Field("depatid") String departId);


    /**
     * 获取商铺动态
     *
     * @param shopId               商铺Id
     * @param lastId               页数
     * @param startIndex           行数
     * @return                     获取商铺动态
     */
    @FormUrlEncoded
    @POST("mobile/getShopDynamic.action")
    Observable<BrandMallShopActivityEntity.ResponseEntity> getBrandMallShopActivityList(@Field("shopId") String shopId,
                                                                                        @Field("start") int lastId,
                                                                                        @Field("limit") int startIndex);


    /**
     * 获取商铺简要信息
     *
     * @param userId               用户Id
     * @param shopId               商铺Id
     * @return                     获取商铺简要信息
     */
    @FormUrlEncoded
    @POST("mobile/getShopHome.action")
    Observable<BrandMallShopEntity.ResponseEntity> getBrandMallShopInfo(@Field("userId") long userId,
                                                                        @Field("shopId") String shopId);


    /**
     * 获取商铺最新商品信息
     *
     * @param shopId               商铺Id
     * @param userId               用户Id
     * @param lastId               页数
     * @param startIndex           行数
     * @return                     获取商铺最新商品信息
     */
    @FormUrlEncoded
    @POST("mobile/getShopNewProduct.action")
    Observable<JsonObject> getBrandMallShopNewProductList(@Field("shopId") String shopId,
                                                          @Field("userid") long userId,
                                                          @Field("start") int lastId,
                                                          @Field("limit") int startIndex);


    /**
     * 获取商铺商品信息
     *
     * @param shopId               商铺Id
     * @param colId               商铺分类Id
     * @param userId               用户Id
     * @param orderCondition       排序条件
     * @param orderDesc            排序方式
     * @param start                页数
     * @param limit                行数
     * @return                     获取商铺商品信息
     */
    @FormUrlEncoded
    @POST("mobile/getWholeTypeProduct.action")
    Observable<JsonObject> getBrandMallShopProductList(@Field("shopId") String shopId,
                                                       @Field("colId") String colId,
                                                       @Field("userid") long userId,
                                                       @Field("orderCondition") int orderCondition,
                                                       @Field("orderDesc") int orderDesc,
                                                       @Field("start") int start,
                                                       @Field("limit") int limit);


    /**
     * 获取商铺分类信息
     *
     * @param shopId               商铺Id
     * @return                     获取商铺分类信息
     */
    @FormUrlEncoded
    @POST("mobile/getShopCol.action")
    Observable<ShopFilterMenuEntity.ResponseEntity> getBrandMallShopTypeInfo(@Field("shopId") String shopId);


    /**
     * 按关键字搜索商品
     *
     * @param userId               用户Id
     * @param sign                 搜索关键字
     * @param start                页数
     * @param limit                行数
     * @return                     商品列表信息
     */
    @FormUrlEncoded
    @POST("mobile/searchKeyworld.action")
    Observable<JsonObject> searchBrandMallProductList(@Field("userId") long userId,
                                                      @Field("keyworld") String sign,
                                                      @Field("start") int start,
                                                      @Field("limit") int limit);


    /**
     * 发表课件评论
     *
     * @param productId            产品Id
     * @param userId               用户Id
     * @param userName             用户名称
     * @param userIcon             用户头像
     * @param integral             评分
     * @param content              评论内容
     * @param replyId              回复Id
     * @return                     发表课件评论
     */
    @POST("mobile/saveProductComment.action")
    @Multipart
    Observable<String> publishBrandMallProductComment(@Part("productId") String productId,
                                                      @Part("userId") long userId,
                                                      @Part("userName") String userName,
                                                      @Part("userIco") String userIcon,
                                                      @Part("integral") int integral,
                                                      @Part("conternt") String content,
                                                      @Part("replyId") int replyId);


    /**
     * 收藏商品
     *
     * @param productId            收藏参数
     * @return                     收藏结果信息
     */
    @POST("addFavorites.action")
    @Multipart
    Observable<String> collectBrandMall(@PartMap HashMap<String, String> productId);


    /**
     * 取消收藏商品
     *
     * @param userId               取消收藏参数
     * @return                     取消收藏结果信息
     */
    @POST("cancelFavorites.action")
    @Multipart
    Observable<String> cancelCollectBrandMall(@PartMap HashMap<String, String> userId);


    /**
     * 获取用户收藏列表
     *
     * @param userId               用户Id
     * @param favorType            收藏类型
     * @param start                页数
     * @param limit                行数
     * @return                     用户收藏列表信息
     */
    @FormUrlEncoded
    @POST("getFavorites.action")
    Observable<UserCollectionEntity.ResponseEntity> getUserCollectList(@Field("userId") long userId,
                                                                       @Field("favorType") int favorType,
                                                                       @Field("start") int start,
                                                                       @Field("limit") int limit);


    /**
     * 发布图文班级圈
     *
     * @param map                班级圈参数
     * @param listPart           图片
     * @return                   发布结果信息
     */
    @POST("mobile/addCommunityAction.action")
    @Multipart
    Flowable<String> publishPictureTextClassCircle(@PartMap HashMap<String, String> map,
                                                   @Part List<MultipartBody.Part> listPart);


    /**
     * 发布视频班级圈
     *
     * @param map                班级圈参数
     * @param video              视频
     * @param attachFile         附件
     * @return                   发布结果信息
     */
    @POST("mobile/addCommunityAction.action")
    @Multipart
    Flowable<String> publishVideoClassCircle(@PartMap HashMap<String, String> map,
                                             @Part MultipartBody.Part video,
                                             @Part MultipartBody.Part attachFile);


    /**
     * 通过社区Id获取社区详细
     *
     * @param actionId             社区Id
     * @param userId               用户Id
     * @return                     通过社区Id获取社区详细
     */
    @FormUrlEncoded
    @POST("mobile/getCommunity.action")
    Observable<ClassCircleEntity.ResponseEntity> getCommunityDetail(@Field("actionid") String actionId,
                                                                    @Field("userid") String userId);


    /**
     * 获取班级圈列表
     *
     * @param userId              用户Id
     * @param unitId              单位Id
     * @param kindId              类型
     * @param loginType           登录类型
     * @param start               页数
     * @param limit               行数
     * @return                    班级圈列表信息
     */
    @FormUrlEncoded
    @POST("mobile/getCommunityList.action")
    Observable<ClassCircleEntity.ResponseEntity> getClassCircleList(@Field("userid") long userId,
                                                                    @Field("unitid") int unitId,
                                                                    @Field("kindid") long kindId,
                                                                    @Field("loginType") int loginType,
                                                                    @Field("start") int start,
                                                                    @Field("limit") int limit);


    /**
     * 获取某一用户班级圈
     *
     * @param kindid              类型
     * @param userId              用户Id
     * @param unitId              单位Id
     * @param loadInfoType        班级圈类型
     * @param start               页数
     * @param limit               行数
     * @return                    获取某一用户班级圈
     */
    @FormUrlEncoded
    @POST("mobile/getOwnCommunityInfoAction.action")
    Observable<ClassCircleEntity.ResponseEntity> getUserClassCircleList(@Field("kindid") long kindid,
                                                                        @Field("userid") long userId,
                                                                        @Field("unitid") int unitId,
                                                                        @Field("communityType") int loadInfoType,
                                                                        @Field("start") int start,
                                                                        @Field("limit") int limit);


    /**
     * 班级圈点赞
     *
     * @param props               点赞参数
     * @return                    班级圈点赞信息
     */
    @POST("mobile/communityUpAction.action")
    @Multipart
    Observable<String> thumbUpClassCircle(@PartMap HashMap<String, String> props);


    /**
     * 班级圈取消点赞
     *
     * @param userId              用户Id
     * @param actionId            社区Id
     * @return                    班级圈取消点赞信息
     */
    @FormUrlEncoded
    @POST("mobile/communityCancelUpAction.action")
    Observable<String> unThumbUpClassCircle(@Field("userid") long userId,
                                            @Field("actionid") long actionId);


    /**
     * 获取班级圈类型列表
     *
     * @param unitId              单位Id
     * @return                    班级圈类型列表信息
     */
    @FormUrlEncoded
    @POST("mobile/listCircleType.action")
    Observable<ClassListTypeEntity> getClassCircleTypeList(@Field("unitid") String unitId);


    /**
     * 班级圈评论
     *
     * @param props               评论参数
     * @return                    班级圈评论信息
     */
    @POST("mobile/communityCommentAction.action")
    @Multipart
    Observable<String> commentClassCircle(@PartMap HashMap<String, String> props);


    /**
     * 删除班级圈
     *
     * @param userId              用户Id
     * @param actionId            班级圈Id
     * @return                    删除结果信息
     */
    @FormUrlEncoded
    @POST("mobile/deleteCommunityAction.action")
    Observable<String> deleteClassCircle(@Field("userid") long userId,
                                        @Field("actionid") long actionId);


    /**
     * 删除班级圈评论
     *
     * @param userId               用户Id
     * @param actionId             班级圈Id
     * @param commentId              评论Id
     * @return                     删除班级圈评论
     */
    @FormUrlEncoded
    @POST("mobile/deleteCommunityCommentAction.action")
    Observable<String> deleteClassCircleComment(@Field("userid") long userId,
                                                @Field("actionid") long actionId,
                                                @Field("commentid") long commentId);


    /**
     * 获取用户积分信息
     *
     * @param userId        用户Id
     * @return              用户积分信息
     */
    @FormUrlEncoded
    @POST("mobile/queryIntegral.action")
    Observable<UserPointsEntity.ResponseEntity> getUserPoints(@Field("userid") long userId);


    /**
     * 获取用户积分类型
     *
     * @param userId        用户Id
     * @return              用户积分类型信息
     */
    @FormUrlEncoded
    @POST("mobile/queryIntegralTypes.action")
    Observable<UserPointsStatisticsEntity.ResponseEntity> getUserPointsData(@Field("userid") long userId);


    /**
     * 获取用户积分详细记录
     *
     * @param userId        用户Id
     * @param year          年份
     * @param month         月份
     * @param start         页数
     * @param limit         行数
     * @return              用户积分详细记录信息
     */
    @FormUrlEncoded
    @POST("mobile/queryIntegralRecord.action")
    Observable<UserPointsDetailEntity.ResponseEntity> getUserPointsDetailList(@Field("userid") long userId,
                                                                              @Field("year") String year,
                                                                              @Field("month") String month,
                                                                              @Field("start") int start,
                                                                              @Field("limit") int limit);


    /**
     * 获取用户积分记录
     *
     * @param userId        用户Id
     * @param start         页数
     * @param limit         行数
     * @return              用户积分记录信息
     */
    @FormUrlEncoded
    @POST("mobile/queryIntegralRecord.action")
    Observable<String> getUserPointsRecordList(@Field("userid") long userId,
                                               @Field("start") int start,
                                               @Field("limit") int limit);


    /**
     * 获取积分产品信息
     *
     * @param params           查询参数
     * @return                 积分产品信息
     */
    @Multipart
    @POST("mobile/queryIntegralGifts.action")
    Observable<UserPointsProductEntity.ResponseEntity> getPointsProductList(@PartMap HashMap<String, String> params);


    /**
     * 获取积分产品详情信息
     *
     * @param productId        产品Id
     * @return                 积分产品详情信息
     */
    @FormUrlEncoded
    @POST("mobile/getIntegralGiftById.action")
    Observable<JsonObject> getUserPointsProductById(@Field("giftid") String productId);


    /**
     * 用户积分兑换记录
     *
     * @param exchangeType     查询参数
     * @return                 用户积分兑换信息
     */
    @Multipart
    @POST("mobile/queryIntegralExchanges.action")
    Observable<UserPointsExchangeEntity.ResponseEntity> getUserPointsExchangeRecordList(@PartMap HashMap<String, String> exchangeType);


    /**
     * 用户积分兑换
     *
     * @param userId           用户Id
     * @param productId        产品Id
     * @return                 用户积分兑换信息
     */
    @FormUrlEncoded
    @POST("mobile/exchangeGift.action")
    Observable<String> userPointsExchangeGift(@Field("userid") long userId,
                                              @Field("giftid") String productId);


    /**
     * 增加积分记录
     *
     * @param userId           用户Id
     * @param item             积分项目Id
     * @return                 增加积分记录信息
     */
    @FormUrlEncoded
    @POST("mobile/addIntegralRecord.action")
    Observable<String> addUserPoitnsRecord(@Field("userid") long userId,
                                           @Field("item") int item);


}
