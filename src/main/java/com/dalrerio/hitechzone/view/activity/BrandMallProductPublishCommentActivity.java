/*
 * Lets the user rate a product and write a comment, then publishes both through the presenter when
 * the title bar's right action is tapped. The presenter gets the product id from the launching
 * intent, and this activity lets it show or hide a loading dialog.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.BrandMallProductPublishCommentPresenter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;

public class BrandMallProductPublishCommentActivity extends BaseActivity<BrandMallProductPublishCommentPresenter> {

    @BindView(R.id.ratingBar)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.edit_content)
    EditText etContent;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_publish_comment;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("评论");
        titleBar.setRightText("发布");
        // The product id comes from the product_id extra and is null when that extra is missing.
        persenter.setProductId(intent.getStringExtra("product_id"));
    }

    @Override
    public BrandMallProductPublishCommentPresenter newPresenter() {
        return new BrandMallProductPublishCommentPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is cast to int, which drops any fraction, so a 3.5-star rating is
                // sent as 3.
                persenter.publishBrandMallProductComment((int) ratingBar.getRating(), etContent.getText().toString());
            }
        });
    }

    public void showLoadingDialog(String message) {
        // The dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        // Dismissing before any dialog was shown does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
