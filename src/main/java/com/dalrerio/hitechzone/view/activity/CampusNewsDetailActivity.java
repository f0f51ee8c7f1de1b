/*
 * Shows a campus news item or a menu function page in a web view fragment, with a like button and
 * a share button. The launchers put a type, a title and an entity into the intent. initViewData
 * hands that intent to the presenter. setTitleText, setLikeImage, setIsLike and
 * loadWebViewFragment are the entry points that fill the screen. Clicks on like go to the
 * presenter. Share builds a dialog from whichever entity the type selects. Back presses first walk
 * back through the web view's history.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.CampusNewsEntity;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.presenter.CampusNewsDetailPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;
import com.htt.framelibrary.log.KLog;

public class CampusNewsDetailActivity extends BaseActivity<CampusNewsDetailPresenter> implements View.OnClickListener{

    @BindView(R.id.iv_read)
    ImageView ivRead;
    private AgentWebViewFragment webViewFragment;
    private ShareDialog shareDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_information_detail;
    }


    /**
     * Both overloads write different entity classes under the same "news_info" key. A reader must
     * use news_type to know which class to expect: startShare treats type 0 as a CampusNewsEntity
     * and every other value as a MenuFunctionEntity.
     */
    public static void startCampusNewsDetailActivity(Context context,int newsType,String title,CampusNewsEntity campusNewsEntity){
        Intent intent = new Intent(context,CampusNewsDetailActivity.class);
        intent.putExtra("news_type",newsType);
        intent.putExtra("news_title",title);
        // putExtra accepts the entity only because its class is Serializable or Parcelable.
        intent.putExtra("news_info",campusNewsEntity);
        ActivityUtils.startActivity(intent);
    }

    public static void startCampusNewsDetailActivity(Context context,int newsType ,String title,MenuFunctionEntity menuFunctionEntity){
        Intent intent = new Intent(context,CampusNewsDetailActivity.class);
        intent.putExtra("news_type",newsType);
        intent.putExtra("news_title",title);
        intent.putExtra("news_info",menuFunctionEntity);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle saveInstanceState) {
        // The view sets up nothing from the intent itself. Title, like state and page URL all
        // depend on what the presenter does with the intent.
        persenter.getIntentData(intent);
    }

    @Override
    public CampusNewsDetailPresenter newPresenter() {
        return new CampusNewsDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Only ll_read and ll_share are routed to onClick. Other ids reach the default branch and
        // are ignored.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_read),this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_share),this);
    }

    public void setTitleText(String title){
        titleBar.setTitleText(title);
    }


    public void setLikeImage(){
        // Switches the read icon to a selector drawable, so setIsLike can toggle its look through
        // the selected state.
        ivRead.setImageResource(R.drawable.selector_user_like_bg);
    }

    public void setIsLike(boolean isLike){
        ivRead.setSelected(isLike);
    }


    /**
     * Each call builds a new fragment and overwrites webViewFragment, so back() always acts on the
     * page loaded most recently.
     */
    public void loadWebViewFragment(String url){
        KLog.i("url:"+url);
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        webViewFragment =  new AgentWebViewFragment();
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_web_container,webViewFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_read:
                persenter.handleUserUpVote();
                break;
            case R.id.ll_share:
                startShare();
                break;
            default:
                break;
        }
    }

    private void startShare() {
        // The dialog is built and filled only once. Later shares reuse the content from the first
        // build, even if the presenter's entity changes.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            // Type 0 reads the campus entity. Any other type, for example 3, reads the menu entity
            // and uses its name as both content and title. If the entity is null, the dialog is
            // still shown, without content.
            switch (persenter.getNewsType()){
                case 0:
                    CampusNewsEntity campusNewsEntity = persenter.getCampusNewsInfo();
                    if(campusNewsEntity != null){
                        shareDialog
                                .setContent(campusNewsEntity.getDESCRIBE())
                                .setTitle(campusNewsEntity.getTITLE())
                                .setLink(campusNewsEntity.getURL())
                                .setIcon(campusNewsEntity.getICON());
                    }
                    break;
                default:
                    MenuFunctionEntity menuFunctionEntity = persenter.getFunctionInfo();
                    if(menuFunctionEntity != null){
                        shareDialog
                                .setContent(menuFunctionEntity.getName())
                                .setTitle(menuFunctionEntity.getName())
                                .setLink(menuFunctionEntity.getTargetUrl())
                                .setIcon(menuFunctionEntity.getImgUrl());
                    }
                    break;
            }

        }
        shareDialog.show();
    }



    @Override
    protected void back() {
        // The web history is used up first. The activity closes only when goBack reports that
        // there was nothing to go back to.
        if(!webViewFragment.goBack()){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back button through the same back() logic instead of the default
        // finish.
        back();
    }
}
