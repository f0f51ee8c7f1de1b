/*
 * Builds the VIP upgrade page from several instances of one adapter, each rendering a single
 * section chosen by viewType: 1 user and VIP status header, 2 package picker with pay button, 3
 * section title, 4 horizontal function list, 5 summary links. getItemViewType returns the fixed
 * viewType for every position, onCreateViewHolder inflates and wires the views for that type, and
 * onBindViewHolder fills them from the instance's own fields. Data arrives through
 * setUserUpgradeVip, setUpgradeVipPackageList, addUpgradeVipFunction and addUpgradeVipSummary; the
 * last two also reset the row count. In the package section the pay button's tag is kept equal to
 * the selected package, so the pay listener, which receives that button, can read it.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UpgradeVipFunctionEntity;
import com.dalrerio.hitechzone.model.UpgradeVipPackageEntity;
import com.dalrerio.hitechzone.model.UpgradeVipSummaryEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.TextViewUtil;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * description : 升级VIP
 */

public class UserUpgradeVipAdapter extends DelegateAdapter.Adapter<UserUpgradeVipAdapter.UserUpgradeVipViewHolder>{
    private LayoutHelper layoutHelper;
    /**
     * Fixed section type of this instance; getItemViewType, onCreateViewHolder and
     * onBindViewHolder all key on it.
     */
    private int viewType;
    /**
     * Row count returned by getItemCount; the summary and function setters overwrite it.
     */
    private int viewCount;

    /**
     * Header data from setUserUpgradeVip; while it is null the header binds only the name and
     * avatar.
     */
    private UpgradeVipPackageEntity.DATAEntity data;

    /**
     * 套餐数据
     */
    private List<UpgradeVipPackageEntity> packageList;
    /**
     * 开通VIP功能列表
     */
    private List<UpgradeVipFunctionEntity> functionList;
    /**
     * 摘要
     */
    private List<UpgradeVipSummaryEntity> summaryList;

    /**
     * 标题名称
     */
    private String groupTitle;

    /**
     * Attached to bt_pay in each package row created; only the package constructor sets it.
     */
    private View.OnClickListener onClickPayListener;

    /**
     * 布局
     * @param viewType 布局类型
     * @param viewCount 布局元素个数
     * @param layoutHelper 布局辅助对象
     * */
    public UserUpgradeVipAdapter(int viewType,int viewCount,LayoutHelper layoutHelper) {
        // Generic constructor where the caller picks type, row count and layout; the header,
        // function and summary sections have no dedicated constructor and go through this one.
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }
    /**
     * 填充普通标题布局样式
     * @param viewCount 布局元素个数
     * */
    public UserUpgradeVipAdapter(int viewCount,String title) {
        // Title section: viewCount rows, each showing the same groupTitle on a white background.
        this.viewType = 3;
        this.viewCount = viewCount;
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        this.layoutHelper = helper;
        this.groupTitle = title;
    }
    /**
     * 填充数据
     * @param viewCount 布局元素个数
     * */
    public UserUpgradeVipAdapter(int viewCount,View.OnClickListener pay,List<UpgradeVipPackageEntity> packageList) {
        // Package section on a white background; the list may be empty here and supplied later
        // through setUpgradeVipPackageList.
        this.viewType = 2;
        this.viewCount = viewCount;
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        this.layoutHelper = helper;
        this.onClickPayListener = pay;
        this.packageList = packageList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public UserUpgradeVipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = null;
        if(type == 1){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_upgrade_vip_head_item,viewGroup,false);
        }else if(type == 2){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_upgrade_vip_package_item,viewGroup,false);

