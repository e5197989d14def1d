/*
 * A ViewPager that claims every touch and hands a near-stationary finger lift to the current
 * MapAreaView instead of paging; other gestures page as usual. setImageView must be called before
 * any tap, since forwardTouch uses mapView without a null check.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NewsViewPager
  extends ViewPager
{
  private MapAreaView mapView;
  PointF downPoint = new PointF();
  PointF lastPoint = new PointF();
  
  public NewsViewPager(Context context)
  {
    super(context);
  }
  
  public NewsViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void forwardTouch(MotionEvent event)
  {
    this.mapView.onTouchEvent(event);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Claims every gesture from child views, so taps reach the map view only through forwardTouch.
    return true;
  }
  
  // A near-stationary tap is handed to the map view instead of paging.
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    this.lastPoint.x = event.getX();
    this.lastPoint.y = event.getY();
    if (event.getAction() == 0)
    {
      this.downPoint.x = event.getX();
      this.downPoint.y = event.getY();
    }
    event.getAction();
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Example: a down at (100,200) and an up at
    // (106,195) differ by 6 and 5, both under 10, so the up goes to the map view instead of the
    // pager.
    if ((event.getAction() == 1) && 
      (Math.abs(this.downPoint.x - this.lastPoint.x) < 10.0F) && (Math.abs(this.downPoint.y - this.lastPoint.y) < 10.0F))
    {
      forwardTouch(event);
      return false;
    }
    return super.onTouchEvent(event);
  }
  
  public void setImageView(MapAreaView mapAreaView)
  {
    // Clears the outgoing map's selection and redraws it, so a region shaded on the previous page
    // does not stay shaded.
    if (this.mapView != null)
    {
      this.mapView.selectedAreas.clear();
      this.mapView.invalidate();
    }
    this.mapView = mapAreaView;
  }
}
