/*
 * Supplies drawables by numeric id and caches each one's constant state behind a weak reference,
 * so repeat requests share data until the garbage collector drops it. Ids in the 2000, 3000 and
 * 4000 ranges are built from ResourceTable entries through DrawableFactory, and the 2000 range is
 * composed recursively from four other ids. Any other non-negative id, or a build that yields
 * null, is decoded from the bundled data.bin asset, optionally scaled. releaseCache recycles
 * cached bitmaps and drops the single static instance, so the next getInstance starts fresh.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mobile.android.utils.DrawableFactory;
import com.unionpay.mobile.android.utils.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public final class DrawableCache
{
  /**
   * Keeps the Context from the first getInstance call; later contexts are ignored until
   * releaseCache clears the instance.
   */
  private static DrawableCache instance = null;
  private HashMap<Integer, WeakReference<Drawable.ConstantState>> drawableCache = new HashMap<>();
  private Context context = null;

  private DrawableCache(Context context)
  {
    this.context = context;
  }

  public static DrawableCache getInstance(Context context)
  {
    if (instance == null)
      instance = new DrawableCache(context);
    return instance;
  }

  public final Drawable getDrawable(int id)
  {
    // Passing -1 for both sizes keeps the decoded bitmap at its natural size.
    return getDrawable(id, -1, -1);
  }

  public final Drawable getDrawable(int id, int width, int height)
  {
    Drawable drawable;
    // Negative ids return null and are never cached.
    if (id < 0)
    {
      drawable = null;
    }
    else
    {
      WeakReference<Drawable.ConstantState> reference = this.drawableCache.get(id);
      if (reference != null)
      {
        Drawable.ConstantState state = reference.get();
        if (state != null)
          return state.newDrawable();
        // The state was collected, so the stale entry is removed and the drawable is rebuilt
        // below.
        this.drawableCache.remove(id);
      }
      // ids are grouped by thousands; the remainder indexes the group's tables
      int group = id / 1000 * 1000;
      // For id 3012, group is 3000 and index is 12.
      int index = id - group;
      switch (group)
      {
      case 2000:
        int[] partIds = ResourceTable.combinedIds[index];
        // Each of the four parts goes through this method, so the parts are cached too and may
        // themselves be composites or asset images.
        drawable = DrawableFactory.combine(getDrawable(partIds[0], width, height), getDrawable(partIds[1], width, height), getDrawable(partIds[2], width, height), getDrawable(partIds[3], width, height));
        break;
      case 3000:
        int shapeStyle = ResourceTable.shapeStyles[index];
        int[] shapeColors = ResourceTable.shapeColors[index];
        float[] shapePositions = ResourceTable.shapePositions[index];
        float[] shapeCorners = ResourceTable.shapeCorners[index];
        drawable = DrawableFactory.createShape(shapeStyle, shapeColors, shapePositions, shapeCorners[0], shapeCorners[1], shapeCorners[2], shapeCorners[3]);
        break;
      case 4000:
        drawable = DrawableFactory.createSimple(ResourceTable.simpleFirst[index], ResourceTable.simpleSecond[index], ResourceTable.simpleThird[index]);
        break;
      default:
        drawable = null;
        break;
      }
      if (drawable == null)
      {
        // Reached for ids outside the three built ranges, and for any build that returned null.
        InputStream resourceStream = AssetLoader.class.getClassLoader().getResourceAsStream("assets/data.bin");
        DataInputStream stream = new DataInputStream(resourceStream);
        try
        {
          // data.bin starts with an index of 8-byte entries (offset, length), one per id from 1000 on
          int entry = id - 1000;
          // For id 1003, entry is 3 and 24 bytes are skipped to reach its offset and length pair.
          int toSkip = entry * 8;
          // skip may move fewer bytes than asked, so it repeats with the shortfall until the
          // target is reached.
          while (true)
          {
            long skipped = stream.skip(toSkip);
            if (skipped >= toSkip)
              break;
            toSkip = (int)(toSkip - skipped);
          }
          int offset = stream.readInt();
          int length = stream.readInt();
          // By this point entry*8 + 8 bytes have been read, and the offset counts from the file
          // start, so this is the distance left to the image data.
          int remaining = offset - (entry * 8 + 8);
          while (true)
          {
            long skipped = stream.skip(remaining);
            if (skipped >= remaining)
              break;
            remaining = (int)(remaining - skipped);
          }
          stream.mark(length);
          Bitmap bitmap = BitmapFactory.decodeStream(stream);
          Rect padding = new Rect();
          if (bitmap.getNinePatchChunk() == null)
          {
            // With both sizes given, the bitmap is stretched to exactly width by height, ignoring
            // its aspect ratio.
            if ((-1 != height) && (-1 != width))
            {
              Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
              // createScaledBitmap may return the source itself when the sizes already match, so
              // the source is recycled only when a new bitmap was made.
              if (scaled != bitmap)
                bitmap.recycle();
              drawable = new BitmapDrawable(this.context.getResources(), scaled);
            }
            else if ((-1 != height) && (-1 == width))
            {
              // Width follows the aspect ratio; a 200x100 bitmap asked for height 50 gets width
              // 100.
              int scaledWidth = (int)((float)bitmap.getWidth() / bitmap.getHeight() * height);
              Logger.log("img", "w=" + scaledWidth + ",h=" + height);
              Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, height, true);
              if (scaled != bitmap)
                bitmap.recycle();
              drawable = new BitmapDrawable(this.context.getResources(), scaled);
            }
            else if ((-1 != width) && (-1 == height))
            {
              // Height follows the aspect ratio from the given width.
              Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, (int)((float)bitmap.getHeight() / bitmap.getWidth() * width), true);
              if (scaled != bitmap)
                bitmap.recycle();
              drawable = new BitmapDrawable(this.context.getResources(), scaled);
            }
            else
            {
              drawable = new BitmapDrawable(this.context.getResources(), bitmap);
            }
          }
          else
          {
            // Nine-patch images skip all scaling because they stretch when drawn; padding is
            // passed empty.
            drawable = new NinePatchDrawable(this.context.getResources(), bitmap, bitmap.getNinePatchChunk(), padding, null);
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
          drawable = null;
        }
        finally
        {
          // Closing the data stream closes the asset stream under it.
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
      // Only non-null results are cached, so failed lookups are tried again on every call.
      if (drawable != null)
        this.drawableCache.put(id, new WeakReference<>(drawable.getConstantState()));
    }
    return drawable;
  }

  public final void releaseCache()
  {
    Iterator<WeakReference<Drawable.ConstantState>> iterator = this.drawableCache.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // Clearing happens only after every entry has been visited.
        this.drawableCache.clear();
        instance = null;
        return;
      }
      Drawable.ConstantState state = iterator.next().get();
      if (state != null)
      {
        // The new drawable shares its bitmap with the cached state, so recycling it frees the
        // bitmap used by every drawable made from that id.
        Drawable drawable = state.newDrawable();
        if (drawable instanceof BitmapDrawable)
          ((BitmapDrawable)drawable).getBitmap().recycle();
      }
    }
  }
}
