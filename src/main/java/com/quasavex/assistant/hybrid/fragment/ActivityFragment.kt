package com.quasavex.assistant.hybrid.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout
import com.quasavex.assistantphone.R
import hybrid.fragment.helpers.NetworkRetryClickListener
import hybrid.fragment.helpers.refreshExclusiveCoroutine
import kotlinx.coroutines.launch

/**
 * The exclusive-activities tab of the activity page: its Spark page under a pull-to-refresh layout.
 * A pull reloads the page; the retry button reloads it when a network is available.
 */
class ActivityFragment : Fragment() {
    lateinit var exclusiveFragment: SparkFragment
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activity_exclusive, container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener { lifecycleScope.launch { refreshExclusiveCoroutine(this@ActivityFragment) } }
        view.findViewById<View>(R.id.network_retry).setOnClickListener(NetworkRetryClickListener(this))
        exclusiveFragment = childFragmentManager.findFragmentById(R.id.exclusive_container) as? SparkFragment
            ?: SparkFragment().also { childFragmentManager.beginTransaction().replace(R.id.exclusive_container, it).commit() }
        return view
    }
}
