/*
 * Plain holder for one paragraph draft, written to JSON by WriterDraftStore.saveDraft and read
 * back by loadDraft; all four fields are public strings.
 */
package com.prirenix.app000005.writer.model;

public class DraftParagraph {

    public DraftParagraph() {}

    public DraftParagraph(String orderNum, String paragraphId, String title, String content) {
        this.orderNum = orderNum;
        this.paragraphId = paragraphId;
        this.title = title;
        this.content = content;
    }

    public String orderNum;

    public String paragraphId;

    public String title;

    public String content;
}
