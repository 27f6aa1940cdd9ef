package app.ui.baseplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.music.player.common.prefs.AppPreference;
import app.toast.ToastLength;
import app.toast.Toasts;
import app.util.AppUtilsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dorberix.player.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: makes the view binding, applies the stored theme, then runs the
 * screen's setup hooks in order. Subclasses receive EventBus events while they exist.
 */
public abstract class BaseActivity<Binding extends ViewBinding> extends AppCompatActivity {
    public Binding mViewBinding;
    /**
     * An action asked for before the screen was ready; onReady runs it.
     */
    public Function0<Unit> pendingAction;
    private boolean ready;

    public abstract int getLayoutId();

    public abstract AppCompatImageView getBackgroundView();

    public abstract AppCompatImageView getForegroundView();

    public ViewBinding createViewBinding(LayoutInflater inflater) {
        return inflateViewBinding(inflater);
    }

    /**
     * Without a generated binding the layout of getLayoutId is inflated and its root handed on.
     */
    public ViewBinding inflateViewBinding(LayoutInflater inflater) {
        View root = inflater.inflate(getLayoutId(), null, false);
        return () -> root;
    }

    public final Binding getMViewBinding() {
        return mViewBinding;
    }

    @SuppressWarnings("unchecked")
    public final <T extends ViewBinding> T getViewBinding() {
        return (T) mViewBinding;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = (Binding) createViewBinding(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        AppPreference.Theme theme = AppPreference.instance.getTheme();
        applyTheme(theme);
        paintTheme(theme);
        EventBus.getDefault().register(this);
        init();
        handleStatusIntent();
        bindObservers();
        initObservers();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void applyTheme(AppPreference.Theme theme) {
    }

    /**
     * Paints the theme on the screen's background from the sources that MainActivity.applyTheme
     * tries for the drawer, in the same order: a bundled drawable named after the theme, the image
     * file at theme.path, then theme_0; blurred for a positive radius. The foreground takes the
     * theme's alpha.
     */
    private void paintTheme(AppPreference.Theme theme) {
        AppCompatImageView background = getBackgroundView();
        if (background != null) {
            Integer id = AppUtilsKt.getDrawableId(this, theme.name);
            RequestBuilder<Drawable> request = id != null ? Glide.with(this).load(id)
                    : new File(theme.path).exists() ? Glide.with(this).load(theme.path)
                    : Glide.with(this).load(R.drawable.theme_0);
            if (theme.blurRadius > 0) {
                request = request.apply(RequestOptions.bitmapTransform(new BlurTransformation(theme.blurRadius, 3)));
            }
            request.into(background);
        }
        AppCompatImageView foreground = getForegroundView();
        if (foreground != null) {
            foreground.setAlpha(theme.alpha);
        }
    }

    public void init() {
    }

    public void handleStatusIntent() {
    }

    public void bindObservers() {
    }

    public void initObservers() {
    }

    /**
     * Runs the action now when the screen is ready, else keeps it for onReady.
     */
    public final void performAction(Function0<Unit> action) {
        if (ready) {
            action.invoke();
        } else {
            pendingAction = action;
        }
    }

    public final void onReady() {
        ready = true;
        Function0<Unit> action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.invoke();
        }
    }

    public final void showToast(int resId) {
        Toasts.INSTANCE.show(this, resId, ToastLength.SHORT);
    }

    public final Context getCurrentContext() {
        return this;
    }
}
