/*
 * Top-up screen for a card belonging to one person picked from a list, with the amount picked from
 * a second list. The presenter is asked for card info in initViewData and answers through setData
 * (the two pay values and the avatar), setBodyList, setDepositList or setHideView. The chosen
 * person's fields and the price are kept in fields, filled either by the spinner callbacks or by
 * defaults from a preselected entry. Confirm validates these, then opens OrderPayDialog. Its
 * WeChat or Alipay callback sends a pay order through the presenter, and the outcome comes back as
 * an OrderPayEvent on the main thread.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.DepositEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.presenter.DepositPresenter;
import com.dalrerio.hitechzone.util.PayResult;
import com.dalrerio.hitechzone.util.UIUtils;
import com.dalrerio.hitechzone.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.hitechzone.view.dialog.OrderPayDialog;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepositActivity extends BaseActivity<DepositPresenter> implements OrderPayDialog.OnPayOrderListener {

    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    @BindView(R.id.tv_stunum)
    TextView tvStunum;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.nice_spinner_deposit)
    NiceSpinner spinnerDeposit;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    /**
     * Set by setBodyList and setDepositList; spinner positions index straight into these lists.
     */
    List<DepositEntity.DATABean.InfoListBean> bodylist;
    List<DepositEntity.DATABean.AmountsBean> depositlist;

    private String userName;
    private String workNo;
    private String cardNo;
    /**
     * String forms of the reply's AliPay and WxPay values, handed to OrderPayDialog when it is
     * first built.
     */
    String aliPay;
    String wechat;
    private String userid;
    private String depid;
    private String depname;
    private ClassSpinnerAdapter classAdapter;
    private boolean isfirst = true;
    /**
     * These stay false until the user picks from each spinner. While false, confirm and the pay
     * handlers fall back to index 0 of the list.
     */
    boolean isbodySelect = false;
    boolean isPriceSelect = false;
    String bodyName;
    /**
     * Index of the person matched by bodyName in setBodyList; it stays 0 when no name was passed.
     */
    private int position;
    OrderPayDialog orderPayDialog;

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // Optional name from the starting intent; setBodyList uses it to preselect the matching
        // person.
        bodyName = intent.getStringExtra("bodyName");

        titleBar.setTitleText("在线充值");
        tvName.setText("您好:" + AppUserCacheInfo.getUserInfo().getNAME());
        persenter.getloadSingleCardInfo();
        initOnitemClick();

        String iMGPATH = AppUserCacheInfo.getUserInfo().getIMGPATH();
        GlideImageLoader.loadImage(Glide.with(this),
                iMGPATH,
                R.mipmap.ic_nav_me_actived, ivHead);
    }

    /**
     * 设置item点击事件
     */
    private void initOnitemClick() {
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the picked person's identity into the fields the pay order uses, and
                // updates the number and card views that confirm checks.
                userName = bodylist.get(position).getUserName();
                workNo = bodylist.get(position).getWorkNo();
                cardNo = bodylist.get(position).getCardNo();
                userid = bodylist.get(position).getUserId();
                depid = bodylist.get(position).getDepId();
                depname = bodylist.get(position).getDepName();
                tvStunum.setText(workNo);
                tvCardId.setText(cardNo);
                isbodySelect = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerDeposit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The amount value is turned into a string and passed through subZeroAndDot before
                // it is kept as price.
                price = UIUtils.subZeroAndDot(depositlist.get(position).getValue() + "");
                isPriceSelect = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * 设置数据
     */
    public void setData(DepositEntity data) {
        // Appending "" turns each value into a string, so a null value becomes the text "null"
        // rather than null.
        aliPay = data.getDATA().getAliPay() + "";
        wechat = data.getDATA().getWxPay() + "";

        String iMGPATH = AppUserCacheInfo.getUserInfo().getIMGPATH();
        GlideImageLoader.loadImage(Glide.with(this),
                iMGPATH,
                R.mipmap.ic_nav_me_actived, ivHead);

    }

    /**
     * 没有绑定暂无卡
     */
    public void setHideView() {
        ll_item.setVisibility(View.GONE);
    }

    /**
     * 创建小孩的spinner适配器
     */
    public void setBodyList(List<DepositEntity.DATABean.InfoListBean> bodylist) {
        // When bodyName is set, the last entry whose name equals it decides position; with no
        // match, position keeps its earlier value (0 at first). Example: bodyName "B" over names
        // A, B, C gives position 1, so B is preselected.
        this.bodylist = bodylist;

        List<String> list = new ArrayList<>();
        for (int i = 0; i < bodylist.size(); i++) {
            String userName = bodylist.get(i).getUserName();
            if (TextUtils.isEmpty(bodyName)) {
                position = 0;
            } else {
                if (userName.equals(bodyName)) {
                    position = i;
                }
            }
            list.add(userName);
        }

        niceSpinner.attachDataSource(list);
        niceSpinner.setBackgroundResource(R.drawable.deposit_style);
        niceSpinner.setTextColor(Color.BLACK);
        niceSpinner.setTextSize(13);

        // Fills the same fields as the spinner listener from the preselected entry, so confirm has
        // card and number values even without a user pick.
        niceSpinner.setSelectedIndex(position);

        userName = bodylist.get(position).getUserName();
        workNo = bodylist.get(position).getWorkNo();
        cardNo = bodylist.get(position).getCardNo();
        userid = this.bodylist.get(position).getUserId();
        depid = this.bodylist.get(position).getDepId();
        depname = this.bodylist.get(position).getDepName();
        tvStunum.setText(workNo);
        tvCardId.setText(cardNo);

    }

    /**
     * 创建充值的spinner
     */
    public void setDepositList(List<DepositEntity.DATABean.AmountsBean> depositlist) {
        this.depositlist = depositlist;

        // Only each amount's display text goes to the spinner; the numeric value is read later
        // from depositlist by position.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < depositlist.size(); i++) {
            list.add(depositlist.get(i).getText());
        }
        spinnerDeposit.attachDataSource(list);
        spinnerDeposit.setBackgroundResource(R.drawable.deposit_style);
        spinnerDeposit.setTextColor(Color.BLACK);
        spinnerDeposit.setTextSize(13);

    }

    @Override
    public DepositPresenter newPresenter() {
        return new DepositPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:

                // The checks read the shown text views, which setBodyList or the person spinner
                // fill.
                String cardnoString = tvCardId.getText().toString();
                String worknoString = tvStunum.getText().toString();

                // Without a user pick, only the first entry's name is checked.
                if (!isbodySelect) {
                    if (TextUtils.isEmpty(bodylist.get(0).getUserName())) {
                        Toast.makeText(this, "小孩不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(cardnoString)) {
                    Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(worknoString)) {
                    Toast.makeText(this, "学号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without an amount pick, price is taken from the first amount; an empty result
                // stops the flow with a toast.
                if (!isPriceSelect) {
                    price = UIUtils.subZeroAndDot(depositlist.get(0).getValue() + "");
                    if (TextUtils.isEmpty(price)) {
                        Toast.makeText(this, "充值金额不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The dialog is built once with the pay strings current at that moment; later
                // reassignment of aliPay or wechat does not change what it was given.
                if (orderPayDialog == null) {
                    orderPayDialog = new OrderPayDialog(this, wechat, aliPay);
                    orderPayDialog.setOnPayOrderListener(this);
                }
                orderPayDialog.show();

                break;
        }
    }

    @Override
    public void onWeChatPay() {
        // The role code comes from the user's type name: teacher gives "2", parent gives "1", and
        // anything else leaves it null. The pay type argument is 2 here and 1 in onAliPay; the
        // rest of the order uses the fields set by the person spinner or setBodyList.
        String UNITID = AppUserCacheInfo.getUserInfo().getUNITID() + "";
        String ID = AppUserCacheInfo.getUserInfo().getID() + "";
        String NAME = AppUserCacheInfo.getUserInfo().getNAME();
        String TYPENAME = AppUserCacheInfo.getUserInfo().getTYPENAME();
        String roleType = null;
        if ("教师".equals(TYPENAME)) {
            roleType = "2";
        } else if ("家长".equals(TYPENAME)) {
            roleType = "1";
        }
        // Repeats confirm's default, so price is filled on this path too.
        if (!isPriceSelect) {
            price = UIUtils.subZeroAndDot(depositlist.get(0).getValue() + "");
        }
        persenter.getCreateSingleCardPayOrder(UNITID, ID, NAME, AppUserCacheInfo.getUserInfo().getLOGINNAME(), userid, workNo, cardNo, userName, depid, depname, 2, price, roleType); //微信支付

    }

    /**
     * Sends the same order as onWeChatPay, but with pay type 1.
     */
    @Override
    public void onAliPay() {
        String UNITID = AppUserCacheInfo.getUserInfo().getUNITID() + "";
        String ID = AppUserCacheInfo.getUserInfo().getID() + "";
        String NAME = AppUserCacheInfo.getUserInfo().getNAME();
        String TYPENAME = AppUserCacheInfo.getUserInfo().getTYPENAME();
        String roleType = null;
        if ("教师".equals(TYPENAME)) {
            roleType = "2";
        } else if ("家长".equals(TYPENAME)) {
            roleType = "1";
        }
        if (!isPriceSelect) {
            price = UIUtils.subZeroAndDot(depositlist.get(0).getValue() + "");
        }
        persenter.getCreateSingleCardPayOrder(UNITID, ID, NAME, AppUserCacheInfo.getUserInfo().getLOGINNAME(), userid, workNo, cardNo, userName, depid, depname, 1, price, roleType); //支付宝

    }

    /**
     * Set by the amount spinner or defaulted from the first entry of depositlist; both pay
     * handlers read it.
     */
    private String price;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        // For Alipay, PayResult parses the raw result string. Status "9000" shows success and
        // closes the screen, "8000" leaves it open with a pending message, and any other status
        // reports failure.
        if ("event_pay_alipay".equals(event.getAction())) {
            String result = (String) event.getData();
            KLog.i("result:" + result);
            PayResult payResult = new PayResult(result);

            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            KLog.i("resultInfo:" + resultInfo);
            KLog.i("resultStatus:" + resultStatus);
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // "8000"代表支付结果确认中
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();

                } else {
                    // 其他值判断为支付失败
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();

                }

            }
        } else if ("event_pay_weixin".equals(event.getAction())) {
            // The WeChat event closes the screen without reading any data.
            finish();

        }
    }
}
