/*
 * Base fragment that fixes the setup order. onAttach stores the host as BaseActivity, and
 * onCreateView delegates to createView with layoutId. onViewCreated calls initViewModel before
 * initView, so views can use a view model that is already set up. onDestroyView calls release
 * before the superclass teardown.
 */
package com.quasavex.mrc.base.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.quasavex.mrc.base.ui.activity.BaseActivity

/**
 * 基础fragment类
 */
abstract class BaseFragment : Fragment() {

    lateinit var mActivity: BaseActivity

    /* --------------------------------------------- 生命周期 --------------------------------------------- */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = context as BaseActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return createView(inflater, container, layoutId())
    }

    /**
     * 创建视图内容
     *
     * @param inflater 填充器
     * @param container 容器
     * @param layoutRes 布局资源文件ID
     * @return View?
     */
    open fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        layoutRes: Int
    ): View? {
        // Uses layoutId() rather than layoutRes; the two are equal when called from onCreateView.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView(savedInstanceState)
    }

    override fun onDestroyView() {
        // Exceptions from release or super are printed and swallowed; one thrown by release also
        // skips super.onDestroyView.
        try {
            release()
            super.onDestroyView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* --------------------------------------------- 抽象方法 --------------------------------------------- */

    @LayoutRes
    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)
    open fun initViewModel() {

    }

    @CallSuper
    open fun release() {

    }

}
