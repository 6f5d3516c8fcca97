/*
 * Fetches novel details, paged chapter lists, single chapters, recommendations and comments
 * through ApiRequest, and keeps a per-user disk cache under the app cache directory. Each disk
 * method rebuilds the path from the current AccountManager user id as cacheDir/u<userId>, with a
 * subfolder per book id holding chapter files, a catalog and a download marker, while the
 * bookshelf file sits directly in the user folder. fetchBookDetail chains into fetchChapterPage,
 * which pages the chapter list recursively, and deliverNovelWithChapters then hands the finished
 * novel to the caller. preloadChapter reads the next chapter from disk when isChapterDownloaded
 * finds it, otherwise fetches it remotely and may store it with saveChapter. The rest of the class
 * measures, formats and deletes the cache tree.
 */
package com.prirenix.app000005.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.prirenix.app000005.Application;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.bookshelf.model.BookshelfItem;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.callback.SimpleCallback;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.reader.turn.PayOrder;
import com.prirenix.app000005.search.ChapterParagraphTalks;
import de.greenrobot.event.EventBus;
import platform.http.handler.ResponseCallback;
import platform.http.result.ErrorResult;
import platform.http.result.RequestError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Only static methods and no fields; every cache path is derived from the user id at call time, so
 * files written while one account is active are looked up under a different folder once the user
 * id changes.
 */
public class NovelCacheUtils {

