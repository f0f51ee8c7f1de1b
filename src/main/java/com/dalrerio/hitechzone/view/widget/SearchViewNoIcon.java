/*
 * Provides a search box made of an EditText and a clear icon inflated from
 * R.layout.layout_no_icon_search_view, reporting to one optional OnClickSearchListener. While the
 * trimmed text is non-empty, the clear icon is shown. When the trimmed text becomes empty, the
 * icon is hidden and onClearEmpty is called. Pressing the keyboard's search action sends the
 * trimmed text to onSearch, or shows a toast if nothing was typed. Both the clear icon and
 * clearSearchText empty the field, which triggers the same watcher.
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

public class SearchViewNoIcon extends FrameLayout{

    private EditText etSearch;
    private ImageView ivClear;

    /**
     * May stay null; each callback site checks for null, so no event is delivered until a listener
     * is set.
     */
    private OnClickSearchListener onClickSearchListener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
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
     * All constructors end in initView, so layouts and code-created instances get the same
     * children and listeners.
     */
    public SearchViewNoIcon(Context context) {
        super(context);
        initView(context);
    }

    public SearchViewNoIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchViewNoIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SearchViewNoIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // With attachToRoot set to true, the inflated layout's views become direct children of
        // this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_no_icon_search_view,this,true);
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
                // The text is trimmed before the check, so a field holding only spaces hides the
                // icon and reports onClearEmpty again on every such edit.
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
                // Returning true consumes only the search action; any other action id returns
                // false and falls through to the default editor handling.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    String keywords=etSearch.getText().toString().trim();
                    if(!TextUtils.isEmpty(keywords)){
                        // The keyboard is closed only when there is a query to send; for a blank
                        // field it stays open and a toast is shown instead.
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
                // This empty text passes through the watcher, which also hides the icon and
                // notifies onClearEmpty; hiding the icon again here is harmless.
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
        // Returns the underlying EditText itself, so changes callers make to it affect this widget
        // directly.
        return etSearch;
    }

    /**
     * 获取到搜索框 内容
     */
    public String getSearchText(){
        // Returns the same trimmed form of the text that onSearch receives.
        return etSearch.getText().toString().trim();
    }
}
