/*
 * Implements ButterKnife's ViewBinder for PublishCreationActivity. bind looks up each view by id
 * in source, casts it to its field's type and stores it in the activity. For the clickable views
 * it also sets a debouncing listener that calls the activity's single onViewClicked(View). unbind
 * sets the same fields back to null. Every lookup is required, so bind must run after the layout
 * is in place, and the activity's fields, the ids and the handler must match this code.
 */
package com.galvovex.jinrongshibao.creation.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.galvovex.jinrongshibao.floatingAction.FloatingActionButton;
import com.galvovex.jinrongshibao.floatingAction.FloatingActionMenu;
import com.tencent.smtt.sdk.WebView;
import richeditor.RichEditor3;

/** Binds the annotated views into the activity and routes the clickable ones to their handlers. */
public class PublishCreationActivity$$ViewBinder<T extends PublishCreationActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Called through ButterKnife.bind with a Finder that searches source, an Activity or a View;
     * target is the activity whose fields are filled.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One temporary is reused by every lookup below; each pair of lines finds a view and then
        // casts it into its field.
        View view;
        // findRequiredView throws when the id is absent from the layout, with the description
        // string in the message, so a missing view fails at bind time rather than as a later null.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        // castView throws if the view is not a TextView, again naming the field.
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.top_parent_layout, "field 'top_parent_layout'");
        target.top_parent_layout = (RelativeLayout) finder.castView(view, R.id.top_parent_layout, "field 'top_parent_layout'");
        // The description also names onViewClicked because this view gets a click listener.
        view = (View) finder.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onViewClicked'");
        target.left_back = (ImageView) finder.castView(view, R.id.left_back, "field 'left_back'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap on back reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click goes to one handler that receives the tapped view, so the handler
                // has to tell the views apart by id.
                target.onViewClicked(p0);
            }
        });
        // A plain View field, so no cast beyond View is needed.
        view = (View) finder.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view1 = (View) finder.castView(view, R.id.view1, "field 'view1'");
        view = (View) finder.findRequiredView(source, R.id.dash, "field 'dash'");
        target.dash = (ImageView) finder.castView(view, R.id.dash, "field 'dash'");
        // Tapping the single-image area reaches the same onViewClicked as the three image slots
        // below.
        view = (View) finder.findRequiredView(source, R.id.single_image_layout, "field 'single_image_layout' and method 'onViewClicked'");
        target.single_image_layout = (RelativeLayout) finder.castView(view, R.id.single_image_layout, "field 'single_image_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These are plain fields; only the ids whose description mentions onViewClicked get a
        // listener.
        view = (View) finder.findRequiredView(source, R.id.single_image, "field 'single_image'");
        target.single_image = (ImageView) finder.castView(view, R.id.single_image, "field 'single_image'");
        view = (View) finder.findRequiredView(source, R.id.add_icon, "field 'add_icon'");
        target.add_icon = (ImageView) finder.castView(view, R.id.add_icon, "field 'add_icon'");
        // The layout id single_image_title_layout feeds the field single_image_parent_layout.
        // Because the names differ, renaming either side means editing this pair of lines and its
        // description.
        view = (View) finder.findRequiredView(source, R.id.single_image_title_layout, "field 'single_image_parent_layout'");
        target.single_image_parent_layout = (RelativeLayout) finder.castView(view, R.id.single_image_title_layout, "field 'single_image_parent_layout'");
        view = (View) finder.findRequiredView(source, R.id.three_images_title_layout, "field 'three_images_title_layout'");
        target.three_images_title_layout = (LinearLayout) finder.castView(view, R.id.three_images_title_layout, "field 'three_images_title_layout'");
        // The three frames, images and dashes below are numbered 1 to 3 in the same order; each
        // image slot is clickable, while the frames and dashes are not.
        view = (View) finder.findRequiredView(source, R.id.three_framelayout1, "field 'three_framelayout1'");
        target.three_framelayout1 = (FrameLayout) finder.castView(view, R.id.three_framelayout1, "field 'three_framelayout1'");
        view = (View) finder.findRequiredView(source, R.id.three_framelayout2, "field 'three_framelayout2'");
        target.three_framelayout2 = (FrameLayout) finder.castView(view, R.id.three_framelayout2, "field 'three_framelayout2'");
        view = (View) finder.findRequiredView(source, R.id.three_framelayout3, "field 'three_framelayout3'");
        target.three_framelayout3 = (FrameLayout) finder.castView(view, R.id.three_framelayout3, "field 'three_framelayout3'");
        // Each three_image view gets its own listener instance but the same handler.
        view = (View) finder.findRequiredView(source, R.id.three_image1, "field 'three_image1' and method 'onViewClicked'");
        target.three_image1 = (ImageView) finder.castView(view, R.id.three_image1, "field 'three_image1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.three_image2, "field 'three_image2' and method 'onViewClicked'");
        target.three_image2 = (ImageView) finder.castView(view, R.id.three_image2, "field 'three_image2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.three_image3, "field 'three_image3' and method 'onViewClicked'");
        target.three_image3 = (ImageView) finder.castView(view, R.id.three_image3, "field 'three_image3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The dash ImageViews are bound without listeners.
        view = (View) finder.findRequiredView(source, R.id.three_dash1, "field 'three_dash1'");
        target.three_dash1 = (ImageView) finder.castView(view, R.id.three_dash1, "field 'three_dash1'");
        view = (View) finder.findRequiredView(source, R.id.three_dash2, "field 'three_dash2'");
        target.three_dash2 = (ImageView) finder.castView(view, R.id.three_dash2, "field 'three_dash2'");
        view = (View) finder.findRequiredView(source, R.id.three_dash3, "field 'three_dash3'");
        target.three_dash3 = (ImageView) finder.castView(view, R.id.three_dash3, "field 'three_dash3'");
        // The cast fails at bind time if the layout declares a class other than RichEditor3 for
        // this id.
        view = (View) finder.findRequiredView(source, R.id.editor, "field 'editor'");
        target.editor = (RichEditor3) finder.castView(view, R.id.editor, "field 'editor'");
        // Only the reference to the title EditText is stored; its text is not touched here.
        view = (View) finder.findRequiredView(source, R.id.edt_article_title, "field 'edt_article_title'");
        target.edt_article_title = (EditText) finder.castView(view, R.id.edt_article_title, "field 'edt_article_title'");
        // editor_height is bound as the WebView from com.tencent.smtt.sdk, not
        // android.webkit.WebView, so the layout must use that class.
        view = (View) finder.findRequiredView(source, R.id.editor_height, "field 'editor_height'");
        target.editor_height = (WebView) finder.castView(view, R.id.editor_height, "field 'editor_height'");
        // file_delete is a LinearLayout and delete_iv an ImageView; neither gets a click listener
        // here.
        view = (View) finder.findRequiredView(source, R.id.file_delete, "field 'file_delete'");
        target.file_delete = (LinearLayout) finder.castView(view, R.id.file_delete, "field 'file_delete'");
        view = (View) finder.findRequiredView(source, R.id.delete_iv, "field 'delete_iv'");
        target.delete_iv = (ImageView) finder.castView(view, R.id.delete_iv, "field 'delete_iv'");
        // The content hint text is clickable and routed to the same handler as the buttons.
        view = (View) finder.findRequiredView(source, R.id.article_content_hint, "field 'article_content_hint' and method 'onViewClicked'");
        target.article_content_hint = (TextView) finder.castView(view, R.id.article_content_hint, "field 'article_content_hint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // button_publish and button_save are FloatingActionButtons from the app's floatingAction
        // package, each with its own listener.
        view = (View) finder.findRequiredView(source, R.id.button_publish, "field 'button_publish' and method 'onViewClicked'");
        target.button_publish = (FloatingActionButton) finder.castView(view, R.id.button_publish, "field 'button_publish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_save, "field 'button_save' and method 'onViewClicked'");
        target.button_save = (FloatingActionButton) finder.castView(view, R.id.button_save, "field 'button_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The FloatingActionMenu itself gets no listener here.
        view = (View) finder.findRequiredView(source, R.id.fa_artical_operation, "field 'fa_artical_operation'");
        target.fa_artical_operation = (FloatingActionMenu) finder.castView(view, R.id.fa_artical_operation, "field 'fa_artical_operation'");
        // red_dot is a TextView that this binder only stores.
        view = (View) finder.findRequiredView(source, R.id.red_dot, "field 'red_dot'");
        target.red_dot = (TextView) finder.castView(view, R.id.red_dot, "field 'red_dot'");
        // The next button and the topic views all send their clicks to onViewClicked as well.
        view = (View) finder.findRequiredView(source, R.id.next_button, "field 'next_button' and method 'onViewClicked'");
        target.next_button = (TextView) finder.castView(view, R.id.next_button, "field 'next_button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.topic_tv, "field 'topic_tv' and method 'onViewClicked'");
        target.topic_tv = (TextView) finder.castView(view, R.id.topic_tv, "field 'topic_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.topic_layout, "field 'topic_layout' and method 'onViewClicked'");
        target.topic_layout = (LinearLayout) finder.castView(view, R.id.topic_layout, "field 'topic_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // topic_delete gets its own listener, and onViewClicked tells it apart from topic_tv and
        // topic_layout by id.
        view = (View) finder.findRequiredView(source, R.id.topic_delete, "field 'topic_delete' and method 'onViewClicked'");
        target.topic_delete = (ImageView) finder.castView(view, R.id.topic_delete, "field 'topic_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // video_layout is the only view in the video group with a listener; video_cb, video_img,
        // video_icon and video_hint are only bound.
        view = (View) finder.findRequiredView(source, R.id.video_layout, "field 'video_layout' and method 'onViewClicked'");
        target.video_layout = (RelativeLayout) finder.castView(view, R.id.video_layout, "field 'video_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.video_cb, "field 'video_cb'");
        target.video_cb = (ImageView) finder.castView(view, R.id.video_cb, "field 'video_cb'");
        view = (View) finder.findRequiredView(source, R.id.video_img, "field 'video_img'");
        target.video_img = (ImageView) finder.castView(view, R.id.video_img, "field 'video_img'");
        view = (View) finder.findRequiredView(source, R.id.video_icon, "field 'video_icon'");
        target.video_icon = (ImageView) finder.castView(view, R.id.video_icon, "field 'video_icon'");
        view = (View) finder.findRequiredView(source, R.id.video_hint, "field 'video_hint'");
        target.video_hint = (TextView) finder.castView(view, R.id.video_hint, "field 'video_hint'");
        // The field spinnerTitleImage is bound from the id spinner_title_image, so the field name
        // differs from the id; no listener is set here.
        view = (View) finder.findRequiredView(source, R.id.spinner_title_image, "field 'spinnerTitleImage'");
        target.spinnerTitleImage = (Spinner) finder.castView(view, R.id.spinner_title_image, "field 'spinnerTitleImage'");
    }

    /**
     * Nulls every field that bind set, in the same order, so the activity no longer points to the
     * views; the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        // A view added to bind needs its field cleared here too, or the reference outlives unbind.
        target.title = null;
        target.top_parent_layout = null;
        target.left_back = null;
        target.view1 = null;
        target.dash = null;
        target.single_image_layout = null;
        target.single_image = null;
        target.add_icon = null;
        target.single_image_parent_layout = null;
        target.three_images_title_layout = null;
        target.three_framelayout1 = null;
        target.three_framelayout2 = null;
        target.three_framelayout3 = null;
        target.three_image1 = null;
        target.three_image2 = null;
        target.three_image3 = null;
        target.three_dash1 = null;
        target.three_dash2 = null;
        target.three_dash3 = null;
        target.editor = null;
        target.edt_article_title = null;
        target.editor_height = null;
        target.file_delete = null;
        target.delete_iv = null;
        target.article_content_hint = null;
        target.button_publish = null;
        target.button_save = null;
        target.fa_artical_operation = null;
        target.red_dot = null;
        target.next_button = null;
        target.topic_tv = null;
        target.topic_layout = null;
        target.topic_delete = null;
        target.video_layout = null;
        target.video_cb = null;
        target.video_img = null;
        target.video_icon = null;
        target.video_hint = null;
        target.spinnerTitleImage = null;
    }
}
