/*
 * Wraps the app's backend endpoints in static methods. Each method gathers its arguments, often
 * into a string map, and gets the Retrofit-built HttpService from RetrofitManager. It then passes
 * the resulting Observable or Flowable, with the caller's presenter, a responseCode and a
 * ResponseCallback, to HttpResultHandler, whose callbacks receive a response code together with
 * the result or error. Uploads first pass images through ImageCompressUtil and build the request
 * only inside its completion callback. Several methods add an RxJava map step that turns raw JSON
 * or entity replies into parsed lists or MPAndroidChart pie and line data. Outside state read here
 * is limited to AppUserCacheInfo and TIMService.
 */
package com.dalrerio.hitechzone.network;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.ClassCircleEntity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.MenuResponseEntity;
import com.dalrerio.hitechzone.model.NoticeIssuedGroupEntity;
import com.dalrerio.hitechzone.model.ScoreRecordAnalysisEntity;
import com.dalrerio.hitechzone.model.UserGroupEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.UserPointsProductEntity;
import com.dalrerio.hitechzone.util.ImageCompressUtil;
import com.dalrerio.hitechzone.util.LocalMediaUtil;
import com.dalrerio.im.TIMService;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.TIMCallBack;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Has no fields and only static methods, so calls never depend on one another except through
 * AppUserCacheInfo or TIMService. The responseCode each caller passes is handed on with the
 * request, so one ResponseCallback can serve several requests and still tell their replies apart.
 */
public class HttpApi {
    //基础接口开始
    public static void userLogin(BasePresenter presenter, final int responseCode, String userName,
                                 String userPassword, String userType, String userType1, ResponseCallback responseCallback) {
        // Sends userName, userPassword, userType and userType1 to the service in exactly that
        // order. Nothing is trimmed, checked or defaulted first, so empty strings reach the server
        // as they are.
        try {
            HttpService httpService = RetrofitManager.getService(HttpService.class);
            Observable<?> flowable = httpService.userLogin(userName, userPassword, userType, userType1);
            // The reply type is left open as Observable<?>, so the callback gets whatever the
            // service method declares and must cast it itself.
            HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
        } catch (Exception ex) {
        }
    }

    /**
     * Logs out on the server by userId, loginType and loginName. No local session, cache or chat
     * state is cleared here, so any local cleanup must happen in the callback.
     */
    public static void userLogout(BasePresenter presenter, final int responseCode, long userId, int loginType,
                                  String loginName, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.userLogout(userId, loginType, loginName);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Requests an SMS code for phone and forwards type unchanged as the second argument. Checking
     * the code the user then types is a separate call, checkSmsCode.
     */
    public static void getPhoneSmsCode(BasePresenter presenter, final int responseCode, String phone, String type,
                                       ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getPhoneSmsCode(phone, type);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Sends phone and the code the user entered for checking; the outcome arrives only through
     * responseCallback, so callers must wait for it before moving on.
     */
    public static void checkSmsCode(BasePresenter presenter, final int responseCode, String phone, String code,
                                    ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.checkSmsCode(phone, code);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Forwards userName, then password in both the second and third argument positions, then str.
     * This overload takes no user object; the overload further down that takes a UserInfoEntity
     * picks a teacher or parent endpoint instead.
     */
    public static void modifyUserPassword(BasePresenter presenter, final int responseCode, String userName,
                                          String password, String str, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        String token = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        Observable<?> flowable = httpService.modifyUserPassword(userName, password, password, str);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }


    /**
     * Fetches the chat login signature for userId. checkTIMLogin calls it and reads the SUCCESS
     * and SIGN keys from the JSON text it delivers, so a change to this endpoint's reply format
     * breaks that login flow.
     */
    public static void getTIMIdentifier(BasePresenter presenter, int responseCode, long userId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getTIMIdentifier(userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Makes sure the chat service is logged in as user before loginCallback hears success. A null
     * user fails at once with code 0x01. If TIMService already holds a non-blank login user and
     * signature, only the profile is refreshed. Otherwise a signature is fetched with
     * getTIMIdentifier and used for loginTIM, and the profile is set only after that login
     * succeeds. Each failure path reports through loginCallback.onFailure, and only when the
     * callback is non-null.
     */
    public static void checkTIMLogin(BasePresenter presenter, final UserInfoEntity user, final TIMService.TCLoginCallback loginCallback) {
        if (user != null) {
            String loginUser = TIMService.getLoginUser();
            String sign = TIMService.getIdentification();
            // Blank means null, empty or only whitespace. TextUtils.isEmpty catches null before
            // the trim calls run, so the trims never see null.
            if (TextUtils.isEmpty(loginUser) || TextUtils.isEmpty(sign) ||
                    "".equals(loginUser.trim()) || "".equals(sign.trim())) {
                //未登录
                getTIMIdentifier(presenter, 0x01, user.getID(), new ResponseCallback() {
                    @Override
                    public <T> void onSuccess(int responseCode, T t) {
                        // The reply is cast to String, so getTIMIdentifier's endpoint must deliver
                        // raw JSON text; any other result type throws ClassCastException inside
                        // this callback.
                        String json = (String) t;
                        Gson gson = new Gson();
                        JsonObject returnData = gson.fromJson(json, JsonObject.class);
                        // A missing SUCCESS key throws. When SUCCESS is false, the
                        // signature fetch is reported as failed.
                        if (returnData.get("SUCCESS").getAsBoolean()) {
                            // SIGN is read only after SUCCESS is true. A missing SIGN key makes
                            // get return null and the getAsString call throw.
                            final String sign = returnData.get("SIGN").getAsString();
                            // The chat user id is the numeric account id as text; for example, ID
                            // 1024 logs in as "1024".
                            TIMService.loginTIM(String.valueOf(user.getID()), sign, new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    // Chat login errors are passed on with the chat library's own
                                    // code and description rather than one of the codes used
                                    // elsewhere in this method.
                                    if (loginCallback != null) {
                                        loginCallback.onFailure(code, desc);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    // Nickname, face image and unit id are written only after
                                    // loginTIM succeeds, so a failed chat login on this path
                                    // leaves the profile untouched.
                                    TIMService.setUserNickName(user.getNAME());
                                    TIMService.setUserFaceUrl(user.getIMGPATH());
                                    TIMService.setUserUnitId(String.valueOf(user.getUNITID()));
                                    if (loginCallback != null) {
                                        loginCallback.onSuccess();
                                    }
                                }
                            });
                        } else if (loginCallback != null) {
                            // 0x03 with "获取签名失败" (failed to get signature) covers a reply whose
                            // SUCCESS is false. Network or server errors in onFail reuse 0x03 but
                            // carry the handler's message instead.
                            loginCallback.onFailure(0x03, "获取签名失败");
                        }
                    }

                    @Override
                    public void onFail(int responseCode, HttpExceptionHandler.ResponseThrowable e) {
                        if (loginCallback != null) {
                            // e.message comes from HttpExceptionHandler's ResponseThrowable, so
                            // the text shown to the user depends on how that handler describes the
                            // error.
                            loginCallback.onFailure(0x03, e.message);
                        }
                    }
                });
            } else {
                //已经登录
                TIMService.setUserNickName(user.getNAME());
                // The already-logged-in branch writes the same three profile fields as a fresh
                // login does, so a changed name, image or unit takes effect without logging in to
                // chat again.
                TIMService.setUserFaceUrl(user.getIMGPATH());
                TIMService.setUserUnitId(String.valueOf(user.getUNITID()));
                // Here success is reported at once on the calling thread. On the fresh-login path
                // it comes only after two asynchronous steps, the signature fetch and loginTIM.
                if (loginCallback != null) {
                    loginCallback.onSuccess();
                }
            }
        } else {
            if (loginCallback != null) {
                // Code 0x01 marks a missing user. It differs from the 0x03 used for signature
                // failures, so a callback can tell "no user" apart from "could not sign in".
                loginCallback.onFailure(0x01, "用户未登录");
            }
        }
    }

    /**
     * Sends the credentials with childId, identityType, campusService and identifier in the order
     * the service method declares. None of them is checked here, so a caller that swaps childId
     * and identityType, both ints, gets no compile error.
     */
    public static void userIdentityLogin(final BasePresenter presenter, final int responseCode, String userName,
                                         String pwd, int childId, int identityType, String campusService, String identifier,
                                         ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.userIdentityLogin(userName, pwd, childId, identityType, campusService,
                identifier);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Sends the five login fields to checkUserLogin unchanged. type is a long while unitId and
     * loginType are ints, so keep the argument order when editing.
     */
    public static void checkUserLogin(final BasePresenter presenter, final int responseCode, long type, String loginName,
                                      int unitId, int loginType, String token, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.checkUserLogin(type, loginName, unitId, loginType, token);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }


    /**
     * Takes a ready-made params map, so callers choose every query key. The reply is typed as
     * MenuResponseEntity rather than a raw string, so the callback receives the parsed entity.
     */
    public static void getAppMenuResources(final BasePresenter presenter, final int responseCode,
                                           HashMap<String, String> params, ResponseCallback responseCallback) {
        // The two timestamps bracket only the service lookup and the creation of the Observable.
        // The request is handed to HttpResultHandler after the second log line.
        KLog.i("request_time:" + System.currentTimeMillis());
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<MenuResponseEntity> observable = httpService.getAppMenuResources(params);
        KLog.i("end_time:" + System.currentTimeMillis());
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, responseCallback);
    }

    /**
     * start and limit page the list. The extra 20 after them is a fixed fifth argument that
     * callers cannot change.
     */
    public static void getCampusLiveList(BasePresenter presenter, int responseCode, long unitId, int liveType, int start,
                                         int limit, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getCampusLiveList(unitId, liveType, start, limit, 20), responseCallback);
    }


    /**
     * Reads the id and unit from user, with the unit sent as a string. A null user throws before
     * any request is made.
     */
    public static void getUserBacklogList(final BasePresenter presenter, final int responseCode,
                                          UserInfoEntity user, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getUserBacklogList(user.getID(), String.valueOf(user.getUNITID()));
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * isFirst is forwarded as an int flag after userId. The service is looked up inline instead of
     * through a local variable; both forms behave the same.
     */
    public static void getUserAddressBookGroupList(final BasePresenter presenter, final int responseCode,
                                                   long userId, int isFirst, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).getUserAddressBookGroupList(userId, isFirst),
                callback);
    }

    /**
     * Arguments reach the service in the order they are declared here: start, userId, personType,
     * isFirst, relationType, keyword.
     */
    public static void getUserAddressBookList(final BasePresenter presenter, final int responseCode, int start, long userId, int personType, int isFirst, int relationType, String keyword, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).getUserAddressBookList(start, userId, personType, isFirst, relationType, keyword),
                callback);
    }

