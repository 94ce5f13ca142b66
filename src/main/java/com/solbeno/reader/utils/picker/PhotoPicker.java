/*
 * Gives callers an Observable of an image path for a gallery pick, a camera capture or a crop.
 * Each request lazily finds or adds a PhotoFragment, registers a new PublishSubject on it for that
 * source, starts the activity and returns the subject, which PhotoFragment completes in
 * onActivityResult. The transformers let the same requests be composed onto an existing stream.
 */
package com.solbeno.reader.utils.picker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.solbeno.reader.utils.Supplier;

public class PhotoPicker {

    /**
     * These values serve both as request codes and as keys for PhotoFragment's subjects.
     */
    public static final  int SOURCE_CAMERA  = 0;
    public static final  int SOURCE_GALLERY = 1;
    public static final  int SOURCE_CROP    = 2;
    /**
     * Lookup tag, so a recreated activity finds the retained PhotoFragment along with its pending
     * subjects.
     */
    final static         String          FRAGMENT_TAG = "a";

    private Supplier<PhotoFragment> fragmentHolder;



    public PhotoPicker(@NonNull FragmentActivity activity) {
        // An activity uses its own fragment manager and a fragment its child manager; no
        // transaction runs until the first request.
        this.fragmentHolder = createLazyFragment(activity.getSupportFragmentManager());
    }

    public PhotoPicker(@NonNull Fragment fragment) {
        this.fragmentHolder = createLazyFragment(fragment.getChildFragmentManager());
    }

    @NonNull
    private Supplier<PhotoFragment> createLazyFragment(
            final @NonNull FragmentManager fragmentManager)
    {
        return new Supplier<PhotoFragment>() {
            private PhotoFragment fragment;

            @Override
            public PhotoFragment get() {
                return getFragment();
            }

            // Synchronized so that concurrent first calls add only one fragment; later calls
            // return the cached one.
            public synchronized PhotoFragment getFragment() {
                if (fragment == null) {
                    fragment = getOrCreateFragment(fragmentManager);
                }
                return fragment;
            }
        };
    }
    private PhotoFragment getOrCreateFragment(@NonNull FragmentManager fragmentManager) {
        PhotoFragment fragment = findFragment(fragmentManager);
        boolean isNewInstance = fragment == null;
        if (isNewInstance) {
            fragment = new PhotoFragment();
            // commitNow attaches the fragment before returning, because startActivityForResult
            // needs it attached and the next findFragmentByTag must see it.
            fragmentManager
                    .beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    .commitNow();
        }
        return fragment;
    }

    private PhotoFragment findFragment(@NonNull FragmentManager fragmentManager) {
        return (PhotoFragment)fragmentManager.findFragmentByTag(FRAGMENT_TAG);
    }

    /**
     *
     * @param path  crop 图片地址
     * @param cropInfo  crop info
     */
    public <T> ObservableTransformer<T, String> cropTransformer(final String path, final CropActivity.CropInfo cropInfo) {
        return new ObservableTransformer<T, String>() {
            @Override
            public ObservableSource<String> apply(@NonNull Observable<T> upstream) {
                // Upstream is never subscribed and its items are ignored; the crop starts when
                // compose applies this transformer, not on subscription.
                return requestCrop(path, cropInfo);
            }
        };
    }

    public <T> ObservableTransformer<T, String> sourceTransformer(final int source) {
        return new ObservableTransformer<T, String>() {
            @Override
            public ObservableSource<String> apply(@NonNull Observable<T> upstream) {
                // Like cropTransformer, this starts the request when applied and never subscribes
                // upstream.
                return requestSource(source);
            }
        };
    }

    /**
     * 选择相册或拍照
     * @param source   Camera  Gallery
     */
    public Observable<String> requestSource(int source) {
        // The subject is registered before startRequest so that a storage error raised
        // synchronously in startCamera lands on it; a terminated PublishSubject still passes that
        // error to a later subscriber.
        fragmentHolder.get().putCallback(source, PublishSubject.<String>create());
        fragmentHolder.get().startRequest(source);
        return fragmentHolder.get().getCallback(source);
    }
    /**
     * @param path  crop 图片地址
     * @param cropInfo  crop info
     */
    public Observable<String> requestCrop(String path, CropActivity.CropInfo cropInfo) {
        // A repeat call replaces the earlier crop subject, which then gets no further events.
        fragmentHolder.get().putCallback(SOURCE_CROP, PublishSubject.<String>create());
        fragmentHolder.get().startCrop(path, cropInfo);
        return fragmentHolder.get().getCallback(SOURCE_CROP);
    }
}
