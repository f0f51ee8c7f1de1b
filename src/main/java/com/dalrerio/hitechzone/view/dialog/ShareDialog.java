/*
 * Shows a bottom-sheet dialog that shares a link either to WeChat or through the system chooser.
 * Callers configure it with the chained setters, which only store the title, link, content and
 * icon, so those setters must run before a share option is tapped. A WeChat tap first loads the
 * icon, or the app logo, as a bitmap on an IO thread. Back on the main thread, it builds a webpage
 * message with a JPEG-compressed thumbnail and sends it through the shared IWXAPI. The third
 * option hands the title and link to any app that accepts plain text.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.util.WeiXinUtil;
import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class ShareDialog extends AppCompatDialog implements View.OnClickListener {



    private Context context;
    private String title;
    private String link;
    private String content;
    /**
     * Image URL for the WeChat thumbnail; a null or empty value makes the load use the app logo
     * instead.
     */
    private String icon;

    /**
     * Applies the BottomDialog style and routes all three share rows to onClick. The content view
     * is set here, so the rows exist before onCreate runs.
     */
    public ShareDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
        setContentView(R.layout.dialog_share);
        findViewById(R.id.ly_share_weichat_circle).setOnClickListener(this);
        findViewById(R.id.ly_share_weichat).setOnClickListener(this);
        findViewById(R.id.ly_share_more).setOnClickListener(this);
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setLink(String link) {
        this.link = link;
        return this;
    }

    public ShareDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareDialog setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * Stretches the window to full width, sizes it to its content and pins it to the bottom of the
     * screen.
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // The number passed to startWeiXinShare is copied unchanged into req.scene, so 0 and 1
        // pick the WeChat scene that receives the message.
        switch (view.getId()) {
            case R.id.ly_share_more:
                startShareMore();
                break;
            case R.id.ly_share_weichat:
                startWeiXinShare(0);
                break;
            case R.id.ly_share_weichat_circle:
                startWeiXinShare(1);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void startWeiXinShare(final int type) {
        // Glide's submit().get() blocks until the image is ready, which is why the load runs on
        // Schedulers.io. The result is handed back to the main thread before sharing. Any load
        // error takes the error path, which shares with a null bitmap, so weChatShare substitutes
        // the logo.
        Observable.just(TextUtils.isEmpty(icon) ? "" : icon)
                .map(new Function<String,Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull String s) throws Exception {
                        if(!TextUtils.isEmpty(s)) {
                            // Requests a 240 x 240 bitmap so the thumbnail is small before it is
                            // compressed again below.
                            return Glide.with(context).asBitmap().load(icon).apply(RequestOptions.overrideOf(240, 240).encodeQuality(90)).submit().get();
                        }else {
                            return Glide.with(context).asBitmap().load(R.mipmap.ic_logo).apply(RequestOptions.overrideOf(240, 240).encodeQuality(90)).submit().get();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(@NonNull Bitmap bitmap) throws Exception {
                        weChatShare(type, bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        weChatShare(type, null);
                    }
                });
    }

    /**
     * Stops with a toast when WeChat is not installed. Otherwise the link, title and content go
     * into a webpage message, and flag becomes the scene of the request.
     */
    protected void weChatShare(int flag, Bitmap bmp) {
        IWXAPI wxapi = WeiXinUtil.getWxapi();
        if(!wxapi.isWXAppInstalled()) {
            ToastUtil.toastMessage(context, "请安装微信APP");
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = link;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = content;
        if(bmp != null) {
            mediaMessage.thumbData = bitmapToByteArray(bmp);
        } else {
            // Decodes the logo from resources, so this fallback needs neither Glide nor the
            // network.
            mediaMessage.thumbData = bitmapToByteArray(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = flag;
        wxapi.sendReq(req);
    }

    /**
     * Picks the JPEG quality from the bitmap's in-memory size in KB. Up to 32 KB keeps 100, and
     * larger sizes use 3200 divided by the size: a 225 KB bitmap gives 14, a 64 KB one gives 50,
     * and above 3200 KB the integer division reaches 0. The bitmap is recycled at the end, so
     * callers must not use it afterwards.
     */
    private byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        int quality;
        // 图片超过 32 KB 时按比例降低压缩质量
        KLog.i("byteCount:" + bitmap.getByteCount() / 1024);
        int limitSize = bitmap.getByteCount()/1024;
        //控制图片的大小，越大的话，图片越模糊
        if(limitSize > 32) {
            quality = 3200/limitSize;
        } else {
            quality = 100;
        }
        KLog.i("quality:" + quality);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, localByteArrayOutputStream);
        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
        try {
            localByteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
        return arrayOfByte;
    }

    /**
     * Appends the current time in milliseconds to the type, so each request carries its own
     * transaction string; a null type yields the bare timestamp.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends a plain-text ACTION_SEND with the title in the subject and the title plus link in the
     * body. It is wrapped in a chooser so the user picks the target app.
     */
    protected void startShareMore() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "分享："+title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, title+" " +link);
        context.startActivity(Intent.createChooser(sendIntent,"选择分享"));
    }

}
