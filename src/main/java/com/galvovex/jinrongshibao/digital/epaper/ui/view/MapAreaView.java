/*
 * Overlays tappable article regions on an e-paper page image. setLayout turns each mapping entry's
 * percentage points into a Path in view pixels, with updateOffsets placing each point using the
 * page's scale and the pager's measured size. selectAt hit-tests a touch against the regions,
 * onDraw shades the selected one, and onTouchEvent posts the chosen article id to the handler.
 * pager, scale and computePagerBounds must all be set before setLayout or onDraw run, because
 * updateOffsets reads them.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.jinrongshibao.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.jinrongshibao.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MapAreaView
  extends AppCompatImageView
{
  /**
   * Keyed by article id as a string, in insertion order, so hit-testing walks regions in the order
   * setLayout added them. A repeated id replaces the earlier path but keeps its original position.
   */
  private LinkedHashMap<String, AreaPath> areas;
  protected Paint fillPaint = new Paint();
  protected RectF hitRect = new RectF();
  private Context context;
  private Handler handler;
  private int scaledWidth;
  private int scaledHeight;
  public float scale;
  private int viewHeight;
  private int viewWidth;
  private float offsetX;
  public ViewPager pager;
  /**
   * ratioX and ratioY are inputs to updateOffsets and drawX and drawY are its outputs. AreaPath
   * rewrites all four for each point, so after setLayout they reflect only the last point
   * processed.
   */
  private float ratioX;
  private float ratioY;
  private Rect pagerBounds;
  /**
   * After a touch it holds at most one key, because selectAt stops at the first hit.
   */
  public Set<String> selectedAreas;
  private float drawX;
  private float drawY;
  private float scaleFactor = 1.0F;
  float marginSize = 1.0F;
  
  public MapAreaView(Activity activity, Context context)
  {
    super(context);
    this.context = context;
    init();
  }
  
  public MapAreaView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    init();
  }
  
  /**
   * Returns false without calling super, so the framework never passes touches on to this view's
   * onTouchEvent; they arrive through NewsViewPager.forwardTouch instead.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    Logger.logDebug("mapAreaView:", "dispatchTouchEvent");
    return false;
  }
  
  /**
   * getIdentifier returns 0 when the platform has no status_bar_height dimension, and the height
   * then stays 0.
   */
  public int getStatusBarHeight()
  {
    int height = 0;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      height = getResources().getDimensionPixelSize(resourceId);
    }
    return height;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Only selected regions are painted, over the page image drawn by super, using the gray with
    // alpha 170 of 255 set in init.
    Iterator<String> iterator = this.selectedAreas.iterator();
    while (iterator.hasNext()) {
      canvas.drawPath(this.areas.get(iterator.next()).getPath(), this.fillPaint);
    }
    updateOffsets();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    Logger.logDebug("mapAreaView:", "onTouchEvent");
    // Without a handler the touch is not hit-tested, and the current selection is left unchanged.
    if (this.handler != null)
    {
      selectAt(event);
      if (!this.selectedAreas.isEmpty())
      {
        Iterator<String> iterator = this.selectedAreas.iterator();
        while (iterator.hasNext())
        {
          AreaPath areaPath = this.areas.get(iterator.next());
          invalidate();
          Logger.logDebug("onTouchEvent : ", areaPath.getArticleId());
          // Message what 2000 carries the article id string as obj. Since selectAt leaves at most
          // one key, one message is sent per hit.
          this.handler.obtainMessage(2000, areaPath.getArticleId()).sendToTarget();
        }
        return true;
      }
      return false;
    }
    return false;
  }
  
  public void setHandler(Handler handler)
  {
    this.handler = handler;
  }
  
  public void setMarginSize(float marginSize)
  {
    this.marginSize = marginSize;
  }
  
  // Selects the first area whose bounds contain the touch point, shifted up by the margin.
  private void selectAt(MotionEvent event)
  {
    this.selectedAreas.clear();
    Iterator<String> iterator = this.areas.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = iterator.next();
      this.hitRect.setEmpty();
      // The test uses the path's bounding rectangle, not its outline, so a touch inside the box
      // but outside a slanted polygon still selects it.
      this.areas.get(key).getPath().computeBounds(this.hitRect, true);
      int onePx = DensityUtil.dip2px(this.context, 1.0F);
      float touchY = event.getY() - DensityUtil.px2dip(this.context, this.marginSize * onePx);
      if (this.hitRect.contains(event.getX(), touchY))
      {
        this.selectedAreas.add(key);
        return;
      }
    }
  }
  
  private void init()
  {
    this.areas = new LinkedHashMap<>();
    this.selectedAreas = new HashSet<>();
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint.setARGB(170, 144, 144, 144);
  }
  
  /**
   * Replaces all regions and clears the selection, pairing the j-th mapping entry with the j-th
   * list entry. If list is shorter, the failed get is caught and the entry from the last
   * successful index is passed on. Paths are fixed in pixels at this call.
   */
  public void setLayout(EPaperLayoutResponse.EpaperLayout epaperLayout)
  {
    if (epaperLayout == null) {
      return;
    }
    this.areas.clear();
    this.selectedAreas.clear();
    List<EPaperLayoutResponse.HotLayout> hotLayouts = epaperLayout.mapping;
    List<EPaperPerResponse> ePaperPerList = epaperLayout.list;
    if (hotLayouts != null) {
      EPaperPerResponse ePaperPerResponse = null;
      EPaperLayoutResponse.HotLayout hotLayout = null;
      for (int j = 0; j < hotLayouts.size(); j++)
      {
        if ((ePaperPerList != null) && (ePaperPerList.size() > 0)) {
          try
          {
            ePaperPerResponse = ePaperPerList.get(j);
          }
          catch (Exception e) {}
        }
        if ((hotLayouts != null) && (hotLayouts.size() > 0)) {
          hotLayout = hotLayouts.get(j);
        }
        AreaPath areaPath = new AreaPath("" + hotLayout.articleID, hotLayout.mapping, ePaperPerResponse);
        this.areas.put("" + hotLayout.articleID, areaPath);
      }
    }
  }
  
  // Converts the current ratioX/ratioY into drawX/drawY on the displayed page.
  public void updateOffsets()
  {
    this.viewHeight = this.pager.getMeasuredHeight();
    this.viewWidth = this.pager.getMeasuredWidth();
    if (this.scale < 1.0F)
    {
      // The page is fitted to the view height. Example: viewHeight 1000, viewWidth 800, scale 0.7
      // and scaleFactor 1 give scaledWidth 700 and offsetX (800 - 700) / 2 = 50, so ratioX 0.5
      // maps to drawX 400.
      this.scaledWidth = ((int)(this.viewHeight * this.scale * this.scaleFactor));
      if (this.viewWidth - this.scaledWidth > 0)
      {
        this.offsetX = ((this.viewWidth - this.scaledWidth) / 2);
        this.drawX = (this.ratioX * this.scaledWidth + this.offsetX);
        this.drawY = (this.ratioY * this.viewHeight * this.scaleFactor - this.pagerBounds.bottom);
      }
      else
      {
        this.drawX = (this.ratioX * this.viewWidth - this.pagerBounds.right);
        // Here the page fills the width, so its height is taken as viewWidth / scale.
        this.drawY = (this.ratioY * (this.viewWidth / this.scale) * this.scaleFactor - this.pagerBounds.bottom);
      }
    }
    else
    {
      // Example: viewWidth 800, scale 1.25 and scaleFactor 1 give scaledHeight 640. In a pager
      // 1000 high, drawY is ratioY times 640, with no vertical offset.
      this.scaledHeight = ((int)(this.viewWidth / this.scale * this.scaleFactor));
      if (this.viewHeight > this.scaledHeight)
      {
        int i = (this.viewHeight - this.scaledHeight) / 2;
        this.drawY = (this.ratioY * this.scaledHeight);
      }
      else
      {
        this.drawY = (this.ratioY * this.scaledHeight - this.pagerBounds.bottom);
      }
      this.drawX = (this.ratioX * this.viewWidth * this.scaleFactor);
    }
  }
  
  /**
   * Since getWidth() equals getRight() - getLeft(), i and j both come out as -getLeft(), and k and
   * m both as -getTop(). A pager at left 0 and top 120 gives Rect(0, -120, 0, -120). The rect is
   * kept for updateOffsets, where subtracting its bottom adds the pager's top to y.
   */
  public Rect computePagerBounds(ViewPager viewPager)
  {
    int i = viewPager.getWidth() - viewPager.getRight();
    int j = -viewPager.getLeft();
    int k = viewPager.getHeight() - viewPager.getBottom();
    int m = -viewPager.getTop();
    if (i > j) {
      i = j = (i + j) / 2;
    }
    if (k > m) {
      k = m = (k + m) / 2;
    }
    this.pagerBounds = new Rect(i, k, j, m);
    return this.pagerBounds;
  }
  
  /**
   * Holds one article's outline. The constructor parses each point, e.g. "25%,40%" into ratios
   * 0.25 and 0.40, and writes them into the outer view's fields before reading back drawX and
   * drawY. An entry without '%' makes substring throw, and an empty mapping gives an empty path.
   */
  class AreaPath
  {
    private String articleId;
    private Path path;
    
    public AreaPath(String articleID, List<String> mappingList, EPaperPerResponse ePaperPerResponse)
    {
      this.articleId = articleID;
      this.path = new Path();
      int size = mappingList.size();
      for (int i = 0; i < size; i++)
      {
        // Each point is "x%,y%" relative to the page.
        String[] mappingStrings = mappingList.get(i).split(",");
        
        MapAreaView.this.ratioX = (new Float(mappingStrings[0].substring(0, mappingStrings[0].indexOf("%"))) / 100.0F);
        MapAreaView.this.ratioY = (new Float(mappingStrings[1].substring(0, mappingStrings[1].indexOf("%"))) / 100.0F);
        MapAreaView.this.updateOffsets();
        if (i == 0) {
          this.path.moveTo(MapAreaView.this.drawX, MapAreaView.this.drawY);
        } else {
          this.path.lineTo(MapAreaView.this.drawX, MapAreaView.this.drawY);
        }
      }
      // Joins the last point back to the first, so both the fill and the computed bounds cover the
      // whole polygon.
      this.path.close();
    }
    
    public String getArticleId()
    {
      return this.articleId;
    }
    
    public Path getPath()
    {
      return this.path;
    }
  }
}
