/*
 * Runs the full-screen novel reader: it restores saved display settings, loads the novel's chapter
 * list into one NovelInfo that it shares with the ReaderView and the catalog fragment, and wires
 * the overlay menu, catalog panel, speech playback, download, red-packet and share-income widgets.
 * onCreate binds every view, applies the stored colour, text-size, layout and page-turning
 * settings, then calls loadNovel, which seeds a placeholder chapter before fetchNovel fills in the
 * rest from the network or the catalog cache. onPause writes the settings and the current chapter
 * and page back. EventBus events and onActivityResult reload the current page after payment,
 * login, download or guide screens. Reading time is tracked through resumeTime, readDurationTotal
 * and activeRecord.
 */
package com.prirenix.app000005.reader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.LoginEvent;
import com.prirenix.app000005.active.ReadPlanReporter;
import com.prirenix.app000005.active.promotion.PrizeRecord;
import com.prirenix.app000005.bookshelf.model.BookshelfItem;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.callback.SimpleCallback;
import com.prirenix.app000005.common.event.PayEvent;
import com.prirenix.app000005.common.guide.GuideHelper;
import com.prirenix.app000005.common.guide.InnerGuideActivity;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ActivityLauncher;
import com.prirenix.app000005.common.utils.AppInfo;
import com.prirenix.app000005.common.utils.DialogUtils;
import com.prirenix.app000005.common.utils.NetworkUtils;
import com.prirenix.app000005.common.utils.NightModeManager;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.common.utils.PreferenceUtils;
import com.prirenix.app000005.common.utils.StandardDialog;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.common.utils.loadingdialog.view.LoadingDialog;
import com.prirenix.app000005.find.ReceiveRedPacketActivity;
import com.prirenix.app000005.find.bean.HideRedPacketEvent;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.EmptyBean;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.novel.ShareBean;
import com.prirenix.app000005.novelcatalog.NovelCatalogFragment;
import com.prirenix.app000005.novelcomments.NovelCommentsActivity;
import com.prirenix.app000005.noveldetail.NovelDetailActivity;
import com.prirenix.app000005.noveldownload.NovelDownLoadDialogActivity;
import com.prirenix.app000005.noveldownload.NovelDownLoadManager;
import com.prirenix.app000005.noveldownload.event.DownLoadEvent;
import com.prirenix.app000005.personalcenter.LoginActivity;
import com.prirenix.app000005.reader.turn.EmptyReaderBean;
import com.prirenix.app000005.reader.turn.PageTurn;
import com.prirenix.app000005.reward.ChooseRewardMoneyActivity;
import com.prirenix.app000005.tts.AutoPlaybackState;
import com.prirenix.app000005.speech.NovelRecEvent;
import com.prirenix.app000005.speech.ParagraphTalkEvent;
import com.prirenix.app000005.tts.SpeechController;
import com.prirenix.app000005.tts.TtsEngineManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import de.greenrobot.event.EventBus;
import me.xiaopan.sketch.SketchImageView;
import platform.http.result.ErrorResult;
import platform.http.result.FailResult;

public class ReaderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, NovelCatalogFragment.OnChapterSelectListener {
    /**
     * Intent extra keys read by loadNovel. When CHAPTER_ORDER_KEY is present it always wins and
     * the reader opens that chapter at page 0. LINE_CHAPTER_ORDER_KEY is consulted only when no
     * cached reading progress exists for the novel.
     */
    public static final String CHAPTER_ORDER_KEY = "CHAPTER_ORDER";
    public static final String LINE_CHAPTER_ORDER_KEY = "LINE_CHAPTER_ORDER";
    public static final String LAST_READ_CHAPTER_ORDER_KEY = "LAST_READ_CHAPTER_ORDER";
    /**
     * Request codes handled in onActivityResult: 1 and 3 reload the current page, 2 adds the novel
     * to the bookshelf if the user is now logged in, 4 opens the reward page on RESULT_OK, and 5
     * resumes speech that was paused while the guide screen was shown.
     */
    static final int REQUEST_CODE_REFRESH = 1;
    static final int REQUEST_CODE_LOGIN = 2;
    static final int REQUEST_CODE_REFRESH_ALT = 3;
    static final int REQUEST_CODE_REWARD_LOGIN = 4;
    static final int REQUEST_CODE_TTS_GUIDE = 5;
    /**
     * Preference keys for the display settings. onCreate reads them and onPause writes them,
     * except PAGE_TURNING_VOLUME_KEY, which is read on every key event and flipped directly by the
     * volume menu item.
     */
    private static final String BODY_TEXT_SIZE_KEY = "READER_BODY_TEXT_SIZE";
    private static final String NIGHT_MODE_KEY = "READER_NIGHT_MODE";
    private static final String BACKGROUND_COLOR_KEY = "READER_BACKGROUND_COLOR";
    private static final String BACKGROUND_RESOURCE_KEY = "READER_BACKGROUND_RESOURCE";
    private static final String PAGE_TURNING_KEY = "READER_PAGE_TURNING_SETTING";
    private static final String PAGE_TURNING_VOLUME_KEY = "READER_PAGE_TURNING_VOLUME_SETTING";
    /**
     * Daytime palettes, index-aligned with colorSettingItems, so checkbox n selects entry n.
     * onCreate identifies the saved palette by matching both its background colour and its
     * background resource. Entry 4 is the default source for both saved values and also the
     * fallback index when nothing matches.
     */
    private static final ColorSetting[] COLOR_SETTINGS = new ColorSetting[]{
            new ColorSetting(0xffffffff, 0xff999999, 0xff333333, 0xff333333, 0xff333333, 0xff878787, 0x0a000000, 0, R.drawable.reader_load_878787, 0xff878787),
            new ColorSetting(0xfff5efdc, 0xff999080, 0xff3a3326, 0xff3a3326, 0xff3a3326, 0xff8a8070, 0x0a000000, 0, R.drawable.reader_load_878787, 0xff8a8070),
            new ColorSetting(0xffdcebd8, 0xff86957f, 0xff2d3a29, 0xff2d3a29, 0xff2d3a29, 0xff76856f, 0x0a000000, 0, R.drawable.reader_load_878787, 0xff76856f),
            new ColorSetting(0xffdde8f0, 0xff8794a0, 0xff27333d, 0xff27333d, 0xff27333d, 0xff77848f, 0x0a000000, 0, R.drawable.reader_load_878787, 0xff77848f),
            new ColorSetting(0xffede4cf, 0xff9a8f7a, 0xff3b3222, 0xff3b3222, 0xff3b3222, 0xff8b806b, 0x0a000000, 0, R.drawable.reader_load_878787, 0xff8b806b),
            new ColorSetting(0xfff3e1e1, 0xffa08c8c, 0xff3d2a2a, 0xff3d2a2a, 0xff3d2a2a, 0xff907c7c, 0x0a000000, 0, R.drawable.reader_load_878787, 0xff907c7c),
    };
    /**
     * Replaces whichever palette is selected while night mode is on. colorSettingIndex is left
     * untouched, so turning night mode off restores the previous daytime palette.
     */
    private static final ColorSetting NIGHT_COLOR_SETTING = new ColorSetting(0xff272320, 0xff585858, 0xff666666, 0xff666666, 0xff878787, 0xff7f7f7f, 0x09ffffff, 0, R.drawable.reader_load_878787, 0xff7f7f7f);

    /**
     * Ordered so that every argument after the first rises by one per row, which lets the smaller
     * and larger buttons move by a single index. The saved body size is matched to the nearest
     * entry in onCreate, so a stored value need not be present in the table.
     */
    private static final TextSizeSetting[] TEXT_SIZE_SETTINGS = new TextSizeSetting[]{
            new TextSizeSetting(11, 16, 12),
            new TextSizeSetting(11, 17, 13),
            new TextSizeSetting(11, 18, 14),
            new TextSizeSetting(11, 19, 15),
            new TextSizeSetting(11, 20, 16),
            new TextSizeSetting(11, 21, 17),
            new TextSizeSetting(11, 22, 18),
            new TextSizeSetting(11, 23, 19),
            new TextSizeSetting(11, 24, 20),
            new TextSizeSetting(11, 25, 21),
            new TextSizeSetting(11, 26, 22),
            new TextSizeSetting(11, 27, 23),
            new TextSizeSetting(11, 28, 24),
            new TextSizeSetting(11, 29, 25),
            new TextSizeSetting(11, 30, 26),
            new TextSizeSetting(11, 31, 27),
            new TextSizeSetting(11, 32, 28),
            new TextSizeSetting(11, 33, 29),
            new TextSizeSetting(11, 34, 30),
    };

    /**
     * Holds a single entry, and applyLayoutSetting(0) in onCreate is the only caller shown, so
     * index 0 is the only one in use.
     */
    private static final LayoutSetting[] LAYOUT_SETTINGS = new LayoutSetting[]{
            new LayoutSetting(12, 20, 20, 32, 8, 8, 24, 16, 8, 14),
    };

    /**
     * Index-aligned with pageTurningItems. The stored preference holds the value, not the index,
     * so onCreate searches for it: with no saved preference the default 0 matches entry 1, and the
     * second button starts out checked.
     */
    private static final int[] PAGE_TURNING_SETTINGS = new int[]{
            3,
            0,
    };

