/*
 * Shows a full-screen, swipeable gallery of image URLs with a "current/total" counter and a save
 * button. startImageGallery puts the URL array, start index and save flag into Intent extras.
 * initViewData passes that Intent to the presenter and registers this activity as page listener,
 * so each page change updates the presenter's current position and the counter. The nested adapter
 * builds one page per URL. For each page it asks the presenter whether the image is big and shows
 * it either in a subsampling view or in an ImagePreviewView, reporting touch-routing flags to the
 * presenter. isInterceptable and setHandleTouchEvent pass such flags on to the pager.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.ImageGalleryPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.widget.ImagePreviewView;
import com.dalrerio.hitechzone.view.widget.PreviewerViewPager;
import com.htt.framelibrary.log.KLog;

import net.qiujuer.genius.ui.widget.Loading;

/**
 * @program: Hitechzone
 * @packagename：com.dalrerio.hitechzone.view.activity
 * @description: ImageGalleryActivity  图片预览
 */
public class ImageGalleryActivity extends BaseActivity<ImageGalleryPresenter>
        implements ViewPager.OnPageChangeListener,View.OnClickListener {

    /**
     * Extra keys written by startImageGallery; whatever reads the Intent must use these same
     * strings.
     */
    public static final String KEY_IMAGE = "images";
    public static final String KEY_POSITION = "position";

    /**
     * Boolean extra telling the gallery whether saving should be offered.
     */
    public static final String KEY_NEED_SAVE = "save";


    @BindView(R.id.vp_image)
    public PreviewerViewPager vpImages;

    @BindView(R.id.tv_index)
    public TextView tvImageIndex;

    //保存按钮
    @BindView(R.id.iv_save_img)
    public Button ivSaveImg;

    //启动ImageGalleryActivity
    public static void startImageGallery(Context context, String[] images, int position,boolean isSave) {
        // A null or empty array launches nothing, so the gallery is only opened with at least one
        // URL.
        if (images == null || images.length == 0) {
            return;
        }
        // The context only serves to build the Intent component; the launch itself goes through
        // ActivityUtils.
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(KEY_IMAGE, images);
        // The start index is not checked against images.length here.
        intent.putExtra(KEY_POSITION, position);
        //是否保存
        intent.putExtra(KEY_NEED_SAVE,isSave);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public boolean isBindEventBus() {
        // This screen does not register with EventBus.
        return false;
    }

    /**
     * 填充布局
     *
     * @return
     */
    @Override
    public int getContentLayoutId() {
        // 隐藏actonbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //进入图片预览页面，全屏预览
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        // The window calls above sit in this getter because requestWindowFeature must run before
        // the content view is set; this relies on BaseActivity calling this method before it sets
        // its layout.
        return R.layout.activity_image_gallery;
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The page listener is added only after handleIntent, so a page switch made while handling
        // the Intent does not reach onPageSelected.
        persenter.handleIntent(intent);
        //设置viewpager滑动监听
        vpImages.addOnPageChangeListener(this);
    }

    @Override
    public ImageGalleryPresenter newPresenter() {
        return new ImageGalleryPresenter();
    }

    /**
     * 事件监听
     */
    @Override
    public void setEventListener() {
        super.setEventListener();

        // Save-button clicks are routed through RxClickUtil to onClick below.
        RxClickUtil.handleViewClick(ivSaveImg,this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages are zero-based but the label is one-based: position 2 of 5 images shows "3/5".
        persenter.setCurrentPosition(position);
        tvImageIndex.setText(String.format("%s/%s", String.valueOf(position + 1),
                persenter.getImages().length));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // 保存图片
        if (v.getId() == R.id.iv_save_img){
            // Only the save button is registered with this listener; the id check keeps other
            // views from triggering a save.
            persenter.saveImage();
        }
    }

    // 是否要拦截事件，把事件交给ImageGalleryActivity中ViewPager来处理
    public void isInterceptable(boolean interceptable) {
        //调用到PreviewerViewPager.isInterceptable()
        vpImages.isInterceptable(interceptable);
    }

    /**
     * Forwards the flag to the pager; the adapter sets it per page depending on whether the loaded
     * image is big.
     */
    public void setHandleTouchEvent(boolean handle){
        //trans event to viewpager when handle is false
        vpImages.setHandleTouchEvent(handle);
    }

    /**
     * Each page's inflated root view is the key object ViewPager tracks, so instantiateItem,
     * destroyItem and isViewFromObject all work on that same view.
     */
    public static final class ImageGalleryAdapter extends PagerAdapter
            implements ImagePreviewView.OnReachBorderListener {

        //presenter
        private ImageGalleryPresenter presenter;
        //value
        private String[] images;

        /**
         * The array is kept as given, and its length is the page count.
         */
        public ImageGalleryAdapter(String[] images, ImageGalleryPresenter presenter){
            this.images = images;
            this.presenter = presenter;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        /**
         * 关闭Activity的点击事件
         */
        private View.OnClickListener onClickFinishListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping either image view, big or small, asks the presenter to close the
                // gallery.
                presenter.close();
            }
        };

        /**
         * 长按点击事件
         */
        private View.OnLongClickListener onClickLongListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press only logs and shows a toast; returning true consumes the gesture,
                // so the click listener does not also fire and close the gallery.
                KLog.i("长按点击...");
                ToastUtil.toastMessage(view.getContext(),"长按点击");
                if (view instanceof ImagePreviewView){
                    Drawable drawable = ((ImagePreviewView)view).getDrawable();
                    // 图片尚未加载完成时没有可用的Bitmap
                    if (drawable instanceof BitmapDrawable) {
                        KLog.i("bitmap:"+((BitmapDrawable)drawable).getBitmap());
                    }
                }
                return true;
            }
        };

        @Override
        public void onReachBorder(boolean isReached) {
            // The small preview reports when a drag reaches an image edge; passing that on lets
            // the pager take over so the swipe changes page instead of panning.
            KLog.i("isReached:"+isReached);
            presenter.isInterceptable(isReached);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // The page is inflated without attaching it, then added once at the end, so it is not
            // added to the container twice.
            Context context = container.getContext();
            View rootView = LayoutInflater.from(context).inflate(R.layout
                            .layout_image_gallery_item,
                    container, false);
            // 小图
            final ImagePreviewView imagePreview = (ImagePreviewView) rootView.findViewById(R.id
                    .iv_preview);
            // 大图
            final SubsamplingScaleImageView ivBigImageView = (SubsamplingScaleImageView) rootView
                    .findViewById(R.id.iv_big_image);
            // 正在加载动画
            final Loading loading = (Loading) rootView.findViewById(R.id.loading);
            // 当图片为异常情况是，提供默认图片资源
            final ImageView defaultView = (ImageView) rootView.findViewById(R.id.iv_default);

            // The URL and position are captured by the callbacks below, which can run after this
            // method has returned.
            final String url = images[position];
            // isBig picks one of two rendering paths; the override width and height are only
            // logged.
            presenter.loadImageAndGetOverrideSize(url, new OnLoadOverrideSizeCallback() {
                @Override
                public void onLoad(int overrideW, int overrideH, boolean isBig) {
                    KLog.i("url:"+url);
                    KLog.i("overrideW:"+overrideW);
                    KLog.i("overrideH:"+overrideH);
                    KLog.i("isBig:"+isBig);
                    // 大图
                    if (isBig) {
                        // Off-screen neighbours are built too, so only the currently selected page
                        // may change the pager's touch routing; otherwise a neighbour loading
                        // later could override the visible page.
                        if (presenter.getCurrentPosition() == position) {
                            presenter.isInterceptable(false);
                            presenter.setHandleTouchEvent(false);
                        }
                        imagePreview.setVisibility(View.GONE);
                        ivBigImageView.setVisibility(View.VISIBLE);
                        KLog.i("isHardAcce:"+ivBigImageView.isHardwareAccelerated());
                        // 设置最大缩放
                        ivBigImageView.setMaxScale(2.0f);
                        // 拥有双击图片放大图片的功能
                        ivBigImageView.setZoomEnabled(true);
                        // Custom minimum scale is the default here; the success listener switches
                        // non-http sources to center crop.
                        ivBigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                        ivBigImageView.setOnClickListener(onClickFinishListener);
                        // submit() gives a FutureTarget that is not tied to any view, so it is
                        // kept in the view's tag for destroyItem to find and clear.
                        ivBigImageView.setTag(Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        KLog.i("加载图片失败...");
                                        defaultView.setVisibility(View.VISIBLE);
                                        loading.stop();
                                        loading.setVisibility(View.GONE);
                                        // Returning false lets Glide finish the failure normally;
                                        // the placeholder view has already been shown.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        KLog.i("加载图片成功...");
                                        // URLs not starting with "http" are treated as local and
                                        // fill the view with center crop, while remote ones keep
                                        // the custom minimum scale.
                                        if (!url.startsWith("http")){
                                            ivBigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                        }
                                        // Every page opens in the fixed state built here (scale 1,
                                        // centre 0,0, orientation 0) rather than a restored one.
                                        ivBigImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(1, new PointF(0, 0), 0));
                                        loading.stop();
                                        loading.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .submit());
                    } else {
                        // Small images only re-enable the pager's touch handling; interception is
                        // then driven by onReachBorder.
                        if (presenter.getCurrentPosition() == position) {
                            presenter.setHandleTouchEvent(true);
                        }
                        // 容器内加载小图
                        imagePreview.setVisibility(View.VISIBLE);
                        // 设置长按监听
                        imagePreview.setOnLongClickListener(onClickLongListener);
                        // 设置点击监听
                        imagePreview.setOnClickListener(onClickFinishListener);
                        KLog.i("isHardAcce:"+imagePreview.isHardwareAccelerated());
                        // 到达边界的监听
                        imagePreview.setOnReachBorderListener(ImageGalleryAdapter.this);
                        ivBigImageView.setVisibility(View.GONE);
                        // RESOURCE caches the decoded, transformed image on disk rather than the
                        // original download.
                        Glide.with(context)
                                .load(url)
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        loading.stop();
                                        loading.setVisibility(View.GONE);
                                        defaultView.setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets Glide go on to place the drawable
                                        // into imagePreview.
                                        loading.stop();
                                        loading.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(imagePreview);
                    }
                }
            });
            // The view added here is the one destroyItem later removes.
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                View view = (View) object;
                Glide.with(container.getContext()).clear(view);
                // The big-image request has no view target, so its FutureTarget is taken from the
                // tag and cleared explicitly, which cancels it if still pending and releases its
                // bitmap.
                Object bigTarget = view.findViewById(R.id.iv_big_image).getTag();
                if (bigTarget instanceof FutureTarget) {
                    Glide.with(container.getContext()).clear((FutureTarget<?>) bigTarget);
                }
                // The view is removed only after its requests are cleared.
                container.removeView(view);
            }
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity works because instantiateItem returns the root view itself as the key.
            return view==object;
        }

    }

    /**
     * Callback through which the presenter reports a URL's size decision; isBig chooses the
     * subsampling path over the small preview.
     */
    public interface OnLoadOverrideSizeCallback {
        void onLoad(int overrideW, int overrideH, boolean isBig);
    }



}
