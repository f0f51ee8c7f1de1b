/*
 * Supplies one section of a product's catalog to a vlayout DelegateAdapter. An instance built with
 * a chapter title renders one chapter header row, and one built with a node list renders one row
 * per node. getItemViewType returns the instance's single type, which drives inflation, view
 * lookup in the holder and the bind branch. The purchase flag decides what happens on click: in a
 * bought section, node rows open a full-screen video or a document viewer; in an unbought one,
 * they only prompt the user to buy. After setSelectable, an unbought paid chapter shows a checkbox
 * whose changes are reported through OnSelectedChapterListener.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallProductCatalogEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BDocViewActivity;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.widget.AppVideoPlayer;

import java.util.List;

public class BrandMallProductCatalogAdapter extends DelegateAdapter.Adapter<BrandMallProductCatalogAdapter.BrandMallProductCatalogViewHolder> {
    /**
     * Type ids returned by getItemViewType and checked when creating, looking up and binding rows.
     */
    public static final int TYPE_PRODUCT_CHAPTER  = 1;
    public static final int TYPE_PRODUCT_NODE =  2;

    private int viewCount;
    private int viewType;
    private LayoutHelper layoutHelper;

    /**
     * Stays null unless the node constructor gets a non-empty list, which is then stored by
     * reference.
     */
    private List<BrandMallProductCatalogEntity> nodeList;
    private boolean isBuy;
    private String chapterTitle;
    private float price;

    //是否是选择课件
    private boolean isSelectable = false;
    private OnSelectedChapterListener onSelectedChapterListener;
    private String chapterId;


    /**
     * Must be called before the chapter row is bound for the checkbox to appear. Nothing here
     * turns selection off again, and the chapterId given here is the id the listener reports.
     */
    public void setSelectable(String chapterId,OnSelectedChapterListener onSelectedChapterListener) {
        this.isSelectable = true;
        this.chapterId = chapterId;
        this.onSelectedChapterListener = onSelectedChapterListener;
    }

    /**
     * Chapter section: always one row. The price both decides whether the chapter counts as free
     * and is the value reported when it is selected.
     */
    public BrandMallProductCatalogAdapter( String chapterTitle,boolean isBuy,float price,LayoutHelper layoutHelper) {
        this.viewType = TYPE_PRODUCT_CHAPTER;
        this.viewCount = 1;
        this.chapterTitle = chapterTitle;
        this.isBuy = isBuy;
        this.price = price;
        this.layoutHelper = layoutHelper;

    }
    /**
     * Node section: a null or empty list leaves viewCount at 0 and nodeList null, so no rows are
     * created.
     */
    public BrandMallProductCatalogAdapter(List<BrandMallProductCatalogEntity> nodeList,boolean isBuy,LayoutHelper layoutHelper) {
        this.viewType = TYPE_PRODUCT_NODE;
        this.layoutHelper = layoutHelper;
        this.isBuy = isBuy;
        if (nodeList!=null&&!nodeList.isEmpty()){
            this.nodeList = nodeList;
            this.viewCount = nodeList.size();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BrandMallProductCatalogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BrandMallProductCatalogViewHolder holder = null;
        if (viewType == TYPE_PRODUCT_CHAPTER){
            View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_product_catalog_chapter_item,parent,false);
            holder = new BrandMallProductCatalogViewHolder(view,viewType);
        }else if (viewType==TYPE_PRODUCT_NODE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_product_catalog_node_item,parent,false);
            holder = new BrandMallProductCatalogViewHolder(view,viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMallProductCatalogViewHolder holder, int position) {
        if (viewType==TYPE_PRODUCT_CHAPTER){
            setChapterInfo(holder);
        }else if (viewType==TYPE_PRODUCT_NODE){
            setNodeInfo(holder,position);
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
     * Looks up only the views of the given type; the others stay null and must not be used.
     */
    public static final class BrandMallProductCatalogViewHolder extends RecyclerView.ViewHolder {
        TextView tvCatalogTitle;
        ImageView ivBuyState;
        CheckBox checkBox;

        TextView tvNodeName;
        ImageView ivOpenNode;


        public BrandMallProductCatalogViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType==TYPE_PRODUCT_CHAPTER){
                    tvCatalogTitle = itemView.findViewById(R.id.tv_catalog);
                    ivBuyState = itemView.findViewById(R.id.iv_buystaues);
                    checkBox = itemView.findViewById(R.id.checkbox);
            }else if (viewType == TYPE_PRODUCT_NODE){
                    tvNodeName = itemView.findViewById(R.id.tv_node_name);
                    ivOpenNode = itemView.findViewById(R.id.iv_open);
            }
        }
    }

    /**
     * Called on each checkbox change with the chapterId from setSelectable, this adapter's price
     * and the new checked state.
     */
    public interface  OnSelectedChapterListener{ //章节选择的监听
            void onSelectedChapter(String chapterId,float price,boolean isChecked);
    }


    private void setChapterInfo(final BrandMallProductCatalogViewHolder holder){
        // With an empty chapter title, nothing is bound.
        if (!TextUtils.isEmpty(chapterTitle)){
            holder.tvCatalogTitle.setText(chapterTitle);
            // A bought chapter, or one priced zero or below, shows the bought icon and no
            // checkbox. For example, price 0 with isBuy false still counts as owned.
            if (isBuy||price<=0){
                //已购买 或者是免费视频
                holder.ivBuyState.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }else{
                    //未购买
                holder.ivBuyState.setVisibility(View.GONE);
                if (this.isSelectable){
                    holder.checkBox.setVisibility(View.VISIBLE);
                    // The checkbox listener is attached on each bind and is the only place
                    // selection changes are reported. If no listener was given, the changes are
                    // dropped.
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            //用于返回选中的类别
                            if (onSelectedChapterListener!=null){
                                onSelectedChapterListener.onSelectedChapter(chapterId,price,isChecked);
                            }
                        }
                    });
                }else {
                    holder.checkBox.setVisibility(View.GONE);
                }

            }

        }
    }
    private void setNodeInfo(final BrandMallProductCatalogViewHolder holder, int position){
        if (nodeList!=null&&!nodeList.isEmpty()){
            final BrandMallProductCatalogEntity info = nodeList.get(position);
            holder.tvNodeName.setText(info.getNodeName());

            // In a bought section, the open icon shows and a click dispatches on the node's state
            // string. "1" plays the node URL full screen; "2" opens the document viewer with the
            // node's host, doc id, extension and token; any other state does nothing.
            if (isBuy){
               holder.ivOpenNode.setVisibility(View.VISIBLE);
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String state = info.getState();
                        if ("1".equals(state)){ //视频形式
                            AppVideoPlayer.startFullScreenPlayVideo(view.getContext(),info.getNodeUrl(),true, new AppVideoPlayer.OnClickShareListener() {
                                @Override
                                public void onClickShare() {
                                    ShareDialog shareDialog = new ShareDialog(view.getContext());
                                    // The share text combines the cached user's unit name with the
                                    // node name, so it requires cached user info at the moment
                                    // share is tapped.
                                    String content="我正在"+ AppUserCacheInfo.getUserInfo().getUNITNAME()+"里面看"+info.getNodeName()+"视频，赶紧下载注册进来观看";
                                    shareDialog.setTitle("邀请您使用示例APP观看校园视频").setContent(content).setIcon("").setLink("http://download.example/app/index.html");
                                    shareDialog.show();
                                }
                            },info.getNodeName());
                        }else if ("2".equals(state)) { // 阅读文档
                            String host = info.getHost();
                            String docid = info.getDocid();
                            String exention = info.getExention();
                            String token = info.getToken();
                            String filePath = AppConfigInfo.APP_DOWNLOAD_DIR_PATH;
                            String title = info.getNodeName();
                            BDocViewActivity.startDocViewActivity(view.getContext(),host,docid,exention,token,filePath,50,title);
                        }
                    }
                });

            }else {
                // In an unbought section, the open icon is hidden and a click only shows a toast
                // asking the user to buy first.
                holder.ivOpenNode.setVisibility(View.GONE);
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.toastMessage(view.getContext(),"请先购买");
                    }
                });
            }
        }
    }

}
