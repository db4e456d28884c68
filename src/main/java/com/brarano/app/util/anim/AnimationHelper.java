/*
 * A fluent builder for frame animations: with(context) starts it, the setters fill it, and build()
 * reads the frame array, puts the drawable on the view and returns a controller over that same
 * drawable. setFrames and into must come before build, which reads both.
 */
package com.brarano.app.util.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * Frame animations on an ImageView, the frames given as an array resource of drawables.
 */
public class AnimationHelper {
    public static AnimationBuilder with(Context context) {
        return new AnimationBuilder(context);
    }

    public static class AnimationBuilder {
        private final Context context;
        /**
         * Per-frame time in ms, applied to every frame: 7 frames at 100 ms make one 700 ms pass.
         */
        private int duration = 100;
        private int framesId;
        private boolean loop;
        private ImageView view;

        AnimationBuilder(Context context) {
            this.context = context;
        }

        /** Frame time 100 ms, played once. */
        public AnimationBuilder setDefaults() {
            duration = 100;
            loop = false;
            return this;
        }

        /** Milliseconds per frame. */
        public AnimationBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public AnimationBuilder setFrames(int arrayId) {
            this.framesId = arrayId;
            return this;
        }

        public AnimationBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public AnimationBuilder into(ImageView view) {
            this.view = view;
            return this;
        }

        public AnimationController build() {
            AnimationDrawable anim = new AnimationDrawable();
            // Each array entry is read as a drawable resource id, with 0 when an entry holds none.
            TypedArray frames = context.getResources().obtainTypedArray(framesId);
            for (int i = 0; i < frames.length(); i++) {
                anim.addFrame(context.getResources().getDrawable(frames.getResourceId(i, 0)), duration);
            }
            // The TypedArray must be recycled once read; the frames already added keep their
            // drawables.
            frames.recycle();
            // Without setLoop(true) the animation plays once and stops on its last frame.
            anim.setOneShot(!loop);
            view.setImageDrawable(anim);
            // The controller only starts and stops; building again makes a new drawable for the
            // view.
            return new AnimationController(anim);
        }
    }

    public static class AnimationController {
        private final AnimationDrawable anim;

        AnimationController(AnimationDrawable anim) {
            this.anim = anim;
        }

        public void start() {
            anim.start();
        }

        public void stop() {
            anim.stop();
        }
    }
}
