/*
 * Shows a centered dialog for VIP upgrades with two modes, picked by the constructor used. The
 * type constructor with type 1 shows only a tip message, whose button closes the dialog. The
 * payment constructor leaves type at 0 and, when payData is present, shows the cost, summary,
 * discount and amount to pay. It also attaches payData to the pay button for the caller's click
 * listener.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UpgradeVipPayEntity;
import com.dalrerio.hitechzone.util.TextViewUtil;

/**
 * 升级VIP弹出的界面
 */

public class UpgradeVipDialog extends Dialog {
    Button btPay;
    Button btTip;

    TextView tvCost;
    TextView tvCostSummary;
    TextView tvDiscount;
    TextView tvPayMoneys;

    TextView tvPayTip;

    /**
     * A value of 1 shows the tip layout; any other value, including the default 0 left by the
     * payment constructor, shows the payment layout.
     */
    private int type = 0;
    String payTip = "";

    UpgradeVipPayEntity payData;

    View.OnClickListener onClickPayListener;

    /**
     * Tip mode: the text is shown only when type is 1, and the outside-touch cancel is turned off
     * in both constructors.
     */
    public UpgradeVipDialog(@NonNull Context context, int type, String payTip) {
        super(context, R.style.UpdateAppDialog);
        setCanceledOnTouchOutside(false);
        this.type = type;
        this.payTip = payTip;
    }

    /**
     * Payment mode: a null payData leaves the payment views unfilled and the pay button without a
     * listener.
     */
    public UpgradeVipDialog(@NonNull Context context, UpgradeVipPayEntity payData, View.OnClickListener onClickPayListener) {
        super(context, R.style.UpdateAppDialog);
        setCanceledOnTouchOutside(false);
        this.payData = payData;
        this.onClickPayListener = onClickPayListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //----- 需设置对话框的大小 但是需在super.onCreate(savedInstanceState)之前设置
        this.setDialogLayoutParam();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_upgrade_vip);

        tvCost = (TextView) findViewById(R.id.tv_coast);
        tvCostSummary = (TextView) findViewById(R.id.tv_coast_summary);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvPayMoneys = (TextView) findViewById(R.id.tv_pay_moneys);
        btPay = (Button) findViewById(R.id.bt_pay_moneys);
        tvPayTip = (TextView) findViewById(R.id.tv_pay_tip);
        btTip = (Button) findViewById(R.id.bt_tip);
        // The tip button is wired before the mode check, so it closes the dialog in both modes.
        btTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeVipDialog.this.dismiss();
            }
        });

        if(type == 1) {
            findViewById(R.id.layout_vip_pay).setVisibility(View.GONE);
            findViewById(R.id.layout_vip_tip).setVisibility(View.VISIBLE);

            tvPayTip.setText(payTip);
        } else {
            if(payData != null) {
                // Amounts are divided by 100 as floats, so a cost of 1990 shows as ¥19.9 and 2000
                // as ¥20.0.
                String cost = "\u00A5" + (payData.getCost() / 100.0f);
                tvCost.setText(cost);
                String costSummary = "(" + payData.getMemo() + ")" + "  " + "\u00A5" + (payData.getPrice() / 100.0f) + "x" + payData.getAmount();
                // Passes the summary, the formatted price substring inside it and an ARGB color to
                // TextViewUtil.
                TextViewUtil.setTextViewFormatString(tvCostSummary, costSummary, "\u00A5" + (payData.getPrice() / 100.0f),
                        0xFFDAA411, 1.0f, null);
                tvDiscount.setText(payData.getDiscount());
                String payMoneys = "\u00A5" + (payData.getPaycost() / 100.0f);
                tvPayMoneys.setText(payMoneys);

                // Stores the entity as the button's tag, so the shared click listener can read the
                // payment data from the clicked view.
                btPay.setTag(payData);
                btPay.setOnClickListener(onClickPayListener);
            }
        }
    }

    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to 70% of the screen, e.g. 756 px on a 1080 px wide screen; the height is
        // left unchanged.
        lp.width = (int)(ScreenUtils.getScreenWidth() * 0.7);// 宽度
        lp.gravity = Gravity.CENTER;            // 弹出位置
        window.setAttributes(lp);
    }
}