            // The pay listener is wired once when the row is created rather than on each bind; the
            // button it receives carries the selected package as its tag.
            if(onClickPayListener != null) {
                //支付按钮添加点击事件
                RxClickUtil.handleViewClick(view.findViewById(R.id.bt_pay), onClickPayListener);
            }
        }else if(type == 3){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_upgrade_vip_title_item,viewGroup,false);
        }else if(type == 4){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_upgrade_vip_function_item,viewGroup,false);
        }else if(type == 5){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_upgrade_vip_summary_item,viewGroup,false);
        }
        if(view != null) {
            return new UserUpgradeVipViewHolder(view,type);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull UserUpgradeVipViewHolder viewHolder, int position) {
        // Branching on the instance's viewType matches the holder, since every holder of this
        // adapter is created with that same type.
        if(viewType == 1){
            //设置VIP个人信息
            setUpgradeVipInfo(viewHolder);
        }else if(viewType == 2){
            //套餐信息
            setUpgradeVipPackageInfo(viewHolder);
        }else if(viewType == 3){
            //标题栏
            viewHolder.tvTitleName.setText(groupTitle);
        }else if(viewType == 4){
            //功能列表
            setUpgradeVipFunction(viewHolder);
        }else if(viewType == 5){
            //摘要
            setUpgradeVipSummary(viewHolder,position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Null is accepted, and setUpgradeVipInfo then skips the VIP status parts.
     */
    public void setUserUpgradeVip(UpgradeVipPackageEntity.DATAEntity entity){
        this.data = entity;
        notifyDataSetChanged();
    }

    /**
     * 设置套餐数据
     * */
    public void setUpgradeVipPackageList(List<UpgradeVipPackageEntity> dataList) {
        // Null or empty input keeps the current packages; the row count is left as the constructor
        // set it.
        if(dataList != null && !dataList.isEmpty()) {
            this.packageList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置摘要,重置数量
     * */
    public void addUpgradeVipSummary(List<UpgradeVipSummaryEntity> dataList) {
        // One row per summary item: viewCount becomes the list size, e.g. 4 summaries give 4 rows
        // bound by position.
        if(dataList != null && !dataList.isEmpty()) {
            this.summaryList = dataList;
            this.viewCount = summaryList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * 设置功能列表，重置数量
     * */
    public void addUpgradeVipFunction(List<UpgradeVipFunctionEntity> dataList){
        // The whole function list goes into a single row holding a nested horizontal list, so
        // viewCount is 1 whatever the list length.
        if(dataList != null && !dataList.isEmpty()) {
            this.functionList = dataList;
            this.viewCount = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置VIP用户信息
     * */
    private void setUpgradeVipInfo(UserUpgradeVipViewHolder viewHolder) {
        // Name and avatar come from AppUserCacheInfo rather than from data, so they are bound even
        // before setUserUpgradeVip is called.
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        viewHolder.tvUserName.setText(user.getNAME());
        GlideImageLoader.loadBitmap(Glide.with(viewHolder.ivUserHead),user.getIMGPATH(),R.mipmap.ic_user_head,viewHolder.ivUserHead);
        if(data != null) {
            //1=是VIP
            if (data.getIsVIP() == 1) {
                viewHolder.layoutVipInfo.setBackgroundResource(R.mipmap.ic_vip_bg);
                viewHolder.ivVipUserStatus.setVisibility(View.VISIBLE);
                viewHolder.ivVipIcon.setImageResource(R.mipmap.ic_vip_icon);
                viewHolder.tvVipInfo.setText("尊敬的VIP会员，您的有效使用日期截止到");
                viewHolder.tvVipValidDate.setVisibility(View.VISIBLE);
                viewHolder.tvVipValidDate.setText(data.getIndate());


            } else {
                // Any isVIP value other than 1 gets the non-VIP look: the status icon is hidden
                // and the other background, icon and message are used.
                viewHolder.layoutVipInfo.setBackgroundResource(R.mipmap.ic_vip_no_bg);
                viewHolder.ivVipUserStatus.setVisibility(View.GONE);
                viewHolder.tvVipInfo.setText("您的VIP会员未缴费或已过期，请您及时缴费以更好的使用");
                viewHolder.ivVipIcon.setImageResource(R.mipmap.ic_vip_no_icon);
            }

            // Labels and counts are joined with two spaces, e.g. bindKids 2 gives "关联小孩  2"; the
            // count string is also passed to TextViewUtil on its own, along with a color and a
            // factor of 1.5.
            String childText = "关联小孩  "+data.getBindKids();
            String countText = "充值记录  "+data.getPayTimes();

            TextViewUtil.setTextViewFormatString(viewHolder.tvBindChilds, childText,
                    String.valueOf(data.getBindKids()), 0xFFF3D89E, 1.5f, null);

            TextViewUtil.setTextViewFormatString(viewHolder.tvPayCount, countText,
                    String.valueOf(data.getPayTimes()), 0xFFF3D89E, 1.5f, null);
        }
    }

    /**
     * 设置VIP套餐信息
     * */
    private void setUpgradeVipPackageInfo(UserUpgradeVipViewHolder viewHolder){
         // Nothing is bound until packages exist, so with an empty list btPay's tag stays unset.
         if(packageList == null || packageList.isEmpty()){
             return;
         }
         // The inner list is updated first so that the selection read next belongs to the new
         // packages.
         viewHolder.packageAdapter.updateVipPackageList(packageList);
         viewHolder.btPay.setTag(viewHolder.packageAdapter.getSelectedUpgradeVipPackage());
    }

    /**
     * 设置摘要信息
     * */
    private void setUpgradeVipSummary(UserUpgradeVipViewHolder viewHolder,int position){
        // position is within summaryList because addUpgradeVipSummary sets viewCount to its size;
        // before that call this guard returns.
        if(summaryList == null || summaryList.isEmpty()){
            return;
        }
        final UpgradeVipSummaryEntity info = summaryList.get(position);
        viewHolder.tvSummary.setText(info.getTITLE());
        // A plain click listener is set on each bind, replacing the one from the row's previous
        // item, so a recycled row opens its current summary's FILE_PATH under its TITLE.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开链接地址
                WebViewActivity.startWebViewActivity(v.getContext(),
                        info.getTITLE(),info.getFILE_PATH(),false);
            }
        });
    }

    /**
     * 设置VIP功能列表
     * */
    private void setUpgradeVipFunction(UserUpgradeVipViewHolder viewHolder){
        // An empty or missing list leaves the nested function list as it was.
        if(functionList == null || functionList.isEmpty()){
            return;
        }
        viewHolder.functionAdapter.updateVipFunctionList(functionList);
    }

    /**
     * One holder class serves all five types; the constructor looks up only the views of its type,
     * so fields for other types stay null and binding must touch only those of the instance's
     * viewType.
     */
    public static final class UserUpgradeVipViewHolder extends RecyclerView.ViewHolder {
        //布局标题类型
        TextView tvTitleName;

        //VIP套餐信息布局
        VipPackageAdapter packageAdapter = null;
        RecyclerView rvPackage;
        TextView tvPayTip;
        Button btPay;

        //VIP个人信息布局
        FrameLayout layoutVip;
        LinearLayout layoutVipInfo;
        ImageView ivUserHead;
        ImageView ivVipUserStatus;
        ImageView ivVipIcon;
        TextView tvUserName;
        //提示消息
        TextView tvVipInfo;
        TextView tvVipValidDate;
        TextView tvBindChilds;
        TextView tvPayCount;

        //VIP功能列表
        RecyclerView rvMenuFunction;
        UpgradeVipFunctionAdapter functionAdapter = null;

        //VIP摘要
        TextView tvSummary;

        public UserUpgradeVipViewHolder(View itemView, int type) {
            super(itemView);
            if(type == 1){
                //VIP信息布局
                layoutVip = itemView.findViewById(R.id.layout_vip);
                // On KitKat and later the header is padded at the top by the status bar height so
                // its content starts below the bar.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    //状态栏高度
                    int headHeight = BarUtils.getStatusBarHeight();
                    layoutVip.setPadding(0,headHeight,0,0);
                }
                layoutVipInfo = itemView.findViewById(R.id.layout_vip_info);
                ivUserHead = itemView.findViewById(R.id.iv_user_head);
                ivVipUserStatus = itemView.findViewById(R.id.iv_vip_status);
                ivVipIcon = itemView.findViewById(R.id.iv_vip_icon);
                tvUserName = itemView.findViewById(R.id.tv_user_name);
                tvVipInfo = itemView.findViewById(R.id.tv_upgrade_vip_info);
                tvVipValidDate = itemView.findViewById(R.id.tv_vip_valid_date);
                tvBindChilds = itemView.findViewById(R.id.tv_bind_child_count);
                tvPayCount = itemView.findViewById(R.id.tv_pay_count);
            }else if(type == 2){
                //VIP套餐布局
                tvPayTip = itemView.findViewById(R.id.tv_pay_tip);
                rvPackage = itemView.findViewById(R.id.rv_package);
                btPay = itemView.findViewById(R.id.bt_pay);

                // Packages scroll horizontally inside this single row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                rvPackage.setLayoutManager(layoutManager);
                // A 5dp inset on each inner side adds up to a 10dp gap between neighbours, with no
                // inset at the outer edges. With three packages the first gets right 5, the middle
                // left and right 5, and the last left 5. A single package matches position 0 and
                // gets right 5.
                rvPackage.addItemDecoration(new RecyclerView.ItemDecoration() {
                    //间距大小
                    int space = SizeUtils.dp2px(5);
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.bottom = 0;
                        outRect.top = 0;

                        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

                        if(parent.getChildAdapterPosition(view) == 0){
                            outRect.left = 0;
                            outRect.right = space;
                        }else if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1){
                            outRect.left = space;
                            outRect.right = 0;
                        }else {
                            outRect.left = space;
                            outRect.right = space;
                        }
                    }
                });
                // onClickRecyclerViewItemListener is already set here: instance field initializers
                // run after super(itemView) and before the rest of this constructor body.
                packageAdapter = new VipPackageAdapter();
                packageAdapter.setOnClickRecyclerViewItemListener(onClickRecyclerViewItemListener);
                rvPackage.setAdapter(packageAdapter);

                // The pay tip opens a fixed payment help page in WebViewActivity.
                RxClickUtil.handleViewClick(tvPayTip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //支付教程
                        WebViewActivity.startWebViewActivity(itemView.getContext(),"支付教程","http://down.vendor.example/payhelp.html",false);
                    }
                });
            }else if(type == 3){
                //标题
                tvTitleName = itemView.findViewById(R.id.tv_title_name);
            }else if(type == 4){
                //横向列表功能
                rvMenuFunction = itemView.findViewById(R.id.rv_menu_functions);

                // One span laid out horizontally gives a single row of functions scrolling
                // sideways.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
                rvMenuFunction.setLayoutManager(layoutManager);

                functionAdapter = new UpgradeVipFunctionAdapter();
                rvMenuFunction.setAdapter(functionAdapter);
            }else if(type == 5){
                //摘要
                tvSummary = itemView.findViewById(R.id.tv_summary_text);
            }
        }

        /**
         * Ignores the clicked position and re-reads the selection from packageAdapter after each
         * item click, keeping btPay's tag in step; only type 2 holders register it, and those are
         * the holders where btPay and packageAdapter are set.
         */
        OnClickRecyclerViewItemListener onClickRecyclerViewItemListener = new OnClickRecyclerViewItemListener() {
            @Override
            public void onClickItem(int position) {
                btPay.setTag(packageAdapter.getSelectedUpgradeVipPackage());
            }
        };
    }
}
