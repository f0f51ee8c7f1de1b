/*
 * Wraps an EditText and a clear icon inflated from R.layout.layout_search_view, and reports user
 * actions to one optional OnClickSearchListener. A text watcher shows the icon while the trimmed
 * text is non-empty. Once the trimmed text is empty, it hides the icon and calls onClearEmpty. The
 * keyboard's search action passes the trimmed keywords to onSearch, or shows a toast when there
 * are none. The clear icon and clearSearchText both reset the text, which then runs back through
 * the watcher.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;

public class SearchView extends FrameLayout{

    private EditText etSearch;
    private ImageView ivClear;

    /**
     * Optional; every use checks it for null, so events raised before it is set are dropped.
     */
    private OnClickSearchListener onClickSearchListener;

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener) {
        this.onClickSearchListener = onClickSearchListener;
    }

    public interface OnClickSearchListener{
        /**
         * 点击查询执行查询
         * @param keywords 查询关键字
         */
        void onSearch(String keywords);


        /**
         * 清空关键字
         */

        void onClearEmpty();
    }

    /**
     * Each constructor calls initView, so the children and listeners are set up however this view
     * is created.
     */
    public SearchView(Context context) {
        super(context);
        initView(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // attachToRoot true adds the inflated children directly to this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_search_view,this,true);
        etSearch=findViewById(R.id.et_search);
        ivClear=findViewById(R.id.iv_clear);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty here, so typing only spaces hides the icon
                // and fires onClearEmpty on each such change.
                if(!TextUtils.isEmpty(s.toString().trim())){
                    ivClear.setVisibility(VISIBLE);
                }else{
                    ivClear.setVisibility(GONE);
                    if(onClickSearchListener!=null){
                        onClickSearchListener.onClearEmpty();
                    }
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true; other actions
                // return false, so the EditText's default handling runs.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    String keywords=etSearch.getText().toString().trim();
                    if(!TextUtils.isEmpty(keywords)){
                        // The keyboard closes only for a non-empty query; an empty query leaves it
                        // open and shows the toast instead.
                        SoftKeyboardUtil.closeSoftKeyboard(v);
                        if(onClickSearchListener!=null){
                            onClickSearchListener.onSearch(keywords);
                        }
                    }else{
                        ToastUtils.showShort("请输入搜索关键字");
                    }
                    return true;
                }
                return false;
            }
        });


        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text goes through the watcher above, which hides the icon and
                // calls onClearEmpty; the next line hides the icon directly as well.
                etSearch.setText("");
                ivClear.setVisibility(GONE);
            }
        });
    }

    /**
     * 清除搜索框
     */
    public void clearSearchText(){
        etSearch.setText("");
        ivClear.setVisibility(GONE);
    }

    /**
     * 获取到搜索框 对象
     */
    public EditText getSearchView(){
        // Returns the live EditText, so watchers added by callers run alongside the one set in
        // initView.
        return etSearch;
    }

    /**
     * 获取到搜索框 内容
     */
    public String getSearchText(){
        // Trimmed the same way as the query passed to onSearch.
        return etSearch.getText().toString().trim();
    }
}
