/*
 * Base for the forum fragments. onCreateView inflates the layout from getLayoutId, binds
 * ButterKnife fields to it and then calls initViews, so subclasses can use bound views there.
 * onViewCreated registers the fragment on the default EventBus when useEventBus returns true, and
 * onDestroyView unbinds the views and unregisters, so the registration lasts only as long as the
 * view. The tracker and app-info services are looked up once per instance at construction, and
 * visibleSince records when the fragment last became visible.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {


    /**
     * Set in onCreateView and cleared in onDestroyView after unbinding; null while no view exists.
     */
    public Unbinder unbinder;

    public View rootView;
    public Context context;

    /**
     * Statistics Client
     */
    public ITracker tracker = ServiceManager.getService(ITracker.class);
    /**
     * App info
     */
    public AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);

    public String pageName = "";
    public long visibleSince = 0L;

    /**
     * Get layout resource id
     *
     * @return resource id
     */
    public abstract int getLayoutId();


    /**
     * Fragment initialise
     */
    public abstract void initViews();

    /**
     * have eventbus
     *
     * @return boolean
     */
    public abstract boolean useEventBus();

    /**
     * Searches only the inflated root, not the activity, and returns null before onCreateView or
     * when the id is absent. The cast is unchecked, so a wrong T fails with a ClassCastException
     * where the result is assigned.
     */
    public <T extends View> T findViewById(int viewId) {
        return rootView == null ? null : (T) rootView.findViewById(viewId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinder.EMPTY needs no unbind. Nulling the field stops a second unbind on a later
        // destroy, and the generated binding throws on that second call.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps EventBus from rejecting a second registration of the same
        // instance.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the switch to visible is recorded, so stay times that subclasses report are
        // measured from this moment.
        if (isVisibleToUser) {
            visibleSince = System.currentTimeMillis();
        }
    }
}
