/*
 * Base for the app's fragments: onAttach creates the blocking dialog, onCreateView inflates the
 * subclass layout, and onViewCreated binds the ButterKnife fields and looks up the inline panel,
 * so subclasses must call super before they touch bound views. The BaseView calls either work on
 * the fragment itself (intents, lifecycle binding, the dialog as load layout) or go to the host
 * activity when that activity is a BaseView. The binding made in onViewCreated is released in
 * onDestroyView.
 */
package com.solbeno.reader.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.RxLifecycleUtils;
import com.solbeno.reader.widget.load.LoadDialog;
import com.solbeno.reader.widget.load.LoadView;
import com.solbeno.reader.widget.load.ReaderLoadView;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * Inflates getLayoutId(), binds it, and gives the fragment the blocking dialog (loadHelper), the
 * inline panel of its layout (loadView, id loadView) and the host activity's message bar.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Created in onAttach, so it is null before the fragment is first attached; getLoadLayout
     * hands out this dialog.
     */
    protected LoadDialog loadHelper;
    /**
     * Null when the layout has no view with id loadView; it is looked up again each time the view
     * is created.
     */
    protected ReaderLoadView loadView;
    /**
     * Set in onViewCreated and released in onDestroyView; each new view creation replaces it.
     */
    private Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadHelper = new LoadDialog(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs before the subclass code that follows its super call, so the injected
        // fields are already set there.
        unbinder = ButterKnife.bind(this, view);
        loadView = view.findViewById(R.id.loadView);
        // Added over another screen (FragmentUtils.addFragmentToBackStack): opaque, and taps stay here.
        if (getArguments() != null && getArguments().getBoolean("BG_COLOR")) {
            // A background the layout already sets is kept; only a missing one is filled with
            // white.
            if (view.getBackground() == null) view.setBackgroundColor(getColorValue(R.color.bg_white));
            view.setClickable(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references ButterKnife set in onViewCreated, so bound fields no longer point
        // at the destroyed view.
        unbinder.unbind();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindToLifecycle() {
        // Delegates to RxLifecycleUtils.bindUntilDestroy with this fragment as the lifecycle
        // owner.
        return RxLifecycleUtils.bindUntilDestroy(this);
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showError(@NonNull KnownException e) {
        // Nothing is shown when the host is not a BaseView or the fragment is detached, because
        // instanceof is false for null.
        if (getActivity() instanceof BaseView) ((BaseView) getActivity()).showError(e);
    }

    @Override
    public void showMessage(@NonNull String msg) {
        // Same forwarding as showError: the message is dropped without a BaseView host.
        if (getActivity() instanceof BaseView) ((BaseView) getActivity()).showMessage(msg);
    }

    @Override
    public LoadView getLoadLayout() {
        // Callers of getLoadLayout get the blocking dialog, not the inline loadView.
        return loadHelper;
    }

    /** Back: pops this fragment off the back stack, or closes the activity it fills. */
    protected void goBack() {
        // Needs an attached fragment, since getActivity() is null after detach.
        getActivity().onBackPressed();
    }

    /** Runs the first load once the enter animation is over; the loading state shows meanwhile. */
    protected void loadAfterDelay(Runnable action) {
        // The delay equals the duration of R.anim.default_enter, which is loaded here only to read
        // it; getView() must be non-null, so call this between onViewCreated and onDestroyView.
        getView().postDelayed(action, AnimationUtils.loadAnimation(getContext(), R.anim.default_enter).getDuration());
    }

    protected int getColorValue(@ColorRes int colorId) {
        // Resolves the color through the fragment's context, so the fragment must be attached.
        return ContextCompat.getColor(getContext(), colorId);
    }
}
