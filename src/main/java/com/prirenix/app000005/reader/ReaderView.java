/*
 * Renders a paginated novel reader page by page into two off-screen bitmaps and animates turns
 * between them. The setting setters store colors, sizes and margins, then repaginate through
 * countPages, which calls buildPageContents repeatedly so that each call extends the chapter's
 * list of page start positions. setOldPageContents draws the current page into the front bitmap
 * and setNewPageContents draws the incoming page into the back bitmap; touch handling and
 * computeScroll drive the turn, and when it ends the incoming page becomes current. Chapters
 * missing from the in-memory cache are read from disk or fetched from the server. Pages other than
 * plain text appear as child overlay views, which are also snapshotted into the bitmaps, and
 * speech progress callbacks move to and highlight the spoken sentence.
 */
package com.prirenix.app000005.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.alibaba.fastjson.JSON;
import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.active.ReadPlanReporter;
import com.prirenix.app000005.active.ReadPlanSpeakReporter;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.utils.CommunityNormDialog;
import com.prirenix.app000005.common.utils.DensityUtils;
import com.prirenix.app000005.common.utils.DialogUtils;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.LoginChecker;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.common.utils.StandardDialog;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.novel.BookSection;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.novel.OrderState;
import com.prirenix.app000005.novel.PageRange;
import com.prirenix.app000005.noveldetail.NovelBottomAdvResponse;
import com.prirenix.app000005.noveldownload.NovelDownLoadManager;
import com.prirenix.app000005.noveldownload.UpdateCacheManager;
import com.prirenix.app000005.noveldownload.bean.CacheBean;
import com.prirenix.app000005.novelcomments.NovelCommentsActivity;
import com.prirenix.app000005.novelcomments.ParagraphTalkListActivity;
import com.prirenix.app000005.novelcomments.WriteCommentActivity;
import com.prirenix.app000005.noveldownload.NovelDownLoadDialogActivity;
import com.prirenix.app000005.personalcenter.LoginActivity;
import com.prirenix.app000005.reader.catalog.ChapterList;
import com.prirenix.app000005.reader.turn.PageTurn;
import com.prirenix.app000005.reader.turn.PayOrder;
import com.prirenix.app000005.search.ChapterParagraphTalks;
import com.prirenix.app000005.tts.Paragraph;
import com.prirenix.app000005.tts.SpeakListener;
import com.prirenix.app000005.tts.SpeakingProgress;
import com.prirenix.app000005.tts.SpeechController;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import platform.http.result.ErrorInfo;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own click listener for the page and for every overlay button, and as the speech
 * listener that follows spoken sentences. Page types used throughout: -2 shows the reload overlay,
 * -1 is a chapter whose text is not loaded yet, 0 is plain text, 1 the cover, 5 and 6 the charge
 * overlays for logged-out and logged-in readers, 7 the pay overlay, and 9 the back cover.
 */
public class ReaderView extends FrameLayout implements View.OnClickListener, SpeakListener {

    /**
     * Below API 19 the constructor switches the view to a software layer, and computeScroll uses
     * postInvalidate instead of invalidate.
     */
    private static final boolean isPreKitKat = Build.VERSION.SDK_INT < 19;
    /**
     * Read from the system display metrics rather than from the view's context, and used to turn
     * dp settings into pixels; for example a 16dp margin at density 2.0 becomes 32px.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Holds the turn type set by setPageTurningSetting and is used both to start the scroller and
     * to draw a page in mid-turn.
     */
    private final PageTurnAnimator pageTurnAnimator = new PageTurnAnimator();

    /**
     * Static and shared across instances; it is only used while drawing the footer clock.
     */
    private static final Format timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    //Setting related fields
    private ColorSetting colorSetting;
    /**
     * Background resource for the reload button, copied from the color setting's button
     * background.
     */
    private int backgroundResId;
    /**
     * Theme colors copied out of the ColorSetting by setColorSetting; drawPage and the overlay
     * getters read these fields, while a few back-cover and reward bindings read colorSetting
     * directly.
     */
    private int backgroundColor;
    private int textColor;
    private int titleColor;
    private int contentColor;
    private int subColor;
    private int accentColor;
    private int panelColor;
    private int buttonTextColor;
    /**
     * Decoded texture stretched over viewRect on every drawPage; null when the setting has no
     * texture or decoding ran out of memory.
     */
    private Bitmap backgroundBitmap;
    /**
     * Pixel sizes (setting value times density) for the header line, the chapter title and the
     * body text. buildPageContents measures with the same values that drawPage draws with, so page
     * breaks match what is drawn.
     */
    private float textSize;
    private float titleTextSize;
    private float contentTextSize;
    /**
     * Layout distances in whole pixels. Pagination in buildPageContents adds them up in the same
     * order as drawPage, so changing the use of one in only one of the two methods makes text run
     * past or stop short of the computed page end.
     */
    private int topMargin;
    private int leftMargin;
    private int rightMargin;
    private int bottomMargin;
    private int headerSpacing;
    private int footerSpacing;
    private int titleSpacing;
    private int chapterNameSpacing;
    private int lineSpacing;
    private int paragraphSpacing;

    /**
     * Page shown while no turn is running, drawn into frontBitmap. Unlike its neighbours it is not
     * private.
     */
    PageContents currentPageContents;
    /**
     * Page being turned to, drawn into backBitmap; computeScroll makes it current when the
     * scroller finishes and then clears it.
     */
    private PageContents newPageContents;
    /**
     * Two view-sized RGB_565 buffers recreated in onSizeChanged: the front one holds the current
     * page, the back one the incoming page. After an OutOfMemoryError all four fields stay null,
     * and onDraw then draws the current page straight onto the view canvas.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Canvas frontCanvas;
    private Canvas backCanvas;
    /**
     * Both equal the view bounds; drawPage maps overlay snapshots from viewRect to pageRect when
     * it draws into a page bitmap.
     */
    private Rect viewRect;
    private Rect pageRect;
    /**
     * Shared by the header, title, body, footer and background fill, so each drawing step sets
     * size and color before use.
     */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill behind the sentence being spoken; drawPage sets its color and an alpha of 77 out of 255
     * each time it draws a text page.
     */
    private Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Activity activity;
    private NovelCoverView coverView;
    private ReloadView reloadView;
    private RewardView rewardView;
    private NeedChargeNotLoggedInView needChargeNotLoggedInView;
    private NeedChargeLoggedInView needChargeLoggedInView;
    private NeedPayView needPayView;
    private BackCoverView backCoverView;
    private NovelInfo novel;
    private boolean isDragging = false;
    private boolean isPayConfirmed = false;// indicates whether the user has confirmed the payment
    /**
     * The reader's last auto-buy choice on the pay overlay. setCurrentPageContents and a cancelled
     * drag put it back into the checkbox, while openPage and setNewPageContents force the box to
     * checked.
     */
    private boolean autoBuyChecked = true;
    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP. While it is set, checkbox changes are
     * not written to autoBuyChecked, so the programmatic setChecked(true) in setNewPageContents
     * during a drag does not overwrite the reader's choice.
     */
    private boolean isTouching = false;

    /**
     * Per chapter order: paragraph comments and the first recommendation section. onChapterEntered
     * or the public setters fill them, and the reward panel on the chapter's last page draws them.
     */
    private SparseArray<ChapterList> cachedTalkItems;
    private SparseArray<BookSection> cachedRecItems;

    /**
     * Touch points shared by touch handling, the tap zones in onClick, the programmatic turns and
     * the animator; computeScroll moves movePoint along the scroller.
     */
    private final PointF downPoint = new PointF();
    private final PointF movePoint = new PointF();

    /**
     * 1 while turning to the previous page (drag to the right), -1 while turning to the next page
     * (drag to the left), 0 while no direction has been chosen.
     */
    private int pageTurnDirection;
    /**
     * movePoint.x minus downPoint.x; while it is nonzero, onDraw hands both bitmaps to the
     * animator instead of copying the front bitmap.
     */
    private float pageTurnOffset;

    /**
     * Drives turn animations; isFinished gates touch input and programmatic turns, and decides
     * whether the charge and pay overlays are shown or snapshotted.
     */
    private Scroller scroller;

    /**
     * Registered in the constructor and unregistered on detach; its level sets the width of the
     * battery gauge in the footer.
     */
    private BatteryBroadcastReceiver batteryReceiver;
    /**
     * Latest normal speech progress. While it is non-null, the line drawers highlight the spoken
     * sentence; it is cleared when speech stops or a progress of another kind arrives.
     */
    private SpeakingProgress speakingProgress;

