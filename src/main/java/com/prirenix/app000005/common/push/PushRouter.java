/*
 * route parses the link, turns an http(s) link into an h5 link that carries the original as its
 * url parameter, looks the host up in ACTIONS and builds the named class by reflection, passing it
 * the parsed link and a bundle. The result is the action's own return value, or false when any
 * step before it fails. The two-argument route, open and openSchema all call the four-argument
 * route with no bundle and silent false.
 */
package com.prirenix.app000005.common.push;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the app's links: a {@code wandu://<host>?...} link runs the jump action registered for its
 * host; an http(s) link opens the in-app browser (the {@code h5} action); an empty, unparsable or
 * unknown link does nothing.
 */
public final class PushRouter {
    private static final String TAG = "PushRouter";
    private static final String SCHEME = "wandu";
    /**
     * The trailing dot is needed because the class name is appended directly, e.g. host h5 gives
     * com.prirenix.app000005.common.utils.jump.actionImpl.WebShellAction.
     */
    private static final String ACTION_PACKAGE = "com.prirenix.app000005.common.utils.jump.actionImpl.";

    /** host -> action class in common.utils.jump.actionImpl */
    private static final Map<String, String> ACTIONS = new HashMap<>();

    static {
        // Each value must name a BaseAction class in the actionImpl package with an accessible
        // no-argument constructor, since the class is built through newInstance.
        ACTIONS.put("all_comment_reward", "AllCommentRewardAction");
        ACTIONS.put("bind_phone", "BindPhoneAction");
        ACTIONS.put("book_classification", "BookClassificationAction");
        ACTIONS.put("book_list", "BookListAction");
        ACTIONS.put("book_shelf", "BookShelfAction");
        ACTIONS.put("chapter_list", "ChapterListAction");
        ACTIONS.put("reward", "ChooseRewardMoneyAction");
        ACTIONS.put("comic_main", "ComicMainAction");
        ACTIONS.put("comment", "CommentDetailAction");
        ACTIONS.put("comment_square", "CommentSquareAction");
        ACTIONS.put("common_dialog", "CommonDialogAction");
        ACTIONS.put("copy_text", "CopyTextAction");
        ACTIONS.put("create_or_modify", "CreateOrModifyAction");
        ACTIONS.put("create_succeeded", "CreateSucceededAction");
        ACTIONS.put("get_cash_packet", "GetCashPacketAction");
        ACTIONS.put("home", "HomeAction");
        ACTIONS.put("in_out_come", "InOutComeAction");
        ACTIONS.put("login", "LoginAction");
        ACTIONS.put("my_handle_feed", "MyHandleFeedAction");
        ACTIONS.put("book_detail", "NovelDetailAction");
        ACTIONS.put("paragraph_talk", "ParagraphTalkAction");
        ACTIONS.put("pay", "PayAction");
        ACTIONS.put("personal", "PersonalAction");
        ACTIONS.put("ranking_main", "RankingMainAction");
        ACTIONS.put("read_plan", "ReadPlanAction");
        ACTIONS.put("reader_chapter", "ReaderChapterAction");
        ACTIONS.put("reader_line", "ReaderLineAction");
        ACTIONS.put("recommend_detail", "RecommendDetailAction");
        ACTIONS.put("red_dot", "RedDotAction");
        ACTIONS.put("red_packet", "RedPacketAction");
        ACTIONS.put("sell_update", "SellUpdateAction");
        ACTIONS.put("share", "ShareAction");
        ACTIONS.put("share_image", "ShareImageAction");
        ACTIONS.put("share_income", "ShareIncomeAction");
        ACTIONS.put("share_invite", "ShareInviteAction");
        ACTIONS.put("share_rank", "ShareRankAction");
        ACTIONS.put("sys_msg", "SystemMessageAction");
        // This entry is also the target of every rewritten http(s) link, so web links depend on
        // it.
        ACTIONS.put("h5", "WebShellAction");
    }

    private PushRouter() {
    }

    public static boolean route(Context context, String link) {
        return route(context, link, null, false);
    }

    /** {@code silent} is true for a link from a silent push; it is routed like any other. */
    public static boolean route(Context context, String link, Bundle bundle, boolean silent) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        UrlParser schema = UrlParser.parse(link);
        if (schema == null) {
            return false;
        }
        if ("http".equals(schema.getScheme()) || "https".equals(schema.getScheme())) {
            schema = UrlParser.parse(SCHEME + "://h5?url=" + Uri.encode(link));
        } else if (!SCHEME.equals(schema.getScheme())) {
            return false;
        }
        // Any other scheme has already returned false, so only wandu links reach this lookup; an
        // unlisted host yields false.
        String name = ACTIONS.get(schema.getHost());
        if (name == null) {
            return false;
        }
        BaseAction action;
        try {
            // A missing class or a failed construction surfaces as ReflectiveOperationException,
            // which is logged and reported as false.
            action = (BaseAction) Class.forName(ACTION_PACKAGE + name).newInstance();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "no action for " + link, e);
            return false;
        }
        // A null bundle is replaced by an empty one so every action receives a non-null Bundle.
        return action.execute(context, schema, bundle != null ? bundle : new Bundle());
    }

    public static boolean open(Context context, String link) {
        return route(context, link);
    }

    public static boolean openSchema(Context context, String link) {
        return route(context, link);
    }
}
