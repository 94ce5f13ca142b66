/*
 * Holds one page of text with its start index, length and lines.
 */
package com.solbeno.reader.widget.read.model;

import java.util.List;

public class PageContent {
    public String content;
    public int startIndex;
    public int length;
    public List<String> lines;
}
