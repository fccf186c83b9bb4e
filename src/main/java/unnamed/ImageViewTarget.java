/*
 * Shows loading, success and failure drawables in one ImageView and ties any animated drawable to
 * a lifecycle. onStart and onStop flip the started flag, and updateAnimation then starts or stops
 * the current drawable to match. Every load callback goes through setDrawable, which stops the
 * outgoing animation before swapping. Two targets are equal when they wrap equal image views,
 * which matches hashCode.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ImageViewTarget implements DefaultLifecycleObserver, DrawableTarget {
  public final ImageView imageView;
  public boolean started;

  public ImageViewTarget(ImageView imageView) {
    // Construction fails with NullPointerException when the view is null.
    imageView.getClass();
    this.imageView = imageView;
  }

  public final void updateAnimation() {
    Animatable animatable;
    Drawable drawable = this.imageView.getDrawable();
    if (drawable instanceof Animatable) {
      animatable = (Animatable) drawable;
    } else {
      animatable = null;
    }
    // Drawables that are not Animatable are left alone; only Animatable ones are started or
    // stopped.
    if (animatable == null) {
      return;
    }
    if (this.started) {
      animatable.start();
    } else {
      animatable.stop();
    }
  }

  @Override
  public final void onLoadStarted(Drawable drawable) {
    setDrawable(drawable);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      return (obj instanceof ImageViewTarget) && PlayerStateUtil.areEqual(this.imageView, ((ImageViewTarget) obj).imageView);
    }
    return true;
  }

  @Override
  public final void onLoadFailed(Drawable drawable) {
    setDrawable(drawable);
  }

  @Override
  public final int hashCode() {
    return this.imageView.hashCode();
  }

  @Override
  public final void onLoadSucceeded(Drawable drawable) {
    setDrawable(drawable);
  }

  @Override // androidx.lifecycle.DefaultLifecycleObserver
  public final void onStart(LifecycleOwner owner) {
    owner.getClass();
    this.started = true;
    updateAnimation();
  }

  @Override // androidx.lifecycle.DefaultLifecycleObserver
  public final void onStop(LifecycleOwner owner) {
    owner.getClass();
    this.started = false;
    updateAnimation();
  }

  @Override
  public final String toString() {
    return "ImageViewTarget(view=" + this.imageView + ')';
  }

  public final void setDrawable(Drawable drawable) {
    Animatable animatable;
    ImageView imageView = this.imageView;
    Drawable previous = imageView.getDrawable();
    if (previous instanceof Animatable) {
      animatable = (Animatable) previous;
    } else {
      animatable = null;
    }
    // The old drawable is stopped first so a replaced animation does not keep running. The new one
    // then starts only if the lifecycle is currently started.
    if (animatable != null) {
      animatable.stop();
    }
    imageView.setImageDrawable(drawable);
    updateAnimation();
  }
}
