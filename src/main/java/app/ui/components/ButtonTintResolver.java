/*
 * Resolves tint color lists and builds drawables for a set of view ids. getTintList maps an id to
 * a ColorStateList by testing a fixed chain of single ids. It then tests membership in the id
 * arrays set up by the no-arg constructor, and several ids go through createTintList. The static
 * helpers stand alone: createProgressDrawable turns two drawables into square bitmaps and stacks
 * them as three layers, and tintDrawable puts a color filter on a mutated drawable. The fields are
 * typed Object because one constructor fills them with views and the other with int arrays.
 */
package app.ui.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import l.N0_2;
import l.S0_2;
import l.v_2;

import o1.i;

public final class ButtonTintResolver {
  /**
   * Each of these six fields holds an int[] of view ids when built by the no-arg constructor and a
   * view when built by the other one; getTintList casts toggleIds, tintedIds and fabIds to int[],
   * so it needs an instance from the no-arg form.
   */
  public final Object buttonIds;
  public final Object chipIds;
  public final Object fabIds;
  public final Object switchIds;
  public final Object tintedIds;
  public final Object toggleIds;

  /**
   * Keeps the six child views in the Object fields; rootView is not stored, and an instance built
   * here cannot serve getTintList, which expects int arrays in those fields.
   */
  public ButtonTintResolver(
      ScrollView rootView,
      Button primaryButton,
      TextView titleView,
      Button secondaryButton,
      TextView messageView,
      TextView detailView,
      TextView footerView) {
    this.buttonIds = primaryButton;
    this.chipIds = titleView;
    this.toggleIds = secondaryButton;
    this.switchIds = messageView;
    this.tintedIds = detailView;
    this.fabIds = footerView;
  }

  /**
   * Fills each field with a fixed group of view ids for the membership tests in getTintList.
   */
  public ButtonTintResolver() {
    this.buttonIds = new int[]{2131230836, 2131230834, 2131230760};
    this.toggleIds = new int[]{2131230784, 2131230819, 2131230791, 2131230786, 2131230787, 2131230790, 2131230789};
    this.chipIds = new int[]{2131230833, 2131230835, 2131230777, 2131230829, 2131230830, 2131230831, 2131230832};
    this.switchIds = new int[]{2131230809, 2131230775, 2131230808};
    this.tintedIds = new int[]{2131230827, 2131230837};
    this.fabIds = new int[]{2131230763, 2131230769, 2131230764, 2131230770};
  }

  /**
   * Linear scan that returns true at the first equal element; an empty array gives false, and a
   * null array throws NullPointerException on length. For example, containsId({5, 7}, 7) checks 5,
   * then 7, and returns true.
   */
  public static boolean containsId(int[] array, int value) {
    for (int i = 0; i < array.length; i++) {
      var id = array[i];
      if (id == value) return true;
    }
    return false;
  }

  /**
   * Builds a four-state list. The first state gets a color resolved from the context, and the
   * second and third both get one value combined from the resolved surface color and activeColor.
   * The last gets activeColor itself. ColorStateList picks the first state spec that matches, so
   * this order decides which color wins when several states apply.
   */
  public static ColorStateList createTintList(Context context, int activeColor) {
    int colorOnSurface = S0_2.c(context, 2130968801);
    int[][] states = {S0_2.b, S0_2.d, S0_2.c, S0_2.f_3};
    int[] colors = {S0_2.b(context, 2130968798), B.a_2.b(colorOnSurface, activeColor), B.a_2.b(colorOnSurface, activeColor), activeColor};
    return new ColorStateList(states, colors);
  }

