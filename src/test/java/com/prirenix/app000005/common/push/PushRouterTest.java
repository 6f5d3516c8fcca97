package com.prirenix.app000005.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {

    /** link, the screen it opens, then the extras it must carry (name, value pairs) */
    private static final Object[][] SCREEN_ACTIONS = {
            {"wandu://reader_chapter?id=7&order_num=3", com.prirenix.app000005.reader.ReaderActivity.class, "novel_id", "7", "CHAPTER_ORDER", 3},
            {"wandu://reader_line?id=7&order_num=4", com.prirenix.app000005.reader.ReaderActivity.class, "novel_id", "7", "LINE_CHAPTER_ORDER", 4},
            {"wandu://reader_chapter?id=7&order_num=x", com.prirenix.app000005.reader.ReaderActivity.class, "novel_id", "7", "CHAPTER_ORDER", null},
            {"wandu://h5?url=http%3A%2F%2F127.0.0.1%2Fa%3Fb%3D1", com.prirenix.app000005.WebshellActivity.class, "url", "http://127.0.0.1/a?b=1"},
            {"wandu://home", com.prirenix.app000005.HomeActivity.class},
            {"wandu://read_plan", com.prirenix.app000005.active.ReadPlanActivity.class},
            {"wandu://book_detail?id=4", com.prirenix.app000005.noveldetail.NovelDetailActivity.class, "novel_id", "4"},
            {"wandu://chapter_list?novel_id=4", com.prirenix.app000005.personalcenter.ChapterListActivity.class, "novel_id", "4"},
            {"wandu://create_succeeded?novel_id=4&paragraph_id=5&order_num=6", com.prirenix.app000005.writer.WriterActivity.class,
                    "novel_id", "4", "paragraph_id", "5", "order_num", "6"},
            {"wandu://red_packet?redPacketId=9", com.prirenix.app000005.find.ReceiveRedPacketActivity.class, "redpacket_id", "9", "redpacket_token", ""},
            {"wandu://login", com.prirenix.app000005.personalcenter.LoginActivity.class},
            {"wandu://bind_phone", com.prirenix.app000005.personalcenter.BindPhoneActivity.class},
            {"wandu://reward?novelId=1", com.prirenix.app000005.personalcenter.LoginActivity.class}, // not logged in
            {"wandu://all_comment_reward?type=2&title=T&personal_id=5", com.prirenix.app000005.personalcenter.AllCommentActivity.class,
                    "type", 2, "title", "T", "personal_id", "5"},
            {"wandu://my_handle_feed?type=2", com.prirenix.app000005.recommend.MyHandleActivity.class, "type", "2"},
            {"wandu://recommend_detail?id=6", com.prirenix.app000005.recommend.RecommendDetailActivity.class, "recommend_id", "6"},
            {"wandu://share_income", com.prirenix.app000005.personalcenter.ShareIncomeActivity.class},
            {"wandu://share_invite", com.prirenix.app000005.personalcenter.ShareInviteActivity.class},
            {"wandu://share_rank?type=1", com.prirenix.app000005.personalcenter.ShareRankActivity.class, "pos", 0},
            {"wandu://sys_msg", com.prirenix.app000005.personalcenter.SystemMesageActivity.class},
            {"wandu://comment_square", com.prirenix.app000005.find.CommentSquareActivity.class},
            {"wandu://comment?id=11&novel_show=1", com.prirenix.app000005.personalcenter.CommentDetailActivity.class, "commentId", "11", "novel_show", "1"},
            {"wandu://create_or_modify?novel_id=12", com.prirenix.app000005.personalcenter.CreateOrModifyActivity.class, "novel_id", "12"},
            {"wandu://paragraph_talk?novel_id=13&order_num=2&charpter_name=C2&novel_show=0", com.prirenix.app000005.novelcomments.ParagraphTalkListActivity.class,
                    "novel_id", "13", "order_num", "2", "charpter_name", "C2", "novel_show", "0"},
            {"wandu://book_list?author_id=8&show_type=2", com.prirenix.app000005.essence.channel.EssenceBookListActivity.class, "userid", "8", "type", "2"},
            {"wandu://comic_main?channel_id=3", com.prirenix.app000005.comic.ComicMainActivity.class, "title", "", "channel_id", "3"},
            {"wandu://common_dialog?title=T&content=C&yesText=Y&yesSchema=wandu%3A%2F%2Fhome", com.prirenix.app000005.personalcenter.CommonDialogActivity.class,
                    "title", "T", "content", "C", "yesText", "Y", "yesSchema", "wandu://home", "noText", null},
            {"wandu://ranking_main", com.prirenix.app000005.topbooks.TopBooksActivity.class},
            {"wandu://book_classification?s_channel=2", com.prirenix.app000005.genre.GenreListActivity.class, "s_channel", "2"},
            {"wandu://in_out_come?title=T&righttext=R&schema=wandu%3A%2F%2Fhome&type=2", com.prirenix.app000005.find.InOutComeActivity.class,
                    "title", "T", "righttext", "R", "schema", "wandu://home", "templete", "2"},
            {"wandu://book_shelf", com.prirenix.app000005.bookshelf.BookShelfActivity.class},
            {"https://127.0.0.1/p?q=1&r=2", com.prirenix.app000005.WebshellActivity.class, "url", "https://127.0.0.1/p?q=1&r=2"},
    };

    @Test
    public void eachScreenActionOpensItsScreenWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // Each getNextStartedActivity call consumes one recorded start. A row therefore reads the
        // intent its own route started only if every earlier route started exactly one activity;
        // an extra start would shift every later row.
        for (Object[] row : SCREEN_ACTIONS) {
            String link = (String) row[0];
            assertTrue(link, PushRouter.route(app, link));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(link, ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // Extras come in pairs from index 2 on. Expected values are typed: 3 must be an
            // Integer extra and "4" a String. null passes when the key is absent or null, as for
            // order_num=x, which is not a number. "" demands an empty String, as for
            // redpacket_token.
            for (int i = 2; i < row.length; i += 2) {
                assertEquals(link + " " + row[i], row[i + 1], started.getExtras().get((String) row[i]));
            }
        }
    }

    /** Each link in the sample replies opens a screen that gets every value the link carries. */
    @Test
    public void eachSampleLinkHandsItsValuesToItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (Stream<Path> files = Files.walk(Paths.get("stubs/backend/data"))) {
            // A Stream has no for-each, so its iterator is adapted to an Iterable. The
            // try-with-resources closes the directory handles held by the walk.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                // A link ends at the first double quote, since the links sit inside JSON strings.
                Matcher links = Pattern.compile("wandu://[^\"]*").matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (links.find()) {
                    String link = file + " " + links.group();
                    assertTrue(link, PushRouter.route(app, links.group()));
                    Bundle extras = shadowOf(app).getNextStartedActivity().getExtras();
                    // The match is by value, not by key, because screens may rename parameters
                    // (redPacketId arrives as redpacket_id). String.valueOf also lets an Integer
                    // extra 3 match the query value "3". The file name is kept in the message to
                    // locate a failing link.
                    for (String value : UrlParser.parse(links.group()).getQueryParameters().values()) {
                        assertTrue(link + " lost " + value, extras.keySet().stream().anyMatch(key -> value.equals(String.valueOf(extras.get(key)))));
                    }
                }
            }
        }
    }

    @Test
    public void copyTextAndPayActionsTellTheUser() {
        // copy_text must both toast the text and put it on the system clipboard as the first item
        // of the primary clip.
        PushRouter.route(RuntimeEnvironment.getApplication(), "wandu://copy_text?text=ABC123");
        assertEquals("ABC123", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        PushRouter.route(RuntimeEnvironment.getApplication(), "wandu://pay?id=3&pay_type=3");
        assertEquals("请安装支付宝客户端再使用支付宝支付。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownOrEmptyLinkChangesNothing() {
        // Every case must return false, and the single check at the end proves none of them
        // started an activity. The cases are an unknown host, an empty string, null through open,
        // a non-wandu scheme through openSchema, and all_comment_reward with type missing or not a
        // number (the table's valid row passes type=2).
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PushRouter.route(app, "wandu://no_such_host?id=1"));
        assertFalse(PushRouter.route(app, ""));
        assertFalse(PushRouter.open(app, null));
        assertFalse(PushRouter.openSchema(app, "ftp://h5?url=x"));
        assertFalse(PushRouter.route(app, "wandu://all_comment_reward?title=T&personal_id=5"));
        assertFalse(PushRouter.route(app, "wandu://all_comment_reward?type=x&title=T&personal_id=5"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkWithAnUnencodedUrlKeepsItsHostAndQuery() {
        // The schema value holds an unencoded '?', yet the host stays setRightButton and the
        // nested link comes back whole, so only the outer link's first '?' starts its query.
        UrlParser link = UrlParser.parse("wandu://setRightButton?title=x&schema=wandu://schedule/a?b=1");
        assertEquals("setRightButton", link.getHost());
        assertEquals("wandu://schedule/a?b=1", link.getQueryParameter("schema"));
        // For an ordinary URL, the path leaves out the query.
        assertEquals("/b", UrlParser.parse("http://a.com/b?c=1").getPath());
    }

    @Test
    public void shareActionsShareThroughTheShareService() {
        // Unlike the other routes, which are given the application, the share routes are given an
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PushRouter.route(activity, "wandu://share?title=T&content=C&shareurl=http%3A%2F%2Fx.cn%2Fp&icon=http%3A%2F%2Fx.cn%2Fi.png"));
        assertTrue(PushRouter.route(activity, "wandu://share_image?imgurl=http%3A%2F%2Fx.cn%2Fbig.png"));
        // The share service is observed through its log lines under the UMShare tag; two routes
        // must give exactly two entries, in order.
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMShare");
        assertEquals(2, shares.size());
        // The encoded shareurl and icon arrive decoded; content is passed on as the description.
        assertTrue(shares.get(0).msg, shares.get(0).msg.contains("url=http://x.cn/p title=T description=C thumb=http://x.cn/i.png"));
        assertTrue(shares.get(1).msg, shares.get(1).msg.contains("image=http://x.cn/big.png"));
    }
}
