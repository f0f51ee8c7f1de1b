/*
 * Lets the user pick a relation from a dropdown, enter a phone number and SMS code, and send an
 * invitation through the presenter. Taps on the get-code label and the invite button reach
 * onClick, which reads the fields as typed and passes them to the presenter. Public methods let
 * other code update the get-code label, move focus and show or hide a loading dialog. The keyboard
 * layout reports open and close to OnSoftPop and OnSoftClose, which share moveY: the first slides
 * the form up and stores the distance, and the second slides it back and resets it.
 */
package com.dalrerio.hitechzone.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.InviteFamilyFriendPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.SoftKeyboardLayout;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.SoftKeyboardSizeWatchLayout;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 邀请家人和亲友 descriptions：
 *
 */

public class InviteFamilyFriendActivity extends BaseActivity<InviteFamilyFriendPresenter> implements
        View.OnClickListener, SoftKeyboardSizeWatchLayout.OnResizeListener {

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.et_user_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_vcode)
    EditText etVCode;
    @BindView(R.id.tv_get_sms_send)
    TextView tvGetSmsCode;
    @BindView(R.id.bt_invite)
    Button btInvite;
    @BindView(R.id.layout_soft_keyboard)
    SoftKeyboardLayout softKeyboardLayout;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_invate_content)
    LinearLayout layoutInvateContent;

    /**
     * Pixels the content is currently shifted up for the keyboard; 0 means not shifted, and
     * OnSoftClose animates back only when this is positive.
     */
    private int moveY = 0;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_invite_family_friend;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("邀请亲友团");

        initSpinner();

        // Without this registration OnSoftPop and OnSoftClose are never called, and the form stays
        // hidden under the keyboard.
        softKeyboardLayout.addOnResizeListener(this);
    }

    @Override
    public InviteFamilyFriendPresenter newPresenter() {
        return new InviteFamilyFriendPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both views send their clicks to onClick, which tells them apart by view id.
        RxClickUtil.handleViewClick(tvGetSmsCode, this);
        RxClickUtil.handleViewClick(btInvite, this);
    }

    /**
     * 加载下拉框的选择列表
     */
    private void initSpinner() {
        spinner.setGravity(Gravity.LEFT);
        // Only the left padding changes, to 12dp, so the icon set below has room; the other three
        // sides keep their current values.
        spinner.setPadding(SizeUtils.dp2px(12), spinner.getPaddingTop(), spinner.getPaddingRight(),
                spinner.getPaddingBottom());
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));

        // A TextView returns its compound drawables as left, top, right, bottom; the left one is
        // replaced with the user icon and the other three are kept.
        Drawable[] drawables = spinner.getCompoundDrawables();
        if(drawables.length==4) {
            KLog.i("drawables_length:"+drawables.length);
            spinner.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_login_user),
                    drawables[1], drawables[2], drawables[3]);
        }

        // The strings of this array become the dropdown items, and the selected string is what
        // onClick sends as the relation.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.child_family));
        MaterialSpinnerAdapter mMaterialSpinnerAdapter = new MaterialSpinnerAdapter<String>(this, titles);
        spinner.setAdapter(mMaterialSpinnerAdapter);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

            }
        });

    }

    /**
     * 设置获取短信验证码的语句
     *
     * @param text
     * @param enabled
     */
    public void setGetSmsCodeString(String text, boolean enabled) {
        // Text and enabled state are set together, so callers decide both in one call.
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(enabled);
    }

    /**
     * 根据控件ID获取焦点
     *
     * @param viewResId
     */
    public void requestFocus(int viewResId) {
        // Only the phone and code field ids are handled; any other id is ignored.
        if (viewResId == R.id.et_user_phone) {
            etPhone.requestFocus();
        } else if (viewResId == R.id.et_phone_vcode) {
            etVCode.requestFocus();
        }
    }

    /**
     * 显示正在加载对话框
     */
    public void showLoadingDialog(String message) {
        // Lazy creation means a dialog exists only once something has been shown.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * 关闭对话框
     */
    public void dismissLoadingDialog() {
        // Calling this before any show does nothing, because no dialog exists yet.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms_send:
                // The phone text goes as typed, with no trimming or checks in this class.
                persenter.getRegisterSmsCode(etPhone.getText().toString());
                break;
            case R.id.bt_invite:
                List<?> items = spinner.getItems();
                // If the dropdown has no items, nothing is sent, because getSelectedIndex would
                // have nothing to index.
                if (items == null || items.isEmpty()) {
                    return;
                }
                // The selected item is cast to String because the adapter was built from a string
                // array.
                persenter.validateInviteUser(etPhone.getText().toString(), etVCode.getText().toString(),
                        (String) items.get(spinner.getSelectedIndex()));
                break;
        }
    }

    @Override
    public void OnSoftPop(final int softHeight) {

        KLog.i("invite_content_bottom:" + layoutInvateContent.getBottom());
        KLog.i("screen_height:" + ScreenUtils.getScreenHeight());
        KLog.i("softHeight:" + softHeight);

        int screenHeight = ScreenUtils.getScreenHeight();

        // Example: screen 1920, form bottom 1400, so 520px are free; keyboard 800 and title bar
        // 150 give moveY = 800 - 520 + 150 = 430, and the form slides to -430. If the free space
        // is at least the keyboard height, nothing moves and moveY stays 0.
        if ((screenHeight - layoutInvateContent.getBottom()) < softHeight) {
            moveY = softHeight - (screenHeight - layoutInvateContent.getBottom()) + titleBar.getHeight();

            // The animation always starts from 0 and slides the whole content layout, not just the
            // invite block.
            ObjectAnimator animator = ObjectAnimator.ofFloat(layoutContent, "translationY", 0, -moveY);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The move up and the move back both take 500 ms.
            animator.setDuration(500);
            animator.start();
        }
    }

    @Override
    public void OnSoftClose() {
        // If the keyboard opened without shifting the form, there is nothing to undo.
        if (moveY > 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(layoutContent, "translationY", -moveY, 0);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resetting on end or cancel keeps a later close from animating a shift that
                    // no longer exists.
                    moveY = 0;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    moveY = 0;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(500);
            animator.start();
        }
    }
}
