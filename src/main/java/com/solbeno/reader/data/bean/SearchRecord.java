package com.solbeno.reader.data.bean;

/**
 * Entity of table SEARCH_RECORD: one searched text and when it was last searched.
 */
public class SearchRecord {
    private String content;
    private Long time;

    public SearchRecord(String content, Long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