    /**
     * Two-stage load: the detail request yields a NovelInfo whose paragraphNum sizes the chapter
     * fetch, then every chapter page is gathered before the caller's onSuccess runs, so the caller
     * receives the novel with its paragraphs list filled.
     */
    public static void fetchBookDetail(final Activity activity, final String novelId, final JsonParseLogger<NovelInfo> handler) {
        Map<String, String> map = new HashMap<>();
        map.put("novel_id", novelId);

        new ApiRequest("/Book/detail_v2").get(map, new JsonParseLogger<NovelInfo>() {
            @Override
            public void onSuccess(final NovelInfo novel) {
                // Starts paging with lastOrder -1, which fetchChapterPage maps to the first-page
                // request, and presizes the accumulator to the expected chapter count.
                fetchChapterPage(activity, novel.novelId, novel.paragraphNum, -1, new ArrayList<ChapterInfo>(novel.paragraphNum), new ResponseCallback<ChapterInfo>() {
                    @Override
                    public void onListSuccess(@NonNull ArrayList<ChapterInfo> data) {
                        deliverNovelWithChapters(handler, novel, data);
                    }

                    @Override
                    protected void onFailure(ErrorResult error) {
                        // A chapter-page failure reaches the caller through onError; onSuccess is
                        // not called in that case.
                        handler.onError((RequestError) error);
                    }
                });
            }

            @Override
            protected void onFailure(ErrorResult error) {
                // The superclass handler runs first so its own failure processing happens before
                // the caller is told.
                super.onFailure(error);
                handler.onError((RequestError) error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Completion is forwarded for the detail request itself, not for the chapter
                // paging started from onSuccess.
                handler.onFinish();
            }
        });
    }

    /**
     * Thin wrapper: sends the novel id, the page value taken from recommendType and the current
     * user id, and forwards success, failure, finish and cancel unchanged to the caller's handler.
     */
    public static void fetchRecommendBook(final Activity activity, final String novelId, String recommendType, final JsonParseLogger<NovelInfo> handler) {
        Map<String, String> map = new HashMap<>();
        map.put("novel_id", novelId);
        map.put("page", recommendType);
        map.put("userid", AccountManager.getInstance().getUserId());


        new ApiRequest("/recommend/book").get(map, new JsonParseLogger<NovelInfo>() {

            @Override
            public void onSuccess(final NovelInfo data) {
                handler.onSuccess(data);
            }

            @Override
            protected void onFailure(ErrorResult error) {
                super.onFailure(error);
                handler.onError((RequestError) error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                handler.onFinish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                handler.onCancel();
            }
        });
    }

    /**
     * Recursive pager: each call requests up to 1000 chapters and appends them to the shared
     * chapters list. It keeps asking while the list is shorter than chaptersCount and the last
     * page was not empty; for example, with chaptersCount 2500 it makes three requests of 1000,
     * 1000 and 500, and after the third the size 2500 is no longer below 2500, so the list is
     * delivered.
     */
    private static void fetchChapterPage(final Activity activity, final String novelId, final int chaptersCount, final int lastOrder, final ArrayList<ChapterInfo> chapters, final ResponseCallback<ChapterInfo> handler) {
        ApiRequest chaptersRequest = new ApiRequest("/Paragraphs/lists");
        Map<String, String> params = new HashMap<>();
        params.put("novel_id", novelId);
        params.put("rn", "1000");

        // The first call asks for the newest listing; later calls continue from the orderNum of
        // the last chapter received.
        if (lastOrder == -1) {
            params.put("type", "new");
        } else {
            params.put("type", "next");
            params.put("last_order_num", Integer.toString(lastOrder));
        }

        chaptersRequest.get(params, new ResponseCallback<ChapterInfo>() {
            @Override
            public void onListSuccess(@NonNull ArrayList<ChapterInfo> data) {
                chapters.addAll(data);
                // The empty-page check ends the recursion even when the server returns fewer
                // chapters than chaptersCount, so the caller still gets what was gathered.
                if (chapters.size() < chaptersCount && data.size() > 0) {
                    fetchChapterPage(activity, novelId, chaptersCount, data.get(data.size() - 1).orderNum, chapters, handler);
                } else {
                    handler.onListSuccess(chapters);
                }
            }

            @Override
            protected void onFailure(ErrorResult error) {
                // A failure on any page abandons the chapters already collected and reports only
                // the error.
                handler.onError((RequestError) error);
            }
        });
    }

    /**
     * Replaces any existing paragraphs list with the fetched chapters and then appends one extra
     * ChapterInfo built from two fixed arguments, so the delivered list always ends with that
     * entry. A null handler or null chapters list skips delivery entirely.
     */
    private static void deliverNovelWithChapters(JsonParseLogger<NovelInfo> handler, NovelInfo novel, ArrayList<ChapterInfo> chapters) {
        if (handler == null || chapters == null) {
            return;
        }

        novel.paragraphs = new ArrayList<>();

        if (chapters != null && chapters.size() != 0) {
            novel.paragraphs.addAll(chapters);
        }

        // The appended entry comes after all fetched chapters, so code that walks paragraphs in
        // order reaches it last.
        novel.paragraphs.add(new ChapterInfo(9, 2147418114));

        handler.onSuccess(novel);
    }


    /**
     * The caller builds the whole parameter map; preloadChapter, for example, adds novel_id,
     * preload and order_num.
     */
    public static void fetchChapterRemote(Map<String, String> map, JsonParseLogger<ChapterInfo> handler) {
        ApiRequest chapterRequest = new ApiRequest("/Book/read");
        chapterRequest.get(map, handler);
    }

    public static void checkLoginState(String bookid, String zhangid) {

        if (!AccountManager.getInstance().isLoggedIn()) {
        }
    }

    /**
     * Loads the chapter after currentChapter into novel.paragraphCache ahead of need. It returns
     * early on null arguments, when nextOrderNum is -2, when that chapter is already cached in
     * memory, or when currentChapter is already locked.
     */
    public static void preloadChapter(final NovelInfo novel, final ChapterInfo currentChapter) {
        if (novel == null || currentChapter == null) {
            return;
        }

        if (currentChapter.nextOrderNum == -2 || novel.paragraphCache.get(currentChapter.nextOrderNum) != null) {
            return;
        }

        if (currentChapter.locked) {
            return;
        }

        final int nextChapterOrder = currentChapter.nextOrderNum;
        // Marks the current chapter locked before any request starts, so a repeated call for the
        // same chapter returns at the locked check instead of starting a second load.
        currentChapter.locked = true;

        Map<String, String> params = new HashMap<>();
        params.put("novel_id", novel.novelId);
        params.put("preload", "1");
        params.put("order_num", Integer.toString(nextChapterOrder));

        // Disk first: a chapter file saved earlier is decrypted by readChapter, parsed as JSON and
        // cached without a network call.
        if (isChapterDownloaded(novel.novelId, Integer.toString(nextChapterOrder))) {
            novel.paragraphCache.put(nextChapterOrder, JSONObject.parseObject(NovelCacheUtils.readChapter(novel.novelId, Integer.toString(nextChapterOrder)), ChapterInfo.class));
        } else {
            fetchChapterRemote(params, new JsonParseLogger<ChapterInfo>() {
                @Override
                public void onSuccess(@NonNull ChapterInfo data) {
                    // Only chapters flagged canCache 1 are written to disk; the file is keyed by
                    // the returned orderNum.
                    if (data.canCache == 1) {
                        NovelCacheUtils.saveChapter(novel.novelId, data.orderNum + "", JSONObject.toJSONString(data));
                    }

                    // A PayOrder event carrying the chapter's orderNum and payStatusText is posted
                    // on the default EventBus for every successful fetch, cached or not.
                    EventBus.getDefault().post(new PayOrder(data.orderNum, data.payStatusText));

                    // The chapter is put in memory only when neither showPay nor
                    // showConsumptionRemind is 1.
                    if (data.showPay == 1 || data.showConsumptionRemind == 1) {

                    } else {
                        novel.paragraphCache.put(data.orderNum, data);
                    }
                }

                @Override
                protected void onFailure(ErrorResult error) {
                    // Failures are marked handled and nothing else is done.
                    error.setHandled(true);
                }

            });
        }
    }

    public static void addToBookshelf(String novelId, SimpleCallback handler) {
        Map<String, String> map = new HashMap<>();
        map.put("novel_id", novelId);
        new ApiRequest("/Bookshelf/add").get(map, handler);
    }

    /**
     * Memory only: returns whatever NovelMemoryCache holds for the id and does not read the disk
     * catalog.
     */
    public static NovelInfo getNovelFromCache(String novelId) {
        NovelInfo novel = NovelMemoryCache.get(novelId);
        return novel;
    }

    public static void saveNovelToMemory(NovelInfo novel) {
        NovelMemoryCache.put(novel);
    }

    /**
     * Records the chapter last entered in the book kept in memory, if any.
     */
    public static void saveLastReadChapter(String novelId, String orderNum) {
        NovelInfo novel = NovelMemoryCache.get(novelId);
        if (novel != null) {
            // Integer.parseInt throws NumberFormatException when orderNum is not a whole number;
            // nothing is stored when the novel isn't in memory.
            novel.lastReadOrderNum = Integer.parseInt(orderNum);
        }
    }

    public static void clearNovelMemory() {
        NovelMemoryCache.clear();
    }

    /**
     * Fetches the paragraph talk list for one chapter; the chapterId argument is sent as order_num
     * with the page value chapter_rec.
     */
    public static void fetchChapterComments(String novelId, String chapterId, JsonParseLogger<ChapterParagraphTalks> handler) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "chapter_rec");
        map.put("novel_id", novelId);
        map.put("order_num", chapterId);

        new ApiRequest("/Comment/paragraph_talk").get(map, handler);
    }

