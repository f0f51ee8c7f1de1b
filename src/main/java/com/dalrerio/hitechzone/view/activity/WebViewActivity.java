/*
 * Hosts a web page in a fragment. The static starters pack a title, a URL and optional flags into
 * an Intent; initViewData reads them back, sets the title bar and swaps an AgentWebViewFragment
 * carrying the URL into the container. Back presses go to the fragment first and close the screen
 * only when it cannot step back; the right menu closes it at once. A scan result returned through
 * onActivityResult gets the cached user's ids appended and is loaded into the same fragment.
 * Separately, a breadth-first walk of external storage sorts document files by extension into five
 * static lists shared by all instances.
 */
package com.dalrerio.hitechzone.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;
import com.dalrerio.hitechzone.view.selectfile.model.FileInfo;
import com.dalrerio.hitechzone.view.selectfile.utils.FileUtil;
import com.dalrerio.hitechzone.view.widget.SoftKeyboardLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class WebViewActivity extends BaseActivity {
    private String url, title;
    /**
     * Defaults to true, so pages may retitle the screen unless a starter passes false;
     * initViewData reads the extra with the same default.
     */
    private boolean isChangeTitle = true;
    private AgentWebViewFragment webViewFragment;
    @BindView(R.id.soft_keyboard_layout)
    SoftKeyboardLayout softKeyboardLayout;
    /**
     * Sets no is_change_title extra, so the screen uses the default of true and setTitleText will
     * replace the title.
     */
    public static void startWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 打开新的页面时动态修改标题文字
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean isChangeTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("is_change_title", isChangeTitle);
        context.startActivity(intent);
    }

    /**
     * Same as the two-string starter, plus a type string under the key "type".
     */
    public static void startWebViewTypeActivity(Context context, String title, String url, String type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        softKeyboardLayout.setShowFuncLayout(true);
        titleBar.setRightImageResource(R.mipmap.ic_close);
        // The title bar is set only for a non-empty title.
        title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
            if("公文流转".equals(title)){
            }
        }
        url = intent.getStringExtra("url");
        isChangeTitle = intent.getBooleanExtra("is_change_title", true);
        // Must run after url is read, because loadWebViewFragment copies that field into the
        // fragment's arguments.
        loadWebViewFragment();
    }

    /**
     * 扫描文件
     */
    public static ArrayList<FileInfo> wordData=new ArrayList<>();
    public static ArrayList<FileInfo> xlsData=new ArrayList<>();
    public static ArrayList<FileInfo> pptData=new ArrayList<>();
    public static ArrayList<FileInfo> pdfData=new ArrayList<>();
    public static ArrayList<FileInfo> txtData=new ArrayList<>();
    /**
     * Becomes true once the first readable subdirectory has been processed and is never reset
     * here.
     */
    public static boolean isLoad=false;
    public void getFolderData(){
        File root = Environment.getExternalStorageDirectory();
        String path =root.toString();
        scanDirNoRecursion(path);//非递归扫描
    }
    /**
     * Walks the tree breadth-first with a FIFO queue instead of recursion, so deep trees cannot
     * overflow the stack. Files directly under strPath are only printed; only files inside
     * subdirectories are sorted into the lists. Extension matching is case-sensitive, so a name
     * ending in ".PDF" is not added.
     */
    public void scanDirNoRecursion(String strPath) {
        LinkedList<File> list = new LinkedList<File>();
        File dir = new File(strPath);
        File file[] = dir.listFiles();
        // listFiles gives null when the path is not a readable directory, and the scan then ends
        // with nothing added.
        if(file==null){
            return;
        }
        for(int i=0;i<file.length;i++) {

            if (file[i].isDirectory())
                list.add(file[i]);
            else
                System.out.println(file[i].getAbsolutePath());
        }

        File tmp;
        // Taking from the front and adding at the back visits one level at a time: root/a and
        // root/b are listed before root/a/c.
        while(!list.isEmpty()) {
            tmp = list.removeFirst();
            if (tmp.isDirectory()) {
                file = tmp.listFiles();
                // An unreadable directory is skipped, and the walk goes on with the rest of the
                // queue.
                if(file==null){
                    continue;
                }
                for(int i=0;i<file.length;i++) {
                    if (file[i].isDirectory()) {
                        list.add(file[i]);
                    }else if (file[i].getName().endsWith(".doc")||file[i].getName().endsWith(".docx")) {
                        FileInfo fileInfo=FileUtil.getFileInfoFromFile(new File(file[i].getAbsolutePath()));
                        wordData.add(fileInfo);

                    }else if(file[i].getName().endsWith(".xls")||file[i].getName().endsWith(".xlsx")){
                        FileInfo fileInfo=FileUtil.getFileInfoFromFile(new File(file[i].getAbsolutePath()));
                        xlsData.add(fileInfo);
                    }else if(file[i].getName().endsWith(".ppt")||file[i].getName().endsWith(".pptx")){
                        FileInfo fileInfo=FileUtil.getFileInfoFromFile(new File(file[i].getAbsolutePath()));
                        pptData.add(fileInfo);
                    }else if(file[i].getName().endsWith(".pdf")){
                        FileInfo fileInfo=FileUtil.getFileInfoFromFile(new File(file[i].getAbsolutePath()));
                        pdfData.add(fileInfo);
                    }else if(file[i].getName().endsWith(".txt")){
                        FileInfo fileInfo=FileUtil.getFileInfoFromFile(new File(file[i].getAbsolutePath()));
                        txtData.add(fileInfo);
                    }
                }
                isLoad=true;
            }else{
                // Only directories are queued, so this branch runs only for an entry that is no
                // longer a directory when it is taken from the queue.
                System.out.println(tmp);
            }
        }
    }
    /**
     * 加载web页面
     */
    private void loadWebViewFragment() {
        // 设置传入参数
        Bundle args = new Bundle();
        // The fragment receives the URL only through this arguments bundle, under the key "url".
        args.putString("url", url);
        // 创建WebViewFragment对象，并向其传入参数
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(args);

        // replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved, but the transaction may then be missing
        // from that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_web_container, webViewFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    /**
     * 动态设置标题
     */
    public void setTitleText(String text){
        // Pages call this to push their own title; the call is ignored when the screen was started
        // with isChangeTitle false.
        if(isChangeTitle){
            titleBar.setTitleText(text);
        }
    }

    @Override
    protected void back() {
        // Both the system back key and the base class's back action end up here. If goBack returns
        // false, the fragment had nothing to go back to, so the screen closes. This relies on
        // initViewData having created the fragment.
        if (!webViewFragment.goBack())
            finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.layout_right_menu)
    public void onClickRightMenu(View view) {
        // Closes the screen directly, without stepping back through the page history as back does.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only for request code 39321; any other code
        // falls through the switch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 39321:
                    String result = data.getStringExtra("scan_result");
                    if (!TextUtils.isEmpty(result) && (result.startsWith("http://") || result.startsWith("https://"))) {
                        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                        String url = result.contains("?") ?
                                result.endsWith("?") ?
                                        result + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME() :
                                        result + "&orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME() :
                                result + "?orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME();
                        // Loads into the fragment already on screen instead of opening a new
                        // screen.
                        webViewFragment.loadWebUrl(url);
                    }
                    break;
            }
        }
    }
}
