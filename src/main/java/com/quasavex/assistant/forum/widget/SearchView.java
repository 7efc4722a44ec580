/*
 * Wraps an EditTextClear in a search bar layout and styles it from SearchView XML attributes: text
 * and hint colors, hint text and size, and the bar's height and background. The constructor reads
 * all of these before recycling the TypedArray, then inflates search_view_layout into itself and
 * applies them. The remaining methods forward to the inner field.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quasavex.assistantphone.R;

/**
 * @ClassName 搜索自定义View
 */
public class SearchView extends LinearLayout {
	/**
	 * 输入框控件
	 */
	public EditTextClear editText;
	/**
	 * 搜索布局
	 */
	public LinearLayout searchBlockLayout;
	/**
	 * 搜索输入框文字的颜色
	 */
	public int textColor;
	/**
	 * 搜索输入框提示文字的颜色
	 */
	public int hintColor;
	/**
	 * 搜索框提示的文字
	 */
	public String hint;
	/**
	 * 搜索框提示文字的大小
	 */
	public int hintSize;

	public SearchView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);
		// Colors default to the text color resource, the hint size to 12 px, and the block height
		// to 150.
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SearchView);
		int normalTextColor = context.getResources().getColor(R.color.colorText, null);
		//获取搜索框输入文字颜色
		textColor = t.getColor(R.styleable.SearchView_myTextColor, normalTextColor);
		//获取输入框提示文字的颜色
		hintColor = t.getColor(R.styleable.SearchView_textHintColor, normalTextColor);
		//获取搜索框提示的文字
		hint = t.getString(R.styleable.SearchView_textHint);
		//获取搜索框提示的文字大小
		hintSize = t.getDimensionPixelSize(R.styleable.SearchView_textHintSize, 12);
		//获取搜索框的高度
		int searchBlockHeight = t.getInteger(R.styleable.SearchView_searchBlockHeight, 150);
		//获取搜索框颜色
		int searchBlockColor = t.getColor(R.styleable.SearchView_searchBlockColor, context.getResources().getColor(R.color.white, null));
		// hasValue is checked so the bar's height and color change only when set in XML, and the
		// defaults above are never applied to it. The height is read as a plain integer and is
		// used directly as pixels. Both checks must come before recycle, after which the array may
		// not be used.
		boolean hasSearchBlockHeight = t.hasValue(R.styleable.SearchView_searchBlockHeight);
		boolean hasSearchBlockColor = t.hasValue(R.styleable.SearchView_searchBlockColor);
		t.recycle();
		//给搜索框填充布局
		inflate(context, R.layout.search_view_layout, this);
		//获取输入输入框实例
		editText = (EditTextClear) findViewById(R.id.et_search);
		//设置搜索输入框文字大小
		editText.setTextSize(14);
		//设置搜索输入框文字颜色
		editText.setTextColor(textColor);
		//设置可获取焦点
		editText.setFocusable(true);
		//设置可在触摸模式下获取焦点
		editText.setFocusableInTouchMode(true);
		//设置输入框提示文字的颜色
		editText.setHintTextColor(hintColor);
		//判断搜索框提示是否为空
		if (!TextUtils.isEmpty(hint)) {
			//创建新的字符串实例
			SpannableString hintString = new SpannableString(hint);
			//创建一个绝对大小跨度
			AbsoluteSizeSpan hintSpan = new AbsoluteSizeSpan(hintSize, false);
			//设置指定字符之间跨度范围 字体大小
			hintString.setSpan(hintSpan, 0, hintString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			//设置EditText的输入提示
			editText.setHint(new SpannedString(hintString));
		}
		// The block layout must be in the inflated layout. Its gravity centers the field
		// vertically.
		searchBlockLayout = (LinearLayout) findViewById(R.id.search_block_layout);
		searchBlockLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (hasSearchBlockHeight) {
			searchBlockLayout.getLayoutParams().height = searchBlockHeight;
		}
		if (hasSearchBlockColor) {
			searchBlockLayout.setBackgroundColor(searchBlockColor);
		}
	}

	/**
	 * 修改edittext显示高度
	 *
	 * @param height
	 */
	public void setEditTextHeight(int height) {
		// The height is in pixels, as EditText.setHeight takes it.
		editText.setHeight(height);
	}

	/**
	 * 获取edittext
	 */
	public EditTextClear getEditTextInstance() {
		return editText;
	}

	/**
	 * 添加editText的监听器
	 *
	 * @param textWatcher 文字输入监听类
	 */
	public void setAddTextChangedListener(TextWatcher textWatcher) {
		editText.addTextChangedListener(textWatcher);
	}

	/**
	 * 修改输入框的背景色
	 *
	 * @param color 背景颜色
	 */
	public void setEditTextBackgroundColor(int color) {
		editText.setBackgroundColor(color);
	}

	/**
	 * 设置edittext的按键监听
	 *
	 * @param listener
	 */
	public void setEditTextClearOnKeyListener(View.OnKeyListener listener) {
		editText.setOnKeyListener(listener);
	}

	/**
	 * 获取输入框的文字
	 */
	public String getEditTextContent() {
		// Returns the text with surrounding whitespace removed, e.g. "  cats " gives "cats".
		return editText.getText().toString().trim();
	}

	/**
	 * 设置输入框的内容
	 *
	 * @param content 要设置的内容
	 */
	public void setEditTextContent(String content) {
		editText.setText(content);
		// Moves the cursor to the end of the new text. content must not be null, since its length
		// is read.
		editText.setSelection(content.length());
	}
}