    /**
     * Created once in the constructor and then mutated in place by loadNovel and copyNovelFields.
     * The same reference is handed to readerView and catalogFragment, so all three see the same
     * chapter list.
     */
    private NovelInfo novel;
    private String novelId;
    /**
     * Set before the auto-subscribe request is sent and cleared in its onFinish, so further taps
     * are ignored while a request is in flight.
     */
    private boolean subscribeBusy;

    /**
     * onResume adds the time elapsed since resumeTime was last stamped (in onCreate or onPause).
     * For example, a stamp at 10,000 ms and a resume at 13,000 ms add 3,000 ms. startTime is set
     * once, in onCreate.
     */
    public long readDurationTotal;
    public long startTime;
    private long resumeTime;
    /**
     * A snapshot of the chapter order and page index taken by showMenu, which the catalog back
     * icon returns to. The order starts at -1 until the first snapshot is taken.
     */
    private int lastCatalogOrder;
    private int lastCatalogPage;
    /**
     * Set once the user drags the progress bar and cleared by hideMenu. It decides whether the
     * progress description row is visible when the progress panel is reopened.
     */
    private boolean progressTouched;

    /**
     * Supplies currentPageContents, whose chapterOrder, pageIndex, pageType, position and text
     * drive saving, navigation, sharing, download and speech throughout this class.
     */
    private ReaderView readerView;

    // MenuViewGroup
    private View menuViewGroup;

    private View nextChapterItem;

    private View previousChapterItem;

    private SeekBar progressSeekBar;

    private TextView progressTextView;

    private TextView chapterTitleView;

    private ImageView catalogBackIcon;

    private View progressGroup;

    private View progressDesView;

    /**
     * A toggle whose checked state shows or hides progressGroup. It is kept mutually exclusive
     * with the text-size and more panels through uncheckMenuItemsExcept.
     */
    private CompoundButton progressMenuItem;

    private View textSizeGroup;

    private View textSizeSmallerItem;

    private View textSizeLargerItem;

    private TextView textSizeTextView;

    private TextView commentsCountText;

    private ImageView notificationIcon;

    private TextView subscribeTextView;

    private View separatorLine;

    private CompoundButton moreMenuItem;

    private View moreMenuGroup;

    private CompoundButton textSizeMenuItem;

    /**
     * Index-aligned with COLOR_SETTINGS. applyColorSetting checks the entry that matches
     * colorSettingIndex.
     */
    private CompoundButton[] colorSettingItems;

    private CompoundButton nightModeItem;

    /**
     * Index-aligned with PAGE_TURNING_SETTINGS, so checking button n applies entry n.
     */
    private CompoundButton[] pageTurningItems;

    /**
     * Holds 0 or 1 as set by setAutoSubscribe or by a successful toggle. The toggle request sends
     * consumption_remind 1 when this is 0 and 0 otherwise, then flips the value on success.
     */
    private int autoSubscribeState;

    /**
     * These indices are clamped by applyColorSetting and applyTextSizeSetting, so onPause can
     * index the tables with them directly.
     */
    private int colorSettingIndex;

    private int textSizeIndex;

    private int layoutSettingIndex;

    private int pageTurningIndex;

    /**
     * Its progress is stored as SCREEN_BRIGHTNESS and turned into the alpha of lightMaskView,
     * which dims the page by drawing over it.
     */
    private SeekBar lightSeekBar;

    private TextView pageTurningVolumeText;

    private ImageView lightMaskView;

    private ImageView speakIcon;
    private ImageView redPacketIcon;

    private ImageView downloadIcon;

    private RelativeLayout shareIncomeLayout;

    private SketchImageView shareImageView;

    private ImageView closeShareIcon;

    /**
     * The packet passed to the latest showRedPacket call. Its id and token are forwarded when the
     * red-packet icon is tapped.
     */
    private ChapterInfo.RedPacket redPacket;

    // CatalogViewGroup
    private View catalogViewGroup;

    private NovelCatalogFragment catalogFragment;

    private boolean nightMode;

    /**
     * Null until the user first starts speech from the menu. dispatchKeyEvent and onKeyDown check
     * it to decide whether the volume and back keys belong to speech playback.
     */
    private SpeakViewHolder speakPresenter;

    /**
     * Created lazily on the first showLoading call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    /**
     * True from onCreate until onDestroy. showLoading and dismissLoading do nothing outside that
     * window.
     */
    private boolean activityAlive;

    /**
     * The speech-reading fragment being timed. recordReadActivity fills in and reports it, and
     * resetActiveRecord replaces it with a fresh one that starts now.
     */
    PrizeRecord activeRecord;