    /**
     * The search passes personType before userId, the reverse of getUserAddressBookList's order,
     * so keep each method's own order when editing either one.
     */
    public static void searchUserAddressBookList(final BasePresenter presenter, final int responseCode, int personType, long userId, String keyword, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).searchUserAddressBookList(personType, userId, keyword),
                callback);
    }

    /**
     * serviceType, userId, keyword, start and limit reach the service in that order. No defaults
     * are filled in, so a null keyword is passed on as null.
     */
    public static void getSunshineServiceList(final BasePresenter presenter, final int responseCode, int serviceType,
                                              long userId, String keyword, int start, int limit, ResponseCallback
                                                      responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getSunshineServiceList(serviceType, userId, keyword, start, limit);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }


    /**
     * Pages comments by start and limit for userId. Unlike many list calls in this class, no unit
     * id is sent.
     */
    public static void getSunshineServiceCommentList(final BasePresenter presenter, final int responseCode,
                                                     long userId, int start, int limit, ResponseCallback
                                                             responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getSunshineServiceCommentList(userId, start, limit);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * params is sent exactly as given, so the caller must supply every field the endpoint expects.
     */
    public static void addSunshineServiceComment(final BasePresenter presenter, final int responseCode,
                                                 HashMap<String, String> params, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.addSunshineServiceComment(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Compresses the images first and sends the post only from the compression callback, so the
     * request starts after compression has finished. params is captured by that callback, so a
     * caller that changes the map before compression ends changes what is sent.
     */
    public static void publishSunshineService(final BasePresenter presenter, final int responseCode,
                                              final HashMap<String, String> params, String[] images, final ResponseCallback responseCallback) {
        final HttpService httpService = RetrofitManager.getService(HttpService.class);
        // presenter goes to the compressor as well. The parts it returns become the files argument
        // unchanged.
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> files) {
                // The request is built inside the callback, on whatever thread ImageCompressUtil
                // uses to deliver its result.
                Flowable<String> flowable = httpService.publishSunshineService(params, files);
                HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
            }
        });
    }


    //基础接口结束


    //信息动态
    public static void getPersonalMessageList(BasePresenter presenter, final int responseCode, long userId, int userType,
                                              int IsFirst, int start, ResponseCallback callback) {
        // userId, userType, IsFirst and start reach the service in that order, with no fixed
        // values added.
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class)
                        .getPersonalMessageList(userId, userType, IsFirst, start), callback);
    }

    /**
     * Two fixed arguments, 0 and 3, are inserted between newsType and groupId. The caller supplies
     * every other value in declaration order.
     */
    public static void getCampusPublicMessageList(BasePresenter presenter, final int responseCode, long userId, int userType,
                                                  int newsType, long groupId, int IsFirst, int groupType, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class)
                        .getCampusPublicMessageList(userId, userType, newsType, 0, 3,
                                groupId, IsFirst, groupType), callback);
    }

    /**
     * Uses the fixed pair 4 and 0 after userType, the same pair getNoticeIssuedList passes.
     * groupId is an int here, while the public list takes a long.
     */
    public static void getCampusPrivateMessageList(BasePresenter presenter, final int responseCode, long userId,
                                                   int userType, long classId, int IsFirst, int groupId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class)
                        .getCampusPrivateMessageList(userId, userType, 4, 0, classId, IsFirst,
                                groupId), callback);
    }

    //常用联系人
    public static void getUserGroupList(BasePresenter presenter, final int responseCode, UserInfoEntity user,
                                        boolean isFormat, ResponseCallback callback) {
        // The group reply is fetched once. isFormat then decides whether it is delivered as it is
        // or converted first.
        Observable<UserGroupEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class)
                .getUserGroupList(user.getID(), user.getUNITID(), user.getLOGINTYPE());
        // With isFormat true the callback receives LinkUserEntity.ResponseEntity instead of
        // UserGroupEntity.ResponseEntity, so the code that handles the reply must cast to the type
        // that matches the flag it passed.
        if (isFormat) {
            Function<UserGroupEntity.ResponseEntity, LinkUserEntity.ResponseEntity> mapResponseEntityFunction
                    = new Function<UserGroupEntity.ResponseEntity, LinkUserEntity.ResponseEntity>() {
                @Override
                public LinkUserEntity.ResponseEntity apply(UserGroupEntity.ResponseEntity responseEntity) throws Exception {
                    LinkUserEntity.ResponseEntity newResponseEntity = new LinkUserEntity.ResponseEntity();
                    // On a null or unsuccessful reply the new entity is returned with neither
                    // SUCCESS nor a list set, so it keeps the defaults of a freshly built object.
                    if (responseEntity != null && responseEntity.isSUCCESS()) {
                        newResponseEntity.setSUCCESS(responseEntity.isSUCCESS());
                        List<UserGroupEntity> list = responseEntity.getLIST();
                        // An empty or missing list leaves LIST unset rather than set to an empty
                        // list, so consumers must check for null.
                        if (list != null && !list.isEmpty()) {
                            List<LinkUserEntity> arrayList = new ArrayList<>(list.size());
                            for (UserGroupEntity userGroupEntity : list) {
                                LinkUserEntity entity = new LinkUserEntity();
                                // Only GID, GNAME and MARK are copied. Any other group fields are
                                // dropped by this conversion; for example, a group with GID 7 and
                                // GNAME A becomes a link entry with the same two values.
                                entity.setGID(userGroupEntity.getGID());
                                entity.setGNAME(userGroupEntity.getGNAME());
                                entity.setMARK(userGroupEntity.getMARK());
                                arrayList.add(entity);
                            }
                            newResponseEntity.setLIST(arrayList);
                        }
                    }
                    return newResponseEntity;
                }
            };
            // The map step runs on each reply before HttpResultHandler reports it, so the
            // conversion happens before the callback is called.
            HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(mapResponseEntityFunction), callback);
        } else {
            HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
        }
    }

    /**
     * start and limit are strings here, unlike the int paging of most lists, and are sent after
     * the user's id and unit.
     */
    public static void getParentGroupUserList(BasePresenter presenter, final int responseCode, UserInfoEntity user,
                                              String start, String limit, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class)
                        .getParentGroupUserList(user.getID(), user.getUNITID(), start, limit),
                callback);
    }

    /**
     * Same shape as getParentGroupUserList but sent to the teacher endpoint; start and limit stay
     * strings.
     */
    public static void getTeacherGroupUserList(BasePresenter presenter, final int responseCode, UserInfoEntity user,
                                               String start, String limit,
                                               ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class)
                        .getTeacherGroupUserList(user.getID(), user.getUNITID(), start, limit),
                callback);
    }

    /**
     * Takes raw ids instead of a user object, so a caller can ask for groups of an id other than
     * the cached user's.
     */
    public static void getTeacherGroupList(BasePresenter presenter, final int responseCode, long userId, int unitId,
                                           ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).getTeacherGroupList(userId, unitId),
                callback);
    }

    /**
     * Delivers the raw LinkUserEntity reply. The overload below, which takes a UserInfoEntity,
     * calls the same endpoint but converts the entries into ClassEntity objects.
     */
    public static void getTeacherClassList(BasePresenter presenter, final int responseCode, long userId, int unitId,
                                           ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).getTeacherClassList(userId, unitId),
                callback);
    }

    /**
     * Calls the same endpoint as the id-based overload but converts each entry to a ClassEntity,
     * copying GID, GNAME and MARK, so the callback receives ClassEntity.ResponseEntity.
     */
    public static void getTeacherClassList(BasePresenter presenter, final int responseCode,
                                           UserInfoEntity user, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<LinkUserEntity.ResponseEntity> observable = httpService.getTeacherClassList(
                user.getID(), user.getUNITID());
        Function<LinkUserEntity.ResponseEntity, ClassEntity.ResponseEntity> mapFunction = new Function<LinkUserEntity
                .ResponseEntity, ClassEntity.ResponseEntity>() {
            @Override
            public ClassEntity.ResponseEntity apply(LinkUserEntity.ResponseEntity responseEntity) throws Exception {
                ClassEntity.ResponseEntity returnResponseEntity = null;
                if (responseEntity != null) {
                    returnResponseEntity = new ClassEntity.ResponseEntity();
                    // Unlike getUserGroupList, the success flag is copied whether it is true or
                    // false, and the list is converted even for a failed reply if one arrived.
                    returnResponseEntity.setSuccess(responseEntity.isSUCCESS());
                    List<LinkUserEntity> list = responseEntity.getLIST();
                    if (list != null && !list.isEmpty()) {
                        List<ClassEntity> newList = new ArrayList<>(list.size());
                        for (LinkUserEntity linkUserEntity : list) {
                            ClassEntity classEntity = new ClassEntity();
                            classEntity.setGID(linkUserEntity.getGID());
                            classEntity.setGNAME(linkUserEntity.getGNAME());
                            classEntity.setMARK(linkUserEntity.getMARK());
                            newList.add(classEntity);
                        }
                        // setList is skipped for an empty or missing list, leaving the list at the
                        // entity's default.
                        returnResponseEntity.setList(newList);
                    }
                }
                return returnResponseEntity;
            }
        };
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                observable.map(mapFunction),
                callback);
    }

    /**
     * Builds the form fields before compression: ids, name, unit, content, type, personids and
     * usertype. The map is final because the compression callback reads it later.
     */
    public static void publishPersonalMessageNotify(BasePresenter presenter, final int responseCode,
                                                    UserInfoEntity user, String content, int newsType,
                                                    String replyPersonIds, String[] images,
                                                    final ResponseCallback callback) {
        // The initial capacity of 7 matches the seven keys put below.
        final HashMap<String, String> params = new HashMap<>(7);
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("content", content);
        params.put("type", String.valueOf(newsType));
        // replyPersonIds is sent as one string under personids. Any formatting of several ids into
        // that string is up to the caller.
        params.put("personids", replyPersonIds);
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        final HttpService httpService = RetrofitManager.getService(HttpService.class);
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> files) {
                // The compressed image parts and params go out together as one multipart request.
                Flowable<String> flowable = httpService.publishPersonalMessageNotify(params, files);
                HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
            }
        });
    }

    /**
     * Posts a class message with compressed images plus attachment files. replayGroupIds is sent
     * under clsids, and the attachments are packed inside the compression callback.
     */
    public static void publishMessageNotify(BasePresenter presenter, final int responseCode,
                                            final UserInfoEntity user, final String content,
                                            final int newsType, final String replayGroupIds,
                                            String[] images, final List<File> files,
                                            final ResponseCallback callback) {
        final HashMap<String, String> params = new HashMap<>(7);
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("content", content);
        params.put("type", String.valueOf(newsType));
        params.put("clsids", replayGroupIds);
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        final HttpService httpService = RetrofitManager.getService(HttpService.class);
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> imageFiles) {
                // Stays null when files is null or empty, so the service receives a null
                // attachment list rather than an empty one.
                List<MultipartBody.Part> fileMultipartBodys = null;
                if (files != null && !files.isEmpty()) {
                    fileMultipartBodys = new ArrayList<>(files.size());
                    // Parts are named file1, file2 and so on in list order; for example, three
                    // files give file1, file2 and file3, each keeping its own file name.
                    int index = 1;
                    for (File file : files) {
                        KLog.i("file_path:" + file);
                        // Every attachment is sent with the generic multipart/form-data type
                        // instead of a type based on its extension.
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        fileMultipartBodys.add(MultipartBody.Part.createFormData("file" + String.valueOf(index), file.getName(), fileBody));
                        index++;
                    }
                }
                // Images and attachments are separate arguments, so the compressed images never
                // mix with the numbered file parts.
                Flowable<String> flowable = httpService.publishMessageFileNotify(params, imageFiles, fileMultipartBodys);
                HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
            }
        });
    }

    /**
     * Sends only newsId; no user id goes with the delete request.
     */
    public static void deletePersonalMessageNotify(BasePresenter presenter, final int responseCode,
                                                   long newsId, final ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).deletePersonalMessageNotify(newsId),
                callback);
    }

    /**
     * Forwards to delelteMessageNotify with only newsId, in the same way
     * deletePersonalMessageNotify does for the personal list.
     */
    public static void deleteMessageNotify(BasePresenter presenter, final int responseCode,
                                           long newsId, final ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).delelteMessageNotify(newsId),
                callback);
    }

    /**
     * Sends the user's id and unit, the fixed 4 and 0, and then groupId, IsFirst and groupType.
     */
    public static void getNoticeIssuedList(BasePresenter presenter, final int responseCode, UserInfoEntity user,
                                           long groupId, int IsFirst, int groupType, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class)
                        .getNoticeIssuedList(user.getID(), user.getUNITID(), 4, 0, groupId,
                                IsFirst, groupType), callback);
    }

    /**
     * Fetches notice groups by keyword. Before delivery it writes each top-level group's name into
     * the groupName of each of its children, so every child carries its parent's name.
     */
    public static void getNoticeIssuedGroupList(BasePresenter presenter, final int responseCode,
                                                String keyword, ResponseCallback callback) {
        Observable<NoticeIssuedGroupEntity.ResponseEntity> observable = RetrofitManager
                .getService(HttpService.class)
                .getNoticeIssuedGroupList(keyword);
        Function<NoticeIssuedGroupEntity.ResponseEntity, NoticeIssuedGroupEntity.ResponseEntity> mapFunction =
                new Function<NoticeIssuedGroupEntity.ResponseEntity, NoticeIssuedGroupEntity.ResponseEntity>() {
                    @Override
                    public NoticeIssuedGroupEntity.ResponseEntity apply(NoticeIssuedGroupEntity.ResponseEntity
                                                                                responseEntity)
                            throws Exception {
                        // Only successful replies are changed; a failed reply is passed on as it
                        // arrived.
                        if (responseEntity.isSUCCESS()) {
                            List<NoticeIssuedGroupEntity> list = responseEntity.getDATA();
                            if (list != null && !list.isEmpty()) {
                                for (NoticeIssuedGroupEntity entity : list) {
                                    // Children are changed in place on the reply object and no
                                    // copy is made. For example, a group named A with two children
                                    // leaves both children with groupName A.
                                    String name = entity.getName();
                                    List<NoticeIssuedGroupEntity> childList = entity.getGroups();
                                    if (childList != null && !childList.isEmpty()) {
                                        for (NoticeIssuedGroupEntity childEntity : childList) {
                                            childEntity.setGroupName(name);
                                        }
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                };
        // The map returns the same reply object it received, so the callback sees the original
        // type with the children filled in.
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(mapFunction), callback);
    }

    /**
     * Like publishMessageNotify, but type is always 4 and area is always 1, and the
     * publishNoticeIssued endpoint is used. That endpoint returns an Observable, while
     * publishMessageNotify's returns a Flowable.
     */
    public static void publishNoticeIssued(BasePresenter presenter, final int responseCode, final UserInfoEntity user,
                                           String content, final String replayGroupIds,
                                           String[] images, final List<File> files, final ResponseCallback callback) {
        final HashMap<String, String> params = new HashMap<>(7);
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("content", content);
        params.put("type", "4");
        params.put("clsids", replayGroupIds);
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        params.put("area", "1");
        final HttpService httpService = RetrofitManager.getService(HttpService.class);
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> imageFiles) {
                // Attachments follow the same file1, file2 naming and the same null-when-empty
                // rule as publishMessageNotify. The two loops are separate copies, so a change to
                // the part names must be made in both.
                List<MultipartBody.Part> fileMultipartBodys = null;
                if (files != null && !files.isEmpty()) {
                    fileMultipartBodys = new ArrayList<>(files.size());
                    int index = 1;
                    for (File file : files) {
                        KLog.i("file_path:" + file);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        fileMultipartBodys.add(MultipartBody.Part.createFormData("file" + String.valueOf(index), file.getName(), fileBody));
                        index++;
                    }
                }
                Observable<String> observable = httpService.publishNoticeIssued(params, imageFiles, fileMultipartBodys);
                HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
            }
        });
    }

    /**
     * Records a view of a message. newstype carries type, and usericon is sent as an empty string
     * when the user has no image path, so that key is always present.
     */
    public static void addMessageInfoLookCount(BasePresenter presenter, int responseCode, long newsId, UserInfoEntity user,
                                               int type, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(6);
        params.put("id", String.valueOf(newsId));
        params.put("userid", String.valueOf(user.getID()));
        params.put("newstype", String.valueOf(type));
        params.put("username", user.getNAME());
        // TextUtils.isEmpty treats null and "" alike, so both become "" here.
        params.put("usericon", TextUtils.isEmpty(user.getIMGPATH()) ? "" : user.getIMGPATH());
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.addMessageInfoLookCount(params),
                callback);
    }

    /**
     * Sends the same fields as addMessageInfoLookCount except newstype, to the news view counter.
     */
    public static void addNewsInfoLookCount(BasePresenter presenter, int responseCode, long newsId, UserInfoEntity user,
                                            ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("id", String.valueOf(newsId));
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("usericon", TextUtils.isEmpty(user.getIMGPATH()) ? "" : user.getIMGPATH());
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).addNewsInfoLookCount(params),
                callback);
    }

    /**
     * Sends the same five fields as addNewsInfoLookCount to the like endpoint.
     * cancelUpVoteCampusNews undoes a like with just the two ids.
     */
    public static void upVoteCampusNews(BasePresenter presenter, int responseCode, long newsId, UserInfoEntity user,
                                        ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("id", String.valueOf(newsId));
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("usericon", TextUtils.isEmpty(user.getIMGPATH()) ? "" : user.getIMGPATH());
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).upVoteCampusNews(params),
                callback);
    }

    /**
     * Here user is a plain long id rather than a UserInfoEntity, so only newsId and that id reach
     * the server.
     */
    public static void cancelUpVoteCampusNews(BasePresenter presenter, int responseCode, long newsId, long user,
                                              ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).cancelUpVoteCampusNews(newsId, user),
                callback);
    }


    /**
     * Sends userId, childId and childId1 in that order. The two child ids have different types,
     * long and then int.
     */
    public static void getScoreRecordAnalysisList(BasePresenter presenter, int responseCode, long userId,
                                                  long childId, int childId1, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class)
                        .getScoreRecordAnalysisList(userId, childId, childId1),
                callback);
    }


    /**
     * Fetches a score analysis and, before delivery, turns its trend buckets into a pie chart that
     * is stored on the reply's DATA with setPieData.
     */
    public static void getScoreRecordAnalysisInfo(BasePresenter presenter, int responseCode, long childId, long term,
                                                  int userType, long unitId, long schoolTime,
                                                  ResponseCallback callback) {
        Observable<ScoreRecordAnalysisEntity> observable = RetrofitManager.getService(HttpService.class)
                .getScoreRecordAnalysisInfo(childId, term, userType, unitId, schoolTime);
        Function<ScoreRecordAnalysisEntity, ScoreRecordAnalysisEntity> mapResponseFunction = new
                Function<ScoreRecordAnalysisEntity, ScoreRecordAnalysisEntity>() {
                    @Override
                    public ScoreRecordAnalysisEntity apply(ScoreRecordAnalysisEntity responseEntity) throws Exception {
                        // A reply with no DATA, no TREND or an empty trend list passes through
                        // without pie data, so callers must handle a missing chart.
                        ScoreRecordAnalysisEntity.DATAEntity data = responseEntity.getDATA();
                        if (data != null) {
                            ScoreRecordAnalysisEntity.TrendDATAEntity trendDATAEntity = data.getTREND();
                            KLog.i("trend:" + trendDATAEntity);
                            if (trendDATAEntity != null) {
                                List<ScoreRecordAnalysisEntity.TrendEntity> trendEntityList = trendDATAEntity.getList();
                                KLog.i("trend_list:" + trendEntityList);
                                if (trendEntityList != null && !trendEntityList.isEmpty()) {
                                    List<PieEntry> pieEntryList = new ArrayList<>();
                                    List<Integer> colorList = new ArrayList<>();
                                    // Buckets with a TOTAL of 0 or less are skipped. They get
                                    // neither a slice nor a color, so the slice and color lists
                                    // stay the same length and in the same order.
                                    for (ScoreRecordAnalysisEntity.TrendEntity entity : trendEntityList) {
                                        if (entity.getTOTAL() > 0) {
                                            String name = entity.getNAME();
                                            // Known bucket codes are replaced with Chinese
                                            // score-range labels; for example, NT_HUND becomes
                                            // 90-100分 and ZERO_SIXTY becomes 60分以下. An unknown
                                            // code keeps its own name as the label. A null NAME
                                            // makes the string switch throw.
                                            switch (entity.getNAME()) {
                                                case "NT_HUND":
                                                    name = "90-100分";
                                                    break;
                                                case "HUND_HT":
                                                    name = "100分以上";
                                                    break;
                                                case "ZERO_SIXTY":
                                                    name = "60分以下";
                                                    break;
                                                case "ET_EN":
                                                    name = "80-89分";
                                                    break;
                                                case "ST_SN":
                                                    name = "60-79分";
                                                    break;
                                            }
                                            int color;
                                            try {
                                                // Drops the first two characters and adds a leading
                                                // #; for example, a COLOR of 0xff8800 becomes
                                                // #FF8800 before Color.parseColor reads it.
                                                String colorStr = entity.getCOLOR().substring(2, entity.getCOLOR().length()).toUpperCase();
                                                KLog.i("colorStr:" + colorStr);
                                                color = Color.parseColor("#" + colorStr);
                                            } catch (Exception ex) {
                                                // Any failure, such as a null COLOR, a value shorter
                                                // than two characters or text that parseColor
                                                // rejects, falls back to a random color, so that
                                                // slice's color can change between loads.
                                                ex.printStackTrace();
                                                color = ColorUtils.getRandomColor();
                                            }
                                            KLog.i("color:" + color);
                                            // The TrendEntity itself is stored as the entry's data
                                            // so that the value formatter below can read its
                                            // percent text.
                                            pieEntryList.add(new
                                                    PieEntry(entity.getTOTAL(), name, entity));
                                            colorList.add(color);
                                        }
                                    }
                                    // The data set gets an empty label, and slice spacing is set
                                    // to zero so the slices touch.
                                    PieDataSet dataSet = new PieDataSet(pieEntryList, "");
                                    dataSet.setSliceSpace(0);
                                    dataSet.setColors(colorList);
                                    // Value lines start at 80% of the slice radius, their two
                                    // parts are 0.35 and 0.5 long, and the line width is 0.6.
                                    // Slice spacing is turned off automatically for slices that
                                    // are too small.
                                    dataSet.setValueLinePart1OffsetPercentage(80.0f);
                                    dataSet.setAutomaticallyDisableSliceSpacing(true);
                                    dataSet.setValueLinePart1Length(0.35f);
                                    dataSet.setValueLinePart2Length(0.5f);
                                    dataSet.setHighlightEnabled(true);
                                    // Values and labels sit outside the slices on value lines that
                                    // take each slice's color, so a slice and its label always
                                    // match.
                                    dataSet.setUsingSliceColorAsValueLineColor(true);
                                    dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                                    dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                                    dataSet.setValueLineWidth(0.6f);
                                    PieData pieData = new PieData(dataSet);
                                    pieData.setDrawValues(true);
                                    // Value text colors use the same list as the slices, so each
                                    // label's color matches its slice in the same order.
                                    pieData.setValueTextColors(colorList);
                                    pieData.setValueTextSize(10);
                                    // A label comes from the entry's TrendEntity percent string
                                    // when one is present. Otherwise the raw value is shown as a
                                    // whole number with a percent sign; for example, 12.7 shows as
                                    // 12%. A zero value shows nothing.
                                    pieData.setValueFormatter(new IValueFormatter() {
                                        @Override
                                        public String getFormattedValue(float value, Entry entry, int index,
                                                                        ViewPortHandler viewPortHandler) {
                                            if(value == 0){
                                                return "";
                                            }
                                            Object object = entry.getData();
                                            if (object != null && object instanceof ScoreRecordAnalysisEntity.TrendEntity) {
                                                return ((ScoreRecordAnalysisEntity.TrendEntity) object).getPERSENT();
                                            }
                                            return (int) value + "%";
                                        }
                                    });
                                    // The pie data is attached to DATA, and the map returns the
                                    // same reply object, so the callback receives the chart inside
                                    // the reply.
                                    data.setPieData(pieData);
                                }
                            }
                        }
                        return responseEntity;
                    }
                };

        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(mapResponseFunction),
                callback);
    }

    /**
     * Sends the avatar under the key persionico, not the usericon key used by the view and like
     * calls. Keep each endpoint's own key when editing.
     */
    public static void publishSubjectScoreComment(BasePresenter presenter, int responseCode,
                                                  UserInfoEntity user, String analysisId, String content, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(6);
        params.put("actionid", analysisId);
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("content", content);
        params.put("persionico", TextUtils.isEmpty(user.getIMGPATH()) ? "" : user.getIMGPATH());
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.publishSubjectScoreComment(params),
                callback);
    }


    /**
     * Takes the id and unit from user and returns the children list raw.
     */
    public static void getParentChildList(BasePresenter presenter, final int responseCode, UserInfoEntity user,
                                          ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class)
                        .getParentChildList(user.getID(), user.getUNITID()), callback);
    }

    /**
     * Sends the fixed 3 and 0 after the unit, then childId and the two messenger type values.
     * getHomeSchoolLinkList sends the same layout to another endpoint.
     */
    public static void getHomeworkList(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                       long childId, int messengerType, int messengerFunType, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getHomeworkList(user.getID(), user.getLOGINTYPE(), user.getUNITID(), 3,
                        0, childId, messengerType, messengerFunType), callback);
    }

    /**
     * Same argument layout as getHomeworkList, including the fixed 3 and 0, sent to the
     * home-school link endpoint.
     */
    public static void getHomeSchoolLinkList(BasePresenter presenter, int responseCode, UserInfoEntity user, long
            childId, int messengerType, int messengerFunType, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getHomeSchoolLinkList(user.getID(), user.getLOGINTYPE(), user.getUNITID(), 3,
                        0, childId, messengerType, messengerFunType), callback);
    }

    /**
     * Sends actionId and unitId with the two messenger types. getUserUnReadStatisticsList takes
     * the same four arguments for the unread side.
     */
    public static void getUserReadStatisticsList(BasePresenter presenter, int responseCode, long actionId, int unitId,
                                                 int messengerType, int messengerFunType, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getUserReadStatisticsList(actionId, unitId, messengerType, messengerFunType), callback);
    }

    /**
     * Mirror of getUserReadStatisticsList, with the same four arguments in the same order.
     */
    public static void getUserUnReadStatisticsList(BasePresenter presenter, int responseCode, long actionId, int
            unitId, int messengerType, int messengerFunType, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getUserUnReadStatisticsList(actionId, unitId, messengerType, messengerFunType), callback);
    }

    //门禁管理
    public static void getAccessControlList(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                            String startTime, String endTime,
                                            String parentId, String keyword,
                                            int classId, int termInfoId,
                                            ResponseCallback callback) {
        // Sends the user's id, unit and login type first, then the time window, parentId, keyword,
        // classId and termInfoId unchanged. Empty strings are not replaced with anything.
        HttpResultHandler.handleHttpResult(presenter, responseCode, RetrofitManager
                .getService(HttpService.class).getAccessControlList(user.getID(), user.getUNITID(),
                        user.getLOGINTYPE(), startTime, endTime, parentId, keyword,
                        classId, termInfoId), callback);
    }

    /**
     * publisherId goes first, ahead of the user's own id and login type, followed by classId and
     * termInfoId.
     */
    public static void getMessageBoardList(BasePresenter presenter, int responseCode,
                                           long publisherId, UserInfoEntity user, int classId,
                                           int termInfoId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode, RetrofitManager
                .getService(HttpService.class).getMessageBoardList(publisherId, user.getID(),
                        user.getLOGINTYPE(), classId, termInfoId), callback);
    }

    /**
     * The service receives the user id, publisherId, messageId, unit, login type and content in
     * that order, which differs from this method's parameter order.
     */
    public static void publishMessageBoard(BasePresenter presenter, int responseCode,
                                           UserInfoEntity user, long publisherId,
                                           long messageId, String content,
                                           ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode, RetrofitManager
                .getService(HttpService.class).publishMessageBoard(user.getID(), publisherId, messageId,
                        user.getUNITID(), user.getLOGINTYPE(), content), callback);
    }


    //成长档案
    public static void getOneCardPassRecordInfo(BasePresenter presenter, final int responseCode, long userId,
                                                int unitId, ResponseCallback callback) {
        // Takes userId and unitId directly rather than a user object, and returns the raw reply.
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class)
                        .getOneCardPassRecordInfo(userId, unitId), callback);
    }

    /**
     * Pages growth records with start and limit. It returns an Observable, while getClassAlbumList
     * below returns a Flowable; HttpResultHandler accepts both.
     */
    public static void getGrowthRecordList(BasePresenter presenter, int responseCode, long userId, int unitId, int start,
                                           int limit, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getGrowthRecordList(userId, unitId, start, limit);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Same paging as getGrowthRecordList but keyed by classId and typed as a Flowable.
     */
    public static void getClassAlbumList(BasePresenter presenter, int responseCode, long userId, int classId, int start,
                                         int limit, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Flowable<?> flowable = httpService.getClassAlbumList(userId, classId, start, limit);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Posts a growth record for childId, which is sent under empid. Name and description fall back
     * to empty strings when null or empty, so those keys always carry text. Images are compressed
     * before the request is built.
     */
    public static void publishChildGrowthRecord(BasePresenter presenter, final int responseCode, final UserInfoEntity user,
                                                final long childId, final String desc, String[] images, final ResponseCallback callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(user.getID()));
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("username", TextUtils.isEmpty(user.getNAME()) ? "" : user.getNAME());
        params.put("empid", String.valueOf(childId));
        params.put("desc", TextUtils.isEmpty(desc) ? "" : desc);
        final HttpService httpService = RetrofitManager.getService(HttpService.class);
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> files) {
                Flowable<String> flowable = httpService.publishChildGrowthRecord(params, files);
                HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
            }
        });
    }

    /**
     * Class album version of publishChildGrowthRecord. classid replaces empid, and name and desc
     * are put without the empty-string fallback, so a null can reach the map as it is.
     */
    public static void publishClassAlbum(BasePresenter presenter, final int responseCode, final UserInfoEntity user,
                                         final long classId, final String desc, String[] images, final ResponseCallback callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(user.getID()));
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("username", user.getNAME());
        params.put("classid", String.valueOf(classId));
        params.put("desc", desc);
        final HttpService httpService = RetrofitManager.getService(HttpService.class);
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> files) {
                Flowable<String> flowable = httpService.publishClassAlbum(params, files);
                HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
            }
        });
    }


    /**
     * Both ids are strings here, with childId passed second to deleteChildGrowthRecord.
     */
    public static void deleteChildGrowthRecord(BasePresenter presenter, int responseCode, String actionId,
                                               String childId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.deleteChildGrowthRecord(actionId, childId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Same argument shape as deleteChildGrowthRecord, with childId passed as the second id to the
     * album endpoint.
     */
    public static void deleteClassAlbum(BasePresenter presenter, int responseCode, String actionId,
                                        String childId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.deleteClassAlbum(actionId, childId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //班级动态
    public static void getClassCircleTypeList(BasePresenter presenter, int responseCode, String unitId,
                                              ResponseCallback callback) {
        // unitId is a string here, so callers convert a numeric unit themselves.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode, httpService.getClassCircleTypeList(unitId), callback);
    }

    /**
     * Loads a page of class circle posts and turns the JSON text fields of each post into objects
     * before delivery. getUserClassCircleList below applies the same conversion to another
     * endpoint, so a change to one should be copied to the other.
     */
    public static void getClassCircleList(final BasePresenter presenter, int responseCode,
                                          final UserInfoEntity user, int type,
                                          int IsFirst, long kindId, ResponseCallback callback) {
        //班级圈
        Observable<ClassCircleEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class)
                .getClassCircleList(user.getID(), user.getUNITID(), kindId, user.getLOGINTYPE(),
                        type, IsFirst);
        // The service takes kindId before the login type, then type and IsFirst, which is not this
        // method's parameter order.
        Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity> mapResponseFunction =
                new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        // Only a successful reply with a non-empty list is parsed; otherwise the
                        // reply is passed on as it arrived.
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> list = responseEntity.getLIST();
                            if (list != null && !list.isEmpty()) {
                                // One Gson instance is shared by every post in the page.
                                Gson gson = new Gson();
                                for (ClassCircleEntity entity : list) {
                                    // PICTLIST holds a JSON array of images. When it is empty or
                                    // null, parsing is skipped and the image list is left unset.
                                    if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                        TypeToken<List<ClassCircleEntity.ImageEntity>> token = new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                        };
                                        entity.setImageList(gson.fromJson(entity.getPICTLIST(), token.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                        // VIDEOINFO is parsed as a JSON object only if it contains
                                        // {. Otherwise the whole string becomes the play URL of a
                                        // new VideoInfoEntity, so a bare address string with no
                                        // braces still yields a playable entry.
                                        if (entity.getVIDEOINFO().contains("{")) {
                                            entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoInfoEntity = new ClassCircleEntity.VideoInfoEntity();
                                            videoInfoEntity.setPlayUrl(entity.getVIDEOINFO());
                                            entity.setVideoInfo(videoInfoEntity);
                                        }
                                    }
                                    // UPLIST and COMMENTLIST are JSON arrays of thumb-ups and
                                    // comments, parsed the same way as PICTLIST. Malformed JSON in
                                    // any post makes fromJson throw, which fails the whole page.
                                    if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                        TypeToken<List<ClassCircleEntity.ThumbUpEntity>> token = new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                        };
                                        entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), token.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                        TypeToken<List<ClassCircleEntity.CommentEntity>> token = new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                                        };
                                        entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(), token.getType()));
                                    }
                                }
                            }
                        }
                        // The same reply object is returned with each post's parsed fields set on
                        // it.
                        return responseEntity;
                    }
                };
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                observable.map(mapResponseFunction), callback);
    }

    /**
     * Same JSON expansion as getClassCircleList, but for one user's posts, paged by pageIndex and
     * pageSize, with unitId as a long.
     */
    public static void getUserClassCircleList(BasePresenter presenter, int responseCode, final long userId,
                                              final long unitId, final int pageIndex, final int pageSize,
                                              final int userType, final int classCircleType
            , ResponseCallback callback) {
        //班级圈
        Observable<ClassCircleEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class)
                .getUserClassCircleList(userId, unitId, pageIndex, pageSize,
                        userType, classCircleType);
        Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity> mapResponseFunction =
                new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        // Same success and non-empty check as getClassCircleList, so failed
                        // replies are never parsed.
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> list = responseEntity.getLIST();
                            if (list != null && !list.isEmpty()) {
                                Gson gson = new Gson();
                                for (ClassCircleEntity entity : list) {
                                    if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                        TypeToken<List<ClassCircleEntity.ImageEntity>> token = new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                        };
                                        entity.setImageList(gson.fromJson(entity.getPICTLIST(), token.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                        if (entity.getVIDEOINFO().contains("{")) {
                                            entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoInfoEntity = new ClassCircleEntity.VideoInfoEntity();
                                            videoInfoEntity.setPlayUrl(entity.getVIDEOINFO());
                                            entity.setVideoInfo(videoInfoEntity);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                        TypeToken<List<ClassCircleEntity.ThumbUpEntity>> token = new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                        };
                                        entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), token.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                        TypeToken<List<ClassCircleEntity.CommentEntity>> token = new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                                        };
                                        entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(), token.getType()));
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                };
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                observable.map(mapResponseFunction), callback);
    }

    /**
     * Deletes a post by actionId and userId. There is no map step, so the raw reply reaches the
     * callback.
     */
    public static void deleteClassCircle(BasePresenter presenter, int responseCode, long actionId,
                                         long userId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.deleteClassCircle(actionId, userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * Likes a post. score is always sent as 1, receiverId goes under publisher and kindId under
     * kindid; eight keys match the map capacity.
     */
    public static void thumbUpClassCircle(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                          long messageId, long receiverId, long kindId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("actionid", String.valueOf(messageId));
        params.put("usericon", TextUtils.isEmpty(user.getIMGPATH()) ? "" : user.getIMGPATH());
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        params.put("score", "1");
        params.put("publisher", String.valueOf(receiverId));
        params.put("kindid", String.valueOf(kindId));
        Observable<?> flowable = httpService.thumbUpClassCircle(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * Calls unThumbUpClassCircle with only the post id and user id; none of the fields sent by
     * thumbUpClassCircle are repeated.
     */
    public static void cancelThumbUpClassCircle(BasePresenter presenter, int responseCode, long actionId,
                                                long userId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.unThumbUpClassCircle(actionId, userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * The comment fields match thumbUpClassCircle, except that content replaces score. kindid is
     * built by string concatenation, which gives the same text as String.valueOf.
     */
    public static void commentClassCircle(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                          long messageId, long publisherId, long kindId, String content,
                                          ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("actionid", String.valueOf(messageId));
        params.put("content", content);
        params.put("usericon", TextUtils.isEmpty(user.getIMGPATH()) ? "" : user.getIMGPATH());
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        params.put("publisher", String.valueOf(publisherId));
        params.put("kindid", "" + kindId);
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.commentClassCircle(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * senderId, messageId and commentId are sent in that order.
     */
    public static void deleteClassCircleComment(BasePresenter presenter, int responseCode, long senderId,
                                                long messageId, long commentId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.deleteClassCircleComment(senderId, messageId, commentId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * Sends a post's image path under photourl, with classid and actionid linking it to the class
     * and the post. description and imagePath are put as given, even when null.
     */
    public static void collectClassCircleToClassAlbum(BasePresenter presenter, int responseCode,
                                                      UserInfoEntity user, String actionId,
                                                      long classId, String description, String imagePath,
                                                      ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(user.getID()));
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("username", user.getNAME());
        params.put("classid", String.valueOf(classId));
        params.put("desc", description);
        params.put("photourl", imagePath);
        params.put("actionid", actionId);
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.collectClassCircleToClassAlbum(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * Same as collectClassCircleToClassAlbum, except childId goes under empid and the growth
     * record endpoint is called.
     */
    public static void collectClassCircleToGrowthRecord(BasePresenter presenter, int responseCode,
                                                        UserInfoEntity user, String actionId,
                                                        long childId, String description, String imagePath,
                                                        ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(user.getID()));
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("username", user.getNAME());
        params.put("empid", String.valueOf(childId));
        params.put("desc", description);
        params.put("photourl", imagePath);
        params.put("actionid", actionId);
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.collectClassCircleToGrowthRecord(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * Sends actionId, userId and position in that order and delivers the raw reply.
     */
    public static void cancelCollectClassCircle(BasePresenter presenter, int responseCode, long actionId,
                                                long userId, int position, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.cancelCollectClassCircle(actionId, userId, position);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }


    /**
     * Posts a picture-and-text entry. The keys differ from the notice posts: userType is
     * camelCase, the avatar goes under icon, auth is always 0 and groupIds goes under groupids.
     */
    public static void publishPictureTextClassCircle(BasePresenter presenter, final int responseCode,
                                                     final UserInfoEntity user, final String content,
                                                     final String groupIds, String[] images, long kindId,
                                                     final ResponseCallback callback) {
        final HashMap<String, String> params = new HashMap<>(8);
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("userType", String.valueOf(user.getLOGINTYPE()));
        params.put("content", content);
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("icon", TextUtils.isEmpty(user.getIMGPATH()) ? "" : user.getIMGPATH());
        params.put("kindid", "" + kindId);
        params.put("auth", "0");
        params.put("groupids", groupIds);
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The anonymous compression callback reaches the service through this final alias.
        final HttpService httpService1 = httpService;
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> files) {
                Flowable<String> flowable = httpService1.publishPictureTextClassCircle(params, files);
                HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
            }
        });
    }

    /**
     * Posts a video entry without any compression step. The video file is sent as it is under
     * video, and a thumbnail, if one exists, under videoThumbnail.
     */
    public static void publishVideoClassCircle(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                               String content, String replyGroupIds, String previewImagePath,
                                               String videoPath, long kindId, ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>(7);
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("userType", String.valueOf(user.getLOGINTYPE()));
        params.put("content", content);
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("icon", TextUtils.isEmpty(user.getIMGPATH()) ? "" : user.getIMGPATH());
        params.put("kindid", "" + kindId);
        params.put("groupids", replyGroupIds);
        File file = new File(videoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part takes its file name from the last segment of videoPath.
        MultipartBody.Part videoFile = MultipartBody.Part.createFormData("video", file.getName(), fileBody);
        MultipartBody.Part imageFile = null;
        // A given preview path is uploaded as its own file. Otherwise a thumbnail is taken from
        // the video, encoded as JPEG and named from System.currentTimeMillis() followed by .jpg.
        if (!TextUtils.isEmpty(previewImagePath)) {
            File imageFileCache = new File(previewImagePath);
            RequestBody imageFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFileCache);
            imageFile = MultipartBody.Part.createFormData("videoThumbnail", imageFileCache.getName(),
                    imageFileBody);
        } else {
            // Thumbnail extraction and JPEG encoding run on the calling thread before the request
            // is built, so a slow extraction delays the call.
            Bitmap bitmap = LocalMediaUtil.getVideoThumbnail(videoPath);
            // If no thumbnail can be made, imageFile stays null and the post is sent without one.
            if (bitmap != null) {
                byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
                RequestBody imageFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
                imageFile = MultipartBody.Part.createFormData("videoThumbnail",
                        System.currentTimeMillis() + ".jpg", imageFileBody);
                // The bitmap is recycled once its JPEG bytes exist; from then on the request body
                // holds the bytes, not the pixels.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The thumbnail part comes before the video part in the service call.
        Flowable<String> flowable = httpService.publishVideoClassCircle(params, imageFile, videoFile);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    //微校商城-Start
    public static void getBrandMallInfo(BasePresenter presenter, int responseCode,
                                        final UserInfoEntity user, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The unit id is sent as a string, together with the user id and login type.
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getBrandMallInfo(user.getID(), String.valueOf(user.getUNITID()),
                        user.getLOGINTYPE()), callback);
    }

    /**
     * Converts the raw JSON of a brand's product page into a BrandMallProductEntity response:
     * SUCCESS is read as a boolean and DATA is parsed as a list of products.
     */
    public static void getBrandMallMoreList(BasePresenter presenter, int responseCode, String brandCode,
                                            int pageIndex, int pageSize, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> observable = httpService.getBrandMallMoreList(brandCode, pageIndex, pageSize);
        Function<JsonObject, BrandMallProductEntity.ResponseEntity> mapFunction =
                new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject returnObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        // A JSON null reply returns a fresh entity with nothing set. A missing
                        // SUCCESS key makes get return null and getAsBoolean throw.
                        if (returnObject != null && !returnObject.isJsonNull()) {
                            responseEntity.setSUCCESS(returnObject.get("SUCCESS").getAsBoolean());
                            Gson gson = new Gson();
                            // DATA must be a JSON array to match the list type; a missing DATA
                            // gives a null product list.
                            responseEntity.setProductList(gson.fromJson(returnObject.get("DATA"), new
                                    TypeToken<List<BrandMallProductEntity>>() {
                            }.getType()));
                        }
                        return responseEntity;
                    }
                };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(mapFunction),
                callback);
    }

    /**
     * The service takes shopId before productId, the reverse of this method's order.
     */
    public static void getBrandMallProductPriceInfo(BasePresenter presenter, int responseCode,
                                                    long productId, String shopId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> observable = httpService.getBrandMallProductPriceInfo(shopId, productId);
        Function<JsonObject, BrandMallProductEntity.ResponseEntity> mapResponseEntityFunction =
                new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject returnObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        if (returnObject != null && !returnObject.isJsonNull()) {
                            // Logs the whole reply as JSON before parsing it.
                            KLog.json(returnObject.toString());
                            responseEntity.setSUCCESS(returnObject.get("SUCCESS").getAsBoolean());
                            Gson gson = new Gson();
                            BrandMallProductEntity product = gson.fromJson(returnObject.get("DATA"), BrandMallProductEntity.class);
                            // The share link is read from the top-level key sharUrl, outside DATA.
                            // A missing key throws, and so does a JSON null value there.
                            String shareUrl = returnObject.get("sharUrl").getAsString();
                            responseEntity.setShareUrl(shareUrl);
                            responseEntity.setProduct(product);
                        }
                        return responseEntity;
                    }
                };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(mapResponseEntityFunction), callback);
    }

    /**
     * Delivers the summary as a raw String reply, with no map step.
     */
    public static void getBrandMallProductSummaryInfo(BasePresenter presenter, int responseCode,
                                                      String shopId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> observable = httpService.getBrandMallProductSummaryInfo(shopId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Calls getBrandMallProductCateCatalogInfo with shopId first and userId second.
     */
    public static void getBrandMallProductCatalogInfo(BasePresenter presenter, int responseCode,
                                                      long userId, String shopId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable = httpService.getBrandMallProductCateCatalogInfo(shopId, userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * shopId and productId are strings, and pageIndex and pageSize page the comments.
     */
    public static void getBrandMallProductCommentList(BasePresenter presenter, int responseCode, String shopId,
                                                      String productId, int pageIndex, int pageSize,
                                                      ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable =
                httpService.getBrandMallProductCommentList(shopId, productId, pageIndex, pageSize);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * A null or empty icon is sent as "". The trailing 0 is a fixed last argument of the service
     * call.
     */
    public static void publishBrandMallProductComment(BasePresenter presenter, int responseCode, String shopId,
                                                      long empId, String name, String icon, int score,
                                                      String content, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> observable = httpService.publishBrandMallProductComment(shopId,
                empId, name, TextUtils.isEmpty(icon) ? "" : icon, score, content, 0);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Builds the order form. Payer fields come from user, price and score go out as price and
     * priceExt, payType goes out as payMode, and termType is always 1. The reply is a raw String.
     */
    public static void createPayOrder(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                      String productId, String productName, String productImage,
                                      int productType, int price, int score, int payType,
                                      int playUserType, long receiverUserId, String receiverUserName,
                                      int packageType, String chapterIds, String payExtDataJson,
                                      ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("productName", productName);
        // The product image, payer name and login name fall back to "". receiverUserName,
        // chapterIds and payExtDataJson are sent as given, even when null.
        params.put("productImg", TextUtils.isEmpty(productImage) ? "" : productImage);
        params.put("productType", String.valueOf(productType));
        params.put("price", String.valueOf(price));
        params.put("priceExt", String.valueOf(score));
        params.put("payUserId", String.valueOf(user.getID()));
        params.put("payUserName", TextUtils.isEmpty(user.getNAME()) ? "" : user.getNAME());
        params.put("payLoginName", TextUtils.isEmpty(user.getLOGINNAME()) ? "" : user.getLOGINNAME());
        params.put("payMode", String.valueOf(payType));
        params.put("payUserType", String.valueOf(playUserType));
        params.put("receiveUserId", String.valueOf(receiverUserId));
        params.put("receiveUserName", receiverUserName);
        params.put("packageType", String.valueOf(packageType));
        params.put("chapterIds", chapterIds);
        params.put("unitId", String.valueOf(user.getUNITID()));
        params.put("termType", "1");
        params.put("extdata", payExtDataJson);
        // Each value put above is logged one by one before the request is sent, so the log shows
        // exactly what went into the form.
        KLog.i("productId:" + productId);
        KLog.i("productName:" + productName);
        KLog.i("productImg:" + productImage);
        KLog.i("productType:" + productType);
        KLog.i("price:" + price);
        KLog.i("priceExt:" + score);
        KLog.i("payUserId:" + user.getID());
        KLog.i("payUserName:" + user.getNAME());
        KLog.i("payLoginName:" + user.getLOGINNAME());
        KLog.i("payUserType:" + playUserType);
        KLog.i("payMode:" + payType);
        KLog.i("receiveUserName:" + receiverUserName);
        KLog.i("receiveUserId:" + receiverUserId);
        KLog.i("packageType:" + packageType);
        KLog.i("chapterIds:" + chapterIds);
        KLog.i("unitId:" + user.getUNITID());
        KLog.i("termType:" + 1);
        KLog.i("extdata:" + payExtDataJson);
        Observable<String> observable = httpService.createPayOrder(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Adds a favorite; favorType carries type. The product image and shop icon default to "" when
     * empty, and the nine keys match the map capacity.
     */
    public static void collectBrandMall(BasePresenter presenter, int responseCode, long userId, String type,
                                        String productId, String productName, String productImg,
                                        String productPrice, String shopId, String shopName,
                                        String shopIco, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(9);
        params.put("userId", String.valueOf(userId));
        params.put("favorType", type);
        params.put("productId", productId);
        params.put("productName", productName);
        params.put("productImg", TextUtils.isEmpty(productImg) ? "" : productImg);
        params.put("productPrice", productPrice);
        params.put("shopId", shopId);
        params.put("shopName", shopName);
        params.put("shopIco", TextUtils.isEmpty(shopIco) ? "" : shopIco);
        Observable<String> observable = httpService.collectBrandMall(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Removes a favorite using the four keys that identify it, all strings, including userId.
     */
    public final static void cancelCollectBrandMall(BasePresenter presenter, int responseCode,
                                                    String userId, String type, String productId,
                                                    String shopId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(4);
        params.put("userId", userId);
        params.put("favorType", type);
        params.put("productId", productId);
        params.put("shopId", shopId);
        Observable<String> observable = httpService.cancelCollectBrandMall(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * userId is sent before shopId, and the reply is delivered raw.
     */
    public final static void getBrandMallShopInfo(BasePresenter presenter, int responseCode, long userId,
                                                  String shopId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable = httpService.getBrandMallShopInfo(userId, shopId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Lists a shop's products with the cached user id from AppUserCacheInfo instead of a
     * parameter, so the id sent follows whichever user the cache holds at call time.
     */
    public final static void getBrandMallShopProductList(BasePresenter presenter, int responseCode,
                                                         String shopId, String shoppingId, int type,
                                                         int sort, int pageIndex, int pageSize,
                                                         ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> observable = httpService.getBrandMallShopProductList(shopId, shoppingId,
                AppUserCacheInfo.getUserId(), type, sort, pageIndex, pageSize);
        Function<JsonObject, BrandMallProductEntity.ResponseEntity> responseEntityFunction =
                new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject returnObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        if (returnObject != null && !returnObject.isJsonNull()) {
                            responseEntity.setSUCCESS(returnObject.get("SUCCESS").getAsBoolean());
                            Gson gson = new Gson();
                            // Products sit at DATA.productList here, one level deeper than in
                            // getBrandMallMoreList. A DATA that is not an object makes
                            // getAsJsonObject throw.
                            responseEntity.setProductList(gson.fromJson(returnObject.get("DATA").getAsJsonObject().get
                                            ("productList"),
                                    new TypeToken<List<BrandMallProductEntity>>() {
                                    }.getType()));
                        }
                        return responseEntity;
                    }
                };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(responseEntityFunction),
                callback);
    }

    /**
     * Parses the reply the same way as getBrandMallShopProductList: the list is read from
     * DATA.productList and the cached user id is sent.
     */
    public static void getBrandMallShopNewProductList(BasePresenter presenter, int responseCode,
                                                      String shopId, int pageIndex, int pageSize,
                                                      ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> observable = httpService.getBrandMallShopNewProductList(shopId,
                AppUserCacheInfo.getUserId(), pageIndex, pageSize);
        Function<JsonObject, BrandMallProductEntity.ResponseEntity> jsonObjectResponseEntityFunction =
                new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject returnObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        if (returnObject != null && !returnObject.isJsonNull()) {
                            responseEntity.setSUCCESS(returnObject.get("SUCCESS").getAsBoolean());
                            Gson gson = new Gson();
                            responseEntity.setProductList(gson.fromJson(returnObject.get("DATA").getAsJsonObject().get
                                            ("productList"),
                                    new TypeToken<List<BrandMallProductEntity>>() {
                                    }.getType()));
                        }
                        return responseEntity;
                    }
                };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(jsonObjectResponseEntityFunction),
                callback);
    }

    /**
     * Returns a shop's activity list raw, paged by pageIndex and pageSize.
     */
    public static void getBrandMallShopActivityList(BasePresenter presenter, int responseCode,
                                                    String shopId, int pageIndex, int pageSize,
                                                    ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable = httpService.getBrandMallShopActivityList(shopId, pageIndex, pageSize);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * userId is a string here and is the only argument.
     */
    public static void getBrandMallShopTypeInfo(BasePresenter presenter, int responseCode, String userId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable = httpService.getBrandMallShopTypeInfo(userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * The search sends the cached user id before keyword and paging. Unlike the shop lists, DATA
     * is parsed directly as the product array.
     */
    public static void searchBrandMallProductList(BasePresenter presenter, int responseCode,
                                                  String keyword,
                                                  int pageIndex, int pageSize, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> observable = httpService.searchBrandMallProductList(AppUserCacheInfo.getUserId(), keyword, pageIndex, pageSize);
        Function<JsonObject, BrandMallProductEntity.ResponseEntity> jsonObjectResponseEntityFunction =
                new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject returnObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        if (returnObject != null && !returnObject.isJsonNull()) {
                            responseEntity.setSUCCESS(returnObject.get("SUCCESS").getAsBoolean());
                            Gson gson = new Gson();
                            responseEntity.setProductList(gson.fromJson(returnObject.get("DATA"), new
                                            TypeToken<List<BrandMallProductEntity>>() {
                                            }.getType()
                                    ));
                        }
                        return responseEntity;
                    }
                };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(jsonObjectResponseEntityFunction),
                callback);
    }

    /**
     * Returns a shop's product categories raw, keyed by shopId alone.
     */
    public static void getBrandMallProductType(BasePresenter presenter, int responseCode,
                                               String shopId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable = httpService.getBrandMallProductType(shopId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Filters a shop's products by typeId and keyword, with the cached user id sent first. DATA is
     * parsed directly as the product array, as in searchBrandMallProductList.
     */
    public static void getBrandMallProductByType(BasePresenter presenter, final int responseCode,
                                                 String shopId, String typeId, String keyword,
                                                 int pageIndex, int pageSize, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> observable = httpService.getBrandMallProductByType(AppUserCacheInfo.getUserId(),
                shopId, typeId, keyword, pageIndex, pageSize);
        Function<JsonObject, BrandMallProductEntity.ResponseEntity> jsonObjectResponseEntityFunction =
                new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject returnObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        if (returnObject != null && !returnObject.isJsonNull()) {
                            responseEntity.setSUCCESS(returnObject.get("SUCCESS").getAsBoolean());
                            Gson gson = new Gson();
                            responseEntity.setProductList(gson.fromJson(returnObject.get("DATA"), new
                                            TypeToken<List<BrandMallProductEntity>>() {
                                            }.getType()
                                    ));
                        }
                        return responseEntity;
                    }
                };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(jsonObjectResponseEntityFunction),
                callback);
    }
    //微校商城-End


    //互动课堂-Start
    public static void getInteractiveClassHomeInfo(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                                   ResponseCallback callback) {
        // Sends the user id and login type, then converts the JSON reply: SUCCESS goes into the
        // response and DATA is parsed into an InteractiveClassEntity.DATAEntity.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> observable = httpService.getInteractiveClassHomeInfo(user.getID(),
                user.getLOGINTYPE());
        Function<JsonObject, InteractiveClassEntity.ResponseEntity> map = new Function<JsonObject, InteractiveClassEntity.ResponseEntity>() {
            @Override
            public InteractiveClassEntity.ResponseEntity apply(JsonObject returnObject) throws Exception {
                InteractiveClassEntity.ResponseEntity responseEntity = new InteractiveClassEntity.ResponseEntity();
                // A missing SUCCESS key throws; a missing DATA leaves the data null.
                if (returnObject != null && !returnObject.isJsonNull()) {
                    responseEntity.setSUCCESS(returnObject.get("SUCCESS").getAsBoolean());
                    Gson gson = new Gson();
                    responseEntity.setData(gson.fromJson(returnObject.get("DATA"), InteractiveClassEntity.DATAEntity.class));
                }
                return responseEntity;
            }
        };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(map), callback);
    }

    /**
     * The service receives liveStatusSort and orderType right after userCode, ahead of the class,
     * school and country codes, which is not this method's parameter order.
     */
    public static void getInteractiveClassList(BasePresenter presenter, int responseCode, long userId,
                                               String userCode, String classCode, String schoolCode,
                                               String countryCode, int liveStatusSort, int orderType,
                                               int pageIndex, int pageSize, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable = httpService.getInteractiveClassList(userId, userCode, liveStatusSort,
                orderType, classCode, schoolCode, countryCode, pageIndex, pageSize);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * userId is an int here, while most ids in this class are longs.
     */
    public static void getInteractiveClassLiveDetailInfo(BasePresenter presenter, int responseCode, long liveId,
                                                         String userCode, String classCode, int userId,
                                                         ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable = httpService.getInteractiveClassLiveDetailInfo(liveId, userCode, classCode, userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }
    //互动课堂-End

    //课堂测试-Start
    public static void getQuestionnaireList(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                            int pageIndex, int pageSize, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable;
        // Teacher accounts, LOGINTYPE 2, get their own questionnaire list. Every other login type
        // gets the answer list, which also needs the unit id.
        if (user.getLOGINTYPE() == 2) {
            //老师端
            observable = httpService.getQuestionnaireList(user.getID(), pageIndex, pageSize);
        } else {
            observable = httpService.getQuestionnaireAnswerList(user.getID(), user.getUNITID(), pageIndex, pageSize);
            //学生端
        }
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Pages the submitted answers of one questionnaire.
     */
    public static void getQuestionSubmitAnswerList(BasePresenter presenter, int responseCode, String questionId,
                                                   int pageIndex, int pageSize, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> observable = httpService.getQuestionSubmitAnswerList(questionId, pageIndex, pageSize);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * questionId is sent under paperid and replyGroupIds under groupids, together with the user's
     * id, name and unit.
     */
    public static void publishQuestionnaire(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                            String questionId, String replyGroupIds, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("paperid", questionId);
        params.put("groupids", replyGroupIds);
        Observable<String> observable = httpService.publishQuestionnaire(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Only questionId is sent, and the reply is a raw String.
     */
    public static void stopCollectQuestionAnswer(BasePresenter presenter, int responseCode,
                                                 String questionId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> observable = httpService.stopCollectQuestionAnswer(questionId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Only questionId is sent; the reply is a raw String.
     */
    public static void copyQuestionnaire(BasePresenter presenter, int responseCode, String questionId,
                                         ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> observable = httpService.copyQuestionnaire(questionId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    public static void deleteQuestionnaire(BasePresenter presenter, int responseCode, String questionId,
                                           ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.deleteQuestionnaire(questionId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    //课堂测试-End

    public static void getChatGroupList(BasePresenter presenter, int responseCode, UserInfoEntity user, ResponseCallback callback) {
        // Lists chat groups for the user's id, unit and login type.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getChatGroupList(user.getID(), user.getUNITID(), user.getLOGINTYPE());
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * router and unit are passed as the two arguments of getChatGroupMemberList.
     */
    public static void getChatGroupMemberList(BasePresenter presenter, int responseCode, long router, int unit, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getChatGroupMemberList(router, unit);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * IsFirst is sent as start and the page size is fixed at 10; the teacher id goes under tid.
     */
    public static void querySalary(BasePresenter presenter, final int responseCode, UserInfoEntity user,
                                   int IsFirst, int type, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(4);
        params.put("start", String.valueOf(IsFirst));
        params.put("limit", String.valueOf(10));
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("tid", String.valueOf(user.getID()));
        Observable<?> flowable = httpService.querySalary(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * userId, unReward and IsFirst go to getMyProfitInfo in that order.
     */
    public static void getMyProfitInfo(BasePresenter presenter, int responseCode, long userId, int unReward,
                                       int IsFirst, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getMyProfitInfo(userId, unReward, IsFirst), callback);
    }

    /**
     * moeny is an int passed as it is; no range check happens here.
     */
    public static void userWithdrawCashMyProfit(BasePresenter presenter, int responseCode, long userId, int moeny,
                                                ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.userWithdrawCashMyProfit(userId, moeny), callback);
    }

    public static void getMyOrderList(BasePresenter presenter, int responseCode, int orderType, long userId,
                                      int IsFirst, int type, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // An orderType of 0 selects getMyOrderList; any other value selects getMyBuyOrderList with
        // the same three arguments.
        if (orderType == 0) {
            HttpResultHandler.handleHttpResult(presenter, responseCode,
                    httpService.getMyOrderList(userId, IsFirst, type), callback);
        } else {
            HttpResultHandler.handleHttpResult(presenter, responseCode,
                    httpService.getMyBuyOrderList(userId, IsFirst, type), callback);
        }
    }

    /**
     * Deletes an order record by its string id alone.
     */
    public static void deleteMyOrderRecord(BasePresenter presenter, int responseCode, String orderId,
                                           ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.deleteMyOrderRecord(orderId), callback);
    }

    /**
     * type is sent before keyword.
     */
    public static void searchGenerationPay(BasePresenter presenter, int responseCode, String keyword,
                                           int type, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.searchGenerationPay(type, keyword), callback);
    }

    /**
     * The unit id goes first, then the user's id.
     */
    public static void getGenerationPay(BasePresenter presenter, int responseCode,
                                        UserInfoEntity userInfo,
                                        ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getGenerationPay(userInfo.getUNITID(), userInfo.getID()), callback);
    }

    public static void getUserCollectList(BasePresenter presenter, int responseCode, long userId, int unitId,
                                          int IsFirst, int type, ResponseCallback callback) {
        //老师和家长获取收藏列表
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // userId, unitId, IsFirst and type are passed in declaration order.
        HttpResultHandler.handleHttpResult(presenter,
                responseCode,
                httpService.getUserCollectList(userId,
                        unitId, IsFirst, type), callback);
    }

    /**
     * Besides mobileNo, desc and code, the inviter's login name is read from user and sent fifth.
     */
    public static void inviteFamily(BasePresenter presenter, int responseCode, UserInfoEntity user, String mobileNo,
                                    String desc, String code, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter,
                responseCode,
                httpService.inviteFamily(user.getID(),
                        user.getUNITID(), mobileNo, desc, user.getLOGINNAME(), code), callback);
    }

    /**
     * Sends the unit id and the user's display name with the mobile number; the user's id is not
     * included.
     */
    public static void shareOtherPeople(BasePresenter presenter, int responseCode, UserInfoEntity user, String mobileNo,
                                        ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter,
                responseCode,
                httpService.shareOtherPeople(user.getUNITID(), user.getNAME(), mobileNo), callback);
    }

    /**
     * type comes before actionId.
     */
    public static void getHomeworkReplayUserList(BasePresenter presenter, int responseCode, int type,
                                                 long actionId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getHomeworkReplayUserList(type, actionId), callback);
    }

    /**
     * Pages replies with the size fixed at 10; start takes the value of IsFirst.
     */
    public static void getHomeworkReplayList(BasePresenter presenter, int responseCode, long actionId,
                                             UserInfoEntity userInfo, int IsFirst, int type, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(IsFirst));
        params.put("limit", String.valueOf(10));
        params.put("actionid", String.valueOf(actionId));
        params.put("userid", String.valueOf(userInfo.getID()));
        params.put("usertype", String.valueOf(userInfo.getLOGINTYPE()));
        Observable<?> flowable = httpService.getHomeworkReplayList(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * actionId is already a string, so String.valueOf leaves it unchanged, though a null actionId
     * becomes the text "null". A null or empty image path is sent as "" under persionico.
     */
    public static void addHomeworkReplay(BasePresenter presenter, int responseCode, String actionId,
                                         UserInfoEntity userInfo,
                                         String replyUserId, String content, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("actionid", String.valueOf(actionId));
        params.put("userid", String.valueOf(userInfo.getID()));
        params.put("username", userInfo.getNAME());
        params.put("usertype", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("replyid", replyUserId);
        params.put("persionico", TextUtils.isEmpty(userInfo.getIMGPATH()) ? "" : userInfo.getIMGPATH());
        params.put("content", content);
        Observable<?> flowable = httpService.addHomeworkReplay(params);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
    }

    /**
     * Deletes a homework comment by actionId alone.
     */
    public static void deleteHomeworkComment(BasePresenter presenter, int responseCode, String actionId,
                                             ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.deleteHomeworkComment(actionId), callback);
    }

    /**
     * date is a string passed through without formatting.
     */
    public static void getClassTemperatureBasicFacts(BasePresenter presenter, int responseCode, long classId,
                                                     String date,
                                                     ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getClassTemperatureBasicFacts(classId, date), callback);
    }

    /**
     * teacherId is the third argument, after classId and date.
     */
    public static void getStudentTemperatureList(BasePresenter presenter, int responseCode, long classId,
                                                 String date,
                                                 String teacherId,
                                                 ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getStudentTemperatureList(classId, date, teacherId), callback);
    }

    /**
     * Both ids are strings, userId first.
     */
    public static void getfindUnReadMessage(BasePresenter presenter, int responseCode,
                                            String userId, String groupId,
                                            ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getfindUnReadMessage(userId, groupId), callback);
    }

    /**
     * classId and date, passed in that order.
     */
    public static void getTemperatureExceptionList(BasePresenter presenter, int responseCode, long classId,
                                                   String date,
                                                   ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getTemperatureExceptionList(classId, date), callback);
    }

    /**
     * The service takes childId, remark and date first, then the teacher's id and name from user.
     */
    public static void addTeacherRemark(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                        long childId, String remark, String date,
                                        ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.addTeacherRemark(childId, remark, date, user.getID(), user.getNAME()), callback);
    }

    /**
     * userId comes before stuId.
     */
    public static void getChildTemperature(BasePresenter presenter, int responseCode, long userId, long stuId,
                                           ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getChildTemperature(userId, stuId), callback);
    }

    /**
     * number, personType and personStatus sit between schoolId and key.
     */
    public static void getAccessControlStatisticsList(BasePresenter presenter, int responseCode, long schoolId,
                                                      int number, int personType, int personStatus, String key,
                                                      ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getAccessControlStatisticsList(schoolId, number, personType, personStatus
                        , key),
                callback);
    }

    /**
     * unitId is the only argument.
     */
    public static void getHomeAdvertisement(BasePresenter presenter, int responseCode, int unitId, ResponseCallback
            callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getHomeAdvertisement(unitId),
                callback);
    }

    /**
     * Points are looked up by empId alone.
     */
    public static void getUserPoints(BasePresenter presenter, int responseCode, long empId, ResponseCallback
            callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getUserPoints(empId),
                callback);
    }

    /**
     * start sits between empId and unitId.
     */
    public static void getUserPointsRecordList(BasePresenter presenter, int responseCode, long empId, int start,
                                               int unitId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getUserPointsRecordList(empId, start, unitId),
                callback);
    }

    /**
     * Teacher accounts, LOGINTYPE 2, send their id as tid and use the teacher endpoint; all others
     * send pid and use the parent endpoint. str is sent as clientencstr.
     */
    public static void modifyUserPassword(BasePresenter presenter, int responseCode, UserInfoEntity user,
                                          String oldPassword, String password, String str, ResponseCallback
                                                  callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(5);
        params.put("pswd", password);
        params.put("oldpswd", oldPassword);
        // The same LOGINTYPE test appears twice, once for the id key and once for the endpoint, so
        // both must change together.
        if (user.getLOGINTYPE() == 2) {
            params.put("tid", String.valueOf(user.getID()));
        } else {
            params.put("pid", String.valueOf(user.getID()));
        }
        params.put("loginname", user.getLOGINNAME());
        params.put("clientencstr", str);
        Observable<String> observable;
        if (user.getLOGINTYPE() == 2) {
            observable = httpService.modifyTeacherPassword(params);
        } else {
            observable = httpService.modifyParentPassword(params);
        }
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
    }

    /**
     * Updates the display name and optionally an avatar. LOGINTYPE 3 sends pid and 2 sends tid,
     * and any other type sends no id. The endpoint is the teacher one for 2 and the parent one
     * otherwise.
     */
    public static void modifyUserInfo(BasePresenter presenter, int responseCode, final UserInfoEntity user,
                                      String imagePath,
                                      final ResponseCallback callback) {
        final HashMap<String, String> params = new HashMap<>(3);
        params.put("name", user.getNAME());
        if (user.getLOGINTYPE() == 3) {
            params.put("pid", String.valueOf(user.getID()));
        } else if (user.getLOGINTYPE() == 2) {
            params.put("tid", String.valueOf(user.getID()));
        }
        // imagePath is compressed under the part name upload. Only the first resulting part is
        // sent, and null is sent when compression yields none.
        ImageCompressUtil.compressImage(presenter, imagePath, "upload", new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> images) {
                HttpService httpService = RetrofitManager.getService(HttpService.class);
                Observable<String> observable;
                if (user.getLOGINTYPE() == 2) {
                    //老师
                    observable = httpService.modifyTeacherInfo(params,
                            (images == null || images.isEmpty()) ? null : images.get(0));
                } else {
                    observable = httpService.modifyParentInfo(params,
                            (images == null || images.isEmpty()) ? null : images.get(0));
                }
                HttpResultHandler.handleHttpResult(presenter, responseCode, observable, callback);
            }
        });

    }


    /**
     * Fetches the chat room join identifier for classId.
     */
    public static void getJoinLiveChatRoomIdentifier(BasePresenter presenter, int responseCode,
                                                     long classId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getJoinLiveChatRoomIdentifier(classId), callback);
    }

    /**
     * Both videoId and usertype are strings.
     */
    public static void updateVideoLookCount(BasePresenter presenter, int responseCode, String videoId,
                                            String usertype, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.updateVideoLookCount(videoId, usertype), callback);
    }

    /**
     * roomId is a string and the only argument.
     */
    public static void getLiveViewCount(BasePresenter presenter, int responseCode, String roomId,
                                        ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getLiveViewCount(roomId), callback);
    }

    /**
     * userId is the only argument.
     */
    public static void getUserLearnAbilityAnalysis(BasePresenter presenter, int responseCode, long userId,
                                                   ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getUserLearnAbilityAnalysis(userId), callback);
    }

    /**
     * userId is an int here while unitId is a long; type sits between them and userType comes
     * last.
     */
    public static void analysisUserData(BasePresenter presenter, int responseCode, long unitId, int type,
                                        int userId, int userType, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.analysisUserData(unitId, type, userId, userType), callback);
    }

    /**
     * Same form as createPayOrder, but packageType carries priceId and extdata carries packageId
     * as text. The payer name and login name have no empty-string fallback.
     */
    public static void getInteractiveClassPayInfo(BasePresenter presenter, int responseCode,
                                                  UserInfoEntity userInfo, String productId,
                                                  String productName, String productImage,
                                                  int productType,
                                                  int price, int score, int payType, int payUserType,
                                                  long receiveUserId, String receiveUserName,
                                                  int priceId, String chapterId, long packageId, ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>(18);
        params.put("productId", productId);
        params.put("productName", productName);
        params.put("productImg", TextUtils.isEmpty(productImage) ? "" : productImage);
        params.put("productType", String.valueOf(productType));
        params.put("price", String.valueOf(price));
        params.put("priceExt", String.valueOf(score));
        params.put("payUserId", String.valueOf(userInfo.getID()));
        params.put("payUserName", userInfo.getNAME());
        params.put("payLoginName", userInfo.getLOGINNAME());
        params.put("payMode", String.valueOf(payType));
        params.put("payUserType", String.valueOf(payUserType));
        params.put("receiveUserId", String.valueOf(receiveUserId));
        params.put("receiveUserName", receiveUserName);
        params.put("packageType", String.valueOf(priceId));
        params.put("chapterIds", chapterId);
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("termType", String.valueOf(1));
        // String.valueOf on the long gives plain digits; for example, 42 becomes "42".
        params.put("extdata", String.valueOf(packageId));
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode, httpService.getInteractiveClassPayInfo(params),
                callback);
    }

    /**
     * Reads the user from AppUserCacheInfo instead of taking one as a parameter, so a null cached
     * user throws before the request is built.
     */
    public static void addUserActionBehaviorRecord(BasePresenter presenter, int responseCode, String resourcesId,
                                                   ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.addUserActionBehaviorRecord(resourcesId, String.valueOf(user.getID()),
                        user.getLOGINTYPE(), user.getUNITID(),
                        user.getLOGINNAME()),
                callback);
    }

    /**
     * mouth and date are both strings, sent ahead of IsFirst and type.
     */
    public static void getUserPointsDetailList(BasePresenter presenter, int responseCode, long userId,
                                               String mouth,
                                               String date, int IsFirst, int type, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getUserPointsDetailList(userId, mouth, date, IsFirst, type),
                callback);
    }

    //获取我的课堂 积分 课程数
    public static void getUserPointsData(BasePresenter presenter, int responseCode, long userId,
                                         ResponseCallback callback) {
        // Only userId is sent.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getUserPointsData(userId), callback);
    }

    /**
     * The parameter names do not match the keys: sort is sent as gifttype, beginSort as start and
     * orderCode as limit.
     */
    public static void getPointsProductList(BasePresenter presenter, int responseCode, int sort, int beginSort,
                                            int orderCode, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(3);
        params.put("gifttype", String.valueOf(sort));
        params.put("start", String.valueOf(beginSort));
        params.put("limit", String.valueOf(orderCode));
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getPointsProductList(params), callback);
    }

    /**
     * beginSort is sent as start and orderCode as limit, after userid.
     */
    public static void getUserPointsExchangeRecordList(BasePresenter presenter, int responseCode, long userId,
                                                       int beginSort, int orderCode, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(3);
        params.put("userid", String.valueOf(userId));
        params.put("start", String.valueOf(beginSort));
        params.put("limit", String.valueOf(orderCode));
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getUserPointsExchangeRecordList(params), callback);
    }

    /**
     * Converts the JSON reply without a null check. SUCCESS and DESC must be present and non-null,
     * and DATA is parsed into a UserPointsProductEntity, which is null if DATA is absent.
     */
    public static void getUserPointsProductById(BasePresenter presenter, int responseCode, String shopId,
                                                ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> observable = httpService.getUserPointsProductById(shopId);
        Function<JsonObject, UserPointsProductEntity.ResponseEntity> jsonObjectResponseEntityFunction = new Function<JsonObject,
                UserPointsProductEntity.ResponseEntity>() {
            @Override
            public UserPointsProductEntity.ResponseEntity apply(JsonObject returnObject) throws Exception {
                UserPointsProductEntity.ResponseEntity responseEntity = new UserPointsProductEntity.ResponseEntity();
                responseEntity.setSUCCESS(returnObject.get("SUCCESS").getAsBoolean());
                responseEntity.setDESC(returnObject.get("DESC").getAsString());
                Gson gson = new Gson();
                UserPointsProductEntity entity = gson.fromJson(returnObject.get("DATA"), UserPointsProductEntity.class);
                responseEntity.setData(entity);
                return responseEntity;
            }
        };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(jsonObjectResponseEntityFunction),
                callback);
    }

    /**
     * userId comes before shopId.
     */
    public static void userPointsExchangeGift(BasePresenter presenter, int responseCode, long userId,
                                              String shopId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.userPointsExchangeGift(userId, shopId), callback);
    }

    /**
     * resoursID and score are forwarded in that order.
     */
    public static void addUserPoitnsRecord(BasePresenter presenter, int responseCode, long resoursID, int score,
                                           ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.addUserPoitnsRecord(resoursID, score), callback);
    }

    /**
     * params comes from the caller unchanged. Images are compressed first and the feedback is sent
     * from the compression callback.
     */
    public static void userFeedback(BasePresenter presenter, final int responseCode, final HashMap<String, String>
            params, String[] images, final ResponseCallback callback) {
        final HttpService httpService = RetrofitManager.getService(HttpService.class);
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> files) {
                Flowable<String> flowable = httpService.userFeedback(params, files);
                HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
            }
        });
    }

    /**
     * 获取班级成员信息
     *
     * @param presenter
     * @param responseCode
     * @param unitId       单位id
     * @param userId       用户id
     * @param callback     回调方法
     */
    public static void getClassStudentMessageList(BasePresenter presenter, final int responseCode, long unitId,
                                                  long userId,
                                                  ResponseCallback callback) {
        // unitId comes before userId.
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).getClassStudentMessageList(unitId, userId),
                callback);
    }

    /**
     * userType is an int and userId a string.
     */
    public static void getSchoolClassNameInfo(BasePresenter presenter, final int responseCode, long unitId,
                                              int userType, String userId,
                                              ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).getSchoolClassNameInfo(unitId, userType, userId),
                callback);
    }

    /**
     * classId and className are strings and are sent last.
     */
    public static void submitClassName(BasePresenter presenter, final int responseCode, long userId,
                                       int userType, long unitId,
                                       String classId, String className,
                                       ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).submitClassName(userId, userType, unitId
                        , classId, className),
                callback);
    }

    /**
     * Passes name alone to getWebTrustUrls.
     */
    public static void getWebTrustUrls(BasePresenter presenter, final int responseCode,
                                       String name,
                                       ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).getWebTrustUrls(name),
                callback);
    }

    /**
     * unitId is an int and the only argument.
     */
    public static void getProjectAndTypeList(BasePresenter presenter, final int responseCode,
                                             int unitId,
                                             ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                RetrofitManager.getService(HttpService.class).getProjectAndTypeList(unitId),
                callback);
    }

    //发布作业
    public static void publishHomeWork(BasePresenter presenter, final int responseCode, final UserInfoEntity
            user, final long subjectId,
                                       long typeId, int duration, final String content,
                                       final int newsType, final String replayGroupIds, String[] images,
                                       final ResponseCallback callback) {
        // Builds the homework form from the usual message keys plus typeid, courseid taken from
        // subjectId, and duration. It is posted through httpService.publishMessageNotify with the
        // compressed images and no attachment list.
        final HashMap<String, String> params = new HashMap<>(7);
        params.put("userid", String.valueOf(user.getID()));
        params.put("username", user.getNAME());
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("content", content);
        params.put("type", String.valueOf(newsType));
        params.put("clsids", replayGroupIds);
        params.put("usertype", String.valueOf(user.getLOGINTYPE()));
        params.put("typeid", String.valueOf(typeId));
        params.put("courseid", String.valueOf(subjectId));
        params.put("duration", String.valueOf(duration));
        final HttpService httpService = RetrofitManager.getService(HttpService.class);
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> files) {
                Flowable<String> flowable = httpService.publishMessageNotify(params, files);
                HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, callback);
            }
        });
    }

    //获取作业达成图
    public static void getHomeworkStatisticsInfo(BasePresenter presenter, int responseCode, long userId, long classId,
                                                 String week, ResponseCallback callback) {
        // Builds one pie chart per entry of LIST before delivery; each slice label combines the
        // type's name, total and percent.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<HomeworkStatisticsEntity.ResponseEntity> observable = httpService
                .getHomeworkStatisticsInfo(userId, classId, week);
        Function<HomeworkStatisticsEntity.ResponseEntity, HomeworkStatisticsEntity.ResponseEntity> mapResponseFunction = new
                Function<HomeworkStatisticsEntity.ResponseEntity, HomeworkStatisticsEntity.ResponseEntity>() {
                    @Override
                    public HomeworkStatisticsEntity.ResponseEntity apply(HomeworkStatisticsEntity.ResponseEntity responseEntity) throws Exception {
                        // An empty or missing list passes through unchanged.
                        List<HomeworkStatisticsEntity> list = responseEntity.getLIST();
                        if (list != null && !list.isEmpty()) {
                            for (HomeworkStatisticsEntity entity : list) {
                                // Fresh slice and color lists for each entry keep the charts from
                                // sharing data. An entry with no types gets no pie data.
                                List<PieEntry> pieEntryList = new ArrayList<>();
                                List<Integer> colorList = new ArrayList<>();
                                List<HomeworkStatisticsEntity.TypeEntity> typeEntityList = entity.getType();
                                if (typeEntityList != null && !typeEntityList.isEmpty()) {
                                    for (HomeworkStatisticsEntity.TypeEntity typeEntity : typeEntityList) {
                                        // For example, name Done, total 5 and percent 50% give the
                                        // label Done 5 （50%).
                                        String label = typeEntity.getName() + " " + typeEntity.getTotal() + " （" +
                                                typeEntity.getPercent() + ")";
                                        // This is the fallback color when parsing fails. The
                                        // substring call runs before the try, so bgcolor must be
                                        // non-null and at least two characters long.
                                        int color = 0xFFFF6570;
                                        String colorStr = typeEntity.getBgcolor().substring(2, typeEntity.getBgcolor().length()).toUpperCase();
                                        KLog.i("colorStr:" + colorStr);
                                        try {
                                            color = Color.parseColor("#" + colorStr);

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        KLog.i("color:" + color);
                                        // The color int is stored as the entry's data.
                                        pieEntryList.add(new
                                                PieEntry(typeEntity.getTotal(), label, color));
                                        colorList.add(color);
                                    }

                                    PieDataSet dataSet = new PieDataSet(pieEntryList, "");
                                    dataSet.setSliceSpace(0);
                                    dataSet.setColors(colorList);
                                    PieData pieData = new PieData(dataSet);
                                    // Values are not drawn on the slices; the total and percent
                                    // appear only in each slice's label.
                                    pieData.setDrawValues(false);
                                    entity.setPieData(pieData);
                                }

                            }
                        }
                        return responseEntity;
                    }
                };
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                observable.map(mapResponseFunction), callback);
    }


    /**
     * Calls getUpgradeVipPaySummary with no arguments.
     */
    public static void getUpgradeVipSummary(BasePresenter presenter, int responseCode,
                                            ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode, httpService.getUpgradeVipPaySummary(), callback);
    }

    /**
     * typeId is the only argument.
     */
    public static void getUpgradeVipFunction(BasePresenter presenter, int responseCode,
                                             int typeId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getUpgradeVipFunction(typeId), callback);
    }


    /**
     * Sends the user's id and unit.
     */
    public static void getVipPackage(BasePresenter presenter, int responseCode, UserInfoEntity user, ResponseCallback
            callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getVipPackage(user.getID(), user.getUNITID()), callback);

    }

    /**
     * The service takes price first, then packageId, packageName and packageIcon.
     */
    public static void prePayVipPackage(BasePresenter presenter, int responseCode, String packageId, String packageName,
                                        String packageIcon, String price, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.prePayVipPackage(price, packageId, packageName, packageIcon), callback);
    }

    /**
     * paramsMap is sent unchanged.
     */
    public static void addPhysicalHealth(BasePresenter presenter, int responseCode, HashMap<String, String> paramsMap,
                                         ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.addPhysicalHealth(paramsMap), callback);
    }

    /**
     * childId and entId are strings, followed by IsFirst and type.
     */
    public static void getPhysicalHealthRecord(BasePresenter presenter, int responseCode, String childId,
                                               String entId,
                                               int IsFirst, int type, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getPhysicalHealthRecord(childId, entId, IsFirst, type),
                callback);
    }

    /**
     * date sits between entId and type.
     */
    public static void getPhysicalHealth(BasePresenter presenter, int responseCode, String childId, String entId,
                                         String date, int type, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode,
                httpService.getPhysicalHealth(childId, entId, date, type),
                callback);
    }


    /**
     * phone first, then use.
     */
    public static void getRegisterSmsCode(BasePresenter presenter, final int responseCode, String phone, String use,
                                          ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getRegisterSmsCode(phone, use);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Sends phone and code in that order.
     */
    public static void userRegister(BasePresenter presenter, final int responseCode, String phone, String code,
                                    ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.userRegister(phone, code);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * The second argument is always the string 2.
     */
    public static void searchSchool(BasePresenter presenter, final int responseCode, String key,
                                    ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.searchSchool(key, "2");
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * unitId is a string and the only argument.
     */
    public static void getDepartList(BasePresenter presenter, final int responseCode, String unitId,
                                     ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getDepartList(unitId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * calssId is sent third, after unitId and key.
     */
    public static void searchStudent(BasePresenter presenter, final int responseCode, String unitId, String key,
                                     String calssId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.searchStudent(unitId, key, calssId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * body is sent unchanged as the bind request.
     */
    public static void bindChild(BasePresenter presenter, final int responseCode, HashMap<String, String> body,
                                 ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.bindChild(body);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Builds an overall pie from DATA's types and, for each subject, a two-slice pie comparing
     * that subject's total with the rest of the overall total.
     */
    public static void getHomeWorkParentAnalysis(BasePresenter presenter, int responseCode, String userId, String classId,
                                                 String weekInfo, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<HomeworkStatisticsEntity.ResponseEntity> observable = httpService.getHomeWorkParentAnalysis(userId, classId, weekInfo);
        Function<HomeworkStatisticsEntity.ResponseEntity, HomeworkStatisticsEntity.ResponseEntity> mapResponseFunction = new Function<HomeworkStatisticsEntity.ResponseEntity, HomeworkStatisticsEntity.ResponseEntity>() {
            @Override
            public HomeworkStatisticsEntity.ResponseEntity apply(HomeworkStatisticsEntity.ResponseEntity responseEntity) throws Exception {
                HomeworkStatisticsEntity userAnalysis = responseEntity.getDATA();
                if (userAnalysis != null) {
                    List<PieEntry> pieEntries = new ArrayList<>();
                    List<Integer> colors = new ArrayList<>();
                    List<HomeworkStatisticsEntity.TypeEntity> typeEntities = userAnalysis.getTypes();
                    if (typeEntities != null && !typeEntities.isEmpty()) {
                        for (HomeworkStatisticsEntity.TypeEntity typeEntity : typeEntities) {
                            String label = typeEntity.getName() + " " + typeEntity.getTotal() + " （" +
                                    typeEntity.getPersent() + ")";
                            int color = 0xFFFF6570;
                            try {
                                // The color string is parsed as it is, unlike
                                // getHomeworkStatisticsInfo, which drops two characters first.
                                // Here it must already be in a form Color.parseColor accepts, such
                                // as #RRGGBB.
                                color = Color.parseColor(typeEntity.getColor());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            KLog.i("color:" + color);
                            pieEntries.add(new
                                    PieEntry(typeEntity.getTotal(), label, color));
                            colors.add(color);
                        }
                        PieDataSet dataSet = new PieDataSet(pieEntries, "");
                        dataSet.setSliceSpace(0);
                        dataSet.setColors(colors);
                        PieData pieData = new PieData(dataSet);
                        pieData.setDrawValues(false);
                        userAnalysis.setPieData(pieData);
                        // Subject pies are built only when the type list is non-empty, because
                        // this block sits inside that check.
                        List<HomeworkStatisticsEntity> subjectList = userAnalysis.getSubjects();
                        if (subjectList != null && !subjectList.isEmpty()) {
                            for (HomeworkStatisticsEntity entity : subjectList) {
                                List<PieEntry> subjectPieEntries = new ArrayList<>(2);
                                List<Integer> subjectColors = new ArrayList<>(2);
                                // For example, an overall total of 20 and a subject total of 5
                                // give slices of 5 and 15 in the two fixed colors; the second
                                // slice has an empty label.
                                subjectPieEntries.add(new PieEntry(entity.getTotal(), "占比" +
                                        entity.getPersent(), 0xFFFF8400));
                                subjectPieEntries.add(new PieEntry(userAnalysis.getTotal() - entity.getTotal(), "",
                                        0xFFD8D9DA));
                                subjectColors.add(0xFFFF8400);
                                subjectColors.add(0xFFD8D9DA);
                                PieDataSet subjectDataSet = new PieDataSet(subjectPieEntries, "");
                                subjectDataSet.setSliceSpace(0);
                                subjectDataSet.setColors(subjectColors);
                                PieData subjectPieData = new PieData(subjectDataSet);
                                subjectPieData.setDrawValues(false);
                                entity.setPieData(subjectPieData);
                            }
                        }
                    }
                }
                return responseEntity;
            }

        };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(mapResponseFunction), callback);
    }

    /**
     * Builds the same overall pie as getHomeWorkParentAnalysis, and adds a line chart of the trend
     * list instead of per-subject pies.
     */
    public static void getHomeWorkSubjectAnalysis(BasePresenter presenter, int responseCode,
                                                  String userId, String classId, String week,
                                                  String subjectId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<HomeworkStatisticsEntity.ResponseEntity> observable = httpService.getHomeWorkSubjectAnalysis(userId, classId, week, subjectId);
        Function<HomeworkStatisticsEntity.ResponseEntity, HomeworkStatisticsEntity.ResponseEntity> mapResponseFunction = new Function<HomeworkStatisticsEntity.ResponseEntity, HomeworkStatisticsEntity.ResponseEntity>() {
            @Override
            public HomeworkStatisticsEntity.ResponseEntity apply(HomeworkStatisticsEntity.ResponseEntity responseEntity) throws Exception {
                HomeworkStatisticsEntity userAnalysis = responseEntity.getDATA();
                if (userAnalysis != null) {
                    List<PieEntry> pieEntries = new ArrayList<>();
                    List<Integer> colors = new ArrayList<>();
                    List<HomeworkStatisticsEntity.TypeEntity> typeEntities = userAnalysis.getTypes();
                    if (typeEntities != null && !typeEntities.isEmpty()) {
                        for (HomeworkStatisticsEntity.TypeEntity typeEntity : typeEntities) {
                            String label = typeEntity.getName() + " " + typeEntity.getTotal() + " （" +
                                    typeEntity.getPersent() + ")";
                            int color = 0xFFFF6570;
                            try {
                                color = Color.parseColor(typeEntity.getColor());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            KLog.i("color:" + color);
                            pieEntries.add(new
                                    PieEntry(typeEntity.getTotal(), label, color));
                            colors.add(color);
                        }
                        PieDataSet dataSet = new PieDataSet(pieEntries, "");
                        dataSet.setSliceSpace(0);
                        dataSet.setColors(colors);
                        PieData pieData = new PieData(dataSet);
                        pieData.setDrawValues(false);
                        userAnalysis.setPieData(pieData);
                        // Trend points are built only when types exist, because this block sits
                        // inside the same check.
                        List<HomeworkStatisticsEntity.TrendEntity> trendEntityList = userAnalysis.getTrend();
                        if (trendEntityList != null && !trendEntityList.isEmpty()) {
                            List<Entry> entryList = new ArrayList<>(trendEntityList.size());
                            int index = 0;
                            for (HomeworkStatisticsEntity.TrendEntity trendEntity : trendEntityList) {
                                // x is the position in the list and y is that week's total; for
                                // example, three weeks give x values 0, 1 and 2. The week value is
                                // kept as the entry's data.
                                entryList.add(new Entry(index, trendEntity.getTotal(), trendEntity.getWeek()));
                                index++;
                            }
                            LineDataSet lineDataSet = new LineDataSet(entryList, "");
                            // The line hides its values and fills the area beneath it, using one
                            // color for both line and circles.
                            lineDataSet.setDrawValues(false);
                            lineDataSet.setColor(0xFF00A9F2);
                            lineDataSet.setCircleColor(0xFF00A9F2);
                            lineDataSet.setDrawFilled(true);
                            LineData lineData = new LineData(lineDataSet);
                            userAnalysis.setLineData(lineData);
                        }
                    }
                }
                return responseEntity;
            }

        };
        HttpResultHandler.handleHttpResult(presenter, responseCode, observable.map(mapResponseFunction), callback);
    }

    /**
     * Takes no arguments and delivers the raw reply.
     */
    public static void getAppRequestUrl(BasePresenter presenter, int responseCode,
                                        ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, responseCode, httpService.getAppRequestUrl(), callback);
    }

    public static void userAppMultiLogin(final BasePresenter presenter, final int responseCode, String userName,
                                         String pwd, String childId, String identifier,
                                         ResponseCallback responseCallback) {
        // Sends userName, pwd and childId, with a fixed 2 as the last argument.
        try {
            HttpService httpService = RetrofitManager.getService(HttpService.class);
            Observable<?> flowable = httpService.userAppMultiLogin(userName, pwd, childId, "2");
            HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
        } catch (Exception ex) {
        }
    }

    /**
     * Ends with the same fixed 2 after identifier; userType and unitId are ints.
     */
    public static void userIdentityAppMultiLogin(final BasePresenter presenter, final int responseCode, String userName,
                                                 String pwd, int userType, int unitId, String groupId,
                                                 String identifier, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.userIdentityAppMultiLogin(userName, pwd, userType, unitId, groupId,
                identifier, "2");
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * The service takes smsType first and userId last, the reverse of this method's order.
     */
    public static void getSmsByInvite(final BasePresenter presenter, final int responseCode, long userId,
                                      String mobilePhone, String smsType, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getSmsByInvite(smsType, mobilePhone, userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * The validation code and phone go first, then the user's id and unit as strings, then
     * smsType.
     */
    public static void validateSmsInvite(final BasePresenter presenter, final int responseCode, String vaidateCode,
                                         String mobilePhoneNo, String smsType, UserInfoEntity userInfo,
                                         ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.validateSmsInvite(vaidateCode, mobilePhoneNo, String.valueOf(userInfo.getID()),
                String.valueOf(userInfo.getUNITID()), smsType);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * userId is the only argument.
     */
    public static void getUserInviteList(final BasePresenter presenter, final int responseCode, long userId,
                                         ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getUserInviteList(userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }


    /**
     * The user's id and unit are converted to strings and sent after inviteId.
     */
    public static void deleteInviteUser(final BasePresenter presenter, final int responseCode, String inviteId,
                                        UserInfoEntity userInfo, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.deleteInviteUser(inviteId, String.valueOf(userInfo.getID()),
                String.valueOf(userInfo.getUNITID()));
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * Sends only the user's id and unit, both as strings.
     */
    public static void deleteAllInviteUser(final BasePresenter presenter, final int responseCode,
                                           UserInfoEntity userInfo, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.deleteAllInviteUser(String.valueOf(userInfo.getID()),
                String.valueOf(userInfo.getUNITID()));
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }


    /**
     * unitId is a string and the only argument.
     */
    public static void getClassRoomNameList(final BasePresenter presenter, final int responseCode,
                                            String unitId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getClassRoomNameList(unitId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //教师课表
    public static void getTeachTableList(final BasePresenter presenter, final int responseCode, String userId,
                                         String classId, String date, ResponseCallback responseCallback) {
        // userId, classId and date are all strings, passed in that order.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getTeachTableList(userId, classId, date);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //班级课表
    public static void getClassTableList(final BasePresenter presenter, final int responseCode,
                                         String classId, ResponseCallback responseCallback) {
        // classId is the only argument.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getClassTableList(classId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //学生个人课表
    public static void  getStudentTableList(final BasePresenter presenter, final int responseCode, String userId,
                                            String classId, String date, ResponseCallback responseCallback) {
        // Same three arguments as getTeachTableList, sent to the student endpoint.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getStudentTableList(userId, classId, date);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }


    //订阅消息
    public static void getListUserSubMessage(final BasePresenter presenter, final int responseCode, String userId,
                                             String type, String keyword, int start, int limit, ResponseCallback responseCallback) {
        // keyword and the start and limit paging follow userId and type.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getListUserSubMessage(userId, type, keyword, start, limit);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //班级通知
    public static void getloadClassNewsInfoAction(final BasePresenter presenter, final int responseCode,
                                                  String classId, ResponseCallback responseCallback) {
        // classId is the only argument.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getloadClassNewsInfoAction(classId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //微校通首页图片
    public static void gethomeSchool(final BasePresenter presenter, final int responseCode,
                                     String id, ResponseCallback responseCallback) {
        // id is the only argument.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.gethomeSchool(id);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //通知：班级通知、学校公告、社区服务 详情信息
    public static void getCommunityDetail(final BasePresenter presenter, final int responseCode,
                                          String userId, String type, ResponseCallback responseCallback) {
        // userId first, then type.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getCommunityDetail(userId, type);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //删除消息
    public static void removeUserMessage(final BasePresenter presenter, final int responseCode,
                                         String userId, String id, ResponseCallback responseCallback) {
        // userId first, then the message id.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.removeUserMessage(userId, id);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //获取消息免打扰状态
    public static void getMessSetStatus(final BasePresenter presenter, final int responseCode,
                                        String userId, ResponseCallback responseCallback) {
        // Only userId is sent.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getMessSetStatus(userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //修改消息免打扰状态-打开
    public static void setMessSetOn(final BasePresenter presenter, final int responseCode,
                                    String userId, ResponseCallback responseCallback) {
        // setMessSetOn takes only userId; the state it sets is fixed by the endpoint.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.setMessSetOn(userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //修改消息免打扰状态-关闭
    public static void setMessSetOFF(final BasePresenter presenter, final int responseCode,
                                     String userId, ResponseCallback responseCallback) {
        // Counterpart of setMessSetOn, again with only userId.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.setMessSetOFF(userId);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    //获取聊天内容
    public static void getListUserMessage(final BasePresenter presenter, final int responseCode,
                                          String userId, String id, ResponseCallback responseCallback) {
        // userId first, then id.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getListUserMessage(userId, id);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }


    //获取单卡记账详情
    public static void getloadSingleCardInfo(final BasePresenter presenter, final int responseCode,
                                             String userId, String entityId, String type, ResponseCallback responseCallback) {
        // A fixed 2 is appended after type.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<?> flowable = httpService.getloadSingleCardInfo(userId, entityId, type, "2");
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }

    /**
     * All thirteen values are strings, forwarded in declaration order without any fallbacks, and
     * the reply is a raw String.
     */
    public static void getCreateSingleCardPayOrder(final BasePresenter presenter, final int responseCode, String studId,
                                                   String payUserId, String receivePayUserId, String studName,
                                                   String itemsName, String itemsId, String itemsImg, String price,
                                                   String priceExt, String panyMode, String classId, String receiveName,
                                                   String payName, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> flowable = httpService.getCreateSingleCardPayOrder(studId, payUserId, receivePayUserId,
                studName, itemsName, itemsId, itemsImg, price, priceExt, panyMode, classId, receiveName, payName);
        HttpResultHandler.handleHttpResult(presenter, responseCode, flowable, responseCallback);
    }
}
