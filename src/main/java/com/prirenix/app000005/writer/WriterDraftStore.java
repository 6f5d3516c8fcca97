/*
 * Keeps per-paragraph writing drafts as JSON files in the app cache directory, at the path
 * u<userId>draft/<novelId>/<paragraphId>, so each user id gets its own folder tree. saveDraft
 * creates any missing folders and overwrites the file. loadDraft reads the file back and returns
 * null when any level is missing, a read fails or the JSON cannot be parsed. deleteDraft removes
 * only the one paragraph file. All three rebuild the path from the current user id at call time,
 * so a draft saved under one user id is not found after the id changes.
 */
package com.prirenix.app000005.writer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prirenix.app000005.Application;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.writer.model.DraftParagraph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class WriterDraftStore {

    /**
     * Returns true only when the bytes were written without an IOException; a failure while
     * closing afterwards does not reset the result.
     */
    public static boolean saveDraft(String novelId, String paragraphId, DraftParagraph draftParagraph) {
        boolean success = false;
        String content = JSON.toJSONString(draftParagraph);
        Application context = Application.getInstance();
        File cacheDir = context.getApplicationContext().getCacheDir();
        // For user id 42, novel 7 and paragraph 3, the file ends up at <cache>/u42draft/7/3.
        File draftFile = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId()+
                "draft");
        if (!draftFile.exists()) {
            draftFile.mkdir();
        }
        File novelDraftFile = new File(draftFile.getPath(), novelId);
        if (!novelDraftFile.exists()) {
            novelDraftFile.mkdir();
        }
        File paragraphDraftFile = new File(novelDraftFile.getPath(), paragraphId);
        if (!paragraphDraftFile.exists()) {
            try {
                paragraphDraftFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream out = null;
        try {
            // Opened with append set to false, so an existing draft is truncated and replaced
            // rather than extended.
            out = new FileOutputStream(paragraphDraftFile, false);
            out.write(content.getBytes());
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Callers must treat null as meaning there is no draft, and also as meaning the draft could
     * not be read or parsed.
     */
    public static DraftParagraph loadDraft(String novelId, String paragraphId) {
        Application context = Application.getInstance();
        File cacheDir = context.getApplicationContext().getCacheDir();
        File draftFile = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId() +
                "draft");
        if (!draftFile.exists()) {
            return null;
        }
        File novelDraftFile = new File(draftFile.getPath(), novelId);
        if (!novelDraftFile.exists()) {
            return null;
        }
        File paragraphDraftFile = new File(novelDraftFile.getPath(), paragraphId);
        if (!paragraphDraftFile.exists()) {
            return null;
        }
        FileReader in = null;
        BufferedReader read = null;
        String content;
        try {
            in = new FileReader(paragraphDraftFile);
            read = new BufferedReader(in);
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            // readLine strips line terminators, so the lines are joined with nothing between them
            // before parsing.
            while ((line = read.readLine()) != null) {
                stringBuffer.append(line);
            }
            content = stringBuffer.toString();

        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (read != null) read.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DraftParagraph draft = null;
        try {
            draft = JSON.parseObject(content, DraftParagraph.class);
        } catch (Exception e) {
            // a draft that cannot be parsed is treated as missing
        }
        return draft;
    }

    public static void deleteDraft(String novelId, String paragraphId) {
        // Empty or null ids stop here, before any path is built.
        if(TextUtils.isEmpty(novelId) || TextUtils.isEmpty(paragraphId))
            return;

        Application context = Application.getInstance();
        File cacheDir = context.getApplicationContext().getCacheDir();
        File draftFile = new File(cacheDir.getPath(), "u" + AccountManager.getInstance().getUserId() +
                "draft");
        if (!draftFile.exists()) {
            return;
        }
        File novelDraftFile = new File(draftFile.getPath(), novelId);
        if (!novelDraftFile.exists()) {
            return;
        }
        File paragraphDraftFile = new File(novelDraftFile.getPath(), "" + paragraphId);
        // The isFile check stops a folder named like the paragraph id from being deleted; parent
        // folders stay in place even when they become empty.
        if (!paragraphDraftFile.exists() || !paragraphDraftFile.isFile()) {
            return;
        }

        paragraphDraftFile.delete();
    }
}