    /**
     * Field defaults in place before onCreate runs. The NovelInfo created here stays the single
     * shared instance for the whole life of the activity.
     */
    public ReaderActivity() {
        novel = new NovelInfo();
        subscribeBusy = false;

        readDurationTotal = 0;
        startTime = 0;
        resumeTime = 0;

        lastCatalogOrder = -1;
        lastCatalogPage = 0;
        progressTouched = false;

        activityAlive = false;

        activeRecord = new PrizeRecord();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both stamps start at creation time, so the first onResume adds only the short gap
        // between creation and resume to readDurationTotal.
        startTime = System.currentTimeMillis();
        resumeTime = System.currentTimeMillis();
        activityAlive = true;

        // On KitKat and later the status bar is made translucent. The top bar is later enlarged by
        // the status bar height so its content is not drawn underneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        enterFullscreen();
        setContentView(R.layout.reader_activity);

        lightMaskView = (ImageView) findViewById(R.id.light_mask);
        redPacketIcon = (ImageView) findViewById(R.id.iv_red_packet);
        shareIncomeLayout = (RelativeLayout) findViewById(R.id.rl_share_income);
        closeShareIcon = (ImageView) findViewById(R.id.tv_close_share);
        shareImageView = (SketchImageView) findViewById(R.id.iv_share);
        // Enables GIF decoding so an animated share-income image plays rather than showing a still
        // frame.
        shareImageView.getOptions().setDecodeGifImage(true);
        shareIncomeLayout.setVisibility(View.GONE);

        speakIcon = (ImageView) findViewById(R.id.menu_view_group_speak_menu_item);
        downloadIcon = (ImageView) findViewById(R.id.menu_view_group_download_menu_item);
        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading requires a logged-in account; otherwise the login flow is started.
                // While NovelDownLoadManager reports a download already running, only a toast is
                // shown. Otherwise the download dialog activity is launched with the novel id and
                // name and the current page's chapter order and text.
                if (AccountManager.getInstance().isLogin()) {
                    if (NovelDownLoadManager.Companion.getInstance().isDownLoad()) {
                        ToastUtils.showToast("");
                    } else {
                        Intent intent = new Intent(ReaderActivity.this, NovelDownLoadDialogActivity.class);
                        intent.putExtra("novel_id", novelId);
                        // When the current page's pageType is 1, the order passed is the string
                        // "0" instead of the page's chapterOrder.
                        if (readerView.currentPageContents.pageType == 1) {
                            intent.putExtra("order_num", "0");
                        } else {
                            intent.putExtra("order_num", String.valueOf(readerView.currentPageContents.chapterOrder));
                        }
                        intent.putExtra("current_chapter_name", readerView.currentPageContents.text);
                        intent.putExtra("novel_name", novel.novelName);
                        startActivity(intent);
                        // Passing 0 for both animations turns off the transition, then the menu is
                        // hidden so the dialog activity shows over the plain page.
                        overridePendingTransition(0, 0);
                        hideMenu();
                    }
                } else {
                    AccountManager.getInstance().login((Context) ReaderActivity.this);
                }
            }
        });
        speakIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ReaderActivity.this, "SPEAK_FUNCTION");
                // Speech starts only when the current chapter is already in paragraphCache.
                // Otherwise the tap does nothing beyond the analytics event.
                if (novel.paragraphCache.get(readerView.currentPageContents.chapterOrder) != null) {
                    hideMenu();

                    // Three outcomes: with the engine and voice pack ready, speech starts
                    // immediately; while a download is running a toast is shown; otherwise, after
                    // 350 ms, an offline device gets an information dialog and an online one gets
                    // a dialog offering TtsEngineManager.download(true).
                    if (TtsEngineManager.getInstance().isEngineReady() && TtsEngineManager.getInstance().isVoicePackReady()) {
                        TtsEngineManager.getInstance().init();
                        // The order of setup matters here. The speak panel is created, bound to
                        // the reader view and this activity, and shown. The controller is reset
                        // before setSource so no earlier session leaks in. Then both views are
                        // attached, voice and speed are applied, and start runs last.
                        speakPresenter = new SpeakViewHolder();
                        speakPresenter.attachReaderView(readerView);
                        speakPresenter.attachActivity(ReaderActivity.this);
                        speakPresenter.show();
                        SpeechController.getInstance().reset();
                        SpeechController.getInstance().setSource(novel, readerView.currentPageContents.chapterOrder, readerView.currentPageContents.position);
                        SpeechController.getInstance().attachReaderView(readerView);
                        SpeechController.getInstance().attachSpeakView(speakPresenter);
                        // The stored voice defaults to 0, which picks the default voice, and any
                        // other value picks the alternate voice. The speed defaults to 5 and is
                        // passed as a string, so a stored 7 becomes "7".
                        int speakVoice = PreferenceUtils.getInt("last_speak_voice", 0);
                        int speakSpeed = PreferenceUtils.getInt("last_speak_speed", 5);
                        if (speakVoice == 0) {
                            SpeechController.getInstance().useDefaultVoice(false);
                        } else {
                            SpeechController.getInstance().useAlternateVoice(false);
                        }
                        SpeechController.getInstance().setSpeed(String.valueOf(speakSpeed), false);
                        SpeechController.getInstance().start();


                        // The guide key includes the app version name, so the guide is shown once
                        // per version. Speech is paused while the guide is up, and
                        // onActivityResult resumes it when REQUEST_CODE_TTS_GUIDE returns.
                        String guidReaderSpeakScroll = AppInfo.getVersionName() + "_guide_reader_speak_scroll";
                        boolean receiveRedPackageShowed = PreferenceUtils.getBoolean(guidReaderSpeakScroll, false);
                        if (!receiveRedPackageShowed) {
                            ArrayList<Integer> animalIds = new ArrayList<>();
                            animalIds.add(R.layout.guide_reader_speak_scroll);
                            Bundle bundle = new Bundle();
                            bundle.putIntegerArrayList("guideLayoutIDs", animalIds);
                            ActivityLauncher.launchForResult(ReaderActivity.this, InnerGuideActivity.class, bundle, REQUEST_CODE_TTS_GUIDE);
                            PreferenceUtils.putBoolean(guidReaderSpeakScroll, true);
                            SpeechController.getInstance().pause();
                        }
                        // Reports a fragment only if the controller is already in
                        // AutoPlaybackState. In any case the record's start time is reset to now.
                        recordReadActivity();
                    } else if (TtsEngineManager.getInstance().isDownloading()) {
                        ToastUtils.showToast("\u8bed\u97f3\u5305\u4e0b\u8f7d\u4e2d,\u8bf7\u7a0d\u540e");
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!NetworkUtils.isConnected()) {
                                    final StandardDialog dialog = DialogUtils.showStandardDialog(ReaderActivity.this);
                                    dialog.setCaption("");
                                    dialog.setMessage("\u542c\u4e66\u529f\u80fd\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
                                    dialog.setPositiveButton("<font color='#ef3a3a'>\u6211\u77e5\u9053\u4e86</font>", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                } else {
                                    final StandardDialog dialog = DialogUtils.showStandardDialog(ReaderActivity.this);
                                    dialog.setTitle("");
                                    dialog.setMessage("\u9996\u6b21\u4f7f\u7528\u542c\u4e66\u529f\u80fd\u9700\u4e0b\u8f7d\u8bed\u97f3\u5305(\u5927\u5c0f8M),\u662f\u5426\u7ee7\u7eed\u4e0b\u8f7d?");
                                    dialog.setPositiveButton("<font color='#ef3a3a'>\u4e0b\u8f7d</font>", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            TtsEngineManager.getInstance().download(true);
                                        }
                                    });

                                    dialog.setNegativeButton("<font color='#ef3a3a'>\u53d6\u6d88</font>", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }, 350);

                    }

                }
            }
        });
        // OnNoRepeatClickListener is used so a quick double tap does not open two red-packet
        // screens. The id and token come from the packet stored by showRedPacket, and flag 1 is
        // passed unchanged.
        redPacketIcon.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                Intent intent = new Intent(ReaderActivity.this, ReceiveRedPacketActivity.class);
                intent.putExtra("redpacket_id", redPacket.redpacketId);
                intent.putExtra("redpacket_token", redPacket.redpacketToken);
                intent.putExtra("flag", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        setBaseStyleEnabled(false);

        readerView = (ReaderView) findViewById(R.id.reader_view);

        // MenuViewGroup
        menuViewGroup = findViewById(R.id.menu_view_group);
        menuViewGroup.setOnClickListener(this);

        View menuViewGroupTopBarViewGroup = findViewById(R.id.menu_view_group_top_bar_view_group);
        menuViewGroupTopBarViewGroup.setOnClickListener(this);
        // The top bar grows by the status bar height and gets the same top padding, so its
        // background runs under the translucent status bar while its buttons sit below it.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) menuViewGroupTopBarViewGroup.getLayoutParams();
        mlp.height += getStatusBarHeight();
        menuViewGroupTopBarViewGroup.setLayoutParams(mlp);
        menuViewGroupTopBarViewGroup.setPadding(0, getStatusBarHeight(), 0, 0);

        View menuViewGroupBackMenuItem = findViewById(R.id.menu_view_group_back_menu_item);
        menuViewGroupBackMenuItem.setOnClickListener(this);

        notificationIcon = (ImageView) findViewById(R.id.menu_view_group_notification_menu_item);
        notificationIcon.setOnClickListener(this);

        commentsCountText = (TextView) findViewById(R.id.menu_view_group_comments_menu_item);
        commentsCountText.setOnClickListener(this);

        subscribeTextView = (TextView) findViewById(R.id.menu_view_group_sub_menu_item);
        separatorLine = findViewById(R.id.line);
        subscribeTextView.setOnClickListener(this);

        moreMenuItem = (CompoundButton) findViewById(R.id.menu_view_group_more_menu_item);
        moreMenuItem.setOnCheckedChangeListener(this);

        moreMenuGroup = findViewById(R.id.menu_view_group_more_menu_view_group);

        View menuViewGroupDetailMenuItem = findViewById(R.id.menu_view_group_detail_menu_item);
        menuViewGroupDetailMenuItem.setOnClickListener(this);

        View menuViewGroupShareMenuItem = findViewById(R.id.menu_view_group_share_menu_item);
        menuViewGroupShareMenuItem.setOnClickListener(this);

        View menuViewGroupCatalogMenuItem = findViewById(R.id.menu_view_group_catalog_menu_item);
        menuViewGroupCatalogMenuItem.setOnClickListener(this);

        nightModeItem = (CompoundButton) findViewById(R.id.menu_view_group_night_mode_menu_item);
        nightModeItem.setOnCheckedChangeListener(this);
        // Both listeners are set: the checked-change listener switches the palette, while the
        // click listener only collapses the sub-panels and logs analytics.
        nightModeItem.setOnClickListener(this);

        progressMenuItem = (CompoundButton) findViewById(R.id.menu_view_group_progress_menu_item);
        progressMenuItem.setOnCheckedChangeListener(this);

        progressGroup = findViewById(R.id.menu_view_group_progress_menu_view_group);

        progressDesView = findViewById(R.id.rl_menu_view_group_progress_menu_des);

        catalogBackIcon = (ImageView) findViewById(R.id.iv_reader_catalog_back);
        catalogBackIcon.setOnClickListener(this);
        // Starts disabled. Chapter jumps and seek-bar jumps enable it. It is disabled again by
        // hideMenu and after it has been used to return to the snapshot position.
        catalogBackIcon.setEnabled(false);

        previousChapterItem = findViewById(R.id.menu_view_group_previous_chapter_menu_item);
        previousChapterItem.setOnClickListener(this);

        progressTextView = (TextView) findViewById(R.id.menu_view_group_chapter_progress_text_view);
        progressTextView.setOnClickListener(this);

        chapterTitleView = (TextView) findViewById(R.id.menu_view_group_chapter_title_text_view);
        chapterTitleView.setOnClickListener(this);

        progressSeekBar = (SeekBar) findViewById(R.id.menu_view_group_progress_seek_bar);
        progressSeekBar.setOnSeekBarChangeListener(this);

        nextChapterItem = findViewById(R.id.menu_view_group_next_chapter_menu_item);
        nextChapterItem.setOnClickListener(this);

        CompoundButton pageTurningSettingMenuItem1 = (CompoundButton) findViewById(R.id.reader_set_page_turning_setting_menu_item_1);
        pageTurningSettingMenuItem1.setOnCheckedChangeListener(this);

        CompoundButton pageTurningSettingMenuItem2 = (CompoundButton) findViewById(R.id.reader_set_page_turning_setting_menu_item_2);
        pageTurningSettingMenuItem2.setOnCheckedChangeListener(this);

        pageTurningItems = new CompoundButton[]{
                pageTurningSettingMenuItem1,
                pageTurningSettingMenuItem2,
        };

        textSizeMenuItem = (CompoundButton) findViewById(R.id.menu_view_group_text_size_menu_item);
        textSizeMenuItem.setOnCheckedChangeListener(this);

        textSizeGroup = findViewById(R.id.menu_view_group_text_size_menu_view_group);
        textSizeGroup.setOnClickListener(this);

        textSizeSmallerItem = findViewById(R.id.menu_view_group_text_size_smaller_menu_item);
        textSizeSmallerItem.setOnClickListener(this);

        textSizeTextView = (TextView) findViewById(R.id.menu_view_group_text_size_text_view);

        textSizeLargerItem = findViewById(R.id.menu_view_group_text_size_larger_menu_item);
        textSizeLargerItem.setOnClickListener(this);

        CompoundButton colorSettingMenuItem1 = (CompoundButton) findViewById(R.id.menu_view_group_color_setting_menu_item_1);
        colorSettingMenuItem1.setOnCheckedChangeListener(this);

        CompoundButton colorSettingMenuItem2 = (CompoundButton) findViewById(R.id.menu_view_group_color_setting_menu_item_2);
        colorSettingMenuItem2.setOnCheckedChangeListener(this);

        CompoundButton colorSettingMenuItem3 = (CompoundButton) findViewById(R.id.menu_view_group_color_setting_menu_item_3);
        colorSettingMenuItem3.setOnCheckedChangeListener(this);

        CompoundButton colorSettingMenuItem4 = (CompoundButton) findViewById(R.id.menu_view_group_color_setting_menu_item_4);
        colorSettingMenuItem4.setOnCheckedChangeListener(this);

        CompoundButton colorSettingMenuItem5 = (CompoundButton) findViewById(R.id.menu_view_group_color_setting_menu_item_5);
        colorSettingMenuItem5.setOnCheckedChangeListener(this);

        CompoundButton colorSettingMenuItem6 = (CompoundButton) findViewById(R.id.menu_view_group_color_setting_menu_item_6);
        colorSettingMenuItem6.setOnCheckedChangeListener(this);

        colorSettingItems = new CompoundButton[]{
                colorSettingMenuItem1,
                colorSettingMenuItem2,
                colorSettingMenuItem3,
                colorSettingMenuItem4,
                colorSettingMenuItem5,
                colorSettingMenuItem6,
        };


        pageTurningVolumeText = (TextView) findViewById(R.id.reader_set_page_turning_volume);
        pageTurningVolumeText.setOnClickListener(this);

        lightSeekBar = (SeekBar) findViewById(R.id.sb_menu_view_group_light);

        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The mask alpha is the inverse of the slider, capped at 200 so the page is never
                // fully blacked out. Progress 255 gives alpha 0 (no dimming), progress 100 gives
                // 155, and progress 30 gives 225, which the cap lowers to 200.
                int value = 255 - progress;
                if (value > 200) {
                    value = 200;
                }
                lightMaskView.getBackground().setAlpha(value);
                // Saved on every change, including programmatic ones such as applyScreenBrightness
                // calling setProgress on resume.
                PreferenceUtils.putInt("SCREEN_BRIGHTNESS", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                MobclickAgent.onEvent(ReaderActivity.this, "SPRIGHT_CONTROL");
            }
        });
        // CatalogViewGroup
        catalogViewGroup = findViewById(R.id.reader_catalog_view_group);
        // The activity is passed as the fragment's listener, so a catalog tap comes back through
        // onChapterSelected. replace puts the fragment into the catalog container.
        catalogFragment = NovelCatalogFragment.newInstance(1, this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.reader_catalog_view, catalogFragment);
        fragmentTransaction.commit();

        findViewById(R.id.reader_catalog_dismiss_button).setOnClickListener(this);

        nightMode = PreferenceUtils.getBoolean(NIGHT_MODE_KEY, false);

        // Both saved values default to entry 4's, so a fresh install selects palette 4. A saved
        // pair that matches no entry also leaves the index at 4.
        int colorSettingBackgroundColor = PreferenceUtils.getInt(BACKGROUND_COLOR_KEY, COLOR_SETTINGS[4].backgroundColor);
        int colorSettingBackgroundResource = PreferenceUtils.getInt(BACKGROUND_RESOURCE_KEY, COLOR_SETTINGS[4].backgroundResource);
        colorSettingIndex = 4;
        for (int i = 0; i < COLOR_SETTINGS.length; ++i) {
            if (COLOR_SETTINGS[i].backgroundColor == colorSettingBackgroundColor &&
                COLOR_SETTINGS[i].backgroundResource == colorSettingBackgroundResource) {
                colorSettingIndex = i;
                break;
            }
        }

        int textSize = PreferenceUtils.getInt(BODY_TEXT_SIZE_KEY, 20);
        textSizeIndex = 0;
        // Picks the entry whose bodyTextSize is closest to the saved size, stopping early on an
        // exact match. Because the comparison is strict, a tie keeps the lower index: with entries
        // of 18 and 20 and a saved 19, the entry for 18 is chosen.
        for (int i = 0, diff = Integer.MAX_VALUE; i < TEXT_SIZE_SETTINGS.length; ++i) {
            if (Math.abs(TEXT_SIZE_SETTINGS[i].bodyTextSize - textSize) < diff) {
                textSizeIndex = i;
                diff = Math.abs(TEXT_SIZE_SETTINGS[i].bodyTextSize - textSize);
                if (diff == 0) {
                    break;
                }
            }
        }

        // Maps the stored page-turning value back to its index. A value that matches no entry
        // leaves index 0.
        int pageTurning = PreferenceUtils.getInt(PAGE_TURNING_KEY, 0);
        pageTurningIndex = 0;
        for (int i = 0; i < PAGE_TURNING_SETTINGS.length; ++i) {
            if (PAGE_TURNING_SETTINGS[i] == pageTurning) {
                pageTurningIndex = i;
                break;
            }
        }

        // Every display setting is pushed to readerView before loadNovel hands it the novel, so
        // the first page is laid out with the restored colours, sizes and turning mode.
        applyColorSetting(nightMode, colorSettingIndex);
        applyTextSizeSetting(textSizeIndex);
        applyLayoutSetting(0);
        applyPageTurningSetting(pageTurningIndex);
        refreshVolumeKeyState();

        // This id is reused by loadNovel, the download intent, and exitReader, which parses it as
        // a long to compare with bookshelf entries.
        novelId = getIntent().getStringExtra("novel_id");
        loadNovel();

        GuideHelper.showLayoutGuide(this, new int[]{});
        // Registers the onEventMainThread handlers below. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    void applyScreenBrightness() {
        // With no stored value the slider sits at 255, giving mask alpha 0. The same inversion and
        // cap of 200 are used as in the slider listener.
        int brightness = PreferenceUtils.getInt("SCREEN_BRIGHTNESS", 255);
        lightSeekBar.setProgress(brightness);
        int value = 255 - brightness;
        if (value > 200) {
            value = 200;

        }
        lightMaskView.getBackground().setAlpha(value);
    }

    private void refreshVolumeKeyState() {
        boolean isPageTurningVolume = PreferenceUtils.getBoolean(PAGE_TURNING_VOLUME_KEY, true);
        // Colour and icon both reflect the stored flag, which defaults to true. setBounds is
        // required because setCompoundDrawables uses the drawable's existing bounds rather than
        // its intrinsic size.
        pageTurningVolumeText.setTextColor(getResources().getColor(
                isPageTurningVolume ? R.color.c_fce059 : R.color.c_ffffff));
        Drawable img_off = this.getResources().getDrawable(
                isPageTurningVolume ? R.drawable.volume_open : R.drawable.volume_close);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        pageTurningVolumeText.setCompoundDrawables(null, null, img_off, null);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before activityAlive turns false, since dismissLoading
        // does nothing once the flag is cleared. EmptyBean is posted while this activity is still
        // registered.
        dismissLoading();
        activityAlive = false;
        EventBus.getDefault().post(new EmptyBean());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The dialog is created and initialised only once, and show is skipped when it is already
     * visible, so repeated calls do not stack dialogs.
     */
    public void showLoading() {
        if (activityAlive) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.init();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void dismissLoading() {
        if (activityAlive) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * Chooses the starting chapter and page, resets the shared chapter list, and starts the fetch.
     * Priority order: an explicit CHAPTER_ORDER extra at page 0, then cached progress
     * (lastReadOrderNum as the chapter, flag as the page), then the LINE_CHAPTER_ORDER extra at
     * page 0, then the before-first-chapter marker. The list is cleared first because
     * copyNovelFields appends, and a LoginEvent calls this method again.
     */
    private void loadNovel() {
        int chapterOrder;
        int chapterProgress;

        novel.paragraphs.clear();
        // 2147418113 stands for the position before the first chapter
        if (getIntent().hasExtra(ReaderActivity.CHAPTER_ORDER_KEY)) {
            chapterOrder = getIntent().getIntExtra(ReaderActivity.CHAPTER_ORDER_KEY, 2147418113);
            chapterProgress = 0;
        } else {
            NovelInfo cachedNovelReadProgress = NovelCacheUtils.getNovelFromCache(novelId);
            if (cachedNovelReadProgress != null) {
                chapterOrder = cachedNovelReadProgress.lastReadOrderNum;
                chapterProgress = cachedNovelReadProgress.flag;
            } else {
                chapterOrder = getIntent().getIntExtra(ReaderActivity.LINE_CHAPTER_ORDER_KEY, 2147418113);
                chapterProgress = 0;
            }
        }
        novel.lastReadOrderNum = chapterOrder;
        novel.flag = chapterProgress;
        novel.novelId = novelId;
        // inBookshelf is forced to 1 until real data arrives, so exitReader does not prompt about
        // the bookshelf before the fetch has reported the true value.
        novel.inBookshelf = 1;
        // A marker ChapterInfo always occupies index 0. The next-chapter handler relies on this by
        // reading index 1 as the first real chapter.
        novel.paragraphs.add(0, new ChapterInfo(1, 2147418113));
        readerView.setNovel(novel);

        fetchNovel();
    }

    /**
     * On success: shows the comment count (blank when it is 0), merges the fetched fields and
     * chapters into the shared novel, refreshes the page and catalog, then requests
     * recommendations ("book_finish" when isDone is 1) and saves the catalog whether or not that
     * second request succeeds. On failure: falls back to the cached catalog, or after 350 ms
     * offers a retry dialog that calls this method again.
     */
    private void fetchNovel() {
        NovelCacheUtils.fetchBookDetail(this,
                novelId, new JsonParseLogger<NovelInfo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(@NonNull NovelInfo data) {
                        commentsCountText.setText(data.commentNum == 0 ? "" : Integer.toString(data.commentNum));
                        copyNovelFields(data);
                        refreshNotificationIcon();
                        readerView.refreshCurrentPage();
                        catalogFragment.setNovel(novel);
                        NovelCacheUtils.fetchRecommendBook(ReaderActivity.this,
                                data.novelId, data.isDone == 1 ? "book_finish" : "", new JsonParseLogger<NovelInfo>() {
                                    @Override
                                    public void onSuccess(@NonNull NovelInfo data) {
                                        novel.recs = data.recs;
                                        saveCatalogCache(novel);
                                        readerView.refreshCurrentPage();
                                    }

                                    @Override
                                    protected void onFailure(FailResult error) {
                                        saveCatalogCache(novel);
                                    }
                                });
                    }

                    @Override
                    protected void onFailure(FailResult error) {
                        // Marking the error handled stops the callback base from reporting it as
                        // well, since this branch shows its own fallback.
                        error.setHandled(true);
                        NovelInfo cacheNovelInfo = NovelCacheUtils.readCatalog(novelId);
                        if (cacheNovelInfo != null) {
                            // The cached catalog was saved from the shared novel, whose list
                            // begins with the marker added in loadNovel. Dropping index 0 keeps
                            // copyNovelFields from appending a second marker after the one already
                            // present.
                            cacheNovelInfo.paragraphs.remove(0);
                            copyNovelFields(cacheNovelInfo);
                            ArrayList<ChapterInfo> cacheList = novel.paragraphs;
                            // Chapter content is cleared on every entry of the shared list, so
                            // only titles and orders from the cache remain, and page content has
                            // to be loaded again.
                            for (ChapterInfo chapterInfo : cacheList) {
                                chapterInfo.content = null;
                            }
                            catalogFragment.setNovel(novel);
                        } else {
                            readerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // isFinishing is checked because the 350 ms delay may outlast
                                    // the activity, and the dialog needs a live window.
                                    if (!isFinishing()) {
                                        final StandardDialog dialog = DialogUtils.showStandardDialog(ReaderActivity.this);
                                        dialog.setMessage("");
                                        dialog.setNegativeButton("", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setPositiveButton("<font color='#ef3a3a'>\u91cd\u8bd5</font>", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                fetchNovel();
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }, 350);
                        }

                    }
                }
        );
    }

    /**
     * Overwrites the descriptive fields on the shared instance but appends the chapter list rather
     * than replacing it. The caller must therefore start from a list that holds only the marker,
     * which loadNovel guarantees.
     */
    private void copyNovelFields(NovelInfo data) {
        novel.novelId = data.novelId;
        novel.novelName = data.novelName;
        novel.pic = data.pic;
        novel.link = data.link;
        novel.summary = data.summary;
        novel.authorName = data.authorName;
        novel.tagName = data.tagName;
        novel.isDone = data.isDone;
        novel.wordsNum = data.wordsNum;
        novel.paragraphs.addAll(data.paragraphs);
        novel.inBookshelf = data.inBookshelf;
        novel.openRemind = data.openRemind;
        novel.labels = data.labels;
        novel.share = data.share;
        novel.paragraphNum = data.paragraphNum;
        novel.score = data.score;
        novel.readNum = data.readNum;
        novel.commentNum = data.commentNum;
        novel.score = data.score;
    }

    /**
     * Skips the write only when the cached and new lists are both non-empty, have the same size,
     * and every pair of updateTime values is equal. For example, 50 cached and 50 new chapters
     * with identical times mean no write, while 50 against 51, a missing cache, an empty list, or
     * a single changed time all cause a save.
     */
    private void saveCatalogCache(NovelInfo data) {
        NovelInfo cacheNovel = NovelCacheUtils.readCatalog(novelId);
        if (cacheNovel != null) {
            ArrayList<ChapterInfo> cacheList = cacheNovel.paragraphs;
            ArrayList<ChapterInfo> cahaptersFromServers = data.paragraphs;
            if (cacheList != null && cacheList.size() != 0 && cahaptersFromServers != null && cahaptersFromServers.size() != 0) {
                boolean isNeedSave = false;
                if (cacheList.size() == cahaptersFromServers.size()) {
                    for (int i = 0; i < cacheList.size(); i++) {
                        if (cacheList.get(i).updateTime != cahaptersFromServers.get(i).updateTime) {
                            isNeedSave = true;
                            break;
                        }
                    }
                    if (!isNeedSave) {
                        return;
                    }
                }
            }
        }
        NovelCacheUtils.saveCatalog(data);
    }

    private void refreshNotificationIcon() {
        // An openRemind value of 1 shows the checked bell; any other value shows the unchecked
        // one.
        notificationIcon.setImageDrawable(this.novel.openRemind == 1 ? getResources().getDrawable(R.drawable.reader_menu_notification_menu_item_checked) : getResources().getDrawable(R.drawable.reader_menu_notification_menu_item_not_checked));
    }

    @Override
    public void onPause() {
        super.onPause();

        // This stamp becomes the base for the next onResume's addition to readDurationTotal.
        resumeTime = System.currentTimeMillis();

        PreferenceUtils.putBoolean(NIGHT_MODE_KEY, nightMode);

        // Background colour and resource are saved as a pair, because onCreate needs both to match
        // when it looks the palette up again.
        PreferenceUtils.putInt(BACKGROUND_COLOR_KEY, COLOR_SETTINGS[colorSettingIndex].backgroundColor);
        PreferenceUtils.putInt(BACKGROUND_RESOURCE_KEY, COLOR_SETTINGS[colorSettingIndex].backgroundResource);

        PreferenceUtils.putInt(BODY_TEXT_SIZE_KEY, TEXT_SIZE_SETTINGS[textSizeIndex].bodyTextSize);

        PreferenceUtils.putInt(PAGE_TURNING_KEY, PAGE_TURNING_SETTINGS[pageTurningIndex]);
        Map<String, String> umpara = new HashMap<String, String>();
        umpara.put("TYPE", Integer.toString(PAGE_TURNING_SETTINGS[pageTurningIndex]));
        MobclickAgent.onEvent(this, "READ_PAGE_TURNING_SETTING", umpara);

        // Position is saved unless there is no current page or its pageType is 1. The page index
        // is stored in flag, which loadNovel later reads back as the page to open.
        if (readerView != null && readerView.currentPageContents != null && readerView.currentPageContents.pageType != 1) {
            novel.lastReadOrderNum = readerView.currentPageContents.chapterOrder;
            novel.flag = readerView.currentPageContents.pageIndex;
            NovelCacheUtils.saveNovelToMemory(novel);
        }

        recordReadActivity();
    }

    /**
     * Reports the timed fragment only while speech is in AutoPlaybackState, recording the current
     * chapter, the end time and the novel id, then starts a new fragment. It is called on pause,
     * on every PageTurn event, and when speech starts.
     */
    public void recordReadActivity() {
        if (readerView.currentPageContents != null) {
            if (SpeechController.getInstance().getState() instanceof AutoPlaybackState) {
                activeRecord.chapterOrder = readerView.currentPageContents.chapterOrder;
                activeRecord.endTime = System.currentTimeMillis();
                activeRecord.novelId = novelId;
                ReadPlanReporter.addFragment(activeRecord);
                resetActiveRecord();
            }
        }
    }

    /**
     * Called on every resume, so time spent away from the activity is not included in a reported
     * fragment.
     */
    public void resetActiveRecord() {
        activeRecord = new PrizeRecord();
        activeRecord.startTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetActiveRecord();
        // Adds the gap since the last resumeTime stamp. A pause at 10,000 ms and a resume at
        // 13,000 ms add 3,000 ms to the total.
        readDurationTotal = (System.currentTimeMillis() - resumeTime) + readDurationTotal;

        applyScreenBrightness();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The checks are independent ifs rather than else-ifs, but each code matches only one of
        // them.
        if (requestCode == REQUEST_CODE_REFRESH || requestCode == REQUEST_CODE_REFRESH_ALT) {
            readerView.loadCurrentPageContent();
        }

        // The login screen may return without a login, so the account is checked again before
        // adding. addToBookshelf closes the reader when its request finishes.
        if (requestCode == REQUEST_CODE_LOGIN && AccountManager.getInstance().isLogin()) {
            addToBookshelf();
        }

        if (requestCode == REQUEST_CODE_REWARD_LOGIN && resultCode == RESULT_OK) {
            openRewardPage();
        }
        if (requestCode == REQUEST_CODE_TTS_GUIDE){
            SpeechController.getInstance().resume();
        }
    }

    @Override
    protected boolean shouldUseTts() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open catalog is closed first, so a second back press is needed to leave the reader.
        // While speech is playing, onKeyDown intercepts the back key before this method runs.
        if (catalogViewGroup.getVisibility() == View.VISIBLE) {
            hideCatalog();
        } else {

            exitReader();
        }
    }

    /**
     * Prompts before leaving only when the novel is neither flagged as inBookshelf == 1 nor listed
     * in the cached bookshelf. Declining finishes immediately. Accepting adds the novel when
     * logged in; otherwise it starts login for REQUEST_CODE_LOGIN, and onActivityResult adds the
     * novel afterwards. Both add paths finish in addToBookshelf's onFinish.
     */
    public void exitReader() {
        boolean isBookShelf = false;
        ArrayList<BookshelfItem> novelItems = NovelCacheUtils.readBookshelf();
        if (novelItems != null && novelItems.size() > 0) {
            for (BookshelfItem novelItem : novelItems) {
                // Entries are compared by long value, so the string id is parsed for each entry
                // checked.
                if (novelItem.novelId == (Long.parseLong(novelId))) {
                    isBookShelf = true;
                    break;
                }

            }
        }

        if (novel != null && novel.inBookshelf != 1 && !isBookShelf) {
            final StandardDialog dialog = DialogUtils.showStandardDialog(this);
            dialog.setMessage("\u559c\u6b22\u5c31\u52a0\u5165\u4e66\u67b6\u5427");
            dialog.setNegativeButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReaderActivity.super.finish();
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.getInstance().isLogin()) {
                        addToBookshelf();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(ReaderActivity.this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                    }
                    dialog.dismiss();
                }
            });

        } else {
            super.finish();
        }
    }

    @Override
    public void onClick(final View view) {
        // The current chapter is looked up once and shared by the share, previous-chapter and
        // next-chapter cases.
        ChapterInfo chapter = novel.paragraphCache.get(readerView.currentPageContents.chapterOrder);
        switch (view.getId()) {
            case R.id.menu_view_group_text_size_smaller_menu_item:
                if (novel != null) {
                    applyTextSizeSetting(textSizeIndex - 1);
                }
                break;

            case R.id.menu_view_group_text_size_larger_menu_item:
                if (novel != null) {
                    applyTextSizeSetting(textSizeIndex + 1);
                }
                break;

            case R.id.menu_view_group:
                hideMenu();
                break;

            case R.id.menu_view_group_back_menu_item:
                exitReader();
                break;

            case R.id.menu_view_group_notification_menu_item: {
                // Changing update reminders requires login; when logged out the tap starts login
                // and does nothing more.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().login((Context) this);
                    break;
                }
                uncheckMenuItemsExcept((CompoundButton) null);
                if (novel != null) {
                    final Map<String, String> params = new HashMap<>();
                    params.put("novel_id", novel.novelId);
                    // Sends type "1" when reminders are currently off and "2" when they are on.
                    // The local flag and icon change only after the request succeeds.
                    params.put("type", novel.openRemind == 0 ? "1" : "2");

                    ApiRequest request = new ApiRequest("/remind/paragraph_update");
                    request.get(params, new SimpleCallback() {
                        @Override
                        public void onSuccess() {
                            if (novel != null) {
                                if (novel.openRemind == 0) {
                                    novel.openRemind = 1;
                                    ToastUtils.showToast("\u66f4\u65b0\u63d0\u9192\u5df2\u6253\u5f00");
                                } else {
                                    novel.openRemind = 0;
                                    ToastUtils.showToast("\u66f4\u65b0\u63d0\u9192\u5df2\u5173\u95ed");
                                }
                                refreshNotificationIcon();

                            }
                        }
                    });
                }
            }
            break;

            case R.id.menu_view_group_comments_menu_item: {
                hideMenu();

                if (novel != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, NovelCommentsActivity.class);
                    intent.putExtra("novel_id", novel.novelId);
                    intent.putExtra("COVER_Url", novel.pic);
                    intent.putExtra("NOVEL_NAME", novel.novelName);
                    intent.putExtra("AUTHOR", novel.authorName);
                    intent.putExtra("NOVEL_RATING", novel.score);
                    startActivity(intent);
                }
            }
            break;

            case R.id.menu_view_group_detail_menu_item: {
                hideMenu();

                if (novel != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, NovelDetailActivity.class);
                    intent.putExtra("novel_id", novel.novelId);
                    startActivity(intent);
                }
            }
            break;

            case R.id.menu_view_group_sub_menu_item: {
                // Sends consumption_remind 1 when autoSubscribeState is 0 and 0 otherwise. On
                // success the label and state flip, and refreshPayPage runs only when the state
                // becomes 0.
                if (!subscribeBusy) {
                    subscribeBusy = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("novel_id", novel.novelId);
                    if (autoSubscribeState == 0) {
                        params.put("consumption_remind", String.valueOf(1));
                    } else {
                        params.put("consumption_remind", String.valueOf(0));
                    }

                    ApiRequest request = new ApiRequest("/book/consumption_remind");
                    request.get(params, new SimpleCallback() {
                        @Override
                        public void onSuccess() {
                            if (novel != null) {
                                if (autoSubscribeState == 0) {
                                    ToastUtils.showToast("\u5df2\u5173\u95ed\u81ea\u52a8\u8ba2\u9605");
                                    subscribeTextView.setText("\u5f00\u542f\u81ea\u52a8\u8ba2\u9605");
                                    autoSubscribeState = 1;
                                } else {
                                    ToastUtils.showToast("\u5df2\u5f00\u542f\u81ea\u52a8\u8ba2\u9605");
                                    subscribeTextView.setText("\u5173\u95ed\u81ea\u52a8\u8ba2\u9605");
                                    autoSubscribeState = 0;
                                    readerView.refreshPayPage();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            subscribeBusy = false;
                        }
                    });
                }
            }
            break;

            case R.id.menu_view_group_share_menu_item: {
                hideMenu();
                if (novel != null) {
                    if (readerView.currentPageContents != null) {
                        ShareBean shareBean;
                        // A share object attached to the current chapter takes priority; otherwise
                        // the novel-level share object is used.
                        if (chapter != null && chapter.share != null) {
                            shareBean = chapter.share;
                        } else {
                            shareBean = novel.share;
                        }

                        ShareHelper.getInstance().share(this, shareBean.title, shareBean.description, shareBean.url, shareBean.pic);
                    }
                }
            }
            break;

            case R.id.iv_reader_catalog_back:
                // Returns to the chapter and page captured when the menu was opened, then disables
                // the icon so it cannot be used twice for the same snapshot.
                readerView.openPage(lastCatalogOrder, lastCatalogPage);
                catalogBackIcon.setEnabled(false);
                refreshProgressUi(lastCatalogOrder);
                EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_JUMP, lastCatalogOrder));
                break;

            case R.id.menu_view_group_previous_chapter_menu_item:
                if (novel != null && readerView.currentPageContents != null) {
                    // 2147418114 stands for the position after the last chapter
                    if (readerView.currentPageContents.chapterOrder == 2147418114) {
                        jumpToChapter(novel.paragraphs.get(novel.paragraphs.size() - 2).orderNum);
                        progressDesView.setVisibility(View.VISIBLE);
                        catalogBackIcon.setEnabled(true);
                        EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_PRE, novel.paragraphs.get(novel.paragraphs.size() - 2).orderNum));
                    } else {

                        if (chapter != null) {
                            jumpToChapter(chapter.beforeOrderNum >= 0 ? chapter.beforeOrderNum : 2147418113);
                            progressDesView.setVisibility(View.VISIBLE);
                            catalogBackIcon.setEnabled(true);
                            if (chapter.beforeOrderNum >= 0) {
                                EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_PRE, chapter.beforeOrderNum));
                            }
                        }
                    }
                }
                break;

            case R.id.menu_view_group_next_chapter_menu_item:
                if (novel != null && readerView.currentPageContents != null) {
                    // From the before-first marker, this jumps to index 1, the first entry after
                    // the marker placed at index 0 by loadNovel. Otherwise it goes to
                    // nextOrderNum, or to the after-last marker when that value is negative; again
                    // no event is posted for the marker.
                    if (readerView.currentPageContents.chapterOrder == 2147418113) {
                        jumpToChapter(novel.paragraphs.get(1).orderNum);
                        progressDesView.setVisibility(View.VISIBLE);
                        catalogBackIcon.setEnabled(true);
                        EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_NEXT, novel.paragraphs.get(1).orderNum));
                    } else {
                        if (chapter != null) {
                            jumpToChapter(chapter.nextOrderNum >= 0 ? chapter.nextOrderNum : 2147418114);
                            progressDesView.setVisibility(View.VISIBLE);
                            catalogBackIcon.setEnabled(true);
                            if (chapter.nextOrderNum >= 0) {
                                EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_NEXT, chapter.nextOrderNum));
                            }
                        }
                    }
                }
                break;

            case R.id.reader_set_page_turning_volume: {
                // Flips the stored flag, whose default is true, then redraws the label so its
                // colour and icon match the new value.
                PreferenceUtils.putBoolean(PAGE_TURNING_VOLUME_KEY, !PreferenceUtils.getBoolean(PAGE_TURNING_VOLUME_KEY, true));
                refreshVolumeKeyState();
            }
            break;

            case R.id.menu_view_group_catalog_menu_item: {
                uncheckMenuItemsExcept((CompoundButton) null);
                hideMenu();

                if (novel != null) {
                    MobclickAgent.onEvent(this, "NOVEL_READ_CATALOG");
                    // The catalog opens only after the menu is hidden and the sub-panels are
                    // collapsed, so the two overlays never show together.
                    showCatalog();
                }
            }
            break;

            case R.id.menu_view_group_night_mode_menu_item: {
                uncheckMenuItemsExcept((CompoundButton) null);
                MobclickAgent.onEvent(this, "READ_PAGE_NIGHT_MODE");
            }
            break;

            case R.id.reader_catalog_dismiss_button:
                hideCatalog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean response) {
        // The sub-panels are kept mutually exclusive: checking one unchecks the others through
        // uncheckMenuItemsExcept. Each setChecked(false) that changes state calls back into this
        // method with response false, which hides that panel.
        switch (compoundButton.getId()) {
            case R.id.menu_view_group_more_menu_item:
                if (response) {
                    uncheckMenuItemsExcept(moreMenuItem);
                }
                moreMenuGroup.setVisibility(response ? View.VISIBLE : View.INVISIBLE);
                break;

            case R.id.reader_set_page_turning_setting_menu_item_1:
                // The page-turning buttons react only when checked, so the button being unchecked
                // does not apply anything.
                if (response) {
                    applyPageTurningSetting(0);
                }
                break;

            case R.id.reader_set_page_turning_setting_menu_item_2:
                if (response) {
                    applyPageTurningSetting(1);
                }
                break;

            case R.id.menu_view_group_color_setting_menu_item_1:
                if (response && novel != null) {
                    nightMode = false;
                    applyColorSetting(false, 0);
                }
                break;

            case R.id.menu_view_group_color_setting_menu_item_2:
                if (response && novel != null) {
                    nightMode = false;
                    applyColorSetting(false, 1);
                }
                break;

            case R.id.menu_view_group_color_setting_menu_item_3:
                if (response && novel != null) {
                    applyColorSetting(false, 2);
                }
                break;

            case R.id.menu_view_group_color_setting_menu_item_4:
                if (response && novel != null) {
                    applyColorSetting(false, 3);
                }
                break;

            case R.id.menu_view_group_color_setting_menu_item_5:
                if (response && novel != null) {
                    applyColorSetting(false, 4);
                }
                break;

            case R.id.menu_view_group_color_setting_menu_item_6:
                if (response && novel != null) {
                    applyColorSetting(false, 5);
                }
                break;

            case R.id.menu_view_group_progress_menu_item: {
                if (response) {
                    uncheckMenuItemsExcept(progressMenuItem);
                    if (readerView.currentPageContents != null) {
                        // The current chapter's order is passed, so jumpToChapter skips openPage
                        // and only refreshes the progress bar, title and chapter buttons.
                        jumpToChapter(readerView.currentPageContents.chapterOrder);
                    }
                    // The description row stays visible only if the user has dragged the bar since
                    // the menu was last hidden.
                    if (progressTouched) {
                        progressDesView.setVisibility(View.VISIBLE);
                    } else {
                        progressDesView.setVisibility(View.GONE);
                    }
                    progressGroup.setVisibility(View.VISIBLE);
                } else {
                    progressGroup.setVisibility(View.INVISIBLE);
                }
            }
            break;

            case R.id.menu_view_group_night_mode_menu_item: {
                if (novel != null) {
                    nightModeItem.setText(response ? "" : "");
                    // Keeps the selected palette index, so turning night mode off restores the
                    // daytime palette that was active before.
                    applyColorSetting(response, colorSettingIndex);
                }
            }
            break;

            case R.id.menu_view_group_text_size_menu_item:
                if (response) {
                    uncheckMenuItemsExcept(textSizeMenuItem);
                }
                textSizeGroup.setVisibility(response ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    // OnSeekBarChangeListener Implement ***
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the preview. The chapter title comes from the chapter the
        // fraction maps to, but no page is opened until onStopTrackingTouch. The fraction is
        // progress over max; refreshProgressUi writes 10000 times the fraction, so with a max of
        // 10000 a progress of 2500 means 0.25.
        if (novel != null && readerView.currentPageContents != null && fromUser) {
            float chapterProgress = (float) progress / seekBar.getMax();
            ChapterInfo chapterInfo = readerView.getChapterByProgress(chapterProgress);
            progressTextView.setText(String.format(Locale.getDefault(), "", 100 * chapterProgress));
            chapterTitleView.setText(chapterInfo != null ? chapterInfo.title : "");
            if (progressDesView.getVisibility() != View.VISIBLE) {
                progressDesView.setVisibility(View.VISIBLE);
            }
            progressTouched = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (novel != null && readerView.currentPageContents != null) {
            float chapterProgress = (float) seekBar.getProgress() / seekBar.getMax();
            // openChapterByProgress returns an index into the shared chapter list, which is why
            // the chapter buttons and the posted event use list positions. For example, with 20
            // entries an index of 19 disables next-chapter, and index 0 disables previous-chapter.
            int chapterOrder = readerView.openChapterByProgress(chapterProgress);
            previousChapterItem.setEnabled(chapterOrder > 0);
            nextChapterItem.setEnabled(chapterOrder < (novel.paragraphs.size() - 1));
            catalogBackIcon.setEnabled(true);
            EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_JUMP, novel.paragraphs.get(chapterOrder).orderNum));
            MobclickAgent.onEvent(this, "READ_PROGRESS_BAR");
        }
    }

    // OnChapterSelectListener Implement ***
    @Override
    public void onChapterSelected(ChapterInfo chapterInfo) {
        // The red packet is hidden, page 0 of the chosen chapter is opened, the catalog is closed,
        // and a jump event is posted; the event handler then saves the last read chapter.
        hideRedPacket();
        readerView.openPage(chapterInfo.orderNum, 0);
        hideCatalog();
        EventBus.getDefault().post(new PageTurn(PageTurn.TurnType.TURN_TYPE_JUMP, chapterInfo.orderNum));
    }

    private void addToBookshelf() {
        if (novel != null) {
            NovelCacheUtils.addToBookshelf(novel.novelId, new SimpleCallback() {
                @Override
                public void onSuccess() {
                    showAddedToast();
                }

                @Override
                protected void onError(ErrorResult result) {
                    // Error code 20004 gets the same toast as success; every other error goes to
                    // the default handling.
                    if (result.code == 20004) {
                        showAddedToast();
                    } else {
                        super.onError(result);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish closes the reader after every outcome, success or error, so both
                    // bookshelf-adding paths end the activity.
                    ReaderActivity.super.finish();
                }

                private void showAddedToast() {
                    ToastUtils.showToast("");
                }
            });
        }
    }

    void showMenu() {
        // The status bar is restored while the menu is open. Any open sub-panel is collapsed, and
        // the current position is captured as the catalog back target.
        exitFullscreen();
        uncheckMenuItemsExcept((CompoundButton) null);
        menuViewGroup.setVisibility(View.VISIBLE);

        if (novel != null) {
            if (readerView != null && readerView.currentPageContents != null) {
                lastCatalogOrder = readerView.currentPageContents.chapterOrder;
                lastCatalogPage = readerView.currentPageContents.pageIndex;
            }
        }
    }

    private void hideMenu() {
        // Hiding the menu clears the back target's availability and the drag flag, so the next
        // menu session starts fresh.
        menuViewGroup.setVisibility(View.INVISIBLE);
        enterFullscreen();

        catalogBackIcon.setEnabled(false);

        progressTouched = false;
    }

    /**
     * Passing null unchecks all three toggles. Each toggle that changes state triggers
     * onCheckedChanged, which hides its panel.
     */
    private void uncheckMenuItemsExcept(CompoundButton compoundButton) {
        if (moreMenuItem != compoundButton) {
            moreMenuItem.setChecked(false);
        }
        if (progressMenuItem != compoundButton) {
            progressMenuItem.setChecked(false);
        }
        if (textSizeMenuItem != compoundButton) {
            textSizeMenuItem.setChecked(false);
        }
    }

    private void showCatalog() {
        catalogViewGroup.setVisibility(View.VISIBLE);
        // The fragment is told to select the chapter currently open, when a page exists.
        if (readerView.currentPageContents != null) {
            catalogFragment.selectChapter(readerView.currentPageContents.chapterOrder);
        }
    }

    private void hideCatalog() {
        catalogViewGroup.setVisibility(View.INVISIBLE);
    }

    private void applyColorSetting(boolean nightMode, int colorSettingIndex) {
        this.nightMode = nightMode;
        // The index is clamped to the table, so -1 becomes 0 and 9 becomes 5. NightModeManager
        // receives the same night flag the reader view is using.
        this.colorSettingIndex = Math.min(Math.max(colorSettingIndex, 0), COLOR_SETTINGS.length - 1);

        colorSettingItems[this.colorSettingIndex].setChecked(true);
        nightModeItem.setChecked(nightMode);
        nightModeItem.setText(nightMode ? "" : "");

        if (nightMode) {
            readerView.setColorSetting(NIGHT_COLOR_SETTING);
        } else {
            readerView.setColorSetting(COLOR_SETTINGS[this.colorSettingIndex]);
        }

        NightModeManager.setNightMode(nightMode);
    }

    private void applyTextSizeSetting(int textSizeSettingIndex) {
        // The index is clamped before use, so the smaller and larger buttons can pass one past
        // either end. For example, a request for index 19 stays at 18 and disables the larger
        // button.
        textSizeSettingIndex = Math.min(Math.max(textSizeSettingIndex, 0), TEXT_SIZE_SETTINGS.length - 1);

        textSizeSmallerItem.setEnabled(textSizeSettingIndex > 0);

        textSizeTextView.setText(Integer.toString(TEXT_SIZE_SETTINGS[textSizeSettingIndex].bodyTextSize));

        textSizeLargerItem.setEnabled(textSizeSettingIndex < TEXT_SIZE_SETTINGS.length - 1);

        this.textSizeIndex = textSizeSettingIndex;
        readerView.setTextSizeSetting(TEXT_SIZE_SETTINGS[this.textSizeIndex]);
    }

    private void applyLayoutSetting(int layoutSettingIndex) {
        // No clamping is done here; with a single entry in the table, 0 is the only index callers
        // may pass.
        this.layoutSettingIndex = layoutSettingIndex;
        readerView.setLayoutSetting(LAYOUT_SETTINGS[this.layoutSettingIndex]);
    }

    private void applyPageTurningSetting(int pageTurningSettingIndex) {
        // Not clamped; the shown callers pass only 0 or 1, matching the two entries and the two
        // buttons.
        this.pageTurningIndex = pageTurningSettingIndex;

        pageTurningItems[this.pageTurningIndex].setChecked(true);
        readerView.setPageTurningSetting(PAGE_TURNING_SETTINGS[this.pageTurningIndex]);
    }

    private void jumpToChapter(int chapterOrder) {
        // openPage runs only when the target differs from the current chapter. The progress UI is
        // refreshed when the target chapter is cached or is one of the two marker orders.
        if (readerView.currentPageContents != null && readerView.currentPageContents.chapterOrder != chapterOrder) {
            readerView.openPage(chapterOrder, 0);
        }
        if (null != novel.paragraphCache.get(chapterOrder) || chapterOrder == 2147418114 || chapterOrder == 2147418113) {
            refreshProgressUi(chapterOrder);
        }

    }

    public void refreshProgressUi(int chapterOrder) {
        ChapterInfo chapterInfo = novel.paragraphCache.get(chapterOrder);
        // Each chapter button stays enabled when the chapter is known, or when the current page is
        // not at the marker that lies in that direction.
        previousChapterItem.setEnabled(chapterInfo != null || readerView.currentPageContents.chapterOrder != 2147418113);
        nextChapterItem.setEnabled(chapterInfo != null || readerView.currentPageContents.chapterOrder != 2147418114);
        float chapterProgress = readerView.getReadProgress(readerView.currentPageContents);
        progressTextView.setText(String.format(Locale.getDefault(), "", 100 * chapterProgress));
        chapterTitleView.setText(readerView.currentPageContents.text);
        // The fraction is scaled to an integer seek-bar position: 0.4567 becomes 4567.
        progressSeekBar.setProgress((int) (10000 * chapterProgress));
    }

    private void enterFullscreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the content extend
        // under the system bars.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void exitFullscreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only FLAG_FULLSCREEN is cleared; FLAG_LAYOUT_NO_LIMITS stays set, so the layout still
        // extends under the bars while the status bar is visible.
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }

    private int getStatusBarHeight() {
        // Reads the platform's own status_bar_height dimension resource by name.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    void rewardOrLogin() {
        // When logged out, the login screen is opened with REQUEST_CODE_REWARD_LOGIN, and the
        // reward page opens from onActivityResult only on RESULT_OK.
        if (AccountManager.getInstance().isLogin()) {
            openRewardPage();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_REWARD_LOGIN);
        }
    }

    private void openRewardPage() {
        if (novel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("novelName", novel.novelName);
            bundle.putString("novelId", novel.novelId);
            bundle.putString("novelAuthor", novel.authorName);

            ActivityLauncher.launch(this, ChooseRewardMoneyActivity.class, bundle);
        }
    }

    /**
     * When logged out, the subscribe button and its separator are removed from the layout and
     * autoSubscribeState is left unchanged.
     */
    public void setAutoSubscribe(int sub, boolean isLogin) {
        if (isLogin) {
            subscribeTextView.setVisibility(View.VISIBLE);
            separatorLine.setVisibility(View.VISIBLE);
            this.autoSubscribeState = sub;
            if (autoSubscribeState == 0) {
                subscribeTextView.setText("\u5173\u95ed\u81ea\u52a8\u8ba2\u9605");
            } else {
                subscribeTextView.setText("\u5f00\u542f\u81ea\u52a8\u8ba2\u9605");
            }
        } else {
            subscribeTextView.setVisibility(View.GONE);
            separatorLine.setVisibility(View.GONE);
        }
    }

    /**
     * After a login the whole novel is reloaded; loadNovel clears the chapter list first, so
     * chapters are not duplicated.
     */
    public void onEventMainThread(LoginEvent event) {
        if (AccountManager.getInstance().isLogin()) {
            loadNovel();
        }
    }

    public void onEventMainThread(PageTurn event) {
        // Marker orders are never saved as the last read chapter. Reading activity is recorded on
        // every turn, including turns to a marker.
        if (event.chapterOrder != 2147418113 && event.chapterOrder != 2147418114) {
            NovelCacheUtils.saveLastReadChapter(novel.novelId, "" + event.chapterOrder);
        }
        recordReadActivity();
    }

    public void onEventMainThread(HideRedPacketEvent event) {
        hideRedPacket();
    }

    public void onEventMainThread(ParagraphTalkEvent event) {
        readerView.setCachedParagraphTalkListItem(event.key, event.item);
    }

    public void onEventMainThread(NovelRecEvent event) {
        readerView.setCachedNovelRecListItem(event.key, event.item);
    }

    public void onEventMainThread(PayEvent event) {
        readerView.loadCurrentPageContent();
    }

    public void onEventMainThread(DownLoadEvent event) {
        // The current page reloads only when its pageType is 7 and the downloaded chapter is the
        // one on screen.
        if (readerView.currentPageContents.pageType == 7) {
            if (readerView.currentPageContents.chapterOrder == event.orderNum) {
                readerView.loadCurrentPageContent();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        boolean isVolumeBtnTurnPage = PreferenceUtils.getBoolean(PAGE_TURNING_VOLUME_KEY, true);
        // While the preference is on and speech is not active, a volume key press turns a page and
        // closes any open overlay. Returning true consumes the press so the volume does not
        // change; any other key falls through to the default handling.
        if (action == KeyEvent.ACTION_DOWN && isVolumeBtnTurnPage && (speakPresenter == null || speakPresenter != null && !speakPresenter.isSpeaking())) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    hideCatalog();
                    hideMenu();
                    readerView.turnToPreviousPage();
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    hideCatalog();
                    hideMenu();
                    readerView.turnToNextPage();
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume key releases are always consumed, whatever the page-turning preference says.
        boolean isVolumeBtnTurnPage = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
        if (isVolumeBtnTurnPage) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * True when no loading dialog has been created yet or the existing one is hidden.
     */
    public boolean isNotLoading() {
        return loadingDialog == null || (!loadingDialog.isShowing());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isClickBack = keyCode == KeyEvent.KEYCODE_BACK;
        boolean isDispatched = false;

        if (isClickBack) {
            // While speech is active, the back key closes an open sub-panel first, otherwise
            // resumes playback when the panel is visible, and stops speech when the panel is
            // hidden. In every such case the key is consumed.
            if (speakPresenter != null && speakPresenter.isSpeaking()) {
                if (speakPresenter.getPanelView().getVisibility() == View.VISIBLE) {
                    if (speakPresenter.isSubPanelShowing()) {
                        speakPresenter.hideSubPanel();
                    } else {
                        SpeechController.getInstance().resume();
                    }
                } else {
                    SpeechController.getInstance().stop();
                }
                isDispatched = true;
            }
        }
        return isDispatched ? true : super.onKeyDown(keyCode, event);
    }

    public void hideRedPacket() {
        // The icon is set to GONE before the 200 ms slide from its docked x position out to the
        // screen's right edge begins.
        redPacketIcon.setVisibility(View.GONE);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ValueAnimator valueAnimator = createRedPacketAnimator(redPacketIcon, width - redPacketIcon.getWidth(), width);
        valueAnimator.start();
    }

    public void showRedPacket(ChapterInfo.RedPacket redPacket) {
        this.redPacket = redPacket;
        redPacketIcon.setVisibility(View.VISIBLE);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Slides the icon in from the screen's right edge until its right side lines up with that
        // edge.
        ValueAnimator valueAnimator = createRedPacketAnimator(redPacketIcon, width, width - redPacketIcon.getWidth());
        valueAnimator.start();
    }

    private ValueAnimator createRedPacketAnimator(final View view, int start, int end) {
        // Produces integer x positions over 200 ms and applies each one with setX. The caller
        // starts the animator.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();

                view.setX(currentValue);
            }
        });
        return valueAnimator;
    }

    public void onEventMainThread(EmptyReaderBean event) {
        if (shareIncomeLayout != null) {
            shareIncomeLayout.setVisibility(View.GONE);
        }
    }

    public void showShareIncome(ChapterInfo.PayIcon data) {
        long sharTime = PreferenceUtils.getLong("read_have_share_income_time", 0L);
        // The banner shows only when its showTimestamp is later than the one stored when the user
        // last closed a banner. With 100 stored, a banner stamped 100 stays hidden and one stamped
        // 150 is shown. The close icon appears only when enableCancel is greater than 0.
        if (data != null && data.showTimestamp > sharTime) {
            shareIncomeLayout.setVisibility(View.VISIBLE);
            if (data.enableCancel > 0) {
                closeShareIcon.setVisibility(View.VISIBLE);
            } else {
                closeShareIcon.setVisibility(View.GONE);
            }
            shareImageView.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {

                    PushRouter.route(ReaderActivity.this, data.schema);

                }
            });
            me.xiaopan.sketch.Sketch.with(this).display(data.pic, shareImageView).decodeGifImage().commit();
            closeShareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareIncomeLayout.setVisibility(View.GONE);
                    // Storing this banner's timestamp keeps it from reappearing, while a later
                    // banner with a larger timestamp still shows.
                    PreferenceUtils.putLong("read_have_share_income_time", data.showTimestamp);
                }
            });
        } else {
            shareIncomeLayout.setVisibility(View.GONE);
        }
    }

}
