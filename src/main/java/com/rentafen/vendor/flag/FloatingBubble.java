/*
 * Builds a round, shadowed icon bubble inside a caller's layout and keeps it hidden until
 * showAfterDelay posts a message whose handler springs it into view. Touches drive two springs:
 * one shrinks the icon slightly while pressed, and the other grows it in when it is shown.
 * Draggable bubbles follow the pointer by translation, and a click that was not a drag calls
 * dismiss and then the listener. The window parameters, a count and a list of bubble views are
 * static and shared by every instance. A fade-out animation's end callback tears the bubble down
 * and takes it out of that list.
 */
package com.rentafen.vendor.flag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * A small circular icon bubble added to a layout. The bubble can be
 * clicked (firing {@link BubbleClickListener}) or dragged when {@code draggable}
 * is true. Springs animate its scale on touch and when it is shown.
 */
@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
public class FloatingBubble implements View.OnClickListener,
        View.OnTouchListener, Animation.AnimationListener {

    // Created by the first constructor call and then reused by every bubble, so each constructor
    // and each drag overwrites the same x and y.
    private static WindowManager.LayoutParams layoutParams;
    // Goes up by one in showAfterDelay and down by the size of the bubble list in dismiss.
    private static int activeCount = 0;
    // Holds bubble views in construction order, so index 0 is the oldest one not yet torn down.
    private static final List<ViewGroup> bubbles = new ArrayList<>();

    private BubbleClickListener clickListener;

    private boolean clickable = true;
    private boolean draggable = false;
    // Set only during a drag of more than 10 px and reset on each press of a draggable bubble, so
    // a non-draggable bubble always counts as clicked.
    private boolean moved = false;
    private int iconRes;

    private Spring scaleSpring;
    Spring fadeSpring;

    RelativeLayout bubbleView;
    ViewGroup container;

    private int inset;
    private int shadowRadius;
    private int startX, startY;
    private float touchX, touchY;

    // x and y are in dp. The icon must decode to a bitmap, because its width is read without a
    // null check.
    public FloatingBubble(Context context, int x, int y,
                          int iconResId, boolean draggable, LinearLayout mainLayout) {
        this.iconRes = iconResId;
        this.draggable = draggable;

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        // The fade-out is attached to the bubble and then cancelled and reset right away, so it
        // does not play on creation; its end callback is where teardown happens.
        Animation dismiss = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        dismiss.setDuration(500L);
        dismiss.setAnimationListener(this);

        container = new FrameLayout(context);
        container.setOnTouchListener(this);

        bubbleView = new RelativeLayout(context);
        bubbleView.setOnTouchListener(this);
        bubbleView.setOnClickListener(this);
        bubbleView.setAnimation(dismiss);
        dismiss.cancel();
        dismiss.reset();
        container.addView(bubbleView);

        ImageView flagImageView = new ImageView(context);
        // Converted through dpToPx, so both values depend on the screen's horizontal density.
        inset = dpToPx(context, 5);
        shadowRadius = dpToPx(context, 3);

        Bitmap photo = BitmapFactory.decodeResource(context.getResources(), iconResId);
        // Passing the decoded width as the target size only rescales a non-square icon, squaring
        // it to its width.
        Bitmap roundBitmap = circularCrop(photo, photo.getWidth(), true);
        flagImageView.setImageBitmap(roundBitmap);

        bubbleView.addView(flagImageView);

        SpringSystem springSystem = SpringSystem.create();

        scaleSpring = springSystem.createSpring();
        scaleSpring.setSpringConfig(new SpringConfig(1000, 15));
        scaleSpring.addListener(new BubbleShrinkListener(this));

        fadeSpring = springSystem.createSpring();
        fadeSpring.setSpringConfig(new SpringConfig(1000, 35));
        fadeSpring.addListener(new BubbleScaleListener(this));

        // These values land on the shared parameters just before addView, so each bubble is added
        // with its own position.
        layoutParams.y = dpToPx(context, y);
        layoutParams.x = dpToPx(context, x);
        try {
            mainLayout.addView(container, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays hidden until BubbleFadeHandler makes it visible, and is added to the shared list
        // even when addView fails.
        container.setVisibility(View.GONE);
        bubbles.add(bubbleView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pushes the press spring toward 0.3, which BubbleShrinkListener turns into a
                // scale of 0.85; the drag start point is saved only for draggable bubbles.
                scaleSpring.setVelocity(5);
                scaleSpring.setEndValue(0.3f);
                if (draggable) {
                    moved = false;
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                }
                break;

            case MotionEvent.ACTION_OUTSIDE:
                // Only the oldest listed bubble reacts to an outside touch, and only while
                // clickable is true.
                if (!bubbles.isEmpty() && bubbleView.equals(bubbles.get(0)) && clickable) {
                    dismiss();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Releasing sends the press spring back to 0, which is full size.
                scaleSpring.setVelocity(5);
                scaleSpring.setEndValue(0.0);
                break;

            case MotionEvent.ACTION_MOVE: {
                if (draggable) {
                    int dx = (int) (event.getRawX() - touchX);
                    int dy = (int) (event.getRawY() - touchY);
                    // Movement within 10 px on both axes still counts as a click, so a small
                    // wobble does not block onClick.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = true;
                    }
                    // Starting at x = 100 with the pointer 30 px to the right gives x = 130. The
                    // container sits in a layout, so the position moves it from its place there.
                    layoutParams.x = dx + startX;
                    layoutParams.y = dy + startY;
                    container.setTranslationX(layoutParams.x);
                    container.setTranslationY(layoutParams.y);
                }
                break;
            }

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // reaches onClick.
        return false;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    // Releases the springs and listeners, empties both views and detaches the container from its
    // parent. A container with no parent makes the removal throw, and the catch only prints it.
    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            scaleSpring.removeAllListeners();
            fadeSpring.removeAllListeners();
            fadeSpring.destroy();
            scaleSpring.destroy();
            bubbleView.clearAnimation();
            bubbleView.removeAllViews();
            bubbleView.setOnClickListener(null);
            bubbleView.setOnTouchListener(null);
            // Removing the view lets the next bubble in the list become index 0 for outside
            // touches.
            bubbles.remove(bubbleView);
            container.removeAllViews();
            container.setOnTouchListener(null);
            container.setVisibility(View.GONE);
            ((ViewGroup) container.getParent()).removeView(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void onClick(View view) {
        // dismiss runs before the listener, and the listener gets the bubble view and the original
        // icon resource id.
        if (clickListener != null && !moved) {
            dismiss();
            clickListener.onBubbleClick(bubbleView, iconRes);
        }
    }

    public void setClickListener(BubbleClickListener listener) {
        this.clickListener = listener;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    // Each call builds a new handler and posts one message, so calling it twice runs the grow-in
    // twice.
    public void showAfterDelay(int delayMillis) {
        activeCount++;
        BubbleFadeHandler handler = new BubbleFadeHandler(this);
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    // Lowers activeCount once for each bubble still in the shared list; three listed bubbles lower
    // it by three.
    public void dismiss() {
        for (ViewGroup view : bubbles) {
            activeCount--;
        }
    }

    // Scales to a pixels-by-pixels square and draws a shadowed light circle inset by inset px. The
    // bitmap is drawn into it only when roundedCorners is true. A 100 px icon with a 10 px inset
    // gives a 40 px radius.
    private Bitmap circularCrop(Bitmap bitmap, int pixels, boolean roundedCorners) {
        Paint paintBorder = new Paint();
        Paint paintImage = new Paint();
        if (bitmap.getWidth() != pixels || bitmap.getHeight() != pixels) {
            bitmap = Bitmap.createScaledBitmap(bitmap, pixels, pixels, false);
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        paintBorder.setAntiAlias(true);
        paintBorder.setColor(0xDFF5F5F5);
        paintBorder.setShadowLayer(shadowRadius, .1f, .1f, 0xFF888888);
        paintBorder.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2 - inset, paintBorder);

        paintImage.setAntiAlias(true);
        // SRC_IN keeps the bitmap only where the circle was drawn, which crops it round.
        paintImage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (roundedCorners) {
            canvas.drawBitmap(bitmap, 0, 0, paintImage);
        }

        return output;
    }

    // Uses xdpi over 160 and rounds, so 5 dp at an xdpi of 320 gives 10 px.
    private int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / 160.0f));
    }
}