    /**
     * Receives chapters that UpdateCacheManager has refreshed after onChapterEntered found the
     * disk copy stale. Updates for other novels are ignored.
     */
    private UpdateCacheManager.UpdateCacheListener downloadListener = new UpdateCacheManager.UpdateCacheListener() {
        @Override
        public void updateSuccess(String novelId, final int orderNum) {
            if (novelId.equals(novel.novelId)) {
                // For the chapter on screen the reader is asked first. On confirmation the new
                // text replaces the cached one and the view returns to page 0, because countPages
                // rebuilds that chapter's page list from scratch.
                if (orderNum == currentPageContents.chapterOrder) {
                    final StandardDialog dialog = DialogUtils.createStandardDialog(getContext());
                    dialog.setMessage("当前章节有更新，更新后再看吧～");
                    dialog.setPositiveButton("<font color='#ef3a3a'>我知道了</font>", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Manual speech playback of the old text is finished before the text
                            // is swapped.
                            if (SpeechController.getInstance().isManualPlayback()) {
                                SpeechController.getInstance().finishChapter();
                            }
                            String body = NovelCacheUtils.readChapter(novel.novelId, Integer.toString(orderNum));
                            ChapterInfo chapterInfo = JSON.parseObject(body, ChapterInfo.class);
                            novel.paragraphCache.put(orderNum, chapterInfo);
                            countPages(orderNum);
                            setCurrentPageContents(buildPageContents(orderNum, 0, 0));
                            // The overlay and the activity's progress display are refreshed for
                            // the reopened chapter.
                            showOverlayForState();
                            invalidate();
                            if (getContext() instanceof ReaderActivity) {
                                ((ReaderActivity) getContext()).refreshProgressUi(orderNum);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // Other chapters are replaced silently in memory; openPage and the page
                    // lookups repaginate them through countPages when they are next reached.
                    String body = NovelCacheUtils.readChapter(novel.novelId, Integer.toString(orderNum));
                    ChapterInfo chapterInfo = JSON.parseObject(body, ChapterInfo.class);
                    novel.paragraphCache.put(orderNum, chapterInfo);
                }
            }
        }
    };

    /**
     * Casts the context to Activity, so the view must be created with an Activity context. The
     * view is its own click listener, so taps reach the zone logic in onClick.
     */
    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        cachedTalkItems = new SparseArray<>();
        cachedRecItems = new SparseArray<>();
        scroller = new Scroller(getContext());
        setOnClickListener(this);
        batteryReceiver = new BatteryBroadcastReceiver();
        // Unregistered in onDetachedFromWindow through getContext(), which is the same context
        // used here.
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (isPreKitKat) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        try {
            // The old references are dropped before allocating, so the previous bitmaps can be
            // collected before the new ones are created.
            this.pageRect = null;
            this.viewRect = null;
            this.frontBitmap = null;
            this.frontCanvas = null;
            this.backBitmap = null;
            this.backCanvas = null;
            this.pageRect = new Rect(0, 0, w, h);
            this.viewRect = new Rect(0, 0, w, h);
            // textPaint is borrowed to fill both new buffers with the background color.
            textPaint.setColor(backgroundColor);
            frontBitmap = Bitmap.createBitmap(pageRect.width(), pageRect.height(), Bitmap.Config.RGB_565);
            frontCanvas = new Canvas(frontBitmap);
            frontCanvas.drawRect(pageRect, textPaint);
            backBitmap = Bitmap.createBitmap(pageRect.width(), pageRect.height(), Bitmap.Config.RGB_565);
            backCanvas = new Canvas(backBitmap);
            backCanvas.drawRect(pageRect, textPaint);
        } catch (OutOfMemoryError e) {
            this.pageRect = null;
            this.viewRect = null;
            this.frontBitmap = null;
            this.frontCanvas = null;
            this.backBitmap = null;
            this.backCanvas = null;
        }

        if (currentPageContents != null && this.novel != null
                && novel.paragraphCache != null) {
            ChapterInfo chapterInfo = novel.paragraphCache.get(currentPageContents.chapterOrder);
            // A chapter with one page range or none gets progress 0.
            float pageProgress = chapterInfo != null && chapterInfo.ranges != null
                    && chapterInfo.ranges.size() > 1 ? (float)currentPageContents.pageIndex / (chapterInfo.ranges.size() - 1) : 0;
            openPageByProgress(currentPageContents.chapterOrder, pageProgress);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            if (batteryReceiver != null) {
                getContext().unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the theme colors, reloads the optional background texture and redraws the current
     * page through setOldPageContents. That call also starts loading content again for pages still
     * waiting for text or showing a pay prompt.
     */
    void setColorSetting(ColorSetting colorSetting) {
        this.colorSetting = colorSetting;
        this.backgroundColor = colorSetting.backgroundColor;
        this.textColor = colorSetting.textColor;
        this.titleColor = colorSetting.titleColor;
        this.contentColor = colorSetting.contentColor;
        this.subColor = colorSetting.subColor;
        this.accentColor = colorSetting.accentColor;
        this.panelColor = colorSetting.panelColor;
        this.buttonTextColor = colorSetting.buttonTextColor;

        backgroundBitmap = null;
        backgroundResId = colorSetting.buttonBackgroundResId;
        if (colorSetting.backgroundResource != 0) {
            try {
                // RGB_565 uses half the memory per pixel of ARGB_8888. An OutOfMemoryError leaves
                // backgroundBitmap null and is reported as an analytics event instead of ending
                // the app.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 1;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), colorSetting.backgroundResource, options);
            } catch (OutOfMemoryError e) {
                Map<String, String> map = new HashMap<>();
                map.put("ACTION", "READER_SET_BACKGROUND_TEXTURE");
                map.put("EXCEPTION", e.getMessage());
                MobclickAgent.onEventValue(getContext(), "PREVENTED_CRASH", map, 1);
            }
        }

        setBackgroundColor(backgroundColor);

        if (currentPageContents != null) {
            setOldPageContents(currentPageContents);
        }
    }

    /**
     * Converts the three sizes to pixels (18 at density 3 gives 54px) and reopens the current
     * chapter at the same relative position, because a size change moves every page break.
     */
    void setTextSizeSetting(TextSizeSetting textSizeSetting) {
        this.textSize = textSizeSetting.textSize * density;
        this.titleTextSize = textSizeSetting.titleTextSize * density;
        this.contentTextSize = textSizeSetting.bodyTextSize * density;
        if (currentPageContents != null && novel != null
                && novel.paragraphCache != null) {
            ChapterInfo chapterInfo = novel.paragraphCache.get(currentPageContents.chapterOrder);
            float pageProgress = chapterInfo != null && chapterInfo.ranges != null
                    && chapterInfo.ranges.size() > 1 ?
                    (float)currentPageContents.pageIndex / (chapterInfo.ranges.size() - 1) : 0;
            openPageByProgress(currentPageContents.chapterOrder, pageProgress);
        }
    }

    /**
     * Converts layout distances to whole pixels by truncation (8.5 at density 1.5 gives 12.75,
     * stored as 12) and repaginates. The page index is kept but clamped: on page 7 with 5 pages
     * after the change, page 4 opens.
     */
    void setLayoutSetting(LayoutSetting layoutSetting) {
        this.topMargin = (int) (layoutSetting.topMargin * density);
        this.leftMargin = (int) (layoutSetting.leftMargin * density);
        this.rightMargin = (int) (layoutSetting.rightMargin * density);
        this.bottomMargin = (int) (layoutSetting.bottomMargin * density);
        this.headerSpacing = (int) (layoutSetting.headerSpacing * density);
        this.footerSpacing = (int) (layoutSetting.footerSpacing * density);
        this.titleSpacing = (int) (layoutSetting.titleSpacing * density);
        this.chapterNameSpacing = (int) (layoutSetting.chapterNameSpacing * density);
        this.lineSpacing = (int) (layoutSetting.lineSpacing * density);
        this.paragraphSpacing = (int) (layoutSetting.paragraphSpacing * density);

        if (currentPageContents != null) {
            // If the chapter is not cached, countPages returns 0 and the index becomes -1, which
            // buildPageContents treats as the chapter's last page.
            int pageCount = countPages(currentPageContents.chapterOrder);
            openPage(currentPageContents.chapterOrder,
                    Math.min(currentPageContents.pageIndex, pageCount - 1));
        }
    }

    void setPageTurningSetting(int pageTurningType) {
        this.pageTurnAnimator.setTurnType(pageTurningType);
    }

    /**
     * Applied through post, so the change and the first pagination run later on the UI thread
     * instead of inside the caller. A null novel clears both pages; otherwise the last read
     * chapter opens with novel.flag as the page index.
     */
    void setNovel(final NovelInfo novel) {
        post(new Runnable() {
                 @Override
                 public void run() {
                     if (novel == null) {
                         ReaderView.this.novel = null;
                         setOldPageContents(null);
                         setNewPageContents(null);
                     } else {
                         ReaderView.this.novel = novel;
                         openPage(novel.lastReadOrderNum, novel.flag);
                     }
                 }
             });
    }

    /**
     * Linear search of novel.paragraphs by order number. An unknown order falls back to the last
     * index, size - 1, which is -1 for an empty list.
     */
    int findChapterIndex(int orderNum) {
        int index = 0;
        boolean isHaveOrder = false;
        for (int i = 0; i < novel.paragraphs.size(); i++) {
            ChapterInfo chapter = novel.paragraphs.get(i);
            if (chapter.orderNum == orderNum) {
                index = i;
                isHaveOrder = true;
                break;
            }
        }
        if (!isHaveOrder) {
            index = novel.paragraphs.size() - 1;
        }
        return index;
    }


    /**
     * Repaginates the chapter so its ranges exist before the requested page is built, then makes
     * the page current and shows the matching overlay. Forcing the auto-buy box to checked also
     * sets autoBuyChecked when no touch is in progress.
     */
    void openPage(int chapterOrder, int pageIndex) {
        if (needPayView != null)
            needPayView.autoBuyCheckBox.setChecked(true);
        countPages(chapterOrder);
        setOldPageContents(buildPageContents(chapterOrder, pageIndex, 0));
        showOverlayForState();
    }

    /**
     * Maps a 0..1 position within the chapter to a page; with 9 pages and progress 0.5, round(8 ×
     * 0.5) = 4.
     */
    private void openPageByProgress(int chapterOrder, float pageProgress) {
        if (needPayView != null)
            needPayView.autoBuyCheckBox.setChecked(true);
        int pageCount = countPages(chapterOrder);
        int pageIndex = Math.round((pageCount - 1) * pageProgress);
        // The progress is stored in the page contents, and onChapterLoaded uses it if the chapter
        // still has to be loaded.
        setOldPageContents(buildPageContents(chapterOrder, pageIndex, pageProgress));
        showOverlayForState();
    }

    /**
     * Whole-book position used for the footer percentage. Each entry of novel.paragraphs gets an
     * equal share, and the page position adds a fraction of that share. With 10 entries, a chapter
     * at index 3 and page 2 of 4 ranges, 3 × 0.1 + 0.1 × 2 / 4 = 0.35, shown as 35.00%. Lists of
     * two entries or fewer and chapters without ranges give 0, and the result is clamped to 0..1.
     */
    float getReadProgress(PageContents pageContents) {
        float result;
        // 2147418113 is the cover page, 2147418114 the back cover page
        if (pageContents == null || pageContents.chapterOrder == 2147418113)
            result = 0;
        else if (pageContents.chapterOrder == 2147418114)
            result = 1;
        else if (novel == null
                || novel.paragraphs == null
                || novel.paragraphs.size() <= 2
                || novel.paragraphCache.get(pageContents.chapterOrder) == null
                || novel.paragraphCache.get(pageContents.chapterOrder).ranges == null
                || novel.paragraphCache.get(pageContents.chapterOrder).ranges.size() == 0)
            result = 0;
        else {
            float sectionSize = getProgressUnit();
            int index = findChapterIndex(pageContents.chapterOrder);
            float sectionStart = index * sectionSize;
            result = Math.min(Math.max(sectionStart + (sectionSize * (float)pageContents.pageIndex) / (float)novel.paragraphCache.get(pageContents.chapterOrder).ranges.size(), 0), 1F);
        }
        return result;
    }

    /**
     * Returns the entry whose equal share of the 0..1 range contains the progress value, or null
     * when the list has two entries or fewer.
     */
    ChapterInfo getChapterByProgress(float progress) {
        ChapterInfo chapter = null;
        if (novel == null
                || novel.paragraphs == null
                || novel.paragraphs.size() <= 2)
            chapter = null;
        else {
            int index = getChapterIndexByProgress(progress);
            chapter = novel.paragraphs.get(index);
        }
        return chapter;
    }

    /**
     * Opens the start of the chosen chapter and returns its index; when the list is too short it
     * returns 0 without opening anything.
     */
    int openChapterByProgress(float progress) {
        int result = 0;
        if (novel == null
                || novel.paragraphs == null
                || novel.paragraphs.size() <= 2)
            result = 0;
        else {
            result = getChapterIndexByProgress(progress);
            // Progress 0 inside the chapter means its first page.
            openPageByProgress(novel.paragraphs.get(result).orderNum, 0);
        }
        return result;
    }

    /**
     * Share of the 0..1 range per entry; the callers only reach it with more than two entries.
     */
    private float getProgressUnit() {
        return 1f / novel.paragraphs.size();
    }

    /**
     * Truncates progress / unit and clamps to the last index: with 10 entries, 0.35 gives 3, and
     * 1.0 gives 10, clamped to 9.
     */
    private int getChapterIndexByProgress(float progress) {
        return Math.min((int) (progress / getProgressUnit()), novel.paragraphs.size() - 1);
    }

    /**
     * Makes a page current, draws it into the front bitmap and starts loading whatever it still
     * needs. On a chapter change the activity's red packet is hidden and onChapterEntered reports
     * the new chapter. That report does nothing until the chapter is cached, so a chapter loaded
     * afterwards is reported from onChapterLoaded instead.
     */
    private void setOldPageContents(PageContents pageContents) {
        if (currentPageContents != null && pageContents != null) {
            if (currentPageContents.chapterOrder != pageContents.chapterOrder) {
                if (getContext() instanceof ReaderActivity) {
                    ((ReaderActivity) getContext()).hideRedPacket();
                }
                onChapterEntered(pageContents.chapterOrder);
            }
        }
        setCurrentPageContents(pageContents);
        loadCurrentPageContent();
        invalidate();
    }

    /**
     * For a cached chapter, tells the server that the chapter is being read and applies the reply,
     * then fetches its paragraph comments. Both calls are asynchronous and mark their errors as
     * handled, so failures stay silent.
     */
    private void onChapterEntered(final int orderNum) {
        if (novel.paragraphCache.get(orderNum) != null) {
            // The context is cast to ReaderActivity without a check, so this view must live in
            // that activity whenever a chapter is entered.
            final long duration = System.currentTimeMillis() - ((ReaderActivity) getContext()).readDurationTotal - ((ReaderActivity) getContext()).startTime;

            Map<String, String> params = new HashMap<>();
            params.put("novel_id", novel.novelId);
            params.put("order_num", Integer.toString(orderNum));
            params.put("ext_field", novel.paragraphCache.get(orderNum).extField);
            params.put("red_packet_time", Long.toString(duration));
            new ApiRequest("/book/actual_read").get(params, new RedToastAmbJsonResponseHandler<OrderState>() {
                @Override
                public void onSuccess(@Nullable OrderState data) {
                    // The chapter may have been evicted while the request ran, so the cache is
                    // checked again before the reply is applied.
                    if (novel.paragraphCache.get(orderNum) != null && data != null) {
                        if (data.serverTime != 0) {//要求 serverTime 不可为0,若为0 则认为该值无效
                            // baseTime becomes how far the local clock is ahead of the server;
                            // local 1,000,500 ms against server 1,000,000 ms gives 500.
                            ReadPlanReporter.baseTime = System.currentTimeMillis() - data.serverTime;
                        }
                        ((ReaderActivity)getContext()).recordReadActivity();
                        if (data.redpacket != null && data.redpacket.redpacketShow == 1 && getContext() instanceof ReaderActivity) {
                            ((ReaderActivity) getContext()).showRedPacket(data.redpacket);
                        }
                        if (getContext() instanceof ReaderActivity) {
                            ((ReaderActivity) getContext()).showShareIncome(data.showIcon);
                        }
                        // The share data from the reply is kept on the cached chapter.
                        novel.paragraphCache.get(orderNum).share = data.share;
                        Context context = getContext();
                        if (context instanceof ReaderActivity) {
                            ((ReaderActivity) context).setAutoSubscribe(data.consumptionRemind, AccountManager.getInstance().isLogin());
                        }
                        // A clearCache of 1 deletes the downloaded copy; the in-memory copy stays
                        // until it is evicted or replaced.
                        if (data.clearCache == 1) {
                            NovelCacheUtils.deleteChapter(novel.novelId, Integer.toString(orderNum));
                        } else {
                            ChapterInfo chapterInfo = novel.paragraphCache.get(orderNum);

                            // The server's neighbour order numbers replace the cached ones. The
                            // disk copy is rewritten too, so a later disk read links the same
                            // chapters.
                            if (chapterInfo.beforeOrderNum != data.beforeOrderNum || chapterInfo.nextOrderNum != data.nextOrderNum) {
                                chapterInfo.beforeOrderNum = data.beforeOrderNum;
                                chapterInfo.nextOrderNum = data.nextOrderNum;
                                if(NovelCacheUtils.isChapterDownloaded(novel.novelId,String.valueOf(orderNum))){
                                    String body = NovelCacheUtils.readChapter(novel.novelId, Integer.toString(orderNum));
                                    if (!TextUtils.isEmpty(body)) {
                                        ChapterInfo cacheData = JSON.parseObject(body, ChapterInfo.class);
                                        if (cacheData != null) {
                                            cacheData.nextOrderNum = data.nextOrderNum;
                                            cacheData.beforeOrderNum = data.beforeOrderNum;
                                            NovelCacheUtils.saveChapter(novel.novelId, String.valueOf(orderNum), JSON.toJSONString(cacheData));
                                        }
                                    }

                                }
                            }

                            // The current chapter and both neighbours are queued for refresh when
                            // their disk copy's update time differs from the server's and they are
                            // not queued yet. Chapters that were never downloaded are not queued,
                            // because isCacheOutdated returns false for them.
                            UpdateCacheManager manager = UpdateCacheManager.Companion.getInstance();
                            if (isCacheOutdated(orderNum, data.orderNumUtime)
                                    && !isChapterInDownloadQueue(orderNum)) {
                                CacheBean cacheBean = new CacheBean();
                                cacheBean.novelId = novel.novelId;
                                cacheBean.orderNum = orderNum;
                                manager.getUpdateList().add(cacheBean);
                            }
                            if (isCacheOutdated(data.nextOrderNum, data.nextOrderNumUtime)
                                    && !isChapterInDownloadQueue(data.nextOrderNum)) {
                                CacheBean cacheBean = new CacheBean();
                                cacheBean.novelId = novel.novelId;
                                cacheBean.orderNum = data.nextOrderNum;
                                manager.getUpdateList().add(cacheBean);
                            }
                            if (isCacheOutdated(data.beforeOrderNum, data.beforeOrderNumUtime)
                                    && !isChapterInDownloadQueue(data.beforeOrderNum)) {
                                CacheBean cacheBean = new CacheBean();
                                cacheBean.novelId = novel.novelId;
                                cacheBean.orderNum = data.beforeOrderNum;
                                manager.getUpdateList().add(cacheBean);
                            }
                            // A refresh is started only when the manager is not already caching;
                            // otherwise only its list grows.
                            if (!manager.isCache()
                                    && manager.getUpdateList().size() != 0) {
                                manager.updateCache(downloadListener);
                            }
                        }
                    }
                }

                @Override
                protected void onError(ErrorInfo errorInfo) {
                    errorInfo.setHandled(true);
                }
            });
            // Comments and the first recommendation are stored per chapter, and the front bitmap
            // is redrawn so the reward panel on the last page includes them.
            NovelCacheUtils.fetchChapterComments(novel.novelId, Integer.toString(orderNum), new JsonParseLogger<ChapterParagraphTalks>() {
                @Override
                public void onSuccess(@NonNull ChapterParagraphTalks data) {
                    if (cachedTalkItems != null) {
                        cachedTalkItems.put(orderNum, data.pTalk);
                        if (data.recItems.size() > 0) {
                            cachedRecItems.put(orderNum, data.recItems.get(0));
                        }
                        drawPage(frontCanvas, currentPageContents);
                    }
                }

                @Override
                protected void onError(ErrorInfo errorInfo) {
                    errorInfo.setHandled(true);
                }
            });
        }
    }

    /**
     * True only when a downloaded copy exists, is non-empty, parses to a non-null chapter and
     * carries an updateTime different from the server's; every other case returns false.
     */
    private boolean isCacheOutdated(int orderNum, long orderNumUtime) {
        if(NovelCacheUtils.isChapterDownloaded(novel.novelId,String.valueOf(orderNum))){
            String body = NovelCacheUtils.readChapter(novel.novelId, Integer.toString(orderNum));
            if (!TextUtils.isEmpty(body)) {
                ChapterInfo cacheData = JSON.parseObject(body, ChapterInfo.class);
                if (cacheData != null) {
                    if (cacheData.updateTime != orderNumUtime) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Linear scan of the shared UpdateCacheManager list that compares order numbers only; the
     * novel id is not part of the match.
     */
    private boolean isChapterInDownloadQueue(int orderNum) {
        boolean result = false;
        ArrayList<CacheBean>tempList = UpdateCacheManager.Companion.getInstance().getUpdateList();
        if(tempList.size() != 0){
            for(CacheBean cacheBean : tempList){
                if(cacheBean.orderNum == orderNum){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    /**
     * Redraws the current page without loadCurrentPageContent or chapter-change handling;
     * ACTION_DOWN uses it so that starting a drag sends no requests.
     */
    private void setOldPageContentsWithCache(PageContents pageContents) {
        setCurrentPageContents(pageContents);
        invalidate();
    }

    /**
     * Redraws the cover (type 1) or back cover (type 9) into the front bitmap, which rebinds their
     * overlay views; it does not call invalidate.
     */
    public void refreshCurrentPage() {
        if (currentPageContents != null && (currentPageContents.pageType == 1
                || currentPageContents.pageType == 9)) {
            drawPage(frontCanvas, currentPageContents);
        }
    }

    /**
     * Every change of the current page goes through here. The pay checkbox receives the remembered
     * auto-buy value before drawing, so the snapshot shows it. buildPageContents writes
     * novel.sortType, so the chapter handed to preloadChapter is the one of the page built most
     * recently.
     */
    private void setCurrentPageContents(PageContents pageContents) {
        currentPageContents = pageContents;
        if (needPayView != null)
            needPayView.autoBuyCheckBox.setChecked(autoBuyChecked);
        drawPage(frontCanvas, currentPageContents);
        if (novel != null) {
            NovelCacheUtils.preloadChapter(novel, novel.paragraphCache.get(novel.sortType));
        }

    }

    /**
     * Fetches what the current page still lacks. Pages without text (types -2 and -1) and pages
     * behind a pay or remind prompt (5, 6 and 7) load the chapter, from the download cache when
     * present and otherwise from the server. The back cover (9) loads its bottom advertisement;
     * other types need nothing.
     */
    void loadCurrentPageContent() {
        if (currentPageContents != null) {
            if (currentPageContents.pageType == -2
                    || currentPageContents.pageType == -1
                    || currentPageContents.pageType == 5
                    || currentPageContents.pageType == 6
                    || currentPageContents.pageType == 7) {
                final int chapterOrder = currentPageContents.chapterOrder;
                // A downloaded copy is used without a network call; onChapterLoaded is told it
                // came from disk, so it does not save it again or touch account data.
                if (NovelCacheUtils.isChapterDownloaded(novel.novelId, Integer.toString(chapterOrder))) {
                    String body = NovelCacheUtils.readChapter(novel.novelId, Integer.toString(chapterOrder));
                    ChapterInfo data = JSON.parseObject(body, ChapterInfo.class);
                    onChapterLoaded(data, true);
                } else {
                    final long duration = System.currentTimeMillis() - ((ReaderActivity) getContext()).readDurationTotal - ((ReaderActivity) getContext()).startTime;
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("novel_id", novel.novelId);
                    parameters.put("preload", "0");
                    parameters.put("order_num", Integer.toString(chapterOrder));
                    parameters.put("red_packet_time", Long.toString(duration));
                    // isPayConfirmed is set only by a button inside needPayView, so that view
                    // exists here. The buy request sends consumption_remind 0 when auto-buy is
                    // checked and 1 otherwise.
                    if (currentPageContents.pageType == 7 && isPayConfirmed) {
                        if (needPayView.autoBuyCheckBox.isChecked())
                            parameters.put("consumption_remind", "0");
                        else
                            parameters.put("consumption_remind", "1");
                        parameters.put("buy", "1");
                    }
                    ((ReaderActivity) getContext()).showLoading();
                    NovelCacheUtils.fetchChapterRemote(parameters, new JsonParseLogger<ChapterInfo>() {
                        @Override
                        public void onSuccess(@NonNull ChapterInfo data) {
                            onChapterLoaded(data, false);
                        }

                        @Override
                        protected void onError(ErrorInfo errorInfo) {
                            super.onError(errorInfo);
                            // A failed fetch turns the page into the reload page; its button calls
                            // setOldPageContents to try again.
                            currentPageContents.pageType = -2;
                            setCurrentPageContents(currentPageContents);
                            showOverlayForState();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // isPayConfirmed is reset after success or failure, so each purchase
                            // needs a new tap on the continue button.
                            isPayConfirmed = false;
                            ((ReaderActivity) getContext()).dismissLoading();
                        }
                    });
                }
                return;
            }
            if (currentPageContents.pageType == 9) {
                HashMap<String, String> par = new HashMap<>();
                par.put("novel_id", novel.novelId);
                new ApiRequest("/recommend/bottom_adv").get(
                        par, new RedToastAmbJsonResponseHandler<NovelBottomAdvResponse>() {
                            @Override
                            public void onSuccess(@Nullable final NovelBottomAdvResponse data) {
                                // Only the first advertisement is shown and linked; with none, the
                                // image is hidden.
                                if (data.bottomAdv.advList.size() != 0) {
                                    ImageLoader.displayImageAlways(backCoverView.adImage, data.bottomAdv.advList.get(0).imageUrl, R.drawable.ad_default);
                                    backCoverView.adImage.setOnClickListener(new OnNoRepeatClickListener() {
                                        @Override
                                        public void onNoRepeatClick(View v) {
                                            PushRouter.route(getContext(), data.bottomAdv.advList.get(0).link);
                                        }
                                    });
                                } else {
                                    backCoverView.adImage.setVisibility(GONE);
                                }

                            }
                        });
            }
        }
    }

    /**
     * Caches a loaded chapter and rebuilds the current page from it, but only when it is the
     * chapter on screen or the page was the -2 placeholder that the cover leads to when
     * novel.paragraphs has at most one entry. Neighbours are then checked for eviction, the
     * chapter is reported and the activity's progress display is refreshed.
     */
    private void onChapterLoaded(ChapterInfo data,boolean isFromDownLoad){
        ((ReaderActivity) getContext()).dismissLoading();
        final int pageIndex = currentPageContents.pageIndex;
        final float pageProgress = currentPageContents.pageProgress;
        if (currentPageContents.chapterOrder == data.orderNum || currentPageContents.chapterOrder == -2) {
            novel.paragraphCache.put(data.orderNum, data);
            final int pageCount = countPages(data.orderNum);
            final Context context = getContext();
            // Server data is saved to disk when canCache is 1, the account's balance is updated if
            // it changed, and PayOrder is posted on EventBus with the order number and pay status
            // text.
            if(!isFromDownLoad){
                if(data.canCache == 1){
                    NovelCacheUtils.saveChapter(novel.novelId, String.valueOf(data.orderNum), JSON.toJSONString(data));
                }
                AccountManager accountManager = AccountManager.getInstance();
                UserInfo userInfoObject = accountManager.getUserInfo();
                if (userInfoObject.egold != data.egold) {
                    userInfoObject.egold = data.egold;
                    accountManager.saveUserInfo(userInfoObject);
                }
                if (context instanceof ReaderActivity) {
                    ((ReaderActivity) context).setAutoSubscribe(data.consumptionRemind, data.hasLogin == 1);
                }
                EventBus.getDefault().post(new PayOrder(data.orderNum, data.payStatusText));
                NovelCacheUtils.preloadChapter(novel, data);
            }
            // A zero progress keeps the requested page, clamped to the new count. -1 stays -1 and
            // lands on the chapter's last page, which is how turning back into an unloaded chapter
            // ends on its last page. A nonzero progress scales by the page count: 0.75 of 8 pages
            // gives page 6.
            if (pageProgress == 0) {
                setCurrentPageContents(buildPageContents(data.orderNum, Math.min(pageIndex, pageCount - 1), pageProgress));
            } else
                setCurrentPageContents(buildPageContents(data.orderNum, (int) (pageCount * pageProgress), pageProgress));
            showOverlayForState();
            invalidate();
        }

        // Cached neighbours whose kind is not 0 are dropped, so reaching them builds a type -1
        // page and loadCurrentPageContent loads them again.
        if (novel != null && novel.paragraphCache.get(data.beforeOrderNum) != null && novel.paragraphCache.get(data.beforeOrderNum).kind != 0) {
            novel.paragraphCache.delete(data.beforeOrderNum);
        }

        if (novel != null && novel.paragraphCache.get(data.nextOrderNum) != null && novel.paragraphCache.get(data.nextOrderNum).kind != 0) {
            novel.paragraphCache.delete(data.nextOrderNum);
        }
        onChapterEntered(data.orderNum);
        if (getContext() instanceof ReaderActivity) {
            ((ReaderActivity) getContext()).refreshProgressUi(data.orderNum);
        }
    }

    public void setCachedParagraphTalkListItem(int chapterOrder, ChapterList data) {
        cachedTalkItems.put(chapterOrder, data);
    }

    public void setCachedNovelRecListItem(int chapterOrder, BookSection recItem) {
        cachedRecItems.put(chapterOrder, recItem);
    }

    /**
     * Draws the incoming page into the back bitmap. The pay checkbox is forced to checked before
     * drawing, so a pay page being turned to shows auto-buy on; during a drag isTouching keeps
     * this from changing autoBuyChecked.
     */
    private void setNewPageContents(PageContents pageContents) {
        newPageContents = pageContents;
        if (needPayView != null)
            needPayView.autoBuyCheckBox.setChecked(true);
        drawPage(backCanvas, newPageContents);
        if (novel != null) {
            NovelCacheUtils.preloadChapter(novel, novel.paragraphCache.get(novel.sortType));
        }
    }

    /**
     * Paginates a chapter from scratch. ranges is cleared, then buildPageContents is called for
     * page 0, 1, 2 and so on, and each call appends the start of the following page while text
     * remains. The loop ends at the first index without a range, where buildPageContents returns
     * null. A chapter missing from the cache gives 0, and a chapter without text (type -1) gives
     * 1.
     */
    private int countPages(int chapterOrder) {
        if (novel == null
                || novel.paragraphCache == null
                || novel.paragraphCache.get(chapterOrder) == null) {
            return 0;
        }
        novel.paragraphCache.get(chapterOrder).ranges = null;
        int result = 0;
        while (true) {
            PageContents pageContents = buildPageContents(chapterOrder, result, 0);
            if (pageContents == null) {
                break;
            } else if (pageContents.pageType == -1) {
                result = 1;
                break;
            } else {
                result++;
            }
        }
        return result;
    }

    @Nullable
    private PageContents getPreviousPageContents() {
        PageContents result = null;
        if (currentPageContents.chapterOrder == 2147418113)
            result = null;
        else if (currentPageContents.chapterOrder == 2147418114) {
            if (novel.paragraphs.size() >= 2) {
                int order = novel.paragraphs.get(novel.paragraphs.size() - 2).orderNum;
                EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_PRE, order));
                result = buildPageContents(order, -1, 0);
            }
        } else {

            if (currentPageContents == null
                    || novel.paragraphCache.get(currentPageContents.chapterOrder) == null){
                return null;
            }
            ChapterInfo chapterInfo = novel.paragraphCache.get(currentPageContents.chapterOrder);
            if (currentPageContents.pageIndex > 0) {
                final int pageIndex = currentPageContents.pageIndex - 1;
                result = buildPageContents(currentPageContents.chapterOrder, pageIndex, 0);
            } else if (chapterInfo.beforeOrderNum >= 0) {
                EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_PRE, chapterInfo.beforeOrderNum));
                // The previous chapter is repaginated first so that -1 resolves to its real last
                // page.
                countPages(chapterInfo.beforeOrderNum);
                result = buildPageContents(chapterInfo.beforeOrderNum, -1, 0);
            } else if (chapterInfo.beforeOrderNum < 0) {
                result = buildPageContents(2147418113, 0, 0);
            }
        }
        return result;
    }

    @Nullable
    private PageContents getNextPageContents() {
        PageContents result = null;
        if (currentPageContents == null)
            result = null;
        else {
            if (currentPageContents.chapterOrder == 2147418113) {
                int orderNum = -2;
                if (novel.paragraphs.size() > 1)
                    orderNum = novel.paragraphs.get(1).orderNum;
                EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_NEXT, orderNum));
                result = buildPageContents(orderNum, 0, 0);
            } else if (currentPageContents.chapterOrder == 2147418114)
                result = null;
            else {
                if (novel == null || novel.paragraphs == null
                        || novel.paragraphCache.get(currentPageContents.chapterOrder) == null
                        || novel.paragraphCache.get(currentPageContents.chapterOrder).ranges == null)
                    return null;
                ChapterInfo chapterInfo = novel.paragraphCache.get(currentPageContents.chapterOrder);
                if (currentPageContents.pageIndex < chapterInfo.ranges.size() - 1) {
                    final int pageIndex = currentPageContents.pageIndex + 1;
                    result = buildPageContents(currentPageContents.chapterOrder, pageIndex, 0);
                } else if (chapterInfo.nextOrderNum >= 0) {
                    EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_NEXT, chapterInfo.nextOrderNum));
                    // The next chapter is repaginated before its first page is built, so its page
                    // list is fresh for the current layout.
                    countPages(chapterInfo.nextOrderNum);
                    result = buildPageContents(chapterInfo.nextOrderNum, 0, 0);
                } else if (chapterInfo.nextOrderNum < 0) {
                    result = buildPageContents(2147418114, 0, 0);
                }
            }
        }
        return result;
    }

    @Nullable
    private PageContents buildPageContents(int chapterOrder, int pageIndex, float pageProgress) {
        PageContents result;
        if (chapterOrder == 2147418113) {
            ((ReaderActivity) getContext()).dismissLoading();
            // The cover exists only as page 0 or -1; any other index returns null, so pagination
            // stops after one page.
            result = pageIndex == 0 || pageIndex == -1 ? new PageContents(chapterOrder, 1) : null;
        } else if (chapterOrder == 2147418114) {
            ((ReaderActivity) getContext()).dismissLoading();
            result = new PageContents(chapterOrder, 9);
        } else {
            // Every build, including those made by countPages and by the page lookups, records its
            // chapter and page here.
            novel.sortType = chapterOrder;
            novel.pageNum = pageIndex;
            ChapterInfo chapterInfo = novel.paragraphCache.get(chapterOrder);

            if (chapterInfo == null) {
                // An uncached chapter yields a type -1 placeholder that keeps the requested index;
                // loadCurrentPageContent loads the chapter and onChapterLoaded rebuilds the page.
                // isLastPage is true only for -1.
                result = new PageContents(chapterOrder, pageIndex, pageProgress, -1, "", null, pageIndex == -1);
                return result;
            }

            // The first call seeds a single range at paragraph 0, offset 0.
            if (chapterInfo.ranges == null) {
                ArrayList<PageRange> pageRangeListNotItemList = new ArrayList<PageRange>();
                PageRange pageNotItemList = new PageRange();
                pageNotItemList.start = 0;
                pageNotItemList.end = 0;
                pageRangeListNotItemList.add(pageNotItemList);
                chapterInfo.ranges = pageRangeListNotItemList;
            }

            if (chapterInfo.kind == 0 || chapterInfo.kind == 5
                    || chapterInfo.kind == 6
                    || chapterInfo.kind == 7) {
                // Computed before -1 is replaced below, so -1 counts as the last page.
                boolean isLastPage = pageIndex == -1 || pageIndex == chapterInfo.ranges.size() - 1;

                if (chapterInfo.content == null) {
                    result = new PageContents(chapterOrder, pageIndex, pageProgress, -1, chapterInfo.title, null, isLastPage);
                    return result;
                }

                // An index past the known ranges returns null; countPages relies on this to end
                // its loop.
                if (pageIndex > chapterInfo.ranges.size() - 1) {
                    result = null;
                    return result;
                }
                // a page index of -1 stands for the last page of the chapter
                if (pageIndex == -1) {
                    pageIndex = chapterInfo.ranges.size() - 1;
                }
                PageRange pageList = chapterInfo.ranges.get(pageIndex);
                int contentIndex = pageList.start;

                // A pay prompt (showPay 1) or a consumption reminder caps the text at 307dp minus
                // the bottom margin instead of the full view height.
                boolean showPay = chapterInfo.showPay == 1;
                int textWidth = getMeasuredWidth() - leftMargin - rightMargin;
                int limitY;
                if (!showPay) {
                    limitY = getMeasuredHeight() - bottomMargin;
                } else {
                    limitY = (int) (307 * density - bottomMargin);
                }
                if (!showPay && chapterInfo.showConsumptionRemind == 1) {
                    limitY = (int) (307 * density - bottomMargin);
                }
                // y grows in the same order as in drawPage: header line, header and footer
                // spacing, on page 0 the title lines and the chapter name spacing, then the first
                // body baseline. A change to one sequence must be mirrored in the other, or lines
                // overflow or leave gaps.
                float x = leftMargin;
                float y = topMargin;

                {
                    textPaint.setTextSize(textSize);
                    textPaint.setColor(textColor);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float lineHeight = fontMetrics.bottom - fontMetrics.top;
                    y += lineHeight + headerSpacing + footerSpacing;
                    if (pageIndex == 0) {
                        textPaint.setTextSize(titleTextSize);
                        textPaint.setColor(titleColor);
                        fontMetrics = textPaint.getFontMetrics();
                        lineHeight = fontMetrics.bottom - fontMetrics.top;
                        y += titleSpacing;
                        int index = 0;
                        // Counts title lines by breaking at the text width; a title that fills 1.5
                        // lines adds two line heights.
                        while (index < chapterInfo.title.length()) {
                            int length = textPaint.breakText(chapterInfo.title, index, chapterInfo.title.length(), true, textWidth, null);
                            index += length;
                            y += lineHeight;
                        }
                        y += chapterNameSpacing;
                    }
                    textPaint.setTextSize(contentTextSize);
                    textPaint.setColor(contentColor);
                    Paint.FontMetrics fontMetricsNotItemList = textPaint.getFontMetrics();
                    final float lineHeightNotItemList = fontMetricsNotItemList.bottom - fontMetricsNotItemList.top;
                    y += lineHeightNotItemList;
                    // Lines for this page; a null entry marks the end of a paragraph, which
                    // drawPage turns into paragraph spacing and uses to draw that paragraph's last
                    // line unjustified.
                    ArrayList<LineContent> lineContents = new ArrayList<>();
                    {
                        // Body text starts at the offset stored in the range, so a paragraph split
                        // across pages resumes in the middle; an empty content list produces no
                        // lines.
                        int index = pageList.end;
                        boolean successful = chapterInfo.content.size() > 0;
                        // A line is placed only while its baseline y is still above limitY.
                        while (successful && y < limitY) {

                            String paragraph = chapterInfo.content.get(contentIndex);
                            // Paragraphs are indented with two ideographic spaces, written back
                            // into content so that the offsets in page ranges always refer to the
                            // indented text.
                            if (!paragraph.startsWith("　　")) {
                                paragraph = "　　" + paragraph;
                                chapterInfo.content.set(contentIndex, paragraph);
                            }

                            // breakText returns how many characters fit in textWidth; with 20
                            // fitting characters in a 50-character paragraph starting at 0, this
                            // line covers 0..20 and the next starts at 20.
                            int length = textPaint.breakText(paragraph, index, paragraph.length(), true, textWidth, null);
                            LineContent lineContent = new LineContent();
                            lineContent.chapterOrder = chapterOrder;
                            lineContent.paragraphIndex = contentIndex;
                            lineContent.startIndex = index;
                            lineContent.endIndex = index + length;
                            lineContent.text = paragraph.substring(index, index + length);
                            lineContents.add(lineContent);
                            index += length;
                            if (index < paragraph.length()) {
                                y += lineSpacing + lineHeightNotItemList;
                            } else {
                                lineContents.add(null);
                                index = 0;
                                contentIndex++;
                                y += paragraphSpacing + lineHeightNotItemList;
                            }
                            // Running past the last paragraph sets successful to false, so no
                            // further range is appended and this page is the chapter's last.
                            if (contentIndex > chapterInfo.content.size() - 1) {
                                successful = false;
                            }
                        }
                        // Pages with a pay or remind prompt never get a following range, so such
                        // chapters paginate to a single page.
                        if (!showPay && successful
                                && pageIndex >= chapterInfo.ranges.size() - 1 && chapterInfo.showConsumptionRemind != 1) {
                            PageRange pageRange = new PageRange();
                            pageRange.start = contentIndex;
                            pageRange.end = index;
                            chapterInfo.ranges.add(pageRange);
                        }
                    }

                    // Page type from the chapter's flags: 5 when showPay is 1 and hasLogin is 0, 6
                    // when showPay is 1 and the reader is logged in, 7 for a consumption reminder,
                    // otherwise 0.
                    int kind = 0;
                    if (showPay) {
                        if (chapterInfo.hasLogin == 0) {
                            kind = 5;
                        } else {
                            kind = 6;
                        }
                    } else if (chapterInfo.showConsumptionRemind == 1) {
                        kind = 7;
                    }
                    chapterInfo.kind = kind;
                    result = new PageContents(chapterOrder, pageIndex, pageProgress, kind, chapterInfo.title, lineContents, isLastPage);
                }

            } else if (chapterInfo.kind == 1) {
                ((ReaderActivity) getContext()).dismissLoading();
                // Chapters of kind 1 or 9 become a single cover or back cover page; kind 1 also
                // accepts -1.
                result = pageIndex == 0 || pageIndex == -1 ? new PageContents(chapterOrder, 1) : null;
            } else if (chapterInfo.kind == 9) {
                ((ReaderActivity) getContext()).dismissLoading();
                result = pageIndex == 0 ? new PageContents(chapterOrder, 9) : null;
            } else {
                result = null;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.pageRect == null) {
            drawPage(canvas, currentPageContents);
        } else {
            if (pageTurnOffset != 0) {
                pageTurnAnimator.drawTurn(canvas, pageTurnOffset > 0 ? frontBitmap : backBitmap, pageTurnOffset > 0 ?
                                backBitmap : frontBitmap, pageRect, viewRect, downPoint, movePoint, pageTurnOffset);
            } else {
                canvas.drawBitmap(frontBitmap, pageRect, viewRect, null);
            }
        }
    }

    /**
     * Spreads a line across pageWidth by adding equal gaps between characters. With pageWidth
     * 1000, text width 960 and 21 characters, spaceWidth = (1000 - 960) / 20 = 2px, so character i
     * moves right by 2 × i and the last one ends flush right. A trailing ASCII or full-width colon
     * reserves its own width and takes the previous character's offset, so it stays next to that
     * character.
     */
    private void drawJustifiedLine(Canvas canvas, Paint textPaint, LineContent line, float x, float y, float pageWidth) {
        float textSize = textPaint.getTextSize();
        // offsetY, 10% of the text size, moves the highlight box down from the baseline.
        float offsetY = textSize * 10 / 100;
        int lineLength = line.text.length();
        int gap = 0;
        if (line.text.endsWith(":"))
            gap = (int) textPaint.measureText(":");
        else if (line.text.endsWith("："))
            gap = (int) textPaint.measureText("：");
        int spaceLength = 1 + (gap == 0 ? 0 : 1);
        int spaceWidth = (int) ((pageWidth - textPaint.measureText(line.text) - gap) / (lineLength - spaceLength));

        float textX = x;
        for (int i = 0; i < lineLength; i++) {
            String textToDraw = line.text.substring(i, i + 1);
            float textWidth = textPaint.measureText(textToDraw);
            if (i != 0) {
                // Each character's position comes from the width of the prefix before it plus the
                // accumulated gaps, not from adding single character widths.
                textX = x + textPaint.measureText(line.text.substring(0, i));
                if (gap != 0 && i == lineLength - 1)
                    textX += ((spaceWidth) * (i - 1));
                else
                    textX += ((spaceWidth) * i);
            }
            if ((SpeechController.getInstance().isSynthesizerActive())
                && speakingProgress != null && !speakingProgress.wholeChapter &&
                    line.chapterOrder == speakingProgress.chapterOrder && line.paragraphIndex == speakingProgress.paragraphIndex) {
                // this line is playing out
                boolean highlight = true;
                // The two leading ideographic spaces of an indented paragraph are not highlighted.
                if (i == 0 || i == 1) {
                    if (textToDraw.equals("　")) {
                        highlight = false;
                    }
                }
                if (highlight) {
                    // startIndex + i turns the position in the line into an offset in the
                    // paragraph, the same coordinates as sentenceRange, which is half-open [start,
                    // end).
                    int charIdx = line.startIndex + i;
                    if (charIdx >= speakingProgress.sentenceRange.start &&
                            charIdx < speakingProgress.sentenceRange.end) {
                        // The box is widened by spaceWidth, so the gaps inside a spoken sentence
                        // are filled too.
                        canvas.drawRect(textX, y - textSize + offsetY, textX + textWidth + spaceWidth, y + offsetY, highlightPaint);
                    }
                }
            }
            canvas.drawText(textToDraw, textX, y, textPaint);

        }

    }

    /**
     * Draws characters at their natural spacing for the last line of a paragraph; highlighting
     * follows the same rules as in drawJustifiedLine, without the extra gap.
     */
    private void drawPlainLine(Canvas canvas, Paint textPaint, LineContent line, float x, float y) {
        float textSize = textPaint.getTextSize();
        float offsetY = textSize * 10 / 100;
        int lineLength = line.text.length();
        float textX = x;
        for (int i = 0; i < lineLength; i++) {
            String textToDraw = line.text.substring(i, i + 1);
            float textWidth = textPaint.measureText(textToDraw);
            if (i != 0)
                textX = x + textPaint.measureText(line.text.substring(0, i));

            if ((SpeechController.getInstance().isSynthesizerActive())
                    && speakingProgress != null && !speakingProgress.wholeChapter &&
                    line.chapterOrder == speakingProgress.chapterOrder && line.paragraphIndex == speakingProgress.paragraphIndex) {
                // this line is playing out
                boolean highlight = true;
                if (i == 0 || i == 1) {
                    if (textToDraw.equals("　")) {
                        highlight = false;
                    }
                }
                if (highlight) {
                    int charIdx = line.startIndex + i;
                    if (charIdx >= speakingProgress.sentenceRange.start &&
                            charIdx < speakingProgress.sentenceRange.end) {
                        canvas.drawRect(textX, y - textSize + offsetY, textX + textWidth, y + offsetY, highlightPaint);
                    }
                }
            }

            canvas.drawText(textToDraw, textX, y, textPaint);
        }
    }

    /**
     * Paints a full page onto a canvas: the background color and optional texture; for text pages
     * (0, 5, 6, 7) the header, title and body lines, then either the reward panel (last page) or
     * the battery, clock and progress footer; for other pages a snapshot of their overlay view. A
     * null canvas draws nothing, and a null page leaves only the background.
     */
    private void drawPage(Canvas canvas, PageContents pageContents) {
        if (canvas == null)
            return;
        canvas.drawColor(backgroundColor);
        if (backgroundBitmap != null && viewRect != null)
            canvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), viewRect, null);
        if (pageContents == null)
            return;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // scale maps view coordinates onto the canvas and is 1 for any canvas as wide as the view;
        // every position below is multiplied by it.
        float scale = (float) canvas.getWidth() / (float) width;

        if (pageContents.pageType == 0 || pageContents.pageType == 5
                || pageContents.pageType == 6 || pageContents.pageType == 7) {
            {
                highlightPaint.setColor(Color.parseColor("#FFAB2F"));
                highlightPaint.setAlpha(77);
                float textWidth = (width - leftMargin - rightMargin) * scale;
                float x = leftMargin * scale;
                float y = topMargin * scale;

                textPaint.setTextSize(textSize * scale);
                textPaint.setColor(textColor);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float lineHeight = fontMetrics.bottom - fontMetrics.top;
                y += lineHeight + headerSpacing * scale;
                // The header shows the chapter title, cut to what fits on one line.
                int length = textPaint.breakText(pageContents.text, true, textWidth, null);
                canvas.drawText(pageContents.text, 0, length, x, y, textPaint);
                y += footerSpacing * scale;

                if (pageContents.pageIndex == 0) {
                    textPaint.setTextSize(titleTextSize * scale);
                    textPaint.setColor(titleColor);
                    fontMetrics = textPaint.getFontMetrics();
                    lineHeight = fontMetrics.bottom - fontMetrics.top;
                    y += titleSpacing * scale;

                    // The title highlight box starts 20% of a line height below the line top, and
                    // it is drawn only for whole-chapter speech.
                    final float offsetY = 20*lineHeight / 100;
                    int index = 0;
                    while (index < pageContents.text.length()) {
                        y += lineHeight;
                        length = textPaint.breakText(pageContents.text, index, pageContents.text.length(), true, textWidth, null);
                        float titleLineWidth = textPaint.measureText(pageContents.text, index, index + length);
                        // Each title line is centered: x = left margin + (text width - line width)
                        // / 2.
                        x = leftMargin * scale + (textWidth - titleLineWidth) / 2;
                        if ((SpeechController.getInstance().isSynthesizerActive())
                                && speakingProgress != null && speakingProgress.wholeChapter) {
                            canvas.drawRect(x, y - lineHeight + offsetY, x + titleLineWidth, y + offsetY, highlightPaint);
                        }
                        canvas.drawText(pageContents.text, index, index + length, x, y, textPaint);
                        index += length;

                    }
                    x = leftMargin * scale;
                    y += chapterNameSpacing*scale;
                }

                textPaint.setTextSize(contentTextSize * scale);
                textPaint.setColor(contentColor);
                Paint.FontMetrics fontMetricsNotItemList = textPaint.getFontMetrics();
                float lineHeightNotItemList = fontMetricsNotItemList.bottom - fontMetricsNotItemList.top;
                y += lineHeightNotItemList;
                {
                    if (pageContents.lines != null) {
                        for (int i = 0; i < pageContents.lines.size(); i++) {
                            LineContent line = pageContents.lines.get(i);
                            LineContent nextLine = i >= pageContents.lines.size() - 1 ? null : pageContents.lines.get(i + 1);
                            if (line != null) {
                                // A line followed by a paragraph-end marker is drawn plain. Other
                                // lines, including a page's final line when its paragraph
                                // continues on the next page, are justified.
                                if (nextLine == null && i < pageContents.lines.size() - 1) {
                                    drawPlainLine(canvas, textPaint, line, x, y);
                                } else
                                    drawJustifiedLine(canvas, textPaint, line, x, y, textWidth);
                                y += lineSpacing * scale + lineHeightNotItemList;
                            } else {
                                // The previous line has already added lineSpacing, so the marker
                                // adds the difference and the total gap becomes paragraphSpacing.
                                y += (paragraphSpacing - lineSpacing) * scale;
                            }
                        }
                    }
                }

                // On a chapter's last text page the reward panel sits under the text but no lower
                // than 8dp plus its own height above the bottom. With y 900, height 1920, density
                // 3 and a 600px panel, min(900, 1920 - 24 - 600) = 900.
                if (pageContents.pageType == 0 && pageContents.isLastPage) {
                    View viewGroup = getRewardViewGroup();
                    RelativeLayout.LayoutParams rewardViewParams = (RelativeLayout.LayoutParams)
                            rewardView.contentView.getLayoutParams();
                    int marginTop = (int) Math.min((y / scale), height - 8 * density - rewardViewParams.height);
                    rewardView.setMargins(0, marginTop, 0, 0);
                    ChapterList talkList = cachedTalkItems.get(pageContents.chapterOrder);
                    rewardView.bindTalkList(talkList, colorSetting);

                    BookSection recItem = cachedRecItems.get(pageContents.chapterOrder);
                    rewardView.bindRecList(recItem, colorSetting);

                    rewardView.setFixedHeight(height);

                    Bitmap bitmap = rewardView.renderBitmap(width,height);
                    if (bitmap != null) {
                        // Snapshots are view-sized; into the page bitmaps they are mapped from
                        // viewRect to pageRect, and onto any other canvas they are drawn at the
                        // origin.
                        if (canvas != frontCanvas && canvas != backCanvas) {
                            canvas.drawBitmap(bitmap, 0, 0, null);
                        } else {
                            canvas.drawBitmap(bitmap, viewRect, pageRect, null);
                        }
                    }
                    viewGroup.setDrawingCacheEnabled(false);
                }
                // Pages that are not a chapter's last page get a footer. The battery is a 25 by
                // 10dp outline starting 20dp from the left with a 1dp nub on the right; its fill
                // is 23dp times the receiver's level wide, so a level of 0.5 ends at 32.5dp.
                if (!pageContents.isLastPage) {
                    textPaint.setColor(textColor);
                    canvas.drawLines(new float[]{20 * density * scale, (height - 22 * density) * scale,
                            45 * density * scale, (height - 22 * density) * scale,
                            45 * density * scale, (height - 22 * density) * scale, 45 * density * scale, (height - 12 * density) * scale,
                            45 * density * scale, (height - 12 * density) * scale, 20 * density * scale, (height - 12 * density) * scale,
                            20 * density * scale, (height - 12 * density) * scale, 20 * density * scale, (height - 22 * density) * scale}, textPaint);

                    canvas.drawRect(21 * density * scale, (height - 21 * density) * scale, (21 + 23 * batteryReceiver.level) * density * scale,
                            (height - 13 * density) * scale, textPaint);

                    canvas.drawRect(46 * density * scale, (height - 19 * density) * scale, 47 * density * scale,
                            (height - 15 * density) * scale, textPaint);

                    textPaint.setTextSize(12 * density * scale);
                    // The clock is drawn at 53dp from the left; the progress percentage, with two
                    // decimals, is right-aligned 20dp from the right edge.
                    canvas.drawText(timeFormat.format(new Date(System.currentTimeMillis())), 53 * density * scale,
                            (height - 12 * density) * scale, textPaint);

                    String text = String.format(Locale.getDefault(), "%.2f%%", getReadProgress(pageContents) * 100);
                    canvas.drawText(text, (width - 20 * density) * scale - textPaint.measureText(text)
                            , (height - 12 * density) * scale, textPaint);
                }

                // The charge overlays are snapshotted only while the scroller is idle; the pay
                // overlay below is snapshotted in any state.
                if (pageContents.pageType == 5) {
                    if (scroller.isFinished()) {
                        View viewGroup = getNeedChargeNotLoggedInViewGroup();
                        viewGroup.setDrawingCacheEnabled(true);
                        // The overlay view is measured and laid out at the exact view size before
                        // its drawing cache is read, and the cache is turned off again afterwards.
                        viewGroup.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                        viewGroup.layout(0, 0, viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
                        Bitmap pageBitmap = viewGroup.getDrawingCache();
                        if (pageBitmap != null) {
                            if (canvas != frontCanvas && canvas != backCanvas) {
                                canvas.drawBitmap(pageBitmap, 0, 0, null);
                            } else {
                                canvas.drawBitmap(pageBitmap, viewRect, pageRect, null);
                            }
                        }
                        viewGroup.setDrawingCacheEnabled(false);
                        //clear read status when need charge no login
                        ReadPlanReporter.clear();
                        ReadPlanSpeakReporter.clear();
                    }
                } else if (pageContents.pageType == 6) {
                    if (scroller.isFinished()) {
                        View viewGroup = getNeedChargeLoggedInViewGroup();
                        viewGroup.setDrawingCacheEnabled(true);
                        viewGroup.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                        viewGroup.layout(0, 0, viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
                        Bitmap pageBitmap = viewGroup.getDrawingCache();
                        if (pageBitmap != null) {
                            if (canvas != frontCanvas && canvas != backCanvas) {
                                canvas.drawBitmap(pageBitmap, 0, 0, null);
                            } else {
                                canvas.drawBitmap(pageBitmap, viewRect, pageRect, null);
                            }
                        }
                        viewGroup.setDrawingCacheEnabled(false);
                    }
                } else if (pageContents.pageType == 7) {
                    View viewGroup = getNeedPayViewGroup(pageContents);
                    viewGroup.setDrawingCacheEnabled(true);
                    viewGroup.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    viewGroup.layout(0, 0, viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
                    Bitmap pageBitmap = viewGroup.getDrawingCache();
                    if (pageBitmap != null) {
                        if (canvas != frontCanvas && canvas != backCanvas) {
                            canvas.drawBitmap(pageBitmap, 0, 0, null);
                        } else {
                            canvas.drawBitmap(pageBitmap, viewRect, pageRect, null);
                        }
                    }
                    viewGroup.setDrawingCacheEnabled(false);
                }
            }
        } else if (pageContents.pageType == 1) {
            View viewGroup = getNovelCoverViewGroup();
            viewGroup.setDrawingCacheEnabled(true);
            viewGroup.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            viewGroup.layout(0, 0, viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
            Bitmap pageBitmap = viewGroup.getDrawingCache();
            if (pageBitmap != null) {
                if (canvas != frontCanvas && canvas != backCanvas) {
                    canvas.drawBitmap(pageBitmap, 0, 0, null);
                } else {
                    canvas.drawBitmap(pageBitmap, viewRect, pageRect, null);
                }
            }
            viewGroup.setDrawingCacheEnabled(false);
        } else if (pageContents.pageType == 9) {
            View viewGroup = getNovelBackCoverViewGroup();
            viewGroup.setDrawingCacheEnabled(true);
            viewGroup.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            viewGroup.layout(0, 0, viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
            Bitmap pageBitmap = viewGroup.getDrawingCache();
            if (pageBitmap != null) {
                if (canvas != frontCanvas && canvas != backCanvas) {
                    canvas.drawBitmap(pageBitmap, 0, 0, null);
                } else {
                    canvas.drawBitmap(pageBitmap, viewRect, pageRect, null);
                }
            }
            viewGroup.setDrawingCacheEnabled(false);
        } else if (pageContents.pageType == -2) {
            View viewGroup = getReloadViewGroup();
            viewGroup.setDrawingCacheEnabled(true);
            viewGroup.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            viewGroup.layout(0, 0, viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
            Bitmap pageBitmap = viewGroup.getDrawingCache();
            if (pageBitmap != null) {
                if (canvas != frontCanvas && canvas != backCanvas) {
                    canvas.drawBitmap(pageBitmap, 0, 0, null);
                } else {
                    canvas.drawBitmap(pageBitmap, viewRect, pageRect, null);
                }
            }
            viewGroup.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Lets the animator set up the scroller from the touch points and direction; computeScroll
     * then advances it frame by frame.
     */
    private void startPageTurn(int turnDirection) {
        pageTurnAnimator.start(scroller, getMeasuredWidth(), getMeasuredHeight(), downPoint, movePoint, turnDirection);
        invalidate();
    }

    /**
     * Programmatic turn used by taps. It is ignored while the activity is loading, during an
     * animation, on the reload page, or when there is no previous page. It fakes a touch at 30% of
     * the width and half the height and animates from there.
     */
    public void turnToPreviousPage() {
        if (((ReaderActivity) getContext()).isNotLoading()) {
            PageContents pageContents = getPreviousPageContents();
            if (currentPageContents != null && pageContents != null && currentPageContents.pageType != -2 && scroller.isFinished()) {
                downPoint.x = getMeasuredWidth() * 0.3f;
                downPoint.y = getMeasuredHeight() / 2;
                movePoint.x = downPoint.x;
                movePoint.y = downPoint.y;
                pageTurnDirection = 1;
                // The real overlay views are hidden so that only the moving bitmaps are visible.
                hideAllOverlays();
                setNewPageContents(pageContents);
                startPageTurn(pageTurnDirection);
            }
        }
    }

    /**
     * Same as turnToPreviousPage, starting at 70% of the width and going to the next page.
     */
    public void turnToNextPage() {
        if (((ReaderActivity) getContext()).isNotLoading()) {
            PageContents pageContents = getNextPageContents();
            if (currentPageContents != null && pageContents != null && currentPageContents.pageType != -2 && scroller.isFinished()) {
                downPoint.x = getMeasuredWidth() * 0.7f;
                downPoint.y = getMeasuredHeight() / 2;
                movePoint.x = downPoint.x;
                movePoint.y = downPoint.y;
                pageTurnDirection = -1;
                hideAllOverlays();
                setNewPageContents(pageContents);
                startPageTurn(pageTurnDirection);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentPageContents != null && scroller != null && scroller.isFinished()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint.x = event.getX();
                    downPoint.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    movePoint.x = event.getX();
                    movePoint.y = event.getY();
                    break;
            }
            // On the reload page only the points are recorded and the event goes to default
            // handling, so the tap zones and the reload button keep working.
            if (currentPageContents.pageType == -2) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isTouching = true;
                    isDragging = true;
                    // ACTION_DOWN redraws the current page into the front bitmap and hides the
                    // real overlays, so only bitmaps are visible while dragging.
                    setOldPageContentsWithCache(currentPageContents);
                    hideAllOverlays();
                    pageTurnDirection = 0;
                    pageTurnOffset = 0;
                    break;
                }// down
                case MotionEvent.ACTION_MOVE: {
                    isTouching = true;
                    if (isDragging) {
                        hideAllOverlays();

                        if (pageTurnDirection == 0) {
                            float moveX = event.getX() - downPoint.x;
                            // At density 3 the threshold is 15px: moving right chooses the
                            // previous page (1), moving left the next page (-1). A null result
                            // from the lookup leaves newPageContents null, so no turn follows.
                            if (moveX > 5 * density) {
                                pageTurnDirection = 1;
                                setNewPageContents(getPreviousPageContents());
                            }

                            if (moveX < -5 * density) {
                                pageTurnDirection = -1;
                                setNewPageContents(getNextPageContents());
                            }
                        }

                        if (newPageContents != null && pageTurnDirection != 0) {
                            pageTurnOffset = movePoint.x - downPoint.x;
                            // Dragging back past the start point pins the offset at 0 instead of
                            // turning the other way.
                            if (pageTurnDirection < 0 && pageTurnOffset > 0 || pageTurnDirection > 0 && pageTurnOffset < 0)
                                pageTurnOffset = 0;
                            invalidate();
                        }

                    }
                    break;
                } // move

                case MotionEvent.ACTION_UP: {
                    isTouching = false;
                    if (isDragging) {
                        isDragging = false;
                        // With no incoming page, releasing only brings the overlay back.
                        if (newPageContents == null) {
                            showOverlayForState();
                        } else if (Math.abs(pageTurnOffset) < 30 * density) {
                            pageTurnOffset = 0;
                            if (needPayView != null)
                                needPayView.autoBuyCheckBox.setChecked(autoBuyChecked);
                            showOverlayForState();
                            invalidate();
                        } else {
                            startPageTurn(pageTurnDirection);
                        }
                    }
                    break;
                } // up

            }

            if (pageTurnDirection != 0)
                return true;

            return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the drag point along the scroller on each frame. On the final frame the incoming
        // page becomes current through setOldPageContents, which also loads its content and
        // reports a chapter change, and the back page is cleared.
        if (scroller.computeScrollOffset()) {
            movePoint.x = scroller.getCurrX();
            movePoint.y = scroller.getCurrY();
            pageTurnOffset = movePoint.x - downPoint.x;
            if (scroller.isFinished()) {
                pageTurnDirection = 0;
                pageTurnOffset = 0;

                setOldPageContents(newPageContents);
                setNewPageContents(null);

                showOverlayForState();
            }
            // Below API 19, with its software layer, the redraw is posted instead of requested
            // directly.
            if (isPreKitKat) {
                postInvalidate();
            } else {
                invalidate();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reader_view:
                final int width = getMeasuredWidth();
                final int height = getMeasuredHeight();
                if (downPoint.x < width * 0.3) {
                    turnToPreviousPage();
                } else if (downPoint.x > width * 0.7) {
                    turnToNextPage();
                } else if (downPoint.y < height * 0.3) {
                    turnToPreviousPage();
                } else if (downPoint.y > height * 0.7) {
                    turnToNextPage();
                } else {
                    Context context = getContext();
                    if (context instanceof ReaderActivity) {
                        ((ReaderActivity) context).showMenu();
                    }
                }
                break;
            case R.id.tv_reward:
                if(getContext() instanceof ReaderActivity){
                    ((ReaderActivity)getContext()).rewardOrLogin();
                }
                MobclickAgent.onEvent(getContext(), "READ_VIEW_REWARD_CLICK");
                break;
            case R.id.tv_talk_snap_gotoall:
            case R.id.tv_talk_below:
            case R.id.tv_talk_left: {
                MobclickAgent.onEvent(getContext(), "PARAGRAPH_TALK");
                // Opens the paragraph comment list for the current chapter without a transition
                // animation.
                Intent intent = new Intent(getContext(), ParagraphTalkListActivity.class);
                intent.putExtra("novel_id", novel.novelId);
                intent.putExtra("order_num", String.valueOf(currentPageContents.chapterOrder));
                ChapterInfo chapter = novel.paragraphCache.get(currentPageContents.chapterOrder);
                intent.putExtra("charpter_name", chapter != null ? chapter.title : "");
                getContext().startActivity(intent);
                activity.overridePendingTransition(0, 0);
                break;
            }

            case R.id.bt_reload:
                // Retry: making the same page current again runs loadCurrentPageContent once more.
                setOldPageContents(currentPageContents);
                break;

            case R.id.need_pay_continue_read:
                // Setting isPayConfirmed before the reload adds the buy parameters to the chapter
                // request.
                isPayConfirmed = true;
                setOldPageContents(currentPageContents);
                break;

            case R.id.need_charge_login_button: {
                Context context = getContext();

                if (context instanceof ReaderActivity) {
                    ReaderActivity readerActivity = (ReaderActivity) context;
                    Intent intent = new Intent();
                    intent.setClass(readerActivity, LoginActivity.class);
                    // The login screen reports back to the activity with REQUEST_CODE_REFRESH.
                    readerActivity.startActivityForResult(intent, ReaderActivity.REQUEST_CODE_REFRESH);
                }
                break;
            }

            case R.id.need_charge_charge_button:
                Context context = getContext();
                if (context instanceof ReaderActivity) {
                    ReaderActivity readerActivity = (ReaderActivity) context;
                    // The charge button goes through AccountManager.showLogin with
                    // REQUEST_CODE_REFRESH_ALT and reports an analytics event.
                    AccountManager.getInstance().showLogin(readerActivity, ReaderActivity.REQUEST_CODE_REFRESH_ALT, new Pair[0]);
                }
                MobclickAgent.onEvent(getContext(), "READ_PAGE_CHARGE");
                break;
        }

    }

    /**
     * Overlay views that exist are made invisible but stay attached as children.
     */
    private void hideAllOverlays() {
        if (coverView != null) {
            coverView.rootView.setVisibility(INVISIBLE);
        }
        if (needChargeNotLoggedInView != null) {
            needChargeNotLoggedInView.rootView.setVisibility(INVISIBLE);
        }
        if (needChargeLoggedInView != null) {
            needChargeLoggedInView.rootView.setVisibility(INVISIBLE);
        }
        if (backCoverView != null) {
            backCoverView.rootView.setVisibility(INVISIBLE);
        }
        if (rewardView != null) {
            rewardView.rootView.setVisibility(INVISIBLE);
        }
        if (reloadView != null) {
            reloadView.rootView.setVisibility(INVISIBLE);
        }
        if (needPayView != null) {
            needPayView.rootView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Makes only the overlay that matches the current page visible, after hiding the others. The
     * reward panel appears only on a chapter's last text page, and the charge and pay overlays
     * only while no turn animates; computeScroll calls this again when a turn ends.
     */
    private void showOverlayForState() {
        if (currentPageContents != null) {
            hideAllOverlays();

            switch (currentPageContents.pageType) {
                case 0: {
                    if (currentPageContents.isLastPage) {
                        View viewGroup = getRewardViewGroup();
                        viewGroup.setVisibility(VISIBLE);
                    }
                    break;
                } // content

                case 1: {
                    View viewGroup = getNovelCoverViewGroup();
                    viewGroup.setVisibility(VISIBLE);
                    break;
                } // cover

                case 9: {
                    View viewGroup = getNovelBackCoverViewGroup();
                    viewGroup.setVisibility(VISIBLE);
                    break;
                }

                case -2: {
                    View viewGroup = getReloadViewGroup();
                    viewGroup.setVisibility(VISIBLE);
                    break;
                }

                case 5: {
                    if (scroller.isFinished()) {
                        View viewGroup = getNeedChargeNotLoggedInViewGroup();
                        viewGroup.setVisibility(VISIBLE);
                    }
                }
                break;

                case 6: {
                    if (scroller.isFinished()) {
                        View viewGroup = getNeedChargeLoggedInViewGroup();
                        viewGroup.setVisibility(VISIBLE);
                    }
                }
                break;

                case 7: {
                    if (scroller.isFinished()) {
                        View viewGroup = getNeedPayViewGroup(currentPageContents);
                        viewGroup.setVisibility(VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    @NonNull
    private View getRewardViewGroup() {
        if (rewardView == null) {
            rewardView = new RewardView(getContext(), ReaderView.this);
            rewardView.contentView.setOnClickListener(ReaderView.this);
            rewardView.shareButton.setOnClickListener(ReaderView.this);
            rewardView.recommendButton.setOnClickListener(ReaderView.this);
            rewardView.talkButton.setOnClickListener(ReaderView.this);
            addView(rewardView.rootView);
        }
        return rewardView.rootView;
    }

    @NonNull
    private View getNovelCoverViewGroup() {
        if (coverView == null) {
            coverView = new NovelCoverView(getContext(), ReaderView.this);
            addView(coverView.rootView);
        }

        ImageLoader.displayImageAlways(coverView.coverImage, novel.pic, R.drawable.common_image_not_loaded_258_400);
        coverView.titleText.setTextColor(subColor);
        coverView.titleText.setText(novel.novelName);
        coverView.authorText.setTextColor(accentColor);
        coverView.authorText.setText(novel.authorName);
        coverView.infoLabelOne.setTextColor(accentColor);
        coverView.infoValueOne.setTextColor(accentColor);
        coverView.introText.setTextColor(subColor);
        coverView.infoValueTwo.setTextColor(accentColor);

        return coverView.rootView;
    }

    @NonNull
    private View getReloadViewGroup() {
        if (reloadView == null) {
            reloadView = new ReloadView(getContext(), ReaderView.this);
            reloadView.reloadButton.setOnClickListener(ReaderView.this);
            addView(reloadView.rootView);
        }

        reloadView.messageText.setTextColor(contentColor);
        reloadView.reloadButton.setTextColor(contentColor);
        reloadView.reloadButton.setBackgroundResource(backgroundResId);
        return reloadView.rootView;
    }

    @NonNull
    private View getNeedChargeNotLoggedInViewGroup() {
        if (needChargeNotLoggedInView == null) {
            needChargeNotLoggedInView = new NeedChargeNotLoggedInView(getContext(), ReaderView.this);
            needChargeNotLoggedInView.rootView.findViewById(R.id.need_charge_login_button)
                    .setOnClickListener(this);
            addView(needChargeNotLoggedInView.rootView);
        }

        ChapterInfo chapter = novel.paragraphCache.get(currentPageContents.chapterOrder);
        needChargeNotLoggedInView.headerBackground.setBackgroundColor(panelColor);
        needChargeNotLoggedInView.titleText.setTextColor(textColor);
        needChargeNotLoggedInView.bodyBackground.setBackgroundColor(panelColor);
        needChargeNotLoggedInView.priceText.setTextColor(titleColor);
        needChargeNotLoggedInView.priceText.setText(String.format(Locale.getDefault(), "本章价格：%s团豆", chapter != null ? chapter.paragraphCost : ""));
        needChargeNotLoggedInView.loginHintText.setTextColor(accentColor);
        needChargeNotLoggedInView.loginHintText.setText(chapter != null
                && !TextUtils.isEmpty(chapter.payDescription) ? chapter.payDescription : "请支持星河作者原创作品");

        return needChargeNotLoggedInView.rootView;
    }

    @NonNull
    private View getNeedChargeLoggedInViewGroup() {
        if (needChargeLoggedInView == null) {
            needChargeLoggedInView = new NeedChargeLoggedInView(getContext(), ReaderView.this);
            needChargeLoggedInView.rootView.findViewById(R.id.need_charge_charge_button)
                    .setOnClickListener(ReaderView.this);
            addView(needChargeLoggedInView.rootView);
        }

        ChapterInfo chapter = novel.paragraphCache.get(currentPageContents.chapterOrder);
        needChargeLoggedInView.headerBackground.setBackgroundColor(panelColor);
        needChargeLoggedInView.titleText.setTextColor(textColor);
        needChargeLoggedInView.bodyBackground.setBackgroundColor(panelColor);
        if (chapter != null) {
            needChargeLoggedInView.balanceText.setTextColor(titleColor);
            needChargeLoggedInView.balanceText.setText(String.format(Locale.getDefault(), "余额：%d团豆", chapter.egold));
            needChargeLoggedInView.priceText.setTextColor(titleColor);
            if (chapter.hasDiscount == 0)
                needChargeLoggedInView.priceText.setText(String.format(Locale.getDefault(), "价格：%d团豆", chapter.paragraphEgold));
            else
                needChargeLoggedInView.priceText.setText(String.format(Locale.getDefault(), "价格：%d团豆", chapter.paragraphEgold));
            needChargeLoggedInView.hintText.setTextColor(accentColor);
            needChargeLoggedInView.hintText.setText(TextUtils.isEmpty(chapter.payDescription) ? "请支持星河作者原创作品" : chapter.payDescription);
        }

        return needChargeLoggedInView.rootView;
    }

    @NonNull
    private View getNeedPayViewGroup(PageContents pageContents) {
        if (needPayView == null) {
            needPayView = new NeedPayView(getContext(), ReaderView.this);
            needPayView.rootView.findViewById(R.id.need_pay_continue_read)
                    .setOnClickListener(ReaderView.this);
            needPayView.autoBuyCheckBox.setChecked(true);
            needPayView.autoBuyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Changes made during a touch are not saved; outside one, the new choice is
                    // saved and the pay page is redrawn into the front bitmap.
                    if (!isTouching) {
                        autoBuyChecked = isChecked;
                        drawPage(frontCanvas, currentPageContents);
                        invalidate();
                    }
                }
            });
            needPayView.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one download at a time: while one is running a toast is shown instead
                    // of the download dialog.
                    if (NovelDownLoadManager.Companion.getInstance().isDownLoad()) {
                        ToastUtils.showToast("下载中...");
                    } else {
                        Intent intent = new Intent(getContext(), NovelDownLoadDialogActivity.class);
                        intent.putExtra("novel_id", novel.novelId);
                        intent.putExtra("order_num", String.valueOf(currentPageContents.chapterOrder));
                        intent.putExtra("current_chapter_name",currentPageContents.text);
                        intent.putExtra("novel_name",novel.novelName);
                        getContext().startActivity(intent);
                        activity.overridePendingTransition(0, 0);
                    }
                }
            });
            addView(needPayView.rootView);
        }

        ChapterInfo chapter = novel.paragraphCache.get(pageContents.chapterOrder);
        needPayView.headerBackground.setBackgroundColor(panelColor);
        needPayView.titleText.setTextColor(textColor);
        needPayView.bodyBackground.setBackgroundColor(panelColor);
        needPayView.autoBuyCheckBox.setTextColor(buttonTextColor);
        needPayView.balanceText.setTextColor(titleColor);
        if (chapter != null) {
            needPayView.balanceText.setText(String.format(Locale.getDefault(), "余额：%d团豆", chapter.egold));
            needPayView.priceText.setTextColor(titleColor);

            if (chapter.limitFree == 1) {
                Button button = (Button) needPayView.rootView.findViewById(R.id.need_pay_continue_read);
                button.setText("今日免费阅读");
                needPayView.priceText.setText(Html.fromHtml("价格：" +
                        "<html><font color='#ef3a3a'>" + "免费" + "</font></html>"));
                long leftSeconds = chapter.leftSeconds;
                long days = leftSeconds / (24 * 3600);
                long hours = (leftSeconds - days * 24 * 3600) / 3600;
                long minutes = (leftSeconds - days * 24 * 3600 - hours * 3600) / 60;
            } else {
                Button button = ((Button) needPayView.rootView.findViewById(R.id.need_pay_continue_read));
                button.setText("支付并继续阅读");
                if (chapter.hasDiscount == 0)
                    needPayView.priceText.setText(String.format(Locale.getDefault(), "价格：%d团豆", chapter.paragraphCost));
                else
                    needPayView.priceText.setText(String.format(Locale.getDefault(), "价格：%d团豆", chapter.paragraphEgold));
            }
        }
        return needPayView.rootView;
    }

    @NonNull
    private View getNovelBackCoverViewGroup() {
        if (backCoverView == null) {
            backCoverView = new BackCoverView(getContext(), ReaderView.this);
            addView(backCoverView.rootView);
        }
        backCoverView.headerBox.setVisibility(GONE);
        backCoverView.recHeaderText.setTextColor(accentColor);
        //判断完本或未完本
        if (novel.isDone == 1) {
            backCoverView.commentPromptBlock.setVisibility(VISIBLE);
            backCoverView.bookBlock.setVisibility(GONE);
            backCoverView.titleText.setTextColor(subColor);
            backCoverView.titleText.setText(String.format("《%s》", novel.novelName));
            backCoverView.subtitleText.setTextColor(subColor);
            if (novel.hotComments != null && novel.hotComments.size() > 0) {
                backCoverView.commentButton.setText("去看热门书评 >");
            } else {
                backCoverView.commentButton.setText("第一个发表书评 >");
            }
            backCoverView.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (novel.hotComments != null && novel.hotComments.size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), NovelCommentsActivity.class);
                        intent.putExtra("novel_id", novel.novelId);
                        intent.putExtra("COVER_Url", novel.pic);
                        intent.putExtra("NOVEL_NAME", novel.novelName);
                        intent.putExtra("AUTHOR", novel.authorName);
                        intent.putExtra("NOVEL_RATING", novel.score);
                        getContext().startActivity(intent);
                    } else {
                        //先判断社区规范
                        if (LoginChecker.haveShown()) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), WriteCommentActivity.class);
                            intent.putExtra("novel_id", novel.novelId);
                            intent.putExtra("COVER_URL", novel.pic);
                            intent.putExtra("NOVEL_NAME", novel.novelName);
                            intent.putExtra("AUTHOR", novel.authorName);
                            getContext().startActivity(intent);
                        } else {
                            LoginChecker.showDialog(getContext(), new CommunityNormDialog.CancelCallback() {
                                @Override
                                public void onCancel() {

                                }
                            }, new CommunityNormDialog.CommunityNormCallback() {
                                @Override
                                public void onPassed() {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), WriteCommentActivity.class);
                                    intent.putExtra("novel_id", novel.novelId);
                                    intent.putExtra("COVER_URL", novel.pic);
                                    intent.putExtra("NOVEL_NAME", novel.novelName);
                                    intent.putExtra("AUTHOR", novel.authorName);
                                    getContext().startActivity(intent);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            backCoverView.commentPromptBlock.setVisibility(GONE);
            backCoverView.bookBlock.setVisibility(VISIBLE);
            backCoverView.titleTextOther.setTextColor(subColor);
            backCoverView.titleTextOther.setText(String.format("《%s》", novel.novelName));
            backCoverView.subtitleTextOther.setTextColor(subColor);
            if (novel.hotComments != null && novel.hotComments.size() > 0) {
                backCoverView.cardLeftContainer.setVisibility(VISIBLE);//有热书书评Container 布局可见，
                backCoverView.cardRightContainer.setVisibility(VISIBLE);
                backCoverView.commentEntryLeft.setVisibility(GONE);//第一个发表书评Entry 不可见
                backCoverView.commentEntryRight.setVisibility(GONE);
                GradientDrawable bgShape = (GradientDrawable) backCoverView.cardLeftContainer.getBackground();
                // The card background is cast to GradientDrawable, and its border is set to 0.5dp
                // in the panel color.
                bgShape.setStroke(DensityUtils.dp2px(getContext(), 0.5f), colorSetting.panelColor);
                ImageLoader.displayImageAlways(backCoverView.coverLeft, novel.hotComments.get(0).headImgUrl);
                backCoverView.nameLeft.setText(novel.hotComments.get(0).userName);
                backCoverView.nameLeft.setTextColor(subColor);
                // The second card appears only when there are at least two hot comments.
                if (novel.hotComments.size() >= 2) {
                    backCoverView.secondCard.setVisibility(VISIBLE);
                    ImageLoader.displayImageAlways(backCoverView.coverRight, novel.hotComments.get(1).headImgUrl);
                    backCoverView.nameRight.setText(novel.hotComments.get(1).userName);
                    backCoverView.nameRight.setTextColor(subColor);
                } else {
                    backCoverView.secondCard.setVisibility(GONE);
                }
                backCoverView.moreCommentsButton.setText(String.format("查看更多书评(%s) >", novel.commentNum));
                backCoverView.moreCommentsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), NovelCommentsActivity.class);
                        intent.putExtra("novel_id", novel.novelId);
                        intent.putExtra("COVER_Url", novel.pic);
                        intent.putExtra("NOVEL_NAME", novel.novelName);
                        intent.putExtra("AUTHOR", novel.authorName);
                        intent.putExtra("NOVEL_RATING", novel.score);
                        getContext().startActivity(intent);
                    }
                });
            } else {
                backCoverView.cardLeftContainer.setVisibility(GONE);
                backCoverView.commentEntryLeft.setVisibility(VISIBLE);
                backCoverView.commentEntryRight.setVisibility(VISIBLE);
                backCoverView.commentEntryRight.setText("第一个发表书评 >");
                backCoverView.commentEntryLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginChecker.haveShown()) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), WriteCommentActivity.class);
                            intent.putExtra("novel_id", novel.novelId);
                            intent.putExtra("COVER_URL", novel.pic);
                            intent.putExtra("NOVEL_NAME", novel.novelName);
                            intent.putExtra("AUTHOR", novel.authorName);
                            getContext().startActivity(intent);
                        } else {
                            LoginChecker.showDialog(getContext(), new CommunityNormDialog.CancelCallback() {
                                @Override
                                public void onCancel() {

                                }
                            }, new CommunityNormDialog.CommunityNormCallback() {
                                @Override
                                public void onPassed() {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), WriteCommentActivity.class);
                                    intent.putExtra("novel_id", novel.novelId);
                                    intent.putExtra("COVER_URL", novel.pic);
                                    intent.putExtra("NOVEL_NAME", novel.novelName);
                                    intent.putExtra("AUTHOR", novel.authorName);
                                    getContext().startActivity(intent);
                                }
                            });
                        }
                    }
                });
                backCoverView.commentEntryRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //先判断社区规范
                        if (LoginChecker.haveShown()) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), WriteCommentActivity.class);
                            intent.putExtra("novel_id", novel.novelId);
                            intent.putExtra("COVER_URL", novel.pic);
                            intent.putExtra("NOVEL_NAME", novel.novelName);
                            intent.putExtra("AUTHOR", novel.authorName);
                            getContext().startActivity(intent);
                        } else {
                            LoginChecker.showDialog(getContext(), new CommunityNormDialog.CancelCallback() {
                                @Override
                                public void onCancel() {

                                }
                            }, new CommunityNormDialog.CommunityNormCallback() {
                                @Override
                                public void onPassed() {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), WriteCommentActivity.class);
                                    intent.putExtra("novel_id", novel.novelId);
                                    intent.putExtra("COVER_URL", novel.pic);
                                    intent.putExtra("NOVEL_NAME", novel.novelName);
                                    intent.putExtra("AUTHOR", novel.authorName);
                                    getContext().startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }

        }
        if (novel.recs != null && novel.recs.size() != 0) {
            backCoverView.recHeaderText.setVisibility(VISIBLE);

            // Only the first recommendation section is used.
            final BookSection rec = novel.recs.get(0);
            backCoverView.recHeaderText.setText(rec.title);
            if (rec.template == 1) {
                backCoverView.recCard.setVisibility(VISIBLE);
                backCoverView.recGrid.setVisibility(GONE);
                backCoverView.recExtraBox.setVisibility(GONE);
                backCoverView.recBackground.setBackgroundResource(R.drawable.read_bg_book);
                if (rec.items != null && rec.items.size() != 0) {
                    final BookSection.SectionItem child = rec.items.get(0);
                    ImageLoader.displayImageAlways(backCoverView.recCover, child.cover, R.drawable.common_image_not_loaded_70_90);
                    backCoverView.recName.setText(child.name);
                    backCoverView.recName.setMaxLines(1);
                    backCoverView.recName.setTextColor(subColor);
                    backCoverView.recTag.setText(child.tagName);
                    backCoverView.recTag.setTextColor(accentColor);
                    backCoverView.recDivider.setTextColor(panelColor);
                    backCoverView.recAuthor.setText(child.author);
                    backCoverView.recAuthor.setTextColor(accentColor);
                    backCoverView.recSummary.setText(child.summary);
                    backCoverView.recSummary.setTextColor(accentColor);
                    backCoverView.recCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.route(getContext(), child.link);
                        }
                    });
                }
            } else if (rec.template == 2) {
                backCoverView.recCard.setVisibility(GONE);
                backCoverView.recGrid.setVisibility(VISIBLE);
                if (rec.items != null && rec.items.size() != 0) {
                    backCoverView.recGrid.setColor(accentColor, accentColor);
                    // The cases fall through, so n items fill slots n down to 1: three items call
                    // setItem3, setItem2 and setItem1. More than four items match no case and
                    // leave the grid unchanged.
                    switch (rec.items.size()) {
                        case 4: {
                            final BookSection.SectionItem child = rec.items.get(3);
                            backCoverView.recGrid.setItem4(child.cover, child.link, child.name, child.reason, 0);
                        }
                        case 3: {
                            final BookSection.SectionItem child = rec.items.get(2);
                            backCoverView.recGrid.setItem3(child.cover, child.link, child.name, child.reason, 0);
                        }
                        case 2: {
                            final BookSection.SectionItem child = rec.items.get(1);
                            backCoverView.recGrid.setItem2(child.cover, child.link, child.name, child.reason, 0);
                        }
                        case 1: {
                            final BookSection.SectionItem child = rec.items.get(0);
                            backCoverView.recGrid.setItem1(child.cover, child.link, child.name, child.reason, 0);
                            break;
                        }
                    }
                }
            }
        } else {
            // With no recommendations the section is made invisible but keeps its space.
            backCoverView.recHeaderText.setVisibility(INVISIBLE);
            backCoverView.recCard.setVisibility(INVISIBLE);
            backCoverView.recGrid.setVisibility(INVISIBLE);
        }
        return backCoverView.rootView;
    }

    public void refreshPayPage(){
        // Only a pay page is touched: its checkbox is reset to checked and the page is made
        // current again, which reloads the chapter.
        if(currentPageContents.pageType == 7) {
            needPayView.autoBuyCheckBox.setChecked(true);
            setOldPageContents(currentPageContents);
        }
    }

    @Override
    public void onStart(NovelInfo novel, int chapterIndex) {

    }

    @Override
    public void onSpeechStart() {

    }

    @Override
    public void onPause() {

    }

    /**
     * For normal progress (kind 0) the spoken position is opened and highlighted: whole-chapter
     * progress goes to page 0, a sentence goes to the page found by getPageIndexForSentence, and a
     * result of -1 leaves the page unchanged. Any other kind opens page 0 of the chapter and
     * removes the highlight.
     */
    @Override
    public void onSpeakingProgress(SpeakingProgress progress) {
        if(progress == null) {
            return;
        }
        // kind = 0 => 正常播报
        if (progress.kind == 0) {
            speakingProgress = progress;
            if(progress.wholeChapter) {
                openPage(progress.chapterOrder, 0);
                postInvalidate();
            } else {
                int pageIndex = getPageIndexForSentence(progress.chapterOrder, progress.paragraphIndex, progress.sentenceIndex);
                if(pageIndex >= 0) {
                    openPage(progress.chapterOrder, pageIndex);
                    postInvalidate();
                }
            }
        } else {
            openPage(progress.chapterOrder, 0);
            speakingProgress = null;
            postInvalidate();
        }
    }

    @Override
    public void onResume() {

    }

    /**
     * When speech stops on a text page, the page holding the last spoken sentence is opened before
     * the progress is cleared, and highlighting ends.
     */
    @Override
    public void onStop() {
        ((ReaderActivity)getContext()).resetActiveRecord();
        if(currentPageContents.pageType == 0 && speakingProgress != null) {
            int chapter = speakingProgress.chapterOrder;
            int pageIndex = getPageIndexForSentence(speakingProgress.chapterOrder, speakingProgress.paragraphIndex, speakingProgress.sentenceIndex);
            speakingProgress = null;
            if(pageIndex >= 0) {
                openPage(chapter, pageIndex);
                postInvalidate();
            }
        }
        speakingProgress = null;
    }

    /**
     * Finds the page where a sentence begins by walking the ranges (paragraph start, offset): the
     * answer is the page before the first one that starts after the sentence. With ranges (0,0),
     * (2,40), (5,0), a sentence in paragraph 3 gives page 1, and one at offset 10 of paragraph 2
     * gives page 0 because page 1 starts at offset 40. A walk that reaches the last page returns
     * it, and any exception gives -1.
     */
    public int getPageIndexForSentence(int chapter, int paragraph, int sentence) {
        try {
            ChapterInfo chapterInfo = novel.paragraphCache.get(chapter);
            if (chapterInfo == null || chapterInfo.ranges == null || chapterInfo.ranges.size() == 0) {
                // A missing page list is seeded by building page 0, which creates at least the
                // first range.
                buildPageContents(chapter, 0, 0);
            }
            // A paragraph or sentence index outside paragraphGroups skips the walk and ends with
            // -1.
            if (paragraph < chapterInfo.paragraphGroups.size() && sentence < chapterInfo.paragraphGroups.get(paragraph).size()) {
                Paragraph par = chapterInfo.paragraphGroups.get(paragraph).get(sentence);
                for(int pageIdx = 0; pageIdx < chapterInfo.ranges.size(); pageIdx++) {
                    PageRange range = chapterInfo.ranges.get(pageIdx);
                    if (range.start > paragraph) {
                        return pageIdx - 1;
                    } else if (range.start == paragraph) {
                        // the page starts after the sentence begins, so the sentence starts on the previous page
                        if (range.end > par.start) {
                            return pageIdx - 1;
                        } else {
                            if (pageIdx == chapterInfo.ranges.size() -1) {
                                return pageIdx;
                            }
                        }
                    } else {
                        if (range.start < paragraph) {
                            if (pageIdx == chapterInfo.ranges.size() -1) {
                                return pageIdx;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return -1;
        }
        // unexpected situation
        return -1;
    }
}