    /**
     * 保存章节内容
     */
    public static void saveChapter(final String bookId, final String chapterId, final String content) {
        // cache dir: /data/data/package_name/cache/
        Context context = Application.getInstance().getApplicationContext();
        File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (!userDir.exists()) {
            // mkdir creates a single level, so this relies on the cache directory already
            // existing.
            userDir.mkdir();
        }
        File bookDir = new File(userDir.getPath(), bookId);
        if (!bookDir.exists()) {
            bookDir.mkdir();
        }
        File cacheFile = new File(bookDir.getPath(), chapterId + "1.0");
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            // Opened with append false, so a repeated save replaces the earlier content instead of
            // extending it.
            fos = new FileOutputStream(cacheFile, false);
            // The same "u" plus user id value must be passed to ChapterCipher.decrypt in
            // readChapter for the saved text to be read back.
            fos.write(ChapterCipher.encrypt("u" + AccountManager.getInstance().getUserId(), content).getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除章节内容
     */
    public static void deleteChapter(String bookId, String chapterId) {
        Context context = Application.getInstance().getApplicationContext();
        File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (userDir.exists()) {
            File bookDir = new File(userDir.getPath(), bookId);
            if (bookDir.exists()) {
                File cacheFile = new File(bookDir.getPath(), chapterId + "1.0");
                if (cacheFile.exists()) {
                    deleteFiles(cacheFile.getPath(), true);
                }
            }
        }
    }

    /**
     * Returns the decrypted chapter text, or an empty string when any folder or the file is
     * missing or the read fails; I/O errors are swallowed here.
     */
    public static String readChapter(String bookId, String chapterId) {
        String content = "";
        Context context = Application.getInstance().getApplicationContext();
        final File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (userDir.exists()) {
            File bookDir = new File(userDir.getPath(), bookId);
            if (bookDir.exists()) {
                File cacheFile = new File(bookDir.getPath(), chapterId + "1.0");
                if (cacheFile.exists()) {
                    FileReader arrayBuffer = null;
                    BufferedReader fs = null;
                    String line;
                    StringBuffer sb = new StringBuffer();
                    try {
                        arrayBuffer = new FileReader(cacheFile);
                        fs = new BufferedReader(arrayBuffer);
                        // readLine strips line terminators and the lines are joined with nothing
                        // between them, so the text passed to decrypt contains no line breaks.
                        while ((line = fs.readLine()) != null) {
                            sb.append(line);
                        }
                        content = ChapterCipher.decrypt("u" + AccountManager.getInstance().getUserId(), sb.toString());
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                    } finally {
                        try {
                            if (fs != null) fs.close();
                            if (arrayBuffer != null) arrayBuffer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return content;
                }
            }
        }
        return content;
    }

    /**
     * Creates an empty marker file named isdownload1.0 in the book folder; only its existence is
     * checked later by isNovelDownloaded, never its content.
     */
    public static void markNovelDownloaded(String bookId) {
        Context context = Application.getInstance().getApplicationContext();
        final File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (!userDir.exists()) {
            userDir.mkdir();
        }
        File bookDir = new File(userDir.getPath(), bookId);
        if (!bookDir.exists()) {
            bookDir.mkdir();
        }
        File cacheFile = new File(bookDir.getPath(), "isdownload1.0");
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存目录
     */
    public static void saveCatalog(NovelInfo info) {
        String bookId = info.novelId;
        // cache dir: /data/data/package_name/cache/
        Context context = Application.getInstance().getApplicationContext();
        File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (!userDir.exists()) {
            userDir.mkdir();
        }
        File bookDir = new File(userDir.getPath(), bookId);
        if (!bookDir.exists()) {
            bookDir.mkdir();
        }
        File cacheFile = new File(bookDir.getPath(), "catalog1.0");
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cacheFile, false);
            String content = JSONObject.toJSONString(info);
            fos.write(content.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when a folder or catalog1.0 is missing, when reading fails, or when the JSON
     * cannot be parsed into NovelInfo; otherwise it returns the stored catalog.
     */
    public static NovelInfo readCatalog(String bookId) {
        Context context = Application.getInstance().getApplicationContext();
        final File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (!userDir.exists()) {
            return null;
        }
        File bookDir = new File(userDir.getPath(), bookId);
        if (!bookDir.exists()) {
            return null;
        }
        File cacheFile = new File(bookDir.getPath(), "catalog1.0");
        if (!cacheFile.exists()) {
            return null;
        }
        FileReader arrayBuffer = null;
        BufferedReader fs = null;
        String line;
        StringBuffer sb = new StringBuffer();
        try {
            arrayBuffer = new FileReader(cacheFile);
            fs = new BufferedReader(arrayBuffer);
            while ((line = fs.readLine()) != null) {
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (fs != null) fs.close();
                if (arrayBuffer != null) arrayBuffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Parse errors are caught so a damaged catalog file reads as absent rather than throwing.
        try {
            return JSONObject.parseObject(sb.toString(), NovelInfo.class);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * True only when the marker written by markNovelDownloaded exists for the current user.
     */
    public static boolean isNovelDownloaded(String bookId) {
        boolean is_d = false;
        Context context = Application.getInstance().getApplicationContext();
        final File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (userDir.exists()) {
            File bookDir = new File(userDir.getPath(), bookId);
            if (bookDir.exists()) {
                File cacheFile = new File(bookDir.getPath(), "isdownload1.0");
                if (cacheFile.exists()) {
                    is_d = true;
                }
            }
        }
        return is_d;
    }

    /**
     * Uses the same chapterId plus "1.0" naming as saveChapter, so it reports true for any file
     * saveChapter wrote, whatever its content.
     */
    public static boolean isChapterDownloaded(String bookId, String chapterid) {
        boolean is_d = false;
        Context context = Application.getInstance().getApplicationContext();
        final File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (userDir.exists()) {
            File bookDir = new File(userDir.getPath(), bookId);
            if (bookDir.exists()) {
                File cacheFile = new File(bookDir.getPath(), chapterid + "1.0");
                if (cacheFile.exists()) {
                    is_d = true;
                }
            }
        }
        return is_d;
    }


    /**
     * Writes the bookshelf list as one JSON array to bookshelf1.0 directly in the user folder,
     * replacing any earlier content.
     */
    public static void saveBookshelf(ArrayList<BookshelfItem> data) {
        // cache dir: /data/data/package_name/cache/
        Context context = Application.getInstance().getApplicationContext();
        File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (!userDir.exists()) {
            userDir.mkdir();
        }
        File bookshelfFile = new File(userDir.getPath(), "bookshelf1.0");
        if (!bookshelfFile.exists()) {
            try {
                bookshelfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(bookshelfFile, false);
            String content = JSONObject.toJSONString(data);
            fos.write(content.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the user folder or file is missing, when reading fails, or when the parsed
     * list is null or empty; otherwise it returns only the items whose novel has a download
     * marker, which may be an empty list.
     */
    public static ArrayList<BookshelfItem> readBookshelf() {
        // cache dir: /data/data/package_name/cache/
        Context context = Application.getInstance().getApplicationContext();
        final File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (!userDir.exists()) {
            return null;
        }
        File bookshelfFile = new File(userDir.getPath(), "bookshelf1.0");
        if (!bookshelfFile.exists()) {
            return null;
        }
        FileReader arrayBuffer = null;
        BufferedReader fs = null;
        String line;
        StringBuffer sb = new StringBuffer();
        try {
            arrayBuffer = new FileReader(bookshelfFile);
            fs = new BufferedReader(arrayBuffer);
            while ((line = fs.readLine()) != null) {
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (fs != null) fs.close();
                if (arrayBuffer != null) arrayBuffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Unlike readCatalog, this parse is not wrapped in a try, so a parse exception reaches the
        // caller.
        ArrayList<BookshelfItem> list = JSONObject.parseObject(sb.toString(), new TypeReference<ArrayList<BookshelfItem>>() {
        });
        if (list != null && list.size() > 0) {
            ArrayList<BookshelfItem> data = new ArrayList<>();
            for (BookshelfItem item : list) {
                // novelId is turned into a string so it matches the book folder name used by
                // markNovelDownloaded.
                if (isNovelDownloaded(String.valueOf(item.novelId))) {
                    data.add(item);
                }
            }
            return data;
        } else {
            return null;
        }
    }

    //*********************************清理缓存功能****************************************

    /**
     * 清除指定书籍缓存
     */
    public static void deleteNovelCache(String bookId) {
        Context context = Application.getInstance().getApplicationContext();
        final File cacheDir = context.getCacheDir();
        File userDir = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId());
        if (userDir.exists()) {
            File bookDir = new File(userDir.getPath(), bookId);
            if (bookDir.exists()) {
                deleteFiles(bookDir.getPath(), true);
            }
        }
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllCache() {
        // Passing false keeps the cache directory itself while deleting everything inside it, for
        // every user folder.
        Context context = Application.getInstance().getApplicationContext();
        File cacheDir = context.getCacheDir();
        deleteFiles(cacheDir.getPath(), false);
    }

    /**
     * 递归删除某路径下的文件以及文件夹
     */
    public static void deleteFiles(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFiles(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    // 文件夹为空时才删除
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归求取目录文件大小
     */
    public static long getDirSize(File f) throws Exception {
        long size = 0L;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @return K/M/GB/TB
     */
    public static String formatSize(double fileS) {
        String fileSizeString = "0K";
        double s = fileS / 1024;
        // Values under 1024 bytes are reported as "0K" rather than in bytes.
        if (s < 1) {
            fileSizeString = "0K";
        } else {
            s = s / 1024;
            if (s < 1) {
                BigDecimal bigDecimal = new BigDecimal(Double.toString(fileS / 1024));
                fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
            } else {
                s = s / 1024;
                if (s < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(fileS / (1024 * 1024)));
                    fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
                } else {
                    s = s / 1024;
                    if (s < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(fileS / (1024 * 1024 * 1024)));
                        fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // For the largest unit, s has already been divided by 1024 four times, so
                        // it is the size in TB.
                        BigDecimal bigDecimal = new BigDecimal(s);
                        fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

    /**
     * 获取 cache 文件夹 内部缓存文件 + 外部缓存文件 大小
     */
    public static String getCacheSize() {
        // cache dir: /data/data/package_name/cache/
        Context context = Application.getInstance().getApplicationContext();
        File cacheDir = context.getCacheDir();
        long fileSize = 0;
        String cacheSize = "";
        try {
            fileSize = getDirSize(cacheDir);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                fileSize += getDirSize(context.getExternalCacheDir());
            }
            cacheSize = formatSize(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }
}