  /**
   * Both source drawables become size-by-size bitmaps. A source that is already a BitmapDrawable
   * of exactly that size is reused, and any other is drawn onto a new ARGB_8888 bitmap of that
   * size. For a size of 48 px and a 24 px source, setBounds scales it onto a 48 by 48 canvas.
   */
  public static LayerDrawable createProgressDrawable(N0_2 drawableManager, Context context, int sizeResId) {
    int size = context.getResources().getDimensionPixelSize(sizeResId);
    Drawable rawTrack = drawableManager.e(context, 2131230823);
    Drawable rawFill = drawableManager.e(context, 2131230824);
    BitmapDrawable secondaryProgressDrawable;
    BitmapDrawable trackDrawable;
    // In this branch the track layer is the source drawable itself, and the third layer is a
    // separate wrapper around the same bitmap, so the tile mode set below changes only that
    // wrapper.
    if (rawTrack instanceof BitmapDrawable && rawTrack.getIntrinsicWidth() == size && rawTrack.getIntrinsicHeight() == size) {
      var bitmapDrawable = (BitmapDrawable) rawTrack;
      secondaryProgressDrawable = new BitmapDrawable(bitmapDrawable.getBitmap());
      trackDrawable = bitmapDrawable;
    } else {
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      rawTrack.setBounds(0, 0, size, size);
      rawTrack.draw(canvas);
      // Two BitmapDrawable objects share one bitmap here, giving the first and third layers
      // separate drawable state over the same pixels.
      var bitmapDrawable2 = new BitmapDrawable(bitmap);
      trackDrawable = bitmapDrawable2;
      secondaryProgressDrawable = new BitmapDrawable(bitmap);
    }
    // Repeating on the x axis lets the third layer's square bitmap fill wider bounds by tiling
    // instead of stretching.
    secondaryProgressDrawable.setTileModeX(Shader.TileMode.REPEAT);
    BitmapDrawable fillDrawable;
    if (rawFill instanceof BitmapDrawable && rawFill.getIntrinsicWidth() == size && rawFill.getIntrinsicHeight() == size) {
      fillDrawable = (BitmapDrawable) rawFill;
    } else {
      Bitmap bitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas2 = new Canvas(bitmap2);
      rawFill.setBounds(0, 0, size, size);
      rawFill.draw(canvas2);
      fillDrawable = new BitmapDrawable(bitmap2);
    }
    // Layer order is track, fill, then the tiled copy of the track; setId tags each index so
    // callers can look layers up by id rather than by position.
    var progressLayerDrawable = new LayerDrawable(new Drawable[]{trackDrawable, fillDrawable, secondaryProgressDrawable});
    progressLayerDrawable.setId(0, 16908288);
    progressLayerDrawable.setId(1, 16908303);
    progressLayerDrawable.setId(2, 16908301);
    return progressLayerDrawable;
  }

  /**
   * mutate() comes first so the color filter lands on this drawable's own state and does not
   * spread to other drawables loaded from the same resource.
   */
  public static void tintDrawable(Drawable drawable, int color) {
    var tintFilter = v_2.c(color, v_2.b);
    var mutateDrawable = drawable.mutate();
    mutateDrawable.setColorFilter(tintFilter);
  }

  /**
   * Checks run in a fixed order and the first match returns; an id that matches no case gets null.
   */
  public ColorStateList getTintList(Context context, int viewId) {
    if (viewId == 2131230780) return i.f(context, 2131099669);
    if (viewId == 2131230826) return i.f(context, 2131099672);

    int[][] trackStateList;
    int[] trackColorList;
    // This id gets a three-state list. When the resolved attribute list is stateful, its color for
    // the first state and its default color fill the outer slots; otherwise both come from
    // resolving the same attribute directly. The middle slot always comes from a separate
    // attribute.
    if (viewId == 2131230825) {
      ColorStateList trackColorList2 = S0_2.d(context, 2130968851);
      if (trackColorList2 != null && trackColorList2.isStateful()) {
        trackStateList = new int[][]{S0_2.b, S0_2.e, S0_2.f_3};
        trackColorList = new int[]{
            trackColorList2.getColorForState(S0_2.b, 0),
            S0_2.c(context, 2130968800),
            trackColorList2.getDefaultColor()
        };
      } else {
        trackStateList = new int[][]{S0_2.b, S0_2.e, S0_2.f_3};
        trackColorList = new int[]{S0_2.b(context, 2130968851), S0_2.c(context, 2130968800), S0_2.c(context, 2130968851)};
      }
      return new ColorStateList(trackStateList, trackColorList);
    }

    // These three ids share createTintList and differ only in the active color; passing 0 makes
    // the last state's color 0, which is fully transparent.
    if (viewId == 2131230768) return createTintList(context, S0_2.c(context, 2130968798));
    if (viewId == 2131230762) return createTintList(context, 0);
    if (viewId == 2131230767) return createTintList(context, S0_2.c(context, 2130968796));

    // The two ids excluded here skip this block and share the single color list returned at the
    // end.
    if (viewId != 2131230821 && viewId != 2131230822) {
      if (containsId((int[]) this.toggleIds, viewId)) return S0_2.d(context, 2130968802);
      if (containsId((int[]) this.tintedIds, viewId)) return i.f(context, 2131099668);
      if (containsId((int[]) this.fabIds, viewId)) return i.f(context, 2131099667);
      if (viewId == 2131230818) return i.f(context, 2131099670);
      return null;
    }
    return i.f(context, 2131099671);
  }
}
